/*
 * Drives the assignments screen on phone and tablet layouts, signed in as the parent demo user
 * against the test server. Helpers read a TableLayout's rows through the Grade tag that each
 * assignment row carries. They tap calendar cells through CalendarAdapter's kept cell views and
 * find dates by the yyyy-MM-dd strings of CalendarAdapter.dayString. The tests cover the upcoming
 * and all lists with paging, the calendar's dots, day filter and month steps, the detail screen's
 * text, mail, calendar event and attachment, and the tablet's detail pane. Some tests edit the
 * server's Grades rows first through rows(), and those rows are restored after each test.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.ui.tablet.AssignmentsActivityT;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AssignmentsTest extends ServerTestBase {
    /**
     * Uses the same pattern as CalendarAdapter's day strings, so formatted dates can be looked up
     * in dayString.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** As in a new process: the tablet list raises this static page size to 20. */
    @Before
    public void phonePageSize() {
        AssignmentsFragment.PAGINATION_PAGE_SIZE = 10;
    }

    private static List<Grade> rows(TableLayout table, boolean visibleOnly) {
        List<Grade> rows = new ArrayList<>();
        // Only children tagged with a Grade count, which leaves out the trailing "more" row;
        // visibleOnly also leaves out rows that a calendar day has hidden.
        for (int i = 0; i < table.getChildCount(); i++)
            if (table.getChildAt(i).getTag() instanceof Grade && (!visibleOnly || table.getChildAt(i).getVisibility() == View.VISIBLE))
                rows.add((Grade) table.getChildAt(i).getTag());
        return rows;
    }

    /**
     * Returns the first row whose Grade has the title, hidden or not, or null when no such row is
     * loaded yet.
     */
    private static View row(TableLayout table, String title) {
        for (Grade g : rows(table, false))
            if (g.getTitle().equals(title))
                return table.findViewWithTag(g);
        return null;
    }

    private static Date today() {
        // Gives midnight at the start of today in the default zone, so before(today()) is false
        // for anything due today or later.
        return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private <T extends AssignmentsActivity> T open(Class<T> screen) {
        // Mode 1 signs in as the parent.
        return openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_assignments, "assignments", screen).get();
    }

    private AssignmentsActivity openList() {
        AssignmentsActivity a = open(AssignmentsActivity.class);
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        // Waits until the first rows are in before returning.
        await(() -> table.getChildCount() > 0);
        return a;
    }

    private static void openDetail(AssignmentsActivity a, String title) {
        row(a.findViewById(R.id.assignments_tableview), title).performClick();
        // Done once the detail's title view shows the tapped title.
        await(() -> title.equals(detailTitle(a)));
    }

    private static int drawableOf(View v) {
        // Gives the resource id that the view's background drawable was created from.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void phoneListShowsCurrentThenAllAssignments() {
        AssignmentsActivity a = openList();
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        // upcoming first, ten to a page, then the "more" row
        assertEquals(AssignmentsFragment.PAGINATION_PAGE_SIZE + 1, table.getChildCount());
        List<Grade> current = rows(table, false);
        assertEquals("Homework 1", current.get(0).getTitle());
        for (Grade g : current)
            assertFalse(g.getAssignmentDate().before(today()));
        // the attachment mark only on the assignment with a file
        for (int i = 0; i < current.size(); i++)
            assertEquals(current.get(i).getTitle(), "Lab report".equals(current.get(i).getTitle()) ? View.VISIBLE : View.INVISIBLE,
                    table.getChildAt(i).findViewById(R.id.assignment_img_attachment).getVisibility());
        // Tapping "more" loads the last three of the thirteen upcoming assignments (10 + 3), and
        // the "more" row goes away.
        table.getChildAt(table.getChildCount() - 1).performClick();
        await(() -> rows(table, false).size() == 13);
        assertEquals(13, table.getChildCount()); // all 13 upcoming shown, no "more" row

        a.findViewById(R.id.assignments_btn_all).performClick();
        // The all list starts again from one page plus the "more" row.
        await(() -> table.getChildCount() == AssignmentsFragment.PAGINATION_PAGE_SIZE + 1);
        // past assignments too, newest first; "more" pages down to the ones waiting for a grade
        while (row(table, "Book report") == null) {
            int n = table.getChildCount();
            // Each pass taps "more" and waits for the table to change, until "Book report" is
            // among the loaded rows.
            table.getChildAt(n - 1).performClick();
            await(() -> table.getChildCount() != n);
        }
        List<Grade> all = rows(table, false);
        // Dates never increase down the list, so the list is newest first.
        for (int i = 1; i < all.size(); i++)
            assertFalse(all.get(i).getAssignmentDate().after(all.get(i - 1).getAssignmentDate()));
        // The assignment waiting for a grade uses the colored row background, and the top row uses
        // the normal one.
        assertEquals(R.drawable.colored_row_background, drawableOf(row(table, "Book report").findViewById(R.id.assignment_row_tblcontainer)));
        assertEquals(R.drawable.normal_row_background, drawableOf(table.getChildAt(0).findViewById(R.id.assignment_row_tblcontainer)));
    }

    private static void tapDay(GridView grid, int position) {
        // Passes the adapter's kept cell for the position, with the position as id, so the tap
        // works even before the grid has laid out its children.
        grid.performItemClick(((CalendarAdapter) grid.getAdapter()).getView(position), position, position);
    }

    private static boolean dot(GridView grid, String day) {
        // The day must be in the grid; indexOf gives its position in the current month's
        // dayString.
        View cell = ((CalendarAdapter) grid.getAdapter()).getView(CalendarAdapter.dayString.indexOf(day));
        return cell.findViewById(R.id.calendar_cell_dot).getVisibility() == View.VISIBLE;
    }

    /** A day of the shown month that has assignments (tapping a day of another month turns the month). */
    private static String dayOfThisMonth(List<Grade> rows) {
        for (Grade g : rows)
            if (DAY.format(g.getAssignmentDate()).startsWith(DAY.format(today()).substring(0, 8)))
                return DAY.format(g.getAssignmentDate());
        return null;
    }

    @Test
    public void phoneCalendarMarksDaysAndKeepsATappedDaysRows() {
        AssignmentsActivity a = openList();
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        GridView grid = a.findViewById(R.id.gridview);
        a.findViewById(R.id.calendar_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.calendar_linearholder).getVisibility());
        // Switching to the calendar reloads the table, so this waits for its rows.
        await(() -> !rows(table, false).isEmpty());

        // every assignment of the weeks shown, no "more" row; a dot on each day that has one
        List<Grade> shown = rows(table, false);
        // A child count equal to the number of Grade rows means there is no "more" row.
        assertEquals(shown.size(), table.getChildCount());
        for (Grade g : shown)
            assertTrue(dot(grid, DAY.format(g.getAssignmentDate())));
        assertFalse(dot(grid, DAY.format(today()))); // no assignment is due today
        assertTrue(rows(table, true).isEmpty()); // the selected day (today) keeps no rows

        // a tapped day of this month keeps only its rows
        String tapped = dayOfThisMonth(shown);
        // The day's position in the grid is found through its date string.
        tapDay(grid, CalendarAdapter.dayString.indexOf(tapped));
        List<Grade> kept = rows(table, true);
        assertFalse(kept.isEmpty());
        // Fewer rows than all those shown remain, so the rows of other days were hidden.
        assertTrue(kept.size() < shown.size());
        for (Grade g : kept)
            assertEquals(tapped, DAY.format(g.getAssignmentDate()));

        // the month arrows load the grid of that month; three months back there are none
        tapDay(grid, CalendarAdapter.dayString.indexOf(tapped.substring(0, 8) + "15"));
        // back tracks the expected month, one month earlier per press, and each press waits for
        // its load.
        Calendar back = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.previous).performClick();
            awaitLoaded();
            back.add(Calendar.MONTH, -1);
        }
        // After three steps back, the title is that month in Locale.US, such as "January 2027".
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(back.getTime()), text(a, R.id.title));
        assertEquals("There are no current assignments.", text(a, R.id.lbl_assignments_empty_message));
        assertTrue(rows(table, false).isEmpty());

        // the button again: back to the list
        a.findViewById(R.id.calendar_button).performClick();
        // Back in list mode, the table shows one page plus the "more" row.
        await(() -> table.getChildCount() == AssignmentsFragment.PAGINATION_PAGE_SIZE + 1);
        assertEquals(View.GONE, a.findViewById(R.id.calendar_linearholder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lbl_assignments_empty_message).getVisibility());
    }

    @Test
    public void listRowsHiddenByACalendarDayShowAgainInTheList() throws Exception {
        // one assignment, due today: the calendar keeps it for today and hides it for another day
        rows("Grades").removeIf(r -> !"Lab report".equals(r.get("title")));
        // That assignment is made due today.
        rows("Grades").forEach(r -> r.put("assignmentDate", today()));
        AssignmentsActivity a = openList();
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        a.findViewById(R.id.calendar_button).performClick();
        // The calendar opens with today selected, so the one row shows.
        await(() -> rows(table, true).size() == 1);
        // Picks another day of this month: the 1st, or the 2nd when today is the 1st. Today
        // 2027-01-15 gives 2027-01-01, and today 2027-01-01 gives 2027-01-02.
        String other = DAY.format(today()).substring(0, 8) + (DAY.format(today()).endsWith("-01") ? "02" : "01");
        tapDay(a.findViewById(R.id.gridview), CalendarAdapter.dayString.indexOf(other));
        assertTrue(rows(table, true).isEmpty());

        a.findViewById(R.id.calendar_button).performClick();
        awaitLoaded();
        // The list shows the row again, even though the calendar had hidden it.
        assertEquals("Lab report", rows(table, true).get(0).getTitle());
    }

    @Test
    public void calendarOpenOnAMonthsLastDayTurnsToTheNextMonth() throws Exception {
        Intent next = login(startLogin(), "jordan_rivera", "demo-pass", 1);
        // Lets the login's requests finish before the selected date is set.
        awaitRequests();
        CoolsisService.getInstance().setCalendarSelectedDate(DAY.parse("2027-01-31")); // the day tapped last
        AssignmentsActivity a = openTab(next, R.id.btn_mainmenu_assignments, "assignments", AssignmentsActivity.class).get();
        awaitLoaded();
        a.findViewById(R.id.calendar_button).performClick();
        awaitLoaded();
        assertEquals("January 2027", text(a, R.id.title));
        // One step forward from a January 31 selection must show February 2027, a month with no
        // 31st.
        a.findViewById(R.id.next).performClick();
        awaitLoaded();
        assertEquals("February 2027", text(a, R.id.title));
    }

    @Test
    public void calendarLastCellTurnsToItsMonth() throws Exception {
        AssignmentsActivity a = openList();
        a.findViewById(R.id.calendar_button).performClick();
        awaitLoaded();
        // twice: of two months in a row, one ends in the grid's fifth week or sooner
        for (int i = 0; i < 2; i++) {
            // Read before tapping, because the tap turns the month and refreshDays refills
            // dayString.
            int last = CalendarAdapter.dayString.size() - 1;
            Date day = DAY.parse(CalendarAdapter.dayString.get(last));
            tapDay(a.findViewById(R.id.gridview), last);
            awaitLoaded();
            // The title names the month of the date in the last cell.
            assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day), text(a, R.id.title));
        }
    }

    @Test
    public void phoneDetailShowsReloadsMailsAndAddsToCalendar() {
        AssignmentsActivity a = openList();
        // The Grade is taken from the list row before the detail opens, so its date can be used
        // later.
        Grade lab = (Grade) row(a.findViewById(R.id.assignments_tableview), "Lab report").getTag();
        openDetail(a, "Lab report");
        assertEquals("Life Science", text(a, R.id.assignment_detail_lbl_coursename));
        assertEquals("Project", text(a, R.id.assignment_detail_lbl_category));
        assertEquals("Maria Lopez", text(a, R.id.assignment_detail_lbl_detailteacher));
        assertEquals("Points", text(a, R.id.assignment_detail_lbl_gradetype)); // through the code sets
        assertEquals("Not graded yet", text(a, R.id.assignment_detail_lbl_status));
        assertEquals("3", text(a, R.id.assignment_detail_lbl_weight));
        assertEquals("Write up the plant growth experiment; the guide is attached.", text(a, R.id.assignment_detail_lbl_description));
        assertEquals("Lab-Report-Guide.pdf", text(a, R.id.assignment_detail_lbl_filename));
        assertEquals(View.VISIBLE, a.findViewById(R.id.assignment_detail_btn_download).getVisibility());

        // reload asks the server for the assignment again
        ((TextView) a.findViewById(R.id.assignment_detail_lbl_title)).setText("");
        a.findViewById(R.id.reload_button).performClick();
        await(() -> "Lab report".equals(text(a, R.id.assignment_detail_lbl_title)));

        a.findViewById(R.id.assignment_detail_lbl_detailteacher).performClick();
        Intent mail = started(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail subject joins student, course and title with " - ", URL-encoded.
        assertTrue(mail.getDataString().startsWith("mailto:mlopez@demo-school.example?subject=Sam%20Rivera%20-%20Life%20Science%20-%20Lab%20report"));

        a.findViewById(R.id.assignment_detail_addToCal).performClick();
        Intent event = started(a);
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        Calendar due = Calendar.getInstance();
        due.setTime(lab.getAssignmentDate());
        due.set(Calendar.HOUR_OF_DAY, 0);
        due.set(Calendar.MINUTE, 0);
        // The begin time is midnight of the due day. Both sides are cut to whole minutes because
        // seconds and milliseconds were not zeroed here.
        assertEquals(due.getTimeInMillis() / 60000, event.getLongExtra("beginTime", 0) / 60000);
        assertEquals("Maria Lopez - Life Science - Lab report", event.getStringExtra("title"));
    }

    @Test
    public void addToCalendarOfAnAssignmentWithNoDateOpensTheEventWithoutTimes() throws Exception {
        AssignmentsActivity a = openList();
        openDetail(a, "Lab report");
        // The date is removed on the server after the detail opened, so only the reload below sees
        // a dateless assignment.
        rows("Grades").forEach(r -> r.remove("assignmentDate"));
        ((TextView) a.findViewById(R.id.assignment_detail_lbl_title)).setText("");
        a.findViewById(R.id.reload_button).performClick();
        await(() -> "Lab report".equals(text(a, R.id.assignment_detail_lbl_title)));
        a.findViewById(R.id.assignment_detail_addToCal).performClick();
        Intent event = started(a);
        assertEquals("Maria Lopez - Life Science - Lab report", event.getStringExtra("title"));
        // With no date, the event intent has a title but no beginTime extra.
        assertFalse(event.hasExtra("beginTime"));
    }

    @Test
    public void phoneAttachmentDownloadsAndOpens() {
        AssignmentsActivity a = openList();
        // an assignment without a file: no download button, tapping the (empty) name does nothing
        openDetail(a, "Homework 1");
        assertEquals(View.GONE, a.findViewById(R.id.assignment_detail_btn_download).getVisibility());
        a.findViewById(R.id.assignment_detail_lbl_filename).performClick();
        // Running the looper lets anything the tap posted happen before checking that no screen
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());

        // Going back returns to the list, which waits for its rows again.
        a.onBackPressed();
        await(() -> row(a.findViewById(R.id.assignments_tableview), "Lab report") != null);
        Grade lab = (Grade) row(a.findViewById(R.id.assignments_tableview), "Lab report").getTag();
        openDetail(a, "Lab report");
        a.findViewById(R.id.assignment_detail_btn_download).performClick();
        // The Grade from the list row carries the downloaded size, which must be above zero.
        assertTrue(lab.data_filesize > 0);
        // The viewer gets the file under its attachment name with that size.
        assertEquals("Lab-Report-Guide.pdf " + lab.data_filesize, viewed(a));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletReloadAfterRecreationReloadsTheList() {
        ActivityController<AssignmentsActivityT> c = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1),
                R.id.btn_mainmenu_assignments, "assignments", AssignmentsActivityT.class);
        awaitLoaded();
        // The activity is recreated before reloading, so loadData must still fill the new
        // instance's table.
        c.recreate();
        awaitLoaded();
        TableLayout table = c.get().findViewById(R.id.assignments_tableview);
        // Emptying the table first means the await passes only on rows that this reload adds.
        table.removeAllViews();
        c.get().loadData();
        await(() -> row(table, "Lab report") != null);
    }

    /** The detail's title, or null while no detail is shown. */
    private static String detailTitle(AssignmentsActivity a) {
        TextView title = a.findViewById(R.id.assignment_detail_lbl_title);
        // The title view exists only while a detail layout is shown.
        return title == null ? null : title.getText().toString();
    }

    private static String alertText() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static boolean selectedInPane(AssignmentsActivity a, View row) {
        // True when the row is marked selected and the pane's title is that row's assignment.
        return row.isSelected() && ((Grade) row.getTag()).getTitle().equals(detailTitle(a));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletListFillsTheDetailPane() {
        AssignmentsActivity a = open(AssignmentsActivityT.class);
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        await(() -> table.getChildCount() > 0);
        // On a tablet the first row goes to the pane without a tap.
        await(() -> selectedInPane(a, table.getChildAt(0)));

        // a tap fills the pane with that row
        row(table, "Lab report").performClick();
        await(() -> selectedInPane(a, row(table, "Lab report")));
        // The selection moves, so the first row is no longer selected.
        assertFalse(table.getChildAt(0).isSelected());

        // all assignments: twenty to a page here; an assignment waiting for a grade has a red course name
        a.findViewById(R.id.assignments_btn_all).performClick();
        await(() -> row(table, "Book report") != null);
        // An assignment waiting for a grade has a red course name, while the top row has the other
        // course name color, given here as an RGB value.
        assertEquals(Color.RED, ((TextView) row(table, "Book report").findViewById(R.id.assignmentrow_lbl_coursename)).getCurrentTextColor());
        assertEquals(Color.rgb(15, 133, 27), ((TextView) table.getChildAt(0).findViewById(R.id.assignmentrow_lbl_coursename)).getCurrentTextColor());

        // calendar: a tapped day's first row goes to the pane
        a.findViewById(R.id.calendar_button).performClick();
        awaitLoaded();
        tapDay(a.findViewById(R.id.gridview), CalendarAdapter.dayString.indexOf(dayOfThisMonth(rows(table, false))));
        View first = null;
        // Finds the first row the tapped day left visible; a day from dayOfThisMonth has at least
        // one.
        for (int i = 0; first == null; i++)
            if (table.getChildAt(i).getVisibility() == View.VISIBLE)
                first = table.getChildAt(i);
        View firstOfDay = first;
        await(() -> selectedInPane(a, firstOfDay));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAttachmentDownloadsWithTheDetailAndOpensFullScreen() {
        AssignmentsActivity a = open(AssignmentsActivityT.class);
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        await(() -> row(table, "Lab report") != null);
        Grade lab = (Grade) row(table, "Lab report").getTag();
        row(table, "Lab report").performClick();
        // Waits for the detail to show and for the latest dialog to be closed.
        await(() -> "Lab report".equals(detailTitle(a)) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Points/3", text(a, R.id.assignment_detail_lbl_gradetype)); // tablets add the weight
        // Full screen hands the downloaded file to a viewer app.
        a.findViewById(R.id.fullScreenPdf).performClick();
        assertEquals("Lab-Report-Guide.pdf " + lab.data_filesize, viewed(a));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAttachmentWithoutAFileNameIsNotAvailable() throws Exception {
        // Lab report loses its file name on the server before the screen opens.
        for (Map<String, Object> r : rows("Grades"))
            if ("Lab report".equals(r.get("title")))
                r.remove("data_filename");
        AssignmentsActivity a = open(AssignmentsActivityT.class);
        TableLayout table = a.findViewById(R.id.assignments_tableview);
        await(() -> row(table, "Lab report") != null);
        row(table, "Lab report").performClick();
        await(() -> "Lab report".equals(detailTitle(a)));
        // Opening the detail shows an alert that the file is not available.
        assertTrue(alertText().startsWith("The assignment file that you requested is currently not available."));
        // the download button its file id shows says the same
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.assignment_detail_btn_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(alertText().startsWith("The assignment file that you requested is currently not available."));
    }
}
