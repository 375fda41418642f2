/*
 * Drives a month-grid calendar drawn inside another FragmentActivity's layout. The overloaded
 * onCreate finds the grid, title and arrow views in that activity, attaches a CalendarAdapter and
 * installs the click handlers. The shared month calendar is moved by setPreviousMonth or
 * setNextMonth, after which refreshCalendar rebuilds the adapter's days, resets the title and asks
 * parent to reload. A tapped day, or one picked with selectDay, may switch month for spill-over
 * cells and is then passed to parent as a Date. fillDotsToCalendar pushes event dates and grades
 * to the adapter. onCreate must run and parent must be assigned before any other method is used.
 */
package com.evvirio.coolsis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.ui.tablet.AssigmentParent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarView extends Activity {

    /**
     * Date strings in yyyy-MM-dd form handed to the adapter as marker data; cleared and refilled
     * by fillDotsToCalendar and calendarUpdater.
     */
    public ArrayList<String> items;

    /**
     * Assigned from outside this class; refreshCalendar and showSelectedDayEvents call into it, so
     * it must be set before the user navigates or taps a day.
     */
    public AssigmentParent parent;

    private ArrayList<Grade> mGrades = new ArrayList<Grade>();

    /**
     * An overload of Activity.onCreate with extra arguments, so the framework never calls it and
     * the caller must. savedInstanceState is not read; all views come from the passed activity,
     * not from this Activity.
     */
    public void onCreate(Bundle savedInstanceState, FragmentActivity activity, Date startDate) {
        // Changes the process-wide default locale, which also governs the SimpleDateFormat
        // instances below that are built without a locale.
        Locale.setDefault(Locale.US);

        GregorianCalendar cal = new GregorianCalendar();
        // With no start date the calendar opens on the current date.
        if (startDate != null)
            cal.setTime(startDate);

        month = cal;
        // A clone so that advancing itemmonth in calendarUpdater never moves the displayed month.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        adapter = new CalendarAdapter(this, month);
        adapter.activity = activity;

        GridView gridView = (GridView) activity.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);

        this.activity = activity;

        TextView title = (TextView) activity.findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) activity.findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) activity.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        // The listener is kept in a field so selectDay can replay a tap through exactly the same
        // logic.
        gridView.setOnItemClickListener(itemClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Disabled cells ignore taps, and this also turns a selectDay on a disabled cell
                // into a no-op.
                if (!v.isEnabled())
                    return;
                ((CalendarAdapter) parent.getAdapter()).setSelected(v, position);
                // dayString is a static list indexed by grid position whose entries are yyyy-MM-dd
                // strings, so split("-") yields year, month and day.
                String selectedGridDate = CalendarAdapter.dayString.get(position);
                String[] separatedTime = selectedGridDate.split("-");
                // taking last part of date, i.e. 2 from 2012-12-02.
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");
                int gridvalue = Integer.parseInt(gridvalueString);
                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                // If parsing fails, selectedDate stays null and null is what gets passed on to
                // parent.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                Date selectedDate = null;
                try {
                    selectedDate = format1.parse(selectedGridDate);
                } catch (Exception e) {
                }
                showSelectedDayEvents(selectedDate);
            }
        
        });
    }
    
    public void highlightDay(Date highlightDate) {
    	// The position comes from getPositionForDate, so it is only meaningful for a date in the
    	// month currently shown.
    	int highlightPosition = getPositionForDate(highlightDate);
    	View highlightView = adapter.getView(highlightPosition);
    	highlightView.setBackgroundResource(R.drawable.calendar_cel_selectl);
    }

	/**
	 * Maps a date to its grid index as the day of month plus an offset from the weekday of the
	 * 1st. Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, the offset is 2, and day 10 maps
	 * to position 12.
	 */
	private int getPositionForDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DATE, 1);
		int firstGridDayIndex = cal.get(Calendar.DAY_OF_WEEK) - 2; //the calendar use Sunday with index 1
		int r = 0;
		cal = Calendar.getInstance();
		cal.setTime(date);
		r = cal.get(Calendar.DAY_OF_MONTH);
		r = r + firstGridDayIndex;
		return r;
	}
    
	/* Simulate selecting day in grid. */
    public void selectDay(Date day) {
    	// Depends on activity and itemClickListener, both set in onCreate.
    	GridView g = (GridView) activity.findViewById(R.id.gridview);
    	int selectedDayPosition = getPositionForDate(day);
    	View v = adapter.getView(selectedDayPosition);
    	// Passing the grid as parent lets the listener reach the adapter through
    	// parent.getAdapter(), just as for a real tap.
    	itemClickListener.onItemClick(g, v, selectedDayPosition, 0);
    }
    
    /* Simulate selecting today in grid. */
    public void selectToday() {
    	selectDay(new Date());
    }
    
    protected void setNextMonth() {
        // In December the year is incremented and the month wraps to January; otherwise only the
        // month field advances.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            // Day 1 is set so the move can never overshoot: a 31st moved into a 30-day month would
            // otherwise be rolled forward by the lenient calendar.
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) + 1, 1);
        }
    }

    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            // In January the year is decremented and the month wraps to December, again pinned to
            // day 1.
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) - 1, 1);
        }
    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }

    protected void showSelectedDayEvents(Date selectedDate) {
		parent.hideUnselectedDayEvents(selectedDate);
    }

    /**
     * The adapter rebuilds its days before notifyDataSetChanged so the grid redraws the new month;
     * parent.loadData then fetches data for it.
     */
    public void refreshCalendar() {
        TextView title = (TextView) activity.findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        parent.loadData();
    }

    /**
     * Clears items, advances itemmonth by seven days one day at a time, and pushes items with the
     * current grades to the adapter.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (int i = 0; i < 7; i++) {
                @SuppressWarnings("unused")
				String itemvalue = df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add("2013-09-12");
                items.add("2013-10-07");
                items.add("2013-10-15");
                items.add("2013-10-20");
                items.add("2013-11-30");
                items.add("2013-11-28");
            }
            adapter.setItems(items, mGrades);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * month is the displayed month and is moved by the navigation methods; itemmonth is an
     * independent cursor used only by calendarUpdater.
     */
    public GregorianCalendar month, itemmonth; // calendar instances.

    public CalendarAdapter adapter;// adapter instance

    public Handler handler;

	private AdapterView.OnItemClickListener itemClickListener;

	private FragmentActivity activity;
    

    /**
     * Replaces the marker list with the given event dates, formatted as yyyy-MM-dd, and stores the
     * grades; duplicate dates produce duplicate entries and an empty list clears all markers.
     */
    public void fillDotsToCalendar(ArrayList<Date> events, ArrayList<Grade> rGrades) {
        items.clear();
        this.mGrades = rGrades;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        for (Date eventDate: events) {
            items.add(f.format(eventDate));
        }
        
        adapter.setItems(items, this.mGrades);
        adapter.notifyDataSetChanged();
    }

}
