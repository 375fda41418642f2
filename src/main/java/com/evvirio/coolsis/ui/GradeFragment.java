/*
 * Shows one course section's grade detail: a header with the term average, a reporting-period
 * spinner, and two paged tables (categories and assignments) switched by two tab buttons.
 * onActivityCreated binds the views, then renderUI fills the header and calls loadData, which
 * sends three asynchronous service requests with this fragment as the listener. Each reply arrives
 * in handleResponse, which routes it by data source name either to a table or to the spinner, and
 * counts down the progress gear. Picking a reporting period reloads both tables, and the
 * pagination row at the end of a table fetches the next page through loadNextPage and appends it
 * with renderTable.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.CourseSectionGrade;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.model.StudentCategoryGrade;
import com.evvirio.coolsis.model.StudentCourseGrade;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GradeFragment extends DataServiceObserverFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Must be called before onActivityCreated, because renderUI reads the grade without a null
     * check.
     */
    public void setGrade(CourseSectionGrade g) {
        grade = g;
    }

    protected CourseSectionGrade grade;
    protected Spinner spnReportingPeriods;
    /**
     * Reporting period used by the table requests; it starts as the service's current period and
     * is replaced from studentCourseGrades when the spinner selection changes.
     */
    protected int selectedReportingPeriodId;
    protected TextView lblGradeCourseTitle;
    private TextView lblTermAverage;
    private TextView lblTermAverageStr;
    private Button btnCategories, btnAssignments;
    protected TableLayout tblCategoryTable, tblAssignmentTable;
    protected ViewGroup spnHolder;
    protected TextView lblCategoriesEmptyMessage, lblAssignmentsEmptyMessage;

    /**
     * Tab ids; tabsClicked compares them with the numeric String tag of the tab buttons, and
     * loadNextPage reuses them to pick which table to page.
     */
    private static final int CATEGORIES_TAB = 1;
    private static final int ASSIGNMENTS_TAB = 2;

    /**
     * The phone's active tab, set by the tab buttons.
     */
    private int selectedTab = CATEGORIES_TAB;
    /**
     * Spinner rows from the last StudentCourseGrades reply, in the same order as the spinner
     * labels, so a spinner position indexes this list directly.
     */
    private List<StudentCourseGrade> studentCourseGrades;
    /**
     * Last page of category rows received in handleResponse.
     */
    protected List gradeList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.grade_detail_view_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before renderUI, since renderUI calls loadData, whose table requests use this id;
        // the views are bound before the header and render steps write to them.
        selectedReportingPeriodId = cs().getCurrentReportingPeriodId();
        initUIElements();
        initHeaderSection();
        renderUI();
    }

    @Override
    public void loadData() {
        if (grade == null) {
            return;
        }
        // Three replies are expected, one for the spinner's course grades and two from
        // loadGradeTables; handleResponse decrements the count once per reply and stops the gear
        // when isProgressComplete reports done.
        initProgressCount(3);
        startGear();
        new Range(0, Configuration.PAGINATION_PAGE_SIZE);
        cs().getStudentCourseGradesByCourse(grade.getCourseSectionId(), this, true);
        loadGradeTables();
    }

    private void loadGradeTables() {
        final Range range = new Range(0, Configuration.PAGINATION_PAGE_SIZE);
        // With cumulative averages the assignment request passes -1 instead of a period id and the
        // spinner is not made visible; the category request always passes the selected period.
        final int reportingPeriod = cs().isUseCumulativeAverages() ? -1 : selectedReportingPeriodId;
        cs().getGradesByCourseAndReportingPeriod(grade.getCourseSectionId(), reportingPeriod, this, range, true);
        cs().getStudentCategoryGradesByCourseAndReportingPeriod(grade.getCourseSectionId(), selectedReportingPeriodId, this, range, true);
    }

    protected void initUIElements() {
        studentNameHeader = TextView.class.cast(getActivity().findViewById(R.id.grade_detail_lbl_header_student_name));
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        lblGradeCourseTitle = TextView.class.cast(getActivity().findViewById(R.id.grade_detail_lbl_header));
        lblTermAverage = TextView.class.cast(getActivity().findViewById(R.id.grade_detail_lbl_semesteraverage));
        lblTermAverageStr = TextView.class.cast(getActivity().findViewById(R.id.grade_detail_lbl_semesteraverage_str));

        final View.OnClickListener tabsListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                tabsClicked(v);
            }
        };
        btnAssignments = Button.class.cast(getActivity().findViewById(R.id.grade_btn_assignments));
        btnAssignments.setOnClickListener(tabsListener);
        btnCategories = Button.class.cast(getActivity().findViewById(R.id.grade_btn_categories));
        btnCategories.setOnClickListener(tabsListener);
        tblAssignmentTable = TableLayout.class.cast(getActivity().findViewById(R.id.grade_detail_assignment_tableview));
        tblCategoryTable = TableLayout.class.cast(getActivity().findViewById(R.id.grade_detail_category_tableview));
        spnReportingPeriods = Spinner.class.cast(getActivity().findViewById(R.id.grade_detail_spn_reporting_periods));
        spnHolder = ViewGroup.class.cast(getActivity().findViewById(R.id.grade_detail_dropdownholder));

        // Only without cumulative averages is the spinner shown and this fragment registered for
        // its selection callbacks.
        if (!cs().isUseCumulativeAverages()) {
            spnHolder.setVisibility(View.VISIBLE);
            spnReportingPeriods.setVisibility(View.VISIBLE);
            spnReportingPeriods.setOnItemSelectedListener(this);
        }

        lblCategoriesEmptyMessage = TextView.class.cast(getActivity().findViewById(R.id.grade_lbl_categories_empty_message));
        lblAssignmentsEmptyMessage = TextView.class.cast(getActivity().findViewById(R.id.grade_lbl_assignments_empty_message));
    }

    protected void renderUI() {
        final CoolsisService cs = CoolsisService.getInstance();

        // Hiding numeric details hides only the numeric average; the term grade text below is
        // still set and shown.
        if (cs.isHideNumericDetails()) {
            lblTermAverage.setVisibility(View.INVISIBLE);
        }
        lblGradeCourseTitle.setText(grade.getNameWithGroupsAndTags());
        // The per-course flag shows "-" in place of the average, and a null average shows as empty
        // text.
        if (grade.isHideNumericDetailsFromParentsAndStudents) {
            lblTermAverage.setText("-");
        } else {
            lblTermAverage.setText(grade.getTermAverage() != null ? "" + grade.getTermAverage() : "");
        }
        lblTermAverageStr.setText(grade.getTermGrade());

        // Loading starts only after the header is filled; loadData is also the entry point the
        // hosting activity calls to refresh.
        loadData();

    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position maps into studentCourseGrades as built in handleResponse; the count is 2
        // because only the category and assignment tables are fetched again, not the spinner list.
        selectedReportingPeriodId = studentCourseGrades.get(position).getReportingPeriodId();
        initProgressCount(2);
        startGear();
        loadGradeTables();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }

    public void tabsClicked(final View v) {
        // The tag must be a String holding 1 or 2; another number leaves both tables hidden and no
        // button highlighted, and a non-numeric tag throws NumberFormatException.
        final int tab = Integer.parseInt(String.class.cast(v.getTag()));
        // Both tables, both empty messages and both button backgrounds are reset first, so only
        // the chosen tab ends up visible and highlighted.
        tblAssignmentTable.setVisibility(View.GONE);
        tblCategoryTable.setVisibility(View.GONE);

        hideAssignmentsEmptyMessage();
        hideCategoriesEmptyMessage();

        btnAssignments.setBackgroundResource(R.color.segment_control_normal_color);
        btnCategories.setBackgroundResource(R.color.segment_control_normal_color);

        switch (tab) {
            case CATEGORIES_TAB:
                tblCategoryTable.setVisibility(View.VISIBLE);
                btnCategories.setBackgroundResource(R.color.segment_control_selected_color);
                selectedTab = CATEGORIES_TAB;
                // No children means the table was never rendered or its reply was empty, so the
                // empty message takes its place.
                if (tblCategoryTable.getChildCount() == 0) {
                    showCategoriesEmptyMessage();
                }
                break;
            case ASSIGNMENTS_TAB:
                tblAssignmentTable.setVisibility(View.VISIBLE);
                btnAssignments.setBackgroundResource(R.color.segment_control_selected_color);
                selectedTab = ASSIGNMENTS_TAB;
                if (tblAssignmentTable.getChildCount() == 0) {
                    showAssignmentsEmptyMessage();
                }
                break;
        }
    }

    /**
     * Fills a table with data rows, reusing existing row views by index and inflating viewId rows
     * for the rest, then appends a pagination row if hasMoreData reports more for this table. In
     * loading mode the last child is taken to be the previous pagination row; for 20 rows plus
     * that row, removing it leaves 20 children and the new page fills rows 20 onward. Otherwise
     * rows are refilled from index 0, and the table is cleared first only when it holds more
     * children than the new data.
     */
    private void renderTable(final TableLayout table, final List data, final int viewId, final Class clzz, boolean isDataLoadingMode) {

        //remove the pagination button so that it is not traversed by the loops below
        int rowIndex = 0;
        if (isDataLoadingMode) {
            table.removeViewAt(table.getChildCount() - 1);
            rowIndex = table.getChildCount();
        }
        else if (table.getChildCount() > data.size()) {
            table.removeAllViews();
        }

        for (final Object datum : data) {
            final View childView = table.getChildAt(rowIndex);
            if (childView != null) {
                updateRow(childView, datum, clzz, rowIndex);
            } else {
                table.addView(makeRow(datum, viewId, clzz, rowIndex));
            }
            rowIndex++;
        }

        // Reads the flag that handleResponse sets with setHasMoreData just before calling this
        // method.
        if (hasMoreData(table)) {
            // A failure while inflating or wiring the pagination row is logged, and the table is
            // left without one.
            try {

                final View paginationRow = View.inflate(getActivity(), R.layout.pagination_row, null);
                paginationRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap while a page is loading is ignored, so the page is not appended twice.
                        if (progressBar.getVisibility() == View.VISIBLE)
                            return;
                        loadNextPage(table);
                    }
                });
                table.addView(paginationRow);
            } catch (final Exception e) {
                Timber.e("GradeFragment load more data" + e.toString());
            }
        }
    }

    /**
     * Inflates a fresh row and fills it through the reflective updateRow, passing the row index
     * through.
     */
    private View makeRow(final Object row, final int viewId, final Class clzz, final int rowIndex) throws NullPointerException {
        final View view = View.inflate(getActivity(), viewId, null);
        updateRow(view, row, clzz, rowIndex);
        return view;
    }

    // dispatches to the public updateRow overload matching the row's data class
    private void updateRow(final View row, final Object obj, final Class clzz, final int rowIndex) {
        try {
            // getMethod searches the runtime class and finds public methods only, so a subclass
            // can override the overloads below; clzz must equal the declared parameter type
            // exactly (Grade or StudentCategoryGrade). On any reflection failure the error is
            // logged and the row keeps its old content.
            getClass().getMethod("updateRow", View.class, clzz, Integer.TYPE).invoke(this, new Object[] { row, obj, rowIndex });
        } catch (final NoSuchMethodException e) {
            Timber.e(e);
        } catch (final IllegalArgumentException e) {
            Timber.e(e);
        } catch (final IllegalAccessException e) {
            Timber.e(e);
        } catch (final InvocationTargetException e) {
            Timber.e(e);
        }
    }

    /**
     * Fills an assignment row; null texts show as empty, and the scaled grade gets a "%" suffix,
     * e.g. 87.5 shows as "87.5%".
     */
    public void updateRow(final View view, final Grade grade, final int rowIndex) {
        final CoolsisService cs = CoolsisService.getInstance();
        final TextView lblCoursename = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_lbl_coursename));
        final TextView lblCategoryName = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_lbl_category_name));
        final TextView lblAssignmentName = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_lbl_assignment_name));
        final TextView lblDate = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_date));
        final TextView lblGrade = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_grade));
        final TextView lblGradeScaled = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_grade_scaled));
        final TextView lblWeight = TextView.class.cast(view.findViewById(R.id.grade_assignmentrow_weight));

        lblCoursename.setText(grade.getCourse());
        lblCategoryName.setText(grade.getCategory());
        lblAssignmentName.setText(grade.getTitle());
        lblDate.setText(Util.dateStringOf(grade.getAssignmentDate()));
        lblGrade.setText(grade.getDisplayText() == null ? "" : grade.getDisplayText());
        lblGradeScaled.setText(grade.getGradeScaled() != null ? grade.getGradeScaled() + "%" : "");
        // With numeric details hidden, the scaled grade and weight are made invisible rather than
        // removed, so the row keeps its layout.
        if (cs.isHideNumericDetails()) {
            lblGradeScaled.setVisibility(View.INVISIBLE);
            lblWeight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fills a category row; with numeric details hidden the points label shows the letter grade
     * instead of the average and the weight label is made invisible, although its text is still
     * set.
     */
    public void updateRow(final View view, final StudentCategoryGrade grade, final int rowIndex) {
        final CoolsisService cs = CoolsisService.getInstance();
        final TextView lblCategoryName = TextView.class.cast(view.findViewById(R.id.grade_detail_category_lbl_categoryname));

        final TextView lblfpoints = TextView.class.cast(view.findViewById(R.id.grade_detail_category_points));
        final TextView lblfpercentvalue = TextView.class.cast(view.findViewById(R.id.grade_detail_category_percentvalue));
        lblCategoryName.setText(grade.getCategory());
        if (cs.isHideNumericDetails()) {
            lblfpoints.setText(grade.getGrade());
            lblfpercentvalue.setVisibility(View.INVISIBLE);
        } else {
            lblfpoints.setText(grade.getAverage() == null ? "" : grade.getAverage() + "");
        }

        lblfpercentvalue.setText(grade.getWeight() != null ? grade.getWeight() + "%" : "");

    }

    @Override
    public void handleResponse(final Response response) {
        super.handleResponse(response);

        final CoolsisService cs = CoolsisService.getInstance();
        final CoolsisResponse coolsisResponse = response.getCoolsisResponse();
        final List rows = List.class.cast(coolsisResponse.getData());
        boolean resetView = false;
        boolean isDataLoadingMode = false;
        // A start row of 0 marks a first page, so the table is refilled and scrolled to the top;
        // any other start row is a later page, appended in loading mode with the scroll position
        // kept.
        final int startRow = coolsisResponse.getStartRow();
        if(startRow != 0) {
            isDataLoadingMode = true;
        } else {
            resetView = true;
        }

        if ("StudentCategoryGrades".equals(coolsisResponse.getDataSourceName())) {
            gradeList = rows;
            final boolean hasNoViewsToDrag = coolsisResponse.getTotalRow().intValue() == 0;
            // The empty message is only shown for a table that is shown. The scroll reset is
            // skipped because there is nothing to scroll.
            if (hasNoViewsToDrag && tblCategoryTable.getVisibility() == View.VISIBLE) {
                showCategoriesEmptyMessage();
                resetView = false;
            } else {
                hideCategoriesEmptyMessage();
            }
            // The child count is taken before renderTable removes the pagination row, hence the
            // -1. E.g. 20 rows plus the pagination row give 21 children; a page of 20 makes 21 +
            // 20 - 1 = 40 loaded, so a total of 45 adds a new pagination row and a total of 40
            // does not.
            int currentLoadedSize = isDataLoadingMode ? tblCategoryTable.getChildCount() + rows.size() - 1 : rows.size();
            boolean hasMoreData = coolsisResponse.getTotalRow() > currentLoadedSize;
            setHasMoreData(tblCategoryTable, hasMoreData);
            renderTable(tblCategoryTable, rows, R.layout.grade_detail_category_row, StudentCategoryGrade.class, isDataLoadingMode);
            if (resetView) {
                //force scroll view to top
                ScrollView.class.cast(tblCategoryTable.getParent()).scrollTo(0, 0);
            }
        } else if ("Grades".equals(coolsisResponse.getDataSourceName())) {
            final boolean hasNoViewsToDrag = coolsisResponse.getTotalRow().intValue() == 0;
            if (hasNoViewsToDrag && tblAssignmentTable.getVisibility() == View.VISIBLE) {
                showAssignmentsEmptyMessage();
                resetView = false;
            } else {
                hideAssignmentsEmptyMessage();
            }
            // Same count as for categories: in loading mode the old pagination row is still a
            // child here and is subtracted.
            int currentLoadedSize = isDataLoadingMode ? tblAssignmentTable.getChildCount() + rows.size() - 1 : rows.size();
            boolean hasMoreData = coolsisResponse.getTotalRow() > currentLoadedSize;
            setHasMoreData(tblAssignmentTable, hasMoreData);
            renderTable(tblAssignmentTable, rows, R.layout.grade_detail_assignment_row, Grade.class, isDataLoadingMode);
            if (resetView) {
                //force scroll view to top
                ScrollView.class.cast(tblAssignmentTable.getParent()).scrollTo(0, 0);
            }
        } else if ("StudentCourseGrades".equals(coolsisResponse.getDataSourceName())) {
            studentCourseGrades = rows;

            final List<String> strings = new ArrayList<String>(rows.size());
            int idx = 0;
            int selectedIdx = 0;
            // With numeric details hidden, each label is cut at the first "(Avg:", e.g. "Q1 (Avg:
            // 91)" becomes "Q1 ", and the shortened title is written back into the model row.
            for (final StudentCourseGrade r : (List<StudentCourseGrade>) rows) {
                if (cs.isHideNumericDetails()) {
                    final String oldTitle = r.getTitleWithAverage();
                    final String newTitle = oldTitle.split("\\(Avg:")[0];
                    r.setTitleWithAverage(newTitle);
                }
                strings.add(r.getTitleWithAverage());

                // The preselected index is the last row whose period matches the service's current
                // period, and stays 0 when none match or the id is null.
                if (r.getReportingPeriodId() != null
                        && r.getReportingPeriodId().intValue() == cs.getCurrentReportingPeriodId()) {
                    selectedIdx = idx;
                }
                idx++;
            }

            // When the fragment is detached no adapter is built, and returning here also skips
            // decProgressCount for this reply.
            if (getActivity() == null) {
                return;
            }

            final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.reporting_period_item, strings);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnReportingPeriods.setAdapter(spinnerArrayAdapter);
            spnReportingPeriods.setSelection(selectedIdx);
        }
        // Every reply that reaches this point lowers the count once, whatever its data source.
        decProgressCount();
        Timber.d("PROGRESS COUNT @@@@@@@@@@@@@@@@@@ " + currentProgressCount());
        if (isProgressComplete()) {
            stopGear();
        }

    }

    /**
     * Pages the given table only, so a single response is expected.
     */
    public void loadNextPage(final TableLayout table) {
        initProgressCount(1);
        final CoolsisService cs = cs();
        final int reportingPeriod = cs().isUseCumulativeAverages() ? -1 : selectedReportingPeriodId;
        startGear();
        // Any table other than the category table is paged as the assignment table. Each range
        // starts at the child count minus one, skipping the pagination row, so 21 children request
        // from row 20. As in loadGradeTables, only the assignment request substitutes -1 under
        // cumulative averages.
        switch (table == tblCategoryTable ? CATEGORIES_TAB : ASSIGNMENTS_TAB) {
            case CATEGORIES_TAB:
                cs.getStudentCategoryGradesByCourseAndReportingPeriod(grade.getCourseSectionId(), selectedReportingPeriodId, this, new Range(tblCategoryTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE), true);
                break;
            case ASSIGNMENTS_TAB:
                cs.getGradesByCourseAndReportingPeriod(grade.getCourseSectionId(), reportingPeriod, this, new Range(tblAssignmentTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE), true);
                break;
        }
    }

    private void hideAssignmentsEmptyMessage() {
        lblAssignmentsEmptyMessage.setVisibility(View.GONE);
    }

    private void hideCategoriesEmptyMessage() {
        lblCategoriesEmptyMessage.setVisibility(View.GONE);
    }

    protected void showAssignmentsEmptyMessage() {
        // Shown by tabsClicked and handleResponse only while the assignment table is visible and
        // has no rows.
        lblAssignmentsEmptyMessage.setText("There are no graded assignments.");
        lblAssignmentsEmptyMessage.setVisibility(View.VISIBLE);
    }

    private void showCategoriesEmptyMessage() {
        lblCategoriesEmptyMessage.setText("There are no defined categories for this course.");
        lblCategoriesEmptyMessage.setVisibility(View.VISIBLE);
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
