/*
 * Logs in as a parent with two children and checks the picker rows. It then picks one child, sees
 * that child on the main menu, returns through the change-student button and picks the other
 * child. pick taps a row, waits until an activity start is recorded and builds the main menu from
 * that Intent, because Robolectric records started activities instead of launching them. The
 * picker is rebuilt the same way from the main menu's Intent.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentPickerTest extends ServerTestBase {

    private static DesktopActivity pick(StudentPickerActivity picker, View row) {
        row.performClick();
        await(() -> shadowOf(picker).peekNextStartedActivity() != null);
        // setup runs the activity through create, start and resume with the recorded Intent.
        return Robolectric.buildActivity(DesktopActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    @Test
    public void rowsShowTheChildrenAndATapSwitchesTheStudent() {
        StudentPickerActivity picker = loginAndOpen(StudentPickerActivity.class, "demo_user", "PASSWORD_PLACEHOLDER", 1).get();
        TableLayout rows = picker.findViewById(R.id.studentlist_tableview);
        assertEquals(2, rows.getChildCount());
        // The row at index 1 is the second child.
        View liam = rows.getChildAt(1);
        assertEquals("Liam Carter", text(liam, R.id.student_list_row_studentname));
        assertEquals("Demo Middle School", text(liam, R.id.student_list_row_schoolname));
        assertEquals("7-B", text(liam, R.id.student_list_row_gradegroup));
        assertEquals("Fall Semester 2026-2027", text(liam, R.id.student_list_row_academicterm));
        assertTrue(((ImageView) liam.findViewById(R.id.student_list_row_img_studentpic)).getDrawable() instanceof BitmapDrawable);

        // the main menu shows the student the server now holds as current
        DesktopActivity desk = pick(picker, liam);
        assertEquals("Liam Carter", text(desk, R.id.mainmenu_studentname));

        // switch back through the menu: the picker reloads the list from the server
        View change = desk.findViewById(R.id.btn_mainmenu_change_student);
        // The change-student button is shown for this parent account.
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        StudentPickerActivity again = Robolectric.buildActivity(StudentPickerActivity.class,
                shadowOf(desk).getNextStartedActivity()).setup().get();
        TableLayout reloaded = again.findViewById(R.id.studentlist_tableview);
        // Rows are added only when the reload's reply arrives, so the test waits for both.
        await(() -> reloaded.getChildCount() == 2);
        desk = pick(again, reloaded.getChildAt(0));
        assertEquals("Emma Carter", text(desk, R.id.mainmenu_studentname));
    }
}
