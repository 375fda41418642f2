/*
 * Shows a student's assignments as a table of rows, either paged by a "current"/"all" tab or, in
 * calendar mode, every assignment within the days the calendar grid shows. loadData chooses the
 * request and startGear marks it as loading. The service answers in handleResponse, which works
 * out whether more rows exist, rebinds or builds the rows, hands the row dates to the calendar as
 * dots and restores the selected day. The calendar mode and the selected date are kept in the
 * service (cs()), so they outlive the fragment. Each row's tag holds its Grade, which is read by
 * the day filter, the activity's button handlers and the click handler. onActivityCreated looks up
 * the views, so it must run before loadData or tabsClicked.
 */
package com.evvirio.coolsis.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.Grade;
import com.evvirio.coolsis.ui.tablet.AssigmentParent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class AssignmentsFragment extends AssigmentParent {
	 /**
	  * Both tab values must match the button tags, which tabsClicked parses as integers; any other
	  * tag value is ignored by its switch.
	  */
	 protected static final int ALL_TAB = 2;
	 protected static final int CURRENTS_TAB = 1;

	protected TableLayout tblAssignments;
	private LinearLayout bodyContainer;
	protected LinearLayout calendarLinear;
	protected Button btnCurrents;
	protected Button btnAll;

	protected int selectedPos = -1;

	protected LinearLayout assignmentSegmentLinear;

	/**
	 * Size of the first page; later pages use Configuration.PAGINATION_PAGE_SIZE.
	 */
	public static int PAGINATION_PAGE_SIZE = 10;

	boolean isTablet=false;

	protected int selectedTab = CURRENTS_TAB;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.assignments_view_fragment,
				container, false);

		return v;
	}

	private TextView lblAssignmentsEmptyMessage;
	protected ImageButton btnCalendar;
	private CalendarView calendarview;


	/**
	 * Views are looked up in the activity's hierarchy, not the fragment's own view. The calendar
	 * starts at the stored selected date, and the stored mode decides whether the calendar or the
	 * tab bar is shown before the first load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		isTablet=getResources().getBoolean(R.bool.isTablet);
		View.OnClickListener tabsClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabsClicked(v);
			}
		};

		btnCurrents = (Button) getActivity().findViewById(
				R.id.assignments_btn_current);
		btnCurrents.setOnClickListener(tabsClick);

		btnAll = (Button) getActivity().findViewById(R.id.assignments_btn_all);
		btnAll.setOnClickListener(tabsClick);

		assignmentSegmentLinear = (LinearLayout) getActivity().findViewById(
				R.id.assignments_segment_container);
		calendarLinear = (LinearLayout) getActivity().findViewById(
				R.id.calendar_linearholder);
		bodyContainer = (LinearLayout) getActivity().findViewById(
				R.id.assignments_body_container);
		lblAssignmentsEmptyMessage = (TextView) getActivity().findViewById(
				R.id.lbl_assignments_empty_message);

		tblAssignments = (TableLayout) getActivity().findViewById(
				R.id.assignments_tableview);
		studentNameHeader = (TextView) getActivity().findViewById(
				R.id.assignments_lbl_header_student_name);
		btnCalendar = (ImageButton) getActivity().findViewById(R.id.calendar_button);
		btnCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {showHideCalendarView(v); }
		});
		 
		
		calendarview = new CalendarView();
		calendarview.parent = this;
		calendarview.onCreate(null, getActivity(),cs().getCalendarSelectedDate());
		if("show".equals(cs().getCalendarMode()))
			showCalendarView();
		else
			hideCalendarView();
		// The pagination row checks this bar's visibility to tell whether a page is still loading.
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();
		initHeaderSection();

		loadData();

	}

	
	/**
	 * Entering calendar mode first empties the table. The month's rows are then built fresh
	 * instead of being rebound onto the paged list, whose last child may be the pagination row.
	 */
	public void showHideCalendarView(View v)
	{	
		if (cs().getCalendarMode() == "show")
		{	
			hideCalendarView();
			this.loadData();
		}
		else
		{	
			showCalendarView();
			this.tblAssignments.removeAllViews(); 
			this.loadData();
		}
	}
	
	public void hideCalendarView()
	{
		 AssignmentsActivity.showCalendar = false;
		 
		 cs().setCalendarMode("hide");
		 
		 calendarLinear.setVisibility(View.GONE);
		 assignmentSegmentLinear.setVisibility(View.VISIBLE);
		 btnCalendar.setImageResource(R.drawable.icon_calendar_off);
	}
	
	public void showCalendarView() 
	{		
		 AssignmentsActivity.showCalendar = true;

		 cs().setCalendarMode("show");
		 
		 calendarLinear.setVisibility(View.VISIBLE); 
		 assignmentSegmentLinear.setVisibility(View.GONE);
		 btnCalendar.setImageResource(R.drawable.icon_calendar_on);
		 
		 sendToGoogleTracking();		
	}
	
	 protected void sendToGoogleTracking()
	 {
		  cs().getCalendarMode();
	 }

	/**
	 * Shows only the rows whose Grade falls on day d according to Util.compareTwoDates. Rows with
	 * no tag, such as the pagination row, are hidden. index ends as the first matching row, or -1
	 * if none matches, and is passed on only on tablets.
	 */
	@Override
	public void hideUnselectedDayEvents(Date d) 
	{
		int index=-1;
		cs().setCalendarSelectedDate(d);
		for(int i=0; i< tblAssignments.getChildCount() ; i++)
		{
			View row = tblAssignments.getChildAt(i);
			Grade grade = (Grade)row.getTag();
			if(grade != null && Util.compareTwoDates(grade.getAssignmentDate(), d))
			{
				if(index==-1)
					index=i;

				row.setVisibility(View.VISIBLE);
			}
			else
				row.setVisibility(View.GONE);
		}

		if(CoolsisApplication.isTablet){
			getSelectedRowData(index);
		}
	}

	/**
	 * Phones mark the active tab by background color, tablets by the selected state. In calendar
	 * mode the whole visible grid range is requested in one call; otherwise the first page of the
	 * chosen tab is requested.
	 */
	@Override
	public void loadData() {

		startGear();

		boolean currents = false;
		if(!isTablet) {
			if (selectedTab == CURRENTS_TAB) {
				currents = true;
				btnCurrents.setBackgroundResource(R.color.segment_control_selected_color);
				btnAll.setBackgroundResource(R.color.segment_control_normal_color);
			} else {
				currents = false;
				btnAll.setBackgroundResource(R.color.segment_control_selected_color);
				btnCurrents.setBackgroundResource(R.color.segment_control_normal_color);
			}
		}
		else{
			if (selectedTab == CURRENTS_TAB) {
				currents = true;
				btnCurrents.setSelected(true);
				btnAll.setSelected(false);
			} else {
				currents = false;
				btnCurrents.setSelected(false);
				btnAll.setSelected(true);
			}
		}

		if (cs().getCalendarMode() == "show") {
			// The first and last day strings of the calendar grid; dayString must not be empty
			// here.
			String start = CalendarAdapter.dayString.get(0);
			String end = CalendarAdapter.dayString.get(CalendarAdapter.dayString.size()-1);
			
			Date startDate = new Date();
			Date endDate = new Date();
			  
			  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			  SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy");
			  // Parsing, reformatting and parsing again gives midnight of each day. If any parse
			  // fails, the remaining values stay as when the exception was thrown, by default the
			  // current time.
			  try
			  {
//				  The received start string is in yyyy-MM-dd format so parse to date
				  startDate = formatter.parse(start);
				  endDate = formatter.parse(end);
//				  Now convert the start and end date to MM/dd/yyyy format
				  start = formatter2.format(startDate);
				  end = formatter2.format(endDate);
				  startDate = formatter2.parse(start);
				  endDate = formatter2.parse(end);
			  }catch(Exception e){}
			  
			cs().getGradesByDateRange(this, startDate, endDate,true);
		}
		else
			cs().getGrades(this, currents, new Range(0, PAGINATION_PAGE_SIZE),
				true);
	}

	/**
	 * Both lists are cleared at the start of every render and refilled by updateRow, so after a
	 * later page they hold only that page's grades.
	 */
	private ArrayList<Date> dateArray = new ArrayList<Date>();
	private ArrayList<Grade> mGrades = new ArrayList<Grade>();

	private AssignmentClickHandler assignmentClickHandler = new AssignmentClickHandler();

	private void renderTable(TableLayout tableView, List items, int rowId,
			Class dataClass, boolean added) {

		int startPos = 0;

		dateArray.clear();
		mGrades.clear();

		// A later page removes the trailing pagination row and appends after the existing rows. A
		// first page rebinds rows in place from position 0, rebuilding only when the table has
		// more children than items. A rebound row is shown again, even if a calendar day hid it.
		if (added) {
			// A later page is only requested from the pagination row, so the last child is that
			// row. For example, 10 rows plus pagination means 11 children: one is removed and new
			// rows start at position 10.
			tableView.removeViewAt(tableView.getChildCount() - 1);
			startPos = tableView.getChildCount();
		} else {
			if (tableView.getChildCount() > items.size())
				tableView.removeAllViews();
		}

		int y = startPos;
		// y is the table position. An existing child there is rebound; past the end, a new row is
		// inflated.
		for (Iterator iter = items.iterator(); iter.hasNext(); y++) {
			Object item = iter.next();
			View t = tableView.getChildAt(y);
			if (t != null) {
				t.setVisibility(View.VISIBLE);
				updateRow(t, item, dataClass, y);
			} else {
				View row = makeRow(item, rowId, dataClass, y);
				tableView.addView(row);
			}
		}

		// Adding pagination view if necessary
		if (hasMoreData(tableView)) {
			try {
				View pagination = View.inflate(getActivity(),
						R.layout.pagination_row, null);
				pagination.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap while a page is loading is ignored, so the page is not appended twice.
						if (progressBar.getVisibility() == View.VISIBLE)
							return;
						loadNextPage();
					}
				});
				tableView.addView(pagination);

			} catch (Exception e) {
				Timber.e(e.toString());
			}
		}

	}
	
	/**
	 * The row's id is its table position, and every row shares one click handler.
	 */
	public View makeRow(Object data, int rowId, Class dataClass, int index) throws NullPointerException {
		
		
		View row = View.inflate(getActivity(), rowId, null);
		
		updateRow(row, data, dataClass, index);
		
		row.setId(index);
    	row.setOnClickListener(assignmentClickHandler);
		return row;
	}
	
	protected void updateRow(View row, Object data, Class dataClass, int rowId) {
			updateRow(row, (Grade)data, rowId);
	}
	
	/**
	 * Fills one row from a Grade and records its date and grade for the calendar dots. A fileId
	 * above 0 shows the attachment icon; INVISIBLE keeps its space so the columns stay aligned.
	 * The status "(?)" selects the colored background and, on tablets, red course text instead of
	 * green. The tag is set last so the handlers and the day filter can find the Grade.
	 */
	public void updateRow(View row, Grade obj, int rowId)
	{
		TableLayout container = (TableLayout)row.findViewById(R.id.assignment_row_tblcontainer);
		TextView assignmentCourseName = (TextView) row.findViewById(R.id.assignmentrow_lbl_coursename);
		TextView assignmentDate = (TextView) row.findViewById(R.id.assignmentrow_date);
		TextView assignmentName = (TextView) row.findViewById(R.id.assignmentrow_lbl_assignment_name);
		row.findViewById(R.id.assignmentrow_lbl_category_name);
		
		TextView assignmentCategory = (TextView) row.findViewById(R.id.assignmentrow_lbl_category_name);
		TextView grade = (TextView) row.findViewById(R.id.assignmentrow_grade);
		TextView gradeScaled = (TextView) row.findViewById(R.id.assignmentrow_grade_scaled);
		ImageView ivAttachment=(ImageView) row.findViewById(R.id.assignment_img_attachment);
		Integer fileID=obj.getFileId();
		if(fileID>0)
		{	
			Timber.d("Attachment visible");
			ivAttachment.setVisibility(View.VISIBLE);
		}
		else 
		{	
			Timber.d("Attachment invisible");
			ivAttachment.setVisibility(View.INVISIBLE);
		}
		
		assignmentCourseName.setText(obj.getCourse());
		assignmentDate.setText(Util.dateStringOf(obj.getAssignmentDate()));
		
    	dateArray.add(obj.getAssignmentDate());
    	mGrades.add(obj);
		
		assignmentName.setText(obj.getTitle());
		assignmentCategory.setText(obj.getCategory());
		grade.setText(obj.getDisplayText());
		// A null scaled grade shows empty; otherwise the value is followed by "%", for example 87
		// gives "87%".
		gradeScaled.setText(obj.getGradeScaled() == null ? ""
				: obj.getGradeScaled() + "%");
		if (container != null) {
			if ("(?)".equals(obj.getStatus())) {
				container.setBackgroundResource(R.drawable.colored_row_background);
			}else{
				container.setBackgroundResource(R.drawable.normal_row_background);
			}
		}
		if(CoolsisApplication.isTablet){

			if ("(?)".equals(obj.getStatus())) {
				assignmentCourseName.setTextColor(Color.RED);
			}else{
				assignmentCourseName.setTextColor(Color.rgb(15,133,27));
			}
		}
		row.setTag(obj);
		
	}
	
	
	

	/**
	 * A nonzero start row marks a later page, which is appended, and suppresses the scroll to the
	 * top. index is the row count after this render: for an appended page, the current children
	 * (rows plus pagination row) plus the new items minus one. For example, 11 children and 10
	 * items give 20; with 25 in total, the pagination row is added again. A first page simply
	 * counts its items.
	 */
	@Override
	public void handleResponse(Response r) {

		super.handleResponse(r);

		CoolsisService ts = CoolsisService.getInstance();

		CoolsisResponse cr = r.getCoolsisResponse();
		List items = (List) cr.getData();
		boolean added = false;
		boolean first = true;

		if (cr.getStartRow() != 0) {
			added = true;
			first = false;
		}

		if ("Grades".equals(cr.getDataSourceName())) {
			if (cr.getTotalRow() == 0) {
				// An empty result shows a message chosen by the tab and skips the scroll to the
				// top.
				showAssignmentsEmptyMessage();
				first = false;
			} else {
				hideAssignmentsEmptyMessage();
			}

			// Check if more records exist
			int index = 0;
			if (added) {
				index = tblAssignments.getChildCount() + items.size() - 1;
			} else {
				index = items.size();
			}

			boolean hasMore = cr.getTotalRow() > index;
			setHasMoreData(tblAssignments, hasMore);
			renderTable(tblAssignments, items, R.layout.assignment_row,
					Grade.class, added);

			// Dots come only from the grades recorded in this render.
			this.calendarview.fillDotsToCalendar(dateArray,mGrades);
			if (cs().getCalendarMode() == "show")
			{	
				if (cs().getCalendarSelectedDate() == null)
					this.calendarview.selectToday();
				// The stored day is selected only while its month is shown: its grid position is
				// counted from its own month.
				else if (new SimpleDateFormat("yyyy-MM").format(cs().getCalendarSelectedDate())
						.equals(new SimpleDateFormat("yyyy-MM").format(calendarview.month.getTime())))
				{	
					this.calendarview.selectDay(cs().getCalendarSelectedDate());
					this.calendarview.highlightDay(cs().getCalendarSelectedDate());
				}
			}	
			// A fresh first page scrolls back to the top of the table.
			if (first) {
					((ScrollView) tblAssignments.getParent()).scrollTo(0, 0);
			}
		}
		stopGear();

	}

	

	/**
	 * Each tab click requests the first page of its tab, whatever page was loaded before.
	 */
	public void tabsClicked(View v) {

		int tabValue = Integer.parseInt((String) v.getTag());
		hideAssignmentsEmptyMessage();

		Range range = new Range(0, PAGINATION_PAGE_SIZE);

		switch (tabValue) {
		case CURRENTS_TAB:
			selectedTab = CURRENTS_TAB;
			btnCurrents
					.setBackgroundResource(R.color.segment_control_selected_color);
			btnAll.setBackgroundResource(R.color.segment_control_normal_color);
			startGear();
			cs().getGrades(this, true, range, true);

			break;
		case ALL_TAB:
			selectedTab = ALL_TAB;
			btnAll.setBackgroundResource(R.color.segment_control_selected_color);
			btnCurrents
					.setBackgroundResource(R.color.segment_control_normal_color);
			startGear();
			cs().getGrades(this, false, range, true);

			break;

		}
	}

	/**
	 * Subtracting one skips the pagination row, so the next page starts right after the last
	 * loaded row: 10 rows give start 10.
	 */
	public void loadNextPage() {
		boolean currents = selectedTab == CURRENTS_TAB;
		Range range = new Range(tblAssignments.getChildCount() - 1,
				Configuration.PAGINATION_PAGE_SIZE);
		startGear();
		cs().getGrades(this, currents, range, true);
	}

	protected void hideAssignmentsEmptyMessage() {
		lblAssignmentsEmptyMessage.setVisibility(View.GONE);
	}

	private void showAssignmentsEmptyMessage() {
		String message = selectedTab == CURRENTS_TAB ? "There are no current assignments."
				: "There are no assignments.";
		lblAssignmentsEmptyMessage.setText(message);
		lblAssignmentsEmptyMessage.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void onStart() 
	{
		super.onStart();
	}

	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Receives the first matching row's index, or -1, from hideUnselectedDayEvents on tablets; it
	 * does nothing here.
	 */
	protected void getSelectedRowData(int position) {

	}


	/**
	 * Changes only the buttons' selected state; selectedTab and the loaded data stay as they are.
	 */
	public void  setCurrentButtonSelected(){
		btnAll.setSelected(false);
		btnCurrents.setSelected(true);
	}

	public void  setAllButtonSelected(){
		btnAll.setSelected(true);
		btnCurrents.setSelected(false);
	}

		
}
