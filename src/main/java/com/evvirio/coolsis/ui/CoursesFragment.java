/*
 * Lists the student's course sections in a paginated table, with each row wired to a shared
 * CourseClickHandler. loadData requests the first page. Each reply reaches handleResponse, which
 * decides whether the page replaces or extends the table and works out whether more rows remain.
 * It records that with setHasMoreData, then renders. The pagination row that renderTable adds
 * calls loadNextPage, which requests the page after the rows already shown.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSection;

import java.util.List;

import timber.log.Timber;

public class CoursesFragment extends DataServiceObserverFragment {

	protected TableLayout tblCourses;
	private TextView lblCoursesEmptyMessage;
	private CourseClickHandler courseClickHandler = new CourseClickHandler();
	/**
	 * Holds only the most recent reply's data; each response replaces it, so after paging it is
	 * the last page rather than every row shown.
	 */
	List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.courses_view_fragment, container, false);
		return view;	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		tblCourses = (TableLayout) getActivity().findViewById(R.id.courses_tableview);
		studentNameHeader = (TextView) getActivity().findViewById(R.id.courses_lbl_header_student_name);
		
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();
		lblCoursesEmptyMessage = (TextView) getActivity().findViewById(R.id.courses_lbl_empty_message);
		
		initHeaderSection();
		
		loadData();
	}

	@Override
	public void loadData() {
		CoolsisService cs = CoolsisService.getInstance();
		startGear();
		cs.getCourseSections(this, new Range(0, Configuration.PAGINATION_PAGE_SIZE), true);
	}
	
	/**
	 * Fills the table by position, reusing existing rows; when appending, the trailing pagination
	 * row is removed first and new rows follow the existing ones. The pagination row is added
	 * again only if hasMoreData is set for this table, which handleResponse does just before
	 * calling.
	 */
	private void renderTable(TableLayout tableLayout, List dataArray, int tableRowResId, Class clazz, boolean append) {
		int n = 0;
		
		if (append) { //if appending; remove pagination row and iterate over remaining rows
			tableLayout.removeViewAt(tableLayout.getChildCount()-1);
			n = tableLayout.getChildCount();
		}
		else {
			// Remove all rows if there are more rows than data items
			if (tableLayout.getChildCount() > dataArray.size()) {
				tableLayout.removeAllViews();
			}	
		}
		
		for (Object obj : dataArray) { //reuses an existing row or adds a new one
			View row = tableLayout.getChildAt(n);
			if (row != null) {
				updateRow(row, obj, clazz, n);
			}
			else {
				tableLayout.addView(makeRow(obj, tableRowResId, clazz, n));
			}
			n++;
		}
		
		//additionally adds the link for next page
		if (hasMoreData(tableLayout)) {
			try {
				View paginationRow = View.inflate(getActivity(), R.layout.pagination_row, null);
				
				View.OnClickListener onClickListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap while a page is loading is ignored, so the page is not appended twice.
						if (progressBar.getVisibility() == View.VISIBLE)
							return;
						loadNextPage();	
					}
				};
				
				paginationRow.setOnClickListener(onClickListener);
				tableLayout.addView(paginationRow);
			}
			 catch (Exception e) {
				Timber.e(e.toString());
			}
		}
	}	
	
	protected View makeRow(Object obj, int tableRowResourceId, Class clazz, int n) {
		View row = View.inflate(getActivity(), tableRowResourceId, null);
		
		updateRow(row, obj, clazz, n);
		
		row.setOnClickListener(courseClickHandler);
		
		
		return row;
	}
	
	/**
	 * The class argument is ignored; every item is cast to CourseSection.
	 */
	protected void updateRow(View row, Object obj, Class clazz, int n) {
		updateRow(row, (CourseSection) obj, n);
	}
	
	public void updateRow(View row, CourseSection courseSection, int n) {
		CoolsisService cs = CoolsisService.getInstance();
		
		TextView lblCourseName = (TextView) row.findViewById(R.id.courses_coursename);
		TextView lblTeacher = (TextView) row.findViewById(R.id.courses_teacher);
		TextView lblPhone = (TextView) row.findViewById(R.id.courses_phone);
		TextView lblRoom = (TextView) row.findViewById(R.id.courses_room);
		ImageView ivCourseAttachment = (ImageView) row.findViewById(R.id.courses_img_attachment);
		
		lblCourseName.setText(courseSection.getNameWithGroupsAndTags());
		
		lblTeacher.setText(courseSection.getTeacher());
		// The section is stored as a tag on the teacher and phone labels as well as on the row.
		lblTeacher.setTag(courseSection);
		
		lblRoom.setText(courseSection.getRoom());

		// The phone label joins the location's main number and the section's extension, so number
		// N with extension 214 shows "N x214".
		String str = cs.getLocation().getPhone();
		str += " x";
		str += courseSection.getPhoneExtNumber();
		
		lblPhone.setText(str);
		lblPhone.setTag(courseSection);
		
		// The attachment icon shows only for sections that have a folder id.
		if (null != courseSection.getFolderId() ) {
			ivCourseAttachment.setVisibility(View.VISIBLE);
		}
		else {
			ivCourseAttachment.setVisibility(View.GONE);
		}
		
		row.setTag(courseSection);
	}

	@Override
	public void handleResponse(Response response) {
		super.handleResponse(response);
		CoolsisService cs = CoolsisService.getInstance();
		CoolsisResponse coolsisResponse = response.getCoolsisResponse();
		
		list = (List) coolsisResponse.getData();
		
		boolean append = coolsisResponse.getStartRow() != 0; //determines whether to append data or to create new list
		// A fresh load scrolls back to the top; appended pages keep the scroll position, and an
		// empty result does not scroll.
		boolean gotoTop = !append;
		
		if("CourseSections".equals(coolsisResponse.getDataSourceName())) {
			boolean moreData;
			
			
			if ( coolsisResponse.getTotalRow() == 0 ){
				showCoursesEmptyMessage();
				gotoTop = false;
			} else {
				hideCoursesEmptyMessage();
			}
			
			//compares the number of loaded rows with the total to decide whether more data exists
			int rangeHigh = append ? tblCourses.getChildCount() + list.size() - 1 : list.size();
			moreData = !(coolsisResponse.getTotalRow() <= rangeHigh);  
			
			// This must run before renderTable, which reads the flag to decide on the pagination
			// row.
			setHasMoreData(tblCourses, moreData);
			
			renderTable(tblCourses, list, R.layout.courses_row, CourseSection.class, append);
			if (gotoTop)
				((ScrollView) tblCourses.getParent()).scrollTo(0, 0);
		}
		
		// The indicator stops for every reply, whatever its data source.
		stopGear();
	}

	public void loadNextPage() {	
		// Subtracting one leaves out the pagination row, so the next page starts at the number of
		// course rows shown, e.g. 20 for 21 children.
		Range range = new Range(tblCourses.getChildCount()-1, Configuration.PAGINATION_PAGE_SIZE);
		
		startGear();
		cs().getCourseSections(this, range, true);
	}	
	
	private void hideCoursesEmptyMessage() {
		lblCoursesEmptyMessage.setVisibility(View.GONE);
	}
	private void showCoursesEmptyMessage() {
		lblCoursesEmptyMessage.setText("There are no courses.");
		lblCoursesEmptyMessage.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStart() { 
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	public List getList() {
		return list;
	}

}
