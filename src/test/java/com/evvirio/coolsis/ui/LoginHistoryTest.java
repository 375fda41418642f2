/*
 * Tests the login history tab for parent, student and tablet: which tables and toggle buttons are
 * shown, row contents, the icon drawn for each login type, and paging. Each open waits on
 * isProgressComplete so that both tables are filled before assertions. The icon helper reads the
 * drawable resource a row's image was created from, through the Robolectric shadow, so icons are
 * compared by resource id.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.ui.tablet.LoginHistoryActivityT;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Date;

public class LoginHistoryTest extends ServerTestBase {

    private LoginHistoryActivity open(String user, int mode, Class<? extends LoginHistoryActivity> screen) {
        // Opens the "loghistory" tab the way the main-menu button does, with either the phone or
        // the tablet screen class.
        LoginHistoryActivity a = openTab(login(startLogin(), user, "demo-pass", mode), R.id.btn_mainmenu_loginhistory, "loghistory", screen).get();
        await(a::isProgressComplete);
        return a;
    }

    private static int icon(TableLayout t, int row) {
        return shadowOf(((ImageView) t.getChildAt(row).findViewById(R.id.attendancerow_img_unexcuselate)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void parentSeesBothHistoriesAndPagesTheChosenOne() {
        LoginHistoryActivity a = open("jordan_rivera", 1, LoginHistoryActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_history_btn_container).getVisibility());
        // The student table is already loaded before the parent toggle is pressed.
        assertEquals(4, a.tblStudentTable.getChildCount());
        click(a, R.id.login_history_btn_parent);
        TableLayout parent = a.tblParentTable;
        assertEquals(View.VISIBLE, parent.getVisibility());
        // the newest row is this login, sent by the app as AFA
        assertEquals("AFA", text(parent.getChildAt(0), R.id.login_history_lbl_type));
        assertEquals("127.0.0.1", text(parent.getChildAt(0), R.id.login_history_lbl_ip));
        // The date is matched only as a prefix against today's date from Util.dateStringOf, so the
        // time part does not matter.
        assertTrue(text(parent.getChildAt(0), R.id.login_history_lbl_logindate).startsWith(Util.dateStringOf(new Date())));
        assertEquals(R.drawable.and, icon(parent, 0));
        more(parent); // 4 older logins, and one more for each of this class's logins
        assertTrue(parent.getChildCount() >= 5);
        // Paging the parent table leaves the student table at four rows.
        assertEquals(4, a.tblStudentTable.getChildCount());
    }

    @Test
    public void studentSeesOnlyTheirOwnHistory() {
        LoginHistoryActivity a = open("sam_rivera", 2, LoginHistoryActivity.class);
        // In student mode the com log tab is never added to the host.
        assertNull(shadowOf(TabbedSectionActivity.getInstance().tabHost).getSpecByTag("comlog"));
        assertEquals(View.GONE, a.findViewById(R.id.login_history_btn_container).getVisibility());
        // Students get no parent history, so that table stays empty.
        assertEquals(0, a.tblParentTable.getChildCount());
        TableLayout student = a.tblStudentTable;
        assertEquals(R.drawable.and, icon(student, 0));
        assertEquals(R.drawable.bro, icon(student, 1));
        more(student);
        // Paging is needed before rows 3 and 4 exist; an unrecognised type such as ONLY still gets
        // its own icon.
        assertEquals(R.drawable.apl, icon(student, 3)); // ISA
        assertEquals("ONLY", text(student.getChildAt(4), R.id.login_history_lbl_type));
        assertEquals(R.drawable.onl, icon(student, 4));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsBothTablesAndPagesTheTappedOne() throws Exception {
        // Clearing the student history checks the tablet's empty message.
        rows("StudentLoginHistory").clear();
        LoginHistoryActivity a = open("jordan_rivera", 1, LoginHistoryActivityT.class);
        assertTrue(a instanceof LoginHistoryActivityT);
        assertEquals("There is no log-in history.", text(a, R.id.login_history_lbl_student_empty_message));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_history_lbl_student_empty_message).getVisibility());
        // The tablet shows the parent table without needing the toggle, and it can still be paged.
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_history_parent_scroller).getVisibility());
        more(a.tblParentTable);
        assertTrue(a.tblParentTable.getChildCount() >= 5);
    }
}
