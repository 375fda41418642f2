/*
 * Shared click listener: it reads the CourseSectionGrade in the clicked view's tag and passes it
 * to the hosting GradesActivity's gotoGrade.
 */
package com.evvirio.coolsis.ui;

import android.view.View;

import com.evvirio.coolsis.model.CourseSectionGrade;

/**
 * Global handler for grade pressed..
 */
class GradeClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CourseSectionGrade grade = (CourseSectionGrade) v.getTag();
        GradesActivity activity = (GradesActivity) v.getContext();
        activity.gotoGrade(grade);
    }
}
