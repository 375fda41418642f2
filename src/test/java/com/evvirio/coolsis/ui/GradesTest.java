/*
 * Exercises the grades tab on a phone: the course list with its paging "more" row, the teacher
 * mail link, the empty state, and the course detail with its reporting-period spinner, category
 * table and assignment table. Other tests edit the server fixture through rows() before opening,
 * to cover a second term, numbers hidden from parents and cumulative averages. Those edits must
 * come before openGrades, because the activity requests its data while it opens. After every
 * action that sends a request, awaitRequests blocks until the responses are applied, so the
 * assertions that follow see filled tables.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;

import org.junit.Test;

import java.util.Map;

/** Course grades list (J10) and course grade detail (J11) on a phone. */
public class GradesTest extends ServerTestBase {

    /** Signs Sam Rivera in and opens the grades tab as the main menu does. */
    private GradesActivity openGrades() {
        // Goes through login and the main-menu button with the "grades" tab tag, so the screen
        // starts the same way a real user would open it.
        GradesActivity a = openTab(login(startLogin(), "sam_rivera", "demo-pass", 2), R.id.btn_mainmenu_grades, "grades", GradesActivity.class).get();
        // The list fills asynchronously; without this wait the table would still be empty.
        awaitRequests();
        return a;
    }

    @Test
    public void listShowsEachCoursePagesAndMailsTheTeacher() {
        GradesActivity a = openGrades();
        TableLayout table = a.findViewById(R.id.grades_tableview);
        assertEquals(4, table.getChildCount()); // three courses and "more"
        View algebra = table.getChildAt(0);
        assertEquals("Algebra I", text(algebra, R.id.graderow_course));
        assertEquals("Helen Park", text(algebra, R.id.graderow_teacher));
        assertEquals("91", text(algebra, R.id.graderow_semester_avg));
        assertEquals("A-", text(algebra, R.id.graderow_semester_avg_strvalue));
        // first term: no annual average even for an annual course
        assertEquals(View.INVISIBLE, algebra.findViewById(R.id.graderow_annual_avg).getVisibility());

        // Paging grows the table from four rows to six, and only after that is the course at index
        // 5 reachable.
        more(table);
        assertEquals(6, table.getChildCount());
        View pe = table.getChildAt(5);
        assertEquals("Physical Education", text(pe, R.id.graderow_course));
        assertEquals("-", text(pe, R.id.graderow_semester_avg)); // the course hides its numbers
        assertEquals("P", text(pe, R.id.graderow_semester_avg_strvalue));

        // Tapping the teacher name starts a chooser, so the mail intent sits inside it as
        // EXTRA_INTENT.
        algebra.findViewById(R.id.graderow_teacher).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the URL-encoded student name and course name joined by " - ", and the
        // body is empty.
        assertEquals("mailto:hpark@demo-school.example?subject=Sam%20Rivera%20-%20Algebra%20I&body=", mail.getDataString());
    }

    @Test
    public void listSaysWhenThereAreNoEnrollments() throws Exception {
        // Removes every grade row of student 226. The literal is a Long because the fixture values
        // are Longs, and equals against an Integer 226 would never match.
        rows("CourseSectionGrades").removeIf(r -> r.get("studentId").equals(226L));
        GradesActivity a = openGrades();
        TextView empty = a.findViewById(R.id.lbl_grades_empty_message);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("There are no course enrollments for this semester.", empty.getText().toString());
        // With no enrollments, the empty message replaces the table and no "more" row is added.
        assertEquals(0, ((TableLayout) a.findViewById(R.id.grades_tableview)).getChildCount());
    }

    /** Taps a course in the list and waits for its detail. */
    private static void openCourse(GradesActivity a, int row) {
        ((TableLayout) a.findViewById(R.id.grades_tableview)).getChildAt(row).performClick();
        // Selecting a course sends the detail request, so the caller can assert only after it
        // completes.
        awaitRequests();
    }

    @Test
    public void detailShowsAPeriodsCategoriesAndAssignments() {
        GradesActivity a = openGrades();
        openCourse(a, 0);
        assertEquals("Algebra I", text(a, R.id.grade_detail_lbl_header));
        assertEquals("91", text(a, R.id.grade_detail_lbl_semesteraverage));
        assertEquals("A-", text(a, R.id.grade_detail_lbl_semesteraverage_str));

        Spinner periods = a.findViewById(R.id.grade_detail_spn_reporting_periods);
        assertEquals(View.VISIBLE, periods.getVisibility());
        // Periods are listed newest first, each with its average in brackets.
        assertEquals("Quarter 2 (Avg: 91)", periods.getAdapter().getItem(0));
        assertEquals("Quarter 1 (Avg: 89)", periods.getAdapter().getItem(1));
        // The spinner opens on index 0, which is the current period.
        assertEquals(0, periods.getSelectedItemPosition()); // the current period

        TableLayout categories = a.findViewById(R.id.grade_detail_category_tableview);
        assertEquals(4, categories.getChildCount());
        View homework = categories.getChildAt(0);
        assertEquals("Homework", text(homework, R.id.grade_detail_category_lbl_categoryname));
        assertEquals("95", text(homework, R.id.grade_detail_category_points));
        assertEquals("20%", text(homework, R.id.grade_detail_category_percentvalue));
        // Paging keeps the count at four, and afterwards the fourth row is the Test category.
        more(categories);
        assertEquals(4, categories.getChildCount());
        assertEquals("Test", text(categories.getChildAt(3), R.id.grade_detail_category_lbl_categoryname));

        // Switching to assignments sets the category table to GONE and shows the assignment table
        // in its place.
        click(a, R.id.grade_btn_assignments);
        TableLayout assignments = a.findViewById(R.id.grade_detail_assignment_tableview);
        assertEquals(View.VISIBLE, assignments.getVisibility());
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(4, assignments.getChildCount());
        View latest = assignments.getChildAt(0);
        assertEquals("Homework 1", text(latest, R.id.grade_assignmentrow_lbl_assignment_name));
        assertEquals("Algebra I", text(latest, R.id.grade_assignmentrow_lbl_coursename));
        assertEquals("Homework", text(latest, R.id.grade_assignmentrow_lbl_category_name));
        assertEquals("A", text(latest, R.id.grade_assignmentrow_grade));
        assertEquals("95%", text(latest, R.id.grade_assignmentrow_grade_scaled));
        more(assignments);
        // Paging the assignment table grows it from four rows to five.
        assertEquals(5, assignments.getChildCount());

        // Choosing the earlier period sends a new request that reloads both tables for that
        // period: one assignment and a Homework score of 90.
        periods.setSelection(1);
        awaitRequests();
        assertEquals("90", text(categories.getChildAt(0), R.id.grade_detail_category_points));
        assertEquals(1, assignments.getChildCount());
        assertEquals("Quiz 26", text(assignments.getChildAt(0), R.id.grade_assignmentrow_lbl_assignment_name));
    }

    @Test
    public void detailOfACourseWithNothingGradedSaysSo() {
        GradesActivity a = openGrades();
        // The course with nothing graded is at index 5, which exists only after paging.
        more(a.findViewById(R.id.grades_tableview));
        openCourse(a, 5);
        assertEquals("-", text(a, R.id.grade_detail_lbl_semesteraverage));
        TextView noCategories = a.findViewById(R.id.grade_lbl_categories_empty_message);
        TextView noAssignments = a.findViewById(R.id.grade_lbl_assignments_empty_message);
        assertEquals(View.VISIBLE, noCategories.getVisibility());
        assertEquals("There are no defined categories for this course.", noCategories.getText().toString());
        // Each empty message follows its own table, so the assignments message stays GONE while
        // categories are shown.
        assertEquals(View.GONE, noAssignments.getVisibility());

        click(a, R.id.grade_btn_assignments);
        assertEquals(View.GONE, noCategories.getVisibility());
        assertEquals(View.VISIBLE, noAssignments.getVisibility());
        assertEquals("There are no graded assignments.", noAssignments.getText().toString());
    }

    @Test
    public void secondTermShowsAnnualAveragesAndHiddenNumbersStayHidden() throws Exception {
        // Setting term 2 makes this the second term, which is when annual averages appear.
        rows("AcademicTerms").get(0).put("term", 2L);
        // Turns on the school setting that hides numeric details from parents. Annual courses then
        // show only the letter grade, and numeric averages go invisible.
        for (Map<String, Object> r : rows("SchoolConfigValues"))
            if (r.get("name").equals("hideNumericDetailsFromParents"))
                r.put("valueBoolean", true);
        GradesActivity a = openGrades();
        TableLayout table = a.findViewById(R.id.grades_tableview);
        View algebra = table.getChildAt(0);
        assertEquals(View.VISIBLE, algebra.findViewById(R.id.graderow_annual_avg_label).getVisibility());
        assertEquals(View.VISIBLE, algebra.findViewById(R.id.graderow_annual_grade).getVisibility());
        assertEquals("A-", text(algebra, R.id.graderow_annual_grade));
        assertEquals(View.INVISIBLE, algebra.findViewById(R.id.graderow_annual_avg).getVisibility());
        assertEquals(View.INVISIBLE, algebra.findViewById(R.id.graderow_semester_avg).getVisibility());
        more(table);
        // World History is not an annual course
        assertEquals(View.INVISIBLE, table.getChildAt(3).findViewById(R.id.graderow_annual_grade).getVisibility());

        openCourse(a, 0);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.grade_detail_lbl_semesteraverage).getVisibility());
        // With numbers hidden, the period label keeps its trailing space but drops the average.
        assertEquals("Quarter 2 ", ((Spinner) a.findViewById(R.id.grade_detail_spn_reporting_periods)).getAdapter().getItem(0));
        View homework = ((TableLayout) a.findViewById(R.id.grade_detail_category_tableview)).getChildAt(0);
        // The category shows a letter instead of points, and its percentage is hidden.
        assertEquals("A", text(homework, R.id.grade_detail_category_points));
        assertEquals(View.INVISIBLE, homework.findViewById(R.id.grade_detail_category_percentvalue).getVisibility());
    }

    @Test
    public void cumulativeAveragesListAssignmentsOfEveryPeriod() throws Exception {
        // With cumulative averages there is no period choice: the spinner holder is GONE.
        rows("AcademicTerms").get(0).put("useCumulativeAverages", true);
        GradesActivity a = openGrades();
        openCourse(a, 0);
        assertEquals(View.GONE, a.findViewById(R.id.grade_detail_dropdownholder).getVisibility());
        click(a, R.id.grade_btn_assignments);
        TableLayout assignments = a.findViewById(R.id.grade_detail_assignment_tableview);
        more(assignments);
        // The assignment table lists the assignments of every period. After paging it has six
        // rows, the last being the earlier period's quiz.
        assertEquals(6, assignments.getChildCount());
        assertEquals("Quiz 26", text(assignments.getChildAt(5), R.id.grade_assignmentrow_lbl_assignment_name));
    }
}
