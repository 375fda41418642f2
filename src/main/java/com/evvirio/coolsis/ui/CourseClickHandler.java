/*
 * Opens a tapped course section's files in the hosting CoursesActivity, but only when the section
 * has a folder id.
 */
package com.evvirio.coolsis.ui;

import android.view.View;

import com.evvirio.coolsis.model.CourseSection;

class CourseClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The view's context must be a CoursesActivity and its tag a CourseSection, or the casts
        // fail.
        CoursesActivity courseActivity = (CoursesActivity) v.getContext();
        CourseSection courseSection = (CourseSection) v.getTag();
        if (courseSection.getFolderId() != null) {
            courseActivity.gotoCourse(courseSection);
        }
    }

}
