/*
 * Tablet grade-detail fragment that fills the parent GradeFragment's assignment and category
 * tables, looking up those views in the activity layout rather than in its own view. Tapping a
 * category row reloads the assignment table filtered to that category and makes that row the only
 * selected one among its siblings. The reload also starts the shared progress indicator. The
 * quickLoad flag records that this reload started the indicator, so handleResponse stops it when
 * the reply arrives. When cumulative averages are off, a reporting-period spinner is shown and its
 * selections go to this fragment.
 */
package com.evvirio.coolsis.ui.tablet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.model.StudentCategoryGrade;
import com.evvirio.coolsis.ui.GradeFragment;
import com.evvirio.coolsis.ui.TabbedSectionActivity;

import timber.log.Timber;

public class GradeDetails extends GradeFragment {
    /**
     * Shown in a category row whose isExtra flag is set. Other rows get an empty string, so a
     * reused row does not keep a stale label.
     */
    public static final String extraString = "(Extra)";
    /**
     * Set before a category reload starts the gear and cleared in handleResponse, so only the
     * reply to such a reload stops it.
     */
    protected boolean quickLoad = false;

    @Override
    protected void renderUI() {
        loadData();
        tblAssignmentTable.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initUIElements() {
        // The progress bar belongs to the TabbedSectionActivity instance, so that activity must
        // exist before this runs.
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();
        lblGradeCourseTitle = (TextView) getActivity().findViewById(com.evvirio.coolsis.R.id.grade_detail_lbl_header);
        View.OnClickListener tabsListener = new View.OnClickListener() {
            public void onClick(View v) {
                tabsClicked(v);
            }
        };
        tblAssignmentTable = (TableLayout) getActivity().findViewById(R.id.grade_detail_assignment_tableview);
        tblCategoryTable = (TableLayout) getActivity().findViewById(R.id.grade_detail_category_tableview);
        spnReportingPeriods = (Spinner) getActivity().findViewById(R.id.grade_detail_spn_reporting_periods);
        spnHolder = (LinearLayout) this.getActivity().findViewById(R.id.grade_detail_dropdownholder);
        // The spinner and its holder are made visible and wired to this fragment only when
        // cumulative averages are off. Otherwise they keep the layout's visibility and no period
        // selection reaches this fragment.
        if (!cs().isUseCumulativeAverages()) {
            spnHolder.setVisibility(View.VISIBLE);
            spnReportingPeriods.setVisibility(View.VISIBLE);
            spnReportingPeriods.setOnItemSelectedListener(this);
        }
        lblCategoriesEmptyMessage = (TextView) this.getActivity().findViewById(R.id.grade_lbl_categories_empty_message);
        this.lblAssignmentsEmptyMessage = (TextView) this.getActivity().findViewById(R.id.grade_lbl_assignments_empty_message);
    }

    @Override
    public void updateRow(View row, Grade g, int position) {
        super.updateRow(row, g, position);
        TextView lblWeight = (TextView) row.findViewById(R.id.grade_assignmentrow_weight);
        // The base update fills the shared assignment fields first; this only adds the weight
        // text.
        lblWeight.setText("Weigth:   " + g.getWeight());
    }

    @Override
    public void updateRow(View row, StudentCategoryGrade cat, int position) {
        super.updateRow(row, cat, position);
        // The final copy lets the anonymous listener capture this row's category. Each listener
        // passes its own category and the tapped row.
        final StudentCategoryGrade sCat = cat;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCategorySelected(sCat, v);
            }
        });
        TextView extraView = (TextView) row.findViewById(R.id.grade_detail_category_extra);
        if (cat.isExtra) {
            extraView.setText(extraString);
        } else {
            extraView.setText("");
        }
    }

    /**
     * Requests the first page (offset 0, one page size) of grades for the current course section,
     * filtered by category. The reporting period is -1 when cumulative averages are in use,
     * otherwise the spinner's selected period. Results arrive later through handleResponse.
     */
    private void loadGradeTables(String category) {
        try {
            quickLoad = true;
            startGear();
            Range range = new Range(0, Configuration.PAGINATION_PAGE_SIZE);
            int reportingPeriodId = cs().isUseCumulativeAverages() ? -1 : this.selectedReportingPeriodId;
            cs().getGradesByCourseReportingPeriodAndCategoryID(grade.getCourseSectionId(), reportingPeriodId, this, range, true, category);
        } catch (Exception e) {

            // No response will follow a request that threw, so the gear is stopped here.
            stopGear();
            Timber.d("fragment is loadind", e.toString());
        }
    }

    /**
     * Starts the reload first. It then clears the selected state on every child of the row's
     * parent and selects the tapped row, so only one category is highlighted at a time.
     */
    public void getCategorySelected(StudentCategoryGrade grade, View v) {
        Timber.d("on category row click:", "category: " + grade.getCategory() + " category id:  " + grade.getStudentCategoryGradeId());
        loadGradeTables(grade.getCategory());

        ViewGroup grToDeselect = (ViewGroup) v.getParent();
        int countOfChildToIndex = grToDeselect.getChildCount();
        for (int i = 0; i < countOfChildToIndex; i++) {
            View vOfSiblings = grToDeselect.getChildAt(i);
            vOfSiblings.setSelected(false);
        }
        v.setSelected(true);
    }

    @Override
    public void handleResponse(Response result) {
        super.handleResponse(result);
        // The base class handles the data first. The gear is stopped only for replies that follow
        // a category reload.
        if (quickLoad) {
            stopGear();
            quickLoad = false;
        }
    }


}
