/*
 * Opens the schedule tab and checks its day buttons, its period rows, the switch between period
 * numbers and times, and the message for a week with no classes. It runs on the phone layout as
 * the student and on the tablet layout as a parent. open logs in, opens the tab through the
 * main-menu button and waits until scheduleData is set, because the schedule arrives by an
 * asynchronous request. Three tests edit the served StudentClasses records before opening, to show
 * how many period rows are drawn when the week has fewer classes.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.ui.tablet.ScheduleActivityT;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

public class ScheduleTest extends ServerTestBase {

    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI"};

    private ScheduleActivity open(String user, int mode, Class<? extends ScheduleActivity> screen) {
        ScheduleActivity a = openTab(login(startLogin(), user, "demo-pass", mode), R.id.btn_mainmenu_schedule, "schedule", screen).get();
        await(() -> a.scheduleData != null);
        return a;
    }

    private static void assertDayButtons(ScheduleActivity a) {
        // The buttons are looked up by name, schedule_btn_1 to schedule_btn_5, and must read MON
        // to FRI in that order.
        for (int i = 0; i < 5; i++)
            assertEquals(DAYS[i], text(a, a.getResourceId("schedule_btn_" + (i + 1))));
    }

    @Test
    public void dayButtonsPeriodsAndTimes() {
        ScheduleActivity a = open("sam_rivera", 2, ScheduleActivity.class);
        assertDayButtons(a);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts SUNDAY as 1, so Monday (2) to Friday (6) become days 1 to 5 by
        // subtracting one, while a weekend opens on day 1. For example, on a Wednesday DAY_OF_WEEK
        // is 4, which gives selectedDay 3.
        assertEquals(today >= Calendar.MONDAY && today <= Calendar.FRIDAY ? today - 1 : 1, a.selectedDay);

        TableLayout t = a.findViewById(R.id.schedule_tbl_timeperiod);
        click(a, R.id.schedule_btn_1);
        // Rows run from period 1 to the highest period in the week's classes, which is five here.
        assertEquals(5, t.getChildCount());
        assertEquals("1", text(t.getChildAt(0), R.id.schedule_lbl_timeone));
        assertEquals("Algebra I", text(t.getChildAt(0), R.id.schedule_lbl_lessonname));
        assertEquals("Room : Room 104", text(t.getChildAt(0), R.id.schedule_lbl_roomname));
        assertEquals("Art", text(t.getChildAt(4), R.id.schedule_lbl_lessonname));
        click(a, R.id.schedule_btn_5); // no fifth period on Fridays
        // Friday still gets a fifth row, numbered but with no lesson, because the row count comes
        // from the whole week and not from the day.
        assertEquals("5", text(t.getChildAt(4), R.id.schedule_lbl_timeone));
        assertEquals("", text(t.getChildAt(4), R.id.schedule_lbl_lessonname));

        // In time view the first label holds the period's start time and the second its end time.
        click(a, R.id.schedule_btn_timeview);
        assertEquals("08:30", text(t.getChildAt(0), R.id.schedule_lbl_timeone));
        assertEquals("09:20", text(t.getChildAt(0), R.id.schedule_lbl_timetwo));
    }

    @Test
    public void aLatePeriodShowsWhenTheWeekHasFewerClasses() throws Exception {
        // only the Monday third-period class: three period rows, the class in the third
        rows("StudentClasses").removeIf(r -> ((Number) r.get("periodNo")).intValue() != 3 || ((Number) r.get("dayOfWeek")).intValue() != 2);
        ScheduleActivity a = open("sam_rivera", 2, ScheduleActivity.class);
        TableLayout t = a.findViewById(R.id.schedule_tbl_timeperiod);
        click(a, R.id.schedule_btn_1);
        // With only a period-3 class left, three rows are drawn: periods 1 and 2 stay empty and
        // the class fills the third.
        assertEquals(3, t.getChildCount());
        assertEquals("3", text(t.getChildAt(2), R.id.schedule_lbl_timeone));
        assertEquals("Life Science", text(t.getChildAt(2), R.id.schedule_lbl_lessonname));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDrawsALatePeriodOfAWeekWithFewerClasses() throws Exception {
        // Keeps only the record with periodNo 3 and dayOfWeek 2, which is the Monday class.
        rows("StudentClasses").removeIf(r -> ((Number) r.get("periodNo")).intValue() != 3 || ((Number) r.get("dayOfWeek")).intValue() != 2);
        ScheduleActivity a = open("jordan_rivera", 1, ScheduleActivityT.class);
        // On a tablet, schedule_layout holds one table per day, with Monday's first.
        TableLayout monday = (TableLayout) ((LinearLayout) a.findViewById(R.id.schedule_layout)).getChildAt(0);
        assertEquals(3, monday.getChildCount());
        assertEquals("Life Science", text(monday.getChildAt(2), R.id.schedule_lbl_lessonname));
    }

    @Test
    public void noPeriodInfoMessageGoesOnceClassesArrive() throws Exception {
        // With no classes at all, the empty message shows instead of rows.
        rows("StudentClasses").clear();
        ScheduleActivity a = open("sam_rivera", 2, ScheduleActivity.class);
        View message = a.findViewById(R.id.schedule_lbl_periodtime_empty_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("There is no period info.", text(a, R.id.schedule_lbl_periodtime_empty_message));
        putBackRows();
        a.reloadData(null);
        // scheduleData is already non-null from the first load, so the test waits for it to become
        // non-empty after the reload.
        await(() -> !a.scheduleData.isEmpty());
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(5, ((TableLayout) a.findViewById(R.id.schedule_tbl_timeperiod)).getChildCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletDrawsEveryDay() {
        ScheduleActivity a = open("jordan_rivera", 1, ScheduleActivityT.class);
        assertTrue(a instanceof ScheduleActivityT);
        assertDayButtons(a);
        LinearLayout days = a.findViewById(R.id.schedule_layout);
        // Friday's table is child 8, so the day tables sit at every other child of the layout.
        TableLayout monday = (TableLayout) days.getChildAt(0), friday = (TableLayout) days.getChildAt(8);
        assertEquals(5, monday.getChildCount());
        // Tablet rows carry the period number in textView1.
        assertEquals("1", text(monday.getChildAt(0), R.id.textView1));
        assertEquals("Art", text(monday.getChildAt(4), R.id.schedule_lbl_lessonname));
        assertEquals("", text(friday.getChildAt(4), R.id.schedule_lbl_lessonname));
        click(a, R.id.schedule_btn_timeview);
        // On a tablet the start and end times share one label, joined by two spaces, a dash and
        // two spaces.
        assertEquals("08:30  -  09:20", text(friday.getChildAt(0), R.id.schedule_lbl_timeone));
    }
}
