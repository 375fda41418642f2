/*
 * Robolectric tests of the attendance screen. Each test logs in with the demo account, opens the
 * attendance tab through ServerTestBase helpers and waits for loading to finish. It then reads the
 * verified, unverified and late TableLayouts. The checks cover paging through a trailing "more"
 * row, switching segments by view visibility, the row labels, and the mail intent started when a
 * teacher label is tapped. Tablet tests run under the sw600dp qualifier with AttendanceActivityT.
 * Server rows are changed before open, because the screen fetches its data while it opens.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.ui.tablet.AttendanceActivityT;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AttendanceTest extends ServerTestBase {

    /**
     * Shared by the phone and tablet tests, which pass the activity class to open.
     */
    private AttendanceActivity open(Class<? extends AttendanceActivity> screen) {
        AttendanceActivity a = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_attendance, "attendance", screen).get();
        // Waits until the activity reports its progress complete, so the tables are filled before
        // any assertion reads them.
        await(a::isProgressComplete);
        return a;
    }

    private static String mailto(Intent mail) {
        // Decodes the percent-encoded data so the subject can be matched with a plain regex; for
        // example "Sam%20Rivera" becomes "Sam Rivera".
        return Uri.decode(mail.getDataString());
    }

    @Test
    public void tablesShowPagesReasonsAndMailTheTeacher() {
        AttendanceActivity a = open(AttendanceActivity.class);
        TableLayout verified = a.findViewById(R.id.attendance_tbl_verified);
        assertEquals(4, verified.getChildCount()); // 3 of 5 rows and "more"
        assertEquals("Illness", text(verified.getChildAt(0), R.id.attendancerow_lbl_reasonheader));
        assertEquals("Skipped class", text(verified.getChildAt(1), R.id.attendancerow_lbl_reasonheader));
        assertTrue(text(verified.getChildAt(0), R.id.attendancerow_lbl_date).endsWith("08:00 AM - 09:30 AM"));
        // Tapping "more" replaces that row with the remaining records, so the 3 rows plus "more"
        // (4 children) become all 5 rows with no "more" row.
        more(verified);
        assertEquals(5, verified.getChildCount());
        assertEquals("Family emergency", text(verified.getChildAt(4), R.id.attendancerow_lbl_reasonheader));

        // Choosing a segment shows its own table and hides the others.
        click(a, R.id.attendance_btn_unverified);
        TableLayout unverified = a.findViewById(R.id.attendance_tbl_unverified);
        assertEquals(View.VISIBLE, unverified.getVisibility());
        assertEquals(View.GONE, verified.getVisibility());
        more(unverified);
        assertEquals(5, unverified.getChildCount());
        View teacher = unverified.getChildAt(0).findViewById(R.id.attendancerow_lbl_unverifiedteacher);
        assertEquals("Helen Park", ((TextView) teacher).getText().toString());
        teacher.performClick();
        // The started activity wraps the mail intent, which is carried in its EXTRA_INTENT extra.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject reads student, course, some date text (.+), period and status, joined by " -
        // ", and the body is empty.
        assertTrue(mailto(mail).matches("mailto:hpark@demo-school.example\\?subject=Sam Rivera - Algebra I - .+ - 1 - Absent&body="));

        click(a, R.id.attendance_btn_late);
        TableLayout late = a.findViewById(R.id.attendance_tbl_late);
        // The first late row shows the unexcused icon and the second shows the excused icon;
        // tapping the second row's teacher label produces an "Excuse Late" subject.
        assertEquals(View.VISIBLE, late.getChildAt(0).findViewById(R.id.attendancerow_img_unexcuselate).getVisibility());
        assertEquals(View.VISIBLE, late.getChildAt(1).findViewById(R.id.attendancerow_img_excuselate).getVisibility());
        late.getChildAt(1).findViewById(R.id.attendancerow_lbl_lateteacher).performClick();
        mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mailto(mail).matches("mailto:mlopez@demo-school.example\\?subject=Sam Rivera - Life Science - .+ - 3 - Excuse Late&body="));
    }

    @Test
    public void emptyTableSaysSoWhenItsSegmentIsChosen() throws Exception {
        // Clears the server's late records before open, so the late table loads empty.
        rows("Tardies").clear();
        AttendanceActivity a = open(AttendanceActivity.class);
        View message = a.findViewById(R.id.attendance_lbl_tardy_empty_message);
        // The empty message stays hidden while the verified segment is active, even though the
        // late table has nothing to show.
        assertEquals(View.GONE, message.getVisibility());
        click(a, R.id.attendance_btn_late);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("There are no late records.", ((TextView) message).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMoreRowPagesItsOwnTable() {
        AttendanceActivity a = open(AttendanceActivityT.class);
        assertTrue(a instanceof AttendanceActivityT);
        TableLayout verified = a.findViewById(R.id.attendance_tbl_verified);
        TableLayout late = a.findViewById(R.id.attendance_tbl_late);
        assertEquals(": Carol Hayes", text(verified.getChildAt(0), R.id.attendancerow_lbl_verifiedBy));
        more(verified);
        assertEquals(5, verified.getChildCount());
        // The late table still holds 3 rows and its "more" row, so paging one table does not touch
        // the others.
        assertEquals(4, late.getChildCount());
        TableLayout unverified = a.findViewById(R.id.attendance_tbl_unverified);
        more(unverified);
        assertEquals(5, unverified.getChildCount());
        assertEquals("Period: 1", text(unverified.getChildAt(0), R.id.attendancerow_lbl_unverifiedperiod));

        View explanation = verified.getChildAt(0).findViewById(R.id.attendancerow_lbl_reasonexplanation);
        // The visibility is recorded before the click, so the test holds whether the explanation
        // starts shown or hidden.
        int shown = explanation.getVisibility();
        verified.getChildAt(0).performClick();
        assertTrue(shown != explanation.getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletUnexcusedRowReadsItsReasonFromTheUnexcusedSet() {
        TableLayout verified = open(AttendanceActivityT.class).findViewById(R.id.attendance_tbl_verified);
        // Same headers as the phone test: the second row's reason must come from the unexcused
        // reasons, not the excused ones.
        assertEquals("Illness", text(verified.getChildAt(0), R.id.attendancerow_lbl_reasonheader));
        assertEquals("Skipped class", text(verified.getChildAt(1), R.id.attendancerow_lbl_reasonheader)); // status 2
    }
}
