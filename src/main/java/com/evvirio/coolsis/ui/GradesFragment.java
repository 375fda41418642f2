/*
 * Shows a student's course-section grades as a paged table of rows. When the activity is created,
 * loadData asks the service for the first page, and the service calls back into handleResponse.
 * handleResponse decides whether the page replaces or extends the table, records whether more rows
 * remain, and passes the rows to renderTable. renderTable reuses or inflates one row per grade
 * and, when more data remains, ends the table with a pagination row whose tap calls loadNextPage.
 * That pagination row is counted as the table's last child, so the row counts in handleResponse
 * and loadNextPage subtract one for it.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSectionGrade;

import java.util.List;

import timber.log.Timber;

public class GradesFragment extends DataServiceObserverFragment {

    protected TableLayout tblGrades;
    private TextView lblGradesEmptyMessage;

    /**
     * One click handler instance is shared by every row built in makeRow.
     */
    private GradeClickHandler gradeClickHandler = new GradeClickHandler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grades_view_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, and studentNameHeader and progressBar are
        // assigned before initHeaderSection and loadData run.
        tblGrades = (TableLayout) getActivity().findViewById(R.id.grades_tableview);

        studentNameHeader = (TextView) getActivity().findViewById(R.id.grades_lbl_header_student_name);
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        lblGradesEmptyMessage = (TextView) getActivity().findViewById(R.id.lbl_grades_empty_message);

        // The header section is set up only on phones.
        if (!CoolsisApplication.isTablet)
            initHeaderSection();
        loadData();
    }

    /**
     * Retrieve data to be populated in this fragment.
     */
    @Override
    public void loadData() {
        // Starts the progress indicator and requests the first page, from row 0 up to the
        // configured page size; the result arrives in handleResponse, which stops the indicator.
        CoolsisService cs = cs();
        startGear();
        cs.getCourseSectionGrades(this, new Range(0, Configuration.PAGINATION_PAGE_SIZE), true);
    }

    /**
     * Render the provided data into the provided dynamic view.
     *
     * @param table        Table to be populated
     * @param data         Data to be rendered
     * @param rowLayoutId  The layout resource for row template
     * @param itemType     Type of the rendered items
     * @param appendToView True if data is being added to existing view. False if new set of data to display
     */
    private void renderTable(TableLayout table, List data, int rowLayoutId, Class itemType, boolean appendToView) {
        // i is the table index of the next row to fill: an existing child at that index is updated
        // in place and a missing one is inflated, so repeated loads reuse views instead of
        // rebuilding them.
        int i = 0;
        if (appendToView) {
            // remove the pagination row
            table.removeViewAt(table.getChildCount() - 1);
            // Once the pagination row is removed, the child count equals the rows already shown,
            // so a page of 20 appended to 20 rows fills indices 20 to 39.
            i = table.getChildCount();
        } else {
            // A fresh set that is shorter than the table clears it; otherwise the first rows are
            // overwritten and extra ones are added, e.g. 5 existing children and 8 grades update 5
            // and add 3.
            if (table.getChildCount() > data.size()) {
                table.removeAllViews();
                i = 0;
            } // else --> We will mix the template version and newly created version
        }
        for (Object o : data) {
            View row = table.getChildAt(i);

            if (row != null) {
                updateRow(row, o, itemType, i);
            } else {
                table.addView(makeRow(o, rowLayoutId, itemType, i));
            }
            i++;
        }

        // Reads the flag that handleResponse set just before calling this method.
        if (hasMoreData(table)) {
            try {
                View paginationRow = View.inflate(getActivity(), R.layout.pagination_row, null);
                paginationRow.setOnClickListener(v -> {
                    // A tap while a page is loading is ignored, so the page is not appended twice.
                    if (progressBar.getVisibility() == View.VISIBLE)
                        return;
                    loadNextPage();
                });
                table.addView(paginationRow);
            } catch (Exception e) {
                // If inflating fails, the error is logged and the table ends without a pagination
                // row, so no further page can be requested from it.
                Timber.e(e.toString());
            }
        }
    }

    /**
     * Only freshly inflated rows get the click listener; rows reused by renderTable keep the one
     * they received when they were made.
     */
    public View makeRow(Object o, int rowLayoutId, Class rowType, int index) {
        View row = View.inflate(getActivity(), rowLayoutId, null);
        updateRow(row, o, rowType, index);

        row.setOnClickListener(gradeClickHandler);
        return (row);
    }


    /**
     * Casts the untyped item, so the data passed here must hold CourseSectionGrade objects or a
     * ClassCastException is thrown.
     */
    protected void updateRow(View row, Object o, Class rowType, int index) {
        CourseSectionGrade grade = (CourseSectionGrade) o;
        updateRow(row, grade, index);
    }

    /**
     * Fills one row from a grade; a row view may be reused for a different grade, so its texts and
     * annual visibilities are set again on each call.
     */
    public void updateRow(View row, CourseSectionGrade grade, int index) {
        TextView lblCourseName = (TextView) row.findViewById(R.id.graderow_course);
        TextView lblTeacher = (TextView) row.findViewById(R.id.graderow_teacher);
        TextView lblSemesterAvg = (TextView) row.findViewById(R.id.graderow_semester_avg);
        TextView lblSemAvg = row.findViewById(R.id.lblSemAvg);
        TextView colSemAvg = row.findViewById(R.id.colSemAvg);
        TextView lblSemesterAvgStrValue = (TextView) row.findViewById(R.id.graderow_semester_avg_strvalue);
        TextView lblAnnualAvgLabel = (TextView) row.findViewById(R.id.graderow_annual_avg_label);
        TextView colAnnualAvg = row.findViewById(R.id.colon_annual_avg);
        TextView lblAnnualAvg = (TextView) row.findViewById(R.id.graderow_annual_avg);

        TextView lblAnnualGradeLabel = row.findViewById(R.id.graderow_annual_grade_label);
        TextView colAnnualGrade = row.findViewById(R.id.colon_annual_grade);
        TextView lblAnnualGrade = (TextView) row.findViewById(R.id.graderow_annual_grade);

        lblCourseName.setText(grade.getNameWithGroupsAndTags());
        lblTeacher.setText(grade.getTeacher());
        lblTeacher.setTag(grade);

        // A grade flagged to hide numeric details shows "-" for its term average; a null average
        // shows as an empty string.
        if (grade.isHideNumericDetailsFromParentsAndStudents) {
            lblSemesterAvg.setText("-");
        } else {
            lblSemesterAvg.setText(grade.getTermAverage() == null ? "" : "" + grade.getTermAverage());
        }

        lblSemesterAvgStrValue.setText(grade.getTermGrade());

        CoolsisService cs = CoolsisService.getInstance();

        // The annual average and grade are only shown for annual courses in academic term 2.
        if (grade.getAnnualCourse() && cs.getAcademicTermNo() == 2) {
            lblAnnualAvgLabel.setVisibility(TextView.VISIBLE);
            lblAnnualAvg.setVisibility(TextView.VISIBLE);
            lblAnnualAvg.setText(grade.getAnnualAverage() != null ? "" + grade.getAnnualAverage() : "");

            lblAnnualGrade.setVisibility(TextView.VISIBLE);
            lblAnnualGrade.setText(grade.getAnnualGrade());

            // The colon and annual-grade label views are toggled only on tablets.
            if (CoolsisApplication.isTablet) {
                colAnnualAvg.setVisibility(TextView.VISIBLE);
                lblAnnualGradeLabel.setVisibility(TextView.VISIBLE);
                colAnnualGrade.setVisibility(TextView.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the hidden views' space, so rows stay aligned whether or not annual
            // values appear.
            lblAnnualAvgLabel.setVisibility(TextView.INVISIBLE);
            lblAnnualAvg.setVisibility(TextView.INVISIBLE);
            lblAnnualGrade.setVisibility(TextView.INVISIBLE);

            if (CoolsisApplication.isTablet) {
                colAnnualAvg.setVisibility(TextView.INVISIBLE);
                lblAnnualGradeLabel.setVisibility(TextView.INVISIBLE);
                colAnnualGrade.setVisibility(TextView.INVISIBLE);
            }
        }

        // This service-wide setting hides both averages after the per-grade values have been set,
        // overriding the branches above.
        if (cs.isHideNumericDetails()) {
            if (lblAnnualAvg != null) {
                lblAnnualAvg.setVisibility(View.INVISIBLE);
            }

            if (lblSemesterAvg != null) {
                lblSemesterAvg.setVisibility(View.INVISIBLE);
            }
        }
        // The grade is stored as the tag on both the row and the teacher label.
        row.setTag(grade);
    }

    /**
     * Render the current response into the UI.
     *
     * @param response Response to be displayed
     */
    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);
        CoolsisService.getInstance();
        CoolsisResponse cr = response.getCoolsisResponse();
        List data = (List) cr.getData();
        boolean scrollToTop = false, appendToView = false;
        // A nonzero start row marks a later page that extends the table; the first page replaces
        // it and scrolls back to the top.
        if (cr.getStartRow() != 0) {
            appendToView = true;
        } else {
            scrollToTop = true;  // scroll back to top when loading first page
        }

        // Responses from other data sources only stop the progress indicator.
        if ("CourseSectionGrades".equals(cr.getDataSourceName())) {
            int totalNumberOfRows;
            // A total of zero shows the empty message and skips the scroll.
            if (cr.getTotalRow() == 0) {
                scrollToTop = false;
                showGradesEmptyMessage();
            } else {
                hideGradesEmptyMessage();
            }

            if (appendToView) {
                // The child count includes the pagination row, hence the minus one: 21 children
                // plus a page of 20 gives 40 rows shown, and a total of 45 leaves more data.
                totalNumberOfRows = tblGrades.getChildCount() + data.size() - 1;
            } else {
                totalNumberOfRows = data.size();
            }

            // Must be set before renderTable, which reads it to decide whether to add the
            // pagination row.
            setHasMoreData(tblGrades, cr.getTotalRow() > totalNumberOfRows);
            renderTable(tblGrades, data, R.layout.grade_row, CourseSectionGrade.class, appendToView);

            // scroll to top of parent so header section is visible
            if (scrollToTop)
                ((ScrollView) tblGrades.getParent()).scrollTo(0, 0);
        }

        stopGear();
    }

    /**
     * Load the next page of data.
     */
    public void loadNextPage() {
        // find number of rows rendered for the table, without the pagination row
        int rows = tblGrades.getChildCount() - 1;

        // The start is the number of grade rows shown, e.g. 21 children give 20; handleResponse
        // then sees a nonzero start row and appends the page.
        Range r = new Range(rows, Configuration.PAGINATION_PAGE_SIZE);

        startGear();
        cs().getCourseSectionGrades(this, r, true);
    }

    private void hideGradesEmptyMessage() {
        lblGradesEmptyMessage.setVisibility(TextView.GONE);
    }

    private void showGradesEmptyMessage() {
        lblGradesEmptyMessage.setText("There are no course enrollments for this semester.");
        lblGradesEmptyMessage.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onStart() {
		super.onStart();
    }
    
	@Override
	public void onStop() {
		super.onStop();
	}
}
