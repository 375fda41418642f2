/*
 * Builds the yyyy-MM-dd strings of a month's calendar grid in the static dayString list and keeps
 * one inflated cell view per grid position. refreshDays fills the list for the current month and
 * rebinds any cells already made. setItems swaps in the set of date strings that get a dot and
 * rebinds too. getView creates a cell on first request and binds it, and setSelected moves the
 * highlight from the last selected cell to the given one.
 */
package com.evvirio.coolsis.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.model.Grade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of the weeks the month spans, Sunday first, starting on the Sunday on or before the 1st.
 * Cells are made once and kept, so getView(int) has a cell for every position even before the grid
 * is laid out.
 * The context given is not used: CalendarView is never started, so cells come from activity.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Static, so every adapter and every caller share one list. refreshDays clears and refills it
     * in place, so a position read before a refresh may name another day after it.
     */
    public static List<String> dayString = new ArrayList<String>();

    public FragmentActivity activity;

    private GregorianCalendar month;
    /**
     * Forty-two cells cover the largest grid, six weeks of seven days.
     */
    private View[] cells = new View[42];
    private ArrayList<String> items = new ArrayList<String>();
    private View previousView;

    public CalendarAdapter(Context c, GregorianCalendar month) {
        this.month = month;
        refreshDays();
    }

    public void refreshDays() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // The days before the 1st number DAY_OF_WEEK - 1, since Sunday is 1; adding the month's
        // days and rounding up to whole weeks gives this formula. A 31-day month starting on
        // Saturday gives (7 + 31 + 5) / 7 * 7 = 42, and a 28-day February starting on Sunday gives
        // (1 + 28 + 5) / 7 * 7 = 28.
        int cellCount = (day.get(GregorianCalendar.DAY_OF_WEEK) + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 5) / 7 * 7;
        // Steps back to the Sunday on or before the 1st; a 1st that falls on a Sunday moves by
        // zero days.
        day.add(GregorianCalendar.DATE, 1 - day.get(GregorianCalendar.DAY_OF_WEEK));
        dayString.clear();
        for (int i = 0; i < cellCount; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
        bindCells();
    }

    public void setItems(ArrayList<String> items, ArrayList<Grade> grades) {
        this.items = items;
        bindCells();
    }

    public View setSelected(View view, int position) {
        if (previousView != null) {
            previousView.setBackgroundColor(Color.WHITE);
        }
        view.setBackgroundResource(R.drawable.calendar_cel_selectl);
        previousView = view;
        return view;
    }

    public View getView(int position) {
        if (cells[position] == null) {
            // Cells are inflated from activity, so that field must be assigned before the first
            // call.
            cells[position] = View.inflate(activity, R.layout.calendar_item, null);
            bindCell(position);
        }
        return cells[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a position always returns the same kept View, the one that
        // setSelected and bindCells work on.
        return getView(position);
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindCells() {
        // Only cells already created are rebound; the rest get bound when getView first makes
        // them.
        for (int i = 0; i < dayString.size(); i++) {
            if (cells[i] != null) {
                bindCell(i);
            }
        }
    }

    private void bindCell(int position) {
        View cell = cells[position];
        String date = dayString.get(position);
        TextView dayView = (TextView) cell.findViewById(R.id.calendar_cell_date);
        // "2012-12-02" shows as "2"; days outside the month are greyed.
        dayView.setText(date.substring(8).replaceFirst("^0", ""));
        boolean inMonth = date.startsWith(new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime()));
        dayView.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
        cell.findViewById(R.id.calendar_cell_dot).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
        // Rebinding clears any selection background, while previousView still points at that cell.
        cell.setBackgroundColor(Color.WHITE);
    }
}
