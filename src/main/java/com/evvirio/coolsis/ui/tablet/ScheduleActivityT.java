/*
 * Tablet schedule screen that shows a week as day tables placed side by side in one LinearLayout,
 * in period view or time view. renderTable walks the day tables, advancing selectedDay for each
 * one. createDaySchedule fills each table with maxRowCount rows, reusing existing rows or adding
 * new ones. updateRow takes a row's content from a lookup of that period and day in scheduleData
 * rather than from the list item. The view lookups in onCreate must run before loadData.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.model.StudentClass;
import com.evvirio.coolsis.ui.ScheduleActivity;
import com.evvirio.coolsis.ui.TabbedSectionActivity;

import java.util.List;

public class ScheduleActivityT extends ScheduleActivity {
    public static final int NUMABER_OF_DAYS = 5;
    private LinearLayout scheduleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tblPeriodTimeTable = (TableLayout) findViewById(R.id.schedule_tbl_timeperiod);
        btnPeriod = (Button) findViewById(R.id.schedule_btn_periodview);
        btnPeriod.setSelected(true);
        btnTime = (Button) findViewById(R.id.schedule_btn_timeview);
        studentNameHeader = (TextView) findViewById(R.id.schedule_lbl_header_student_name);
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        lblPeriodTimeEmptyMessage = (TextView) findViewById(R.id.schedule_lbl_periodtime_empty_message);
        scheduleLayout = (LinearLayout) findViewById(R.id.schedule_layout);
        loadData();
    }


    @Override
    protected void renderTable(TableLayout tb, List list, int rowlayout, Class type, boolean isAppend) {
        // selectedDay starts at 1 and rises by one per table, and updateRow reads it to pick each
        // table's day. With nine layout children, 9 / 2 + 1 = 5 iterations reach children 0, 2, 4,
        // 6 and 8.
        selectedDay = 1;
        // Day tables sit at even positions of the schedule layout
        for (int j = 0; j < scheduleLayout.getChildCount() / 2 + 1; j++) {
            TableLayout tbLayout = (TableLayout) scheduleLayout.getChildAt(j * 2);
            createDaySchedule(tbLayout, list, rowlayout, type, isAppend);
            selectedDay += 1;
        }
    }

    private void createDaySchedule(TableLayout tb, List list, int rowlayout, Class type, boolean isAppend) {
        int offset = 0;

        // An append first removes the table's last row, so new rows are placed right after the
        // existing ones. A full reload drops all rows only when the table holds more than
        // maxRowCount; otherwise the existing rows are refilled in place.
        if (isAppend) {
            int numCount = tb.getChildCount();
            tb.removeViewAt(numCount - 1);
            offset = tb.getChildCount();
        } else if (tb.getChildCount() > maxRowCount) {
            tb.removeAllViews();
        }

        // Every table gets maxRowCount rows whatever the list size. itemPosition is the child
        // index, and updateRow turns it into the 1-based period.
        for (int j = 0; j < maxRowCount; j++) {
            int itemPosition = j + offset;

            // A period past the end of the list gets no item (rows read their class by period).
            Object data = j < list.size() ? list.toArray()[j] : null;
            // An existing child at that index is refilled; otherwise a row is built through
            // makeRow and appended.
            View row = tb.getChildAt(itemPosition);

            if (row != null)
                updateRow(row, data, type, itemPosition);
            else
                tb.addView(makeRow(data, rowlayout, type, itemPosition));

        }
        // When more data is reported, a pagination row is added last; this is the row the append
        // branch removes.
        if (hasMoreData(tb)) {
            View paginationRow = View.inflate(ScheduleActivityT.this, R.layout.pagination_row, null);
            paginationRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
            tb.addView(paginationRow);
        }
    }

    @Override
    public void updateRow(View row, StudentClass sc, int numRow) {
        TextView lblTime1 = (TextView) row.findViewById(R.id.schedule_lbl_timeone);
        TextView lblLessonName = (TextView) row.findViewById(R.id.schedule_lbl_lessonname);
        TextView lblRoomName = (TextView) row.findViewById(R.id.schedule_lbl_roomname);
        TextView lblNumRow = (TextView) row.findViewById(R.id.textView1);
        // Rows are indexed from 0 and periods from 1, so child 0 shows period 1 for the table's
        // selectedDay.
        int position = numRow + 1;
        StudentClass classByDay = getStudentClassFromClickedButtons(position, selectedDay, scheduleData);
        if (classByDay != null) {

            // Period view hides the time label. Time view shows the start and end times cut to
            // their first five characters, so "08:30:00" becomes "08:30".
            if (selectedView == PERIOD_TAB) {
                lblTime1.setVisibility(View.GONE);
                lblLessonName.setText(classByDay.getNameWithGroupsAndTags());
                lblRoomName.setText("Room : " + classByDay.getRoom());
            } else {

                lblTime1.setVisibility(View.VISIBLE);
                lblTime1.setText(classByDay.getStartTime().substring(0, 5) + "  -  " + classByDay.getEndTime().substring(0, 5));
                lblLessonName.setText(classByDay.getNameWithGroupsAndTags());
                lblRoomName.setText("Room : " + classByDay.getRoom());
            }
        } else {
            // An empty period still clears every label, because rows are reused and would
            // otherwise show the previous class.
            if (selectedView == PERIOD_TAB) {
                lblTime1.setVisibility(View.GONE);
                lblLessonName.setText("");
                lblRoomName.setText("");
            } else {
                lblTime1.setVisibility(View.VISIBLE);
                lblTime1.setText("");
                lblLessonName.setText("");
                lblRoomName.setText("");
            }
        }
        // Period numbers are written only in the first day's table, and only in period view.
        if (selectedDay < 2) {
            if (selectedView == PERIOD_TAB) {
                lblNumRow.setText(String.valueOf(position));
            }
        }

    }


}
