/*
 * Runs on a tablet-sized screen, logs in as a parent and opens the grades tab. Tapping a course
 * there fills a GradeDetails fragment in details_view with a category table and an assignment
 * table. Each table pages on its own through more, and tapping a category narrows the assignments
 * to that category. awaitRequests follows every action that sends requests, because the tables
 * fill only when the replies arrive. Other tests cover reloading after the activity is recreated
 * and a course with nothing graded.
 */
package com.evvirio.coolsis.ui.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.ui.GradesActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Course grades list and detail side by side on a tablet (J10, J11). */
@Config(qualifiers = "sw600dp")
public class GradeDetailsTest extends ServerTestBase {

    private GradesActivity openGrades() {
        GradesActivity a = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_grades, "grades", GradesActivity.class).get();
        awaitRequests();
        return a;
    }

    @Test
    public void eachTablePagesItselfAndACategoryListsItsAssignments() {
        GradesActivity a = openGrades();
        TableLayout list = a.findViewById(R.id.grades_tableview);
        // The first page of the course list holds four rows.
        assertEquals(4, list.getChildCount());
        assertEquals("Algebra I", text(list.getChildAt(0), R.id.graderow_course));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.colon_annual_avg).getVisibility());

        list.getChildAt(0).performClick();
        awaitRequests();
        // Tapping a course puts a GradeDetails fragment into details_view.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.details_view) instanceof GradeDetails);
        TableLayout categories = a.findViewById(R.id.grade_detail_category_tableview);
        TableLayout assignments = a.findViewById(R.id.grade_detail_assignment_tableview);
        assertEquals(4, categories.getChildCount());
        assertEquals(4, assignments.getChildCount());
        assertEquals("Weigth:   1", text(assignments.getChildAt(0), R.id.grade_assignmentrow_weight));

        more(assignments);
        // more adds the next assignment row, taking the table from 4 to 5, and leaves the category
        // table as it was.
        assertEquals(5, assignments.getChildCount());
        assertEquals(4, categories.getChildCount());
        more(categories);
        // A further more on the categories adds nothing, because all four were already shown.
        assertEquals(4, categories.getChildCount());
        assertEquals("Test", text(categories.getChildAt(3), R.id.grade_detail_category_lbl_categoryname));
        assertEquals("", text(categories.getChildAt(3), R.id.grade_detail_category_extra));

        View homework = categories.getChildAt(0);
        homework.performClick();
        awaitRequests();
        // The tapped category is marked selected, and the assignment table now shows only its two
        // assignments.
        assertTrue(homework.isSelected());
        assertEquals(2, assignments.getChildCount());
        assertEquals("Homework 1", text(assignments.getChildAt(0), R.id.grade_assignmentrow_lbl_assignment_name));
        assertEquals("Homework 21", text(assignments.getChildAt(1), R.id.grade_assignmentrow_lbl_assignment_name));
    }

    @Test
    public void reloadAfterTurningLoadsTheList() throws Exception {
        ActivityController<GradesActivity> c = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_grades, "grades", GradesActivity.class);
        awaitRequests();
        // recreate destroys and rebuilds the activity as a configuration change would; after that,
        // c.get() gives the new instance.
        c.recreate();
        awaitRequests();
        // Removing the first course shows whether the reload really fetches again: the list must
        // now start with the next course.
        rows("CourseSectionGrades").removeIf(r -> "Algebra I".equals(r.get("nameWithGroupsAndTags")));
        c.get().loadData(); // the tablet's reload button
        awaitRequests();
        assertEquals("English 7", text(((TableLayout) c.get().findViewById(R.id.grades_tableview)).getChildAt(0), R.id.graderow_course));
    }

    @Test
    public void aCourseWithNothingGradedSaysSoInBothTables() {
        GradesActivity a = openGrades();
        // After one more page the list has a sixth row, and that row is the course with nothing
        // graded.
        more(a.findViewById(R.id.grades_tableview));
        ((TableLayout) a.findViewById(R.id.grades_tableview)).getChildAt(5).performClick();
        awaitRequests();
        // The category table and the assignment table both show their empty messages.
        assertEquals(View.VISIBLE, a.findViewById(R.id.grade_lbl_categories_empty_message).getVisibility());
        TextView noAssignments = a.findViewById(R.id.grade_lbl_assignments_empty_message);
        assertEquals(View.VISIBLE, noAssignments.getVisibility());
        assertEquals("There are no graded assignments.", noAssignments.getText().toString());
    }
}
