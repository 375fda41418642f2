/*
 * Opens an assignment on click; the view's context must be an AssignmentsActivity and its tag a
 * Grade.
 */
package com.evvirio.coolsis.ui;

import android.view.View;

import com.evvirio.coolsis.model.Grade;

class AssignmentClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AssignmentsActivity assignmentsActivity = (AssignmentsActivity) view.getContext();
        assignmentsActivity.gotoAssignment((Grade) view.getTag());
    }
}
