/*
 * Tablet grade list fragment whose rows open the tapped grade in the hosting GradesActivity and
 * stay highlighted as the single selected row. Every row built by makeRow shares one click
 * listener, which reads the grade from the row's tag. After each data response the activity is
 * sent to a null grade.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSectionGrade;
import com.evvirio.coolsis.ui.GradesActivity;
import com.evvirio.coolsis.ui.GradesFragment;

import timber.log.Timber;

public class GradeFragmentTablet extends GradesFragment {

    private GradeClickHandlerTablet gradeClickHandlerTablet = new GradeClickHandlerTablet();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View makeRow(Object data, int rowLayout, Class type, int itemPosition) {
        // The row is inflated without a parent, filled through updateRow, then given the shared
        // listener.
        View row = View.inflate(getActivity(), rowLayout, null);
        updateRow(row, data, type, itemPosition);
        row.setOnClickListener(gradeClickHandlerTablet);
        return row;
    }

    @Override
    public void handleResponse(Response result) {
        super.handleResponse(result);

        GradesActivity ca = (GradesActivity) getActivity();
        Timber.d("handle result GradeFragmentTablet tableLayout row count: " + tblGrades.getChildCount());
        // Called with null after every response, once the base class has handled the result.
        ca.gotoGrade(null);
    }

    /**
     * The view's parent must be a TableLayout. Every child is deselected before the tapped row is
     * selected.
     */
    public void setSelectedItem(View v) {
        TableLayout grToDeselect = (TableLayout) v.getParent();
        int countOfChildToIndex = grToDeselect.getChildCount();
        for (int i = 0; i < countOfChildToIndex; i++) {
            View vOfSiblings = grToDeselect.getChildAt(i);
            vOfSiblings.setSelected(false);
        }
        v.setSelected(true);
    }

    class GradeClickHandlerTablet implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            GradesActivity ca = (GradesActivity) v.getContext();
            // Navigation runs before the highlight changes. The view's context must be a
            // GradesActivity.
            ca.gotoGrade((CourseSectionGrade) v.getTag());
            setSelectedItem(v);
        }
    }

}
