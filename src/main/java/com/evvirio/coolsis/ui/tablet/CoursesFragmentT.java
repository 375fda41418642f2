/*
 * Tablet course list that highlights the tapped course, opens its files and keeps that highlight
 * when the activity is re-created. A tapped row clears the selected state of its siblings, marks
 * itself, asks CoursesActivityT to open the course stored in its tag and clears the document
 * preview. On save, the id of the open course section is stored. After re-creation it is held in
 * rememberCourseSectionId until a CourseSections response arrives; then the matching row is
 * selected and the id is cleared.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSection;
import com.evvirio.coolsis.ui.CoursesFilesFragment;
import com.evvirio.coolsis.ui.CoursesFragment;

public class CoursesFragmentT extends CoursesFragment {
	/**
	 * 0 means there is nothing to restore; only positive ids are kept.
	 */
	private int rememberCourseSectionId = 0;
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewGroup parent = (ViewGroup) v.getParent();
			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				View childAt = parent.getChildAt(i);
				childAt.setSelected(false);
			}
			v.setSelected(true);
			((CoursesActivityT) v.getContext()).gotoCourse((CourseSection) v.getTag());

			((CoursesActivityT) v.getContext()).resetDocumentPane();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null)
			if (savedInstanceState.getInt("courseSectionId") > 0)
				rememberCourseSectionId = savedInstanceState.getInt("courseSectionId");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the open course section so onActivityCreated can highlight it again after
		// re-creation.
		CoursesFilesFragment courseFragment = ((CoursesActivityT) getActivity()).courseFragment;
		if (courseFragment != null && courseFragment.getCourseSection() != null)
			outState.putInt("courseSectionId", courseFragment.getCourseSection().getCourseSectionId());
	}

	@Override
	public void handleResponse(Response response) {
		super.handleResponse(response);
		// Rows are matched through the course section stored in each tag; the id is cleared
		// afterwards so the restore happens only once.
		if("CourseSections".equals(response.getCoolsisResponse().getDataSourceName()) && rememberCourseSectionId>0){
			for (int i = 0; i < tblCourses.getChildCount(); i++) {
				View view = tblCourses.getChildAt(i);
				CourseSection section = (CourseSection) view.getTag();
				if (section != null && rememberCourseSectionId == section.getCourseSectionId().intValue())
					view.setSelected(true);
			}
			rememberCourseSectionId = 0;
		}
	}

	@Override
	protected View makeRow(Object item, int rowLayout, Class itemClass,
			int viewType) {
		View row = View.inflate(getActivity(), rowLayout, null);
		updateRow(row, item, itemClass, viewType);
		// All rows share one listener, which reads the course from the tapped row's tag.
		row.setOnClickListener(onclickListener);
		return row;
	}
}
