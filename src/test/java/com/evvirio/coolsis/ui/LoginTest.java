/*
 * Drives the login screen against the test school server and checks where each kind of account
 * lands: the student picker for a parent with two children, the main menu for a student, the
 * tabbed section screen for a one-child parent on a tablet, and an alert with no next screen when
 * the parent has no active student or the password is wrong. Each test passes a fresh login
 * activity from startLogin to login, together with credentials and a mode, and checks the Intent
 * that login returns. The mode is 1 with the parent accounts and 2 with the student account.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ServerTestBase {

    @Test
    public void parentWithTwoChildrenPicksAStudent() {
        Intent next = login(startLogin(), "demo_user", "PASSWORD_PLACEHOLDER", 1);
        assertEquals(StudentPickerActivity.class.getName(), next.getComponent().getClassName());
        // STUDENT_LIST is static on the picker and already holds both children by the time the
        // picker's Intent is returned.
        assertEquals(2, StudentPickerActivity.STUDENT_LIST.size());
        CoolsisService cs = CoolsisService.getInstance();
        // the whole chain ran: term, week days, location, reporting period, parent and code sets
        assertNotNull(cs.getCurrentParent());
        // The start and end days use Calendar numbering, where 2 is MONDAY and 6 is FRIDAY.
        assertEquals(2, cs.getWeekStartDay());
        assertEquals(6, cs.getWeekEndDay());
        assertEquals("Demo Middle School", cs.getLocation().getName());
        assertEquals("Mother", Configuration.codeSet("ParentRelation", "MOT"));
    }

    @Test
    public void studentGoesToTheMainMenu() {
        Intent next = login(startLogin(), "sam_rivera", "demo-pass", 2);
        assertEquals(DesktopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sam Rivera", CoolsisService.getInstance().getCurrentStudent().getFullName());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void parentWithOneChildOnATabletGoesToTheTabs() {
        Intent next = login(startLogin(), "jordan_rivera", "demo-pass", 1);
        assertEquals(TabbedSectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void parentWithNoActiveStudentIsTold() throws Exception {
        // The served records hold whole numbers as Longs, hence the cast to Number. With no
        // StudentParents row for parentId 2, the server's LoginParent leaves the session without a
        // student.
        rows("StudentParents").removeIf(sp -> ((Number) sp.get("parentId")).intValue() == 2);
        assertNull(login(startLogin(), "jordan_rivera", "demo-pass", 1));
        assertEquals("You don't have any active student on COOLSIS.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The server answers a failed LoginParent with -5 and sets no session cookie, so no next
        // screen is started.
        Intent next = login(startLogin(), "demo_user", "wrong", 1);
        assertNull(next);
        assertEquals("Invalid username or password",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
