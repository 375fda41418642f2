/*
 * Drives the main menu screen after a server-backed login, checking the student header and that
 * each visible section button opens the tabbed host on the matching screen. BUTTONS and SCREENS
 * are parallel arrays: the button at index i must lead to the screen at index i, so adding,
 * removing or reordering an entry in one needs the same change in the other. The shared helper
 * counts visible buttons, so each test can assert how many sections its login mode exposes. A
 * third test clears the current student and checks that both the menu and the tab host send the
 * user back to login.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.CoolsisService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DesktopTest extends ServerTestBase {

    /**
     * Paired by index with SCREENS, so the order must match that array.
     */
    private static final int[] BUTTONS = {R.id.btn_mainmenu_attendance, R.id.btn_mainmenu_assignments,
            R.id.btn_mainmenu_grades, R.id.btn_mainmenu_behavior, R.id.btn_mainmenu_commlog, R.id.btn_mainmenu_schedule,
            R.id.btn_mainmenu_courses, R.id.btn_mainmenu_loginhistory, R.id.btn_mainmenu_info, R.id.btn_mainmenu_settings};
    private static final Class<?>[] SCREENS = {AttendanceActivity.class, AssignmentsActivity.class, GradesActivity.class,
            BehavioursActivity.class, ComLogActivity.class, ScheduleActivity.class, CoursesActivity.class,
            LoginHistoryActivity.class, InfoActivity.class, SettingsActivity.class};

    /** Presses each section button the mode shows, checks the tab the tabbed section opens on; returns how many. */
    private static int assertSectionsOpen(DesktopActivity desk) {
        // Hidden or missing buttons are skipped before counting, so the returned number is exactly
        // the sections this mode shows.
        int shown = 0;
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = desk.findViewById(BUTTONS[i]);
            if (button == null || button.getVisibility() != View.VISIBLE)
                continue;
            shown++;
            // The click only records a started intent under Robolectric.
            button.performClick();
            // That recorded intent is replayed into a freshly built tab host, which is the only
            // way the test sees which tab it lands on.
            TabHost tabs = Robolectric.buildActivity(TabbedSectionActivity.class, shadowOf(desk).getNextStartedActivity())
                    .setup().get().findViewById(R.id.tabHost);
            // Compares the class targeted by the current tab's content intent, so this checks the
            // tab selected on opening, not merely that the tab exists.
            assertEquals(SCREENS[i].getName(), shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag()))
                    .getContentAsIntent().getComponent().getClassName());
        }
        return shown;
    }

    @Test
    public void parentMenuShowsTheStudentAndOpensEverySection() {
        // Mode 1 is the parent login used throughout these tests.
        DesktopActivity desk = loginAndOpen(DesktopActivity.class, "jordan_rivera", "demo-pass", 1).get();
        assertEquals("Sam Rivera", text(desk, R.id.mainmenu_studentname));
        assertEquals("sam.rivera@demo-school.example", text(desk, R.id.mainmenu_studentemail));
        assertEquals("1226", text(desk, R.id.mainmenu_student_no));
        assertEquals("7-A", text(desk, R.id.mainmenu_gradegroup));
        assertTrue(text(desk, R.id.mainmenu_student_dob).contains("2013"));
        assertEquals("Fall Semester 2026-2027", text(desk, R.id.mainmenu_termname));
        assertTrue(((ImageView) desk.findViewById(R.id.mainmenu_img_studentpic)).getDrawable() instanceof BitmapDrawable);
        // The change-student button is expected to stay invisible for this login.
        assertEquals(View.INVISIBLE, desk.findViewById(R.id.btn_mainmenu_change_student).getVisibility());
        // All ten sections must be visible and each must open its own screen.
        assertEquals(10, assertSectionsOpen(desk));
    }

    @Test
    public void studentMenuHidesComLogAndSettingsAndOpensTheRest() {
        // Mode 2 is the student login; eight is the ten sections minus com log and settings.
        DesktopActivity desk = loginAndOpen(DesktopActivity.class, "sam_rivera", "demo-pass", 2).get();
        // com log and settings are hidden; schedule (tag 4) still opens Schedule, the later tags one tab lower
        assertEquals(8, assertSectionsOpen(desk));
    }

    @Test
    public void withoutAStudentTheMenuAndTabsGoBackToLogin() {
        // With no current student on the shared service, both screens must redirect as soon as
        // they are created.
        CoolsisService.getInstance().setCurrentStudent(null);
        DesktopActivity desk = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
        // Built without an intent, so the redirect does not depend on anything passed in.
        TabbedSectionActivity tabs = Robolectric.buildActivity(TabbedSectionActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }
}
