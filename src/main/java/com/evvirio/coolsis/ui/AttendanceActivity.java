/*
 * Shows a student's attendance as three paged tables, for verified absences, unverified absences
 * and late records, each filled by its own service request. loadData asks for the first page of
 * all three tables. Each reply arrives in handleResponse, which matches the data source name,
 * works out whether more rows exist and passes the rows to renderTable. renderTable reuses or
 * inflates one row per record and fills it through a reflective call to the updateRow overload for
 * the record's class, then ends the table with a pagination row while more data remains.
 * selectedTab is shared state: it picks which table loadNextPage extends and, on phones, whether
 * an empty message may show, while tabsClicked shows one table at a time.
 */
package com.evvirio.coolsis.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.Tardy;
import com.evvirio.coolsis.model.UnverifiedAttendanceSummary;
import com.evvirio.coolsis.model.VerifiedAttendance;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

public class AttendanceActivity extends DataServiceObserverActivity implements DataLoadingActivity
{
	
	/**
	 * Tab ids are compared against the buttons' tags in tabsClicked, so each button's tag must be
	 * the string form of one of these numbers.
	 */
	private final static int VERIFIED_TAB = 1;
	private final static int UNVERIFIED_TAB = 2;
	private final static int LATE_TAB = 3;
	/**
	 * Decides which table loadNextPage extends and which empty message handleResponse may show; it
	 * starts on the verified tab.
	 */
	private int selectedTab = VERIFIED_TAB;
	private TableLayout tblVerifiedTable;
	private TableLayout tblUnverifiedTable;
	private TableLayout tblLateTable;
	private Button btnVerified;
	private Button btnUnverified;
	private Button btnLate;
	private boolean tblVerified_hasMoreData;
	private boolean tblUnverified_hasMoreData;
	private boolean tblLate_hasMoreData;
	private TextView lblVerifiedEmptyMessage;
	private TextView lblUnverifiedEmptyMessage;
	private TextView lblTardyEmptyMessage;
	/**
	 * Read from a boolean resource at creation; when true, onStart shows the unverified and late
	 * lists together.
	 */
	private boolean isTablet;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		setContentView(R.layout.attendance_view_activity);
		
		
		tblVerifiedTable = (TableLayout) findViewById(R.id.attendance_tbl_verified);
		tblUnverifiedTable = (TableLayout) findViewById(R.id.attendance_tbl_unverified);
		tblLateTable = (TableLayout) findViewById(R.id.attendance_tbl_late);
		btnVerified = (Button) findViewById(R.id.attendance_btn_verified);
		btnUnverified = (Button) findViewById(R.id.attendance_btn_unverified);
		btnLate = (Button) findViewById(R.id.attendance_btn_late);
		studentNameHeader = (TextView) findViewById(R.id.attendance_lbl_header_student_name);
		// The progress bar belongs to the TabbedSectionActivity instance, which must already be
		// available when this activity is created.
		progressBar = TabbedSectionActivity.getInstance().getProgressBar();
		lblVerifiedEmptyMessage = (TextView) findViewById(R.id.attendance_lbl_verified_empty_message);
		lblUnverifiedEmptyMessage = (TextView) findViewById(R.id.attendance_lbl_unverified_empty_message);
		lblTardyEmptyMessage = (TextView) findViewById(R.id.attendance_lbl_tardy_empty_message);
		
		initHeaderSection();
		// Loading starts only after every table and label field is set, because the replies render
		// into them.
		loadData();
	}

	@Override
	protected void onStart()
	{		
		super.onStart();
		// On tablets the unverified and late lists are made visible on every start, not only on
		// the first one.
		if(isTablet)
		{
			this.setAllListVisible();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void loadData()
	{
		Timber.d("AttendanceActivity loadData()");
		
		CoolsisService cs = cs();
		// Every table starts at row 0 with one page of rows; the replies, not this method, decide
		// whether a pagination row follows.
		Range range = new Range(0, Configuration.PAGINATION_PAGE_SIZE);		
		// Three requests go out, so the progress gear stops only after handleResponse has counted
		// down all three replies.
		initProgressCount(3);
		startGear();

		cs.getVerifiedAttendances(AttendanceActivity.this, range, true);
		cs.getUnverifiedAttendanceSummaries(AttendanceActivity.this, range, true);
		cs.getTardies(AttendanceActivity.this, range, true);			
		
	}
	
	public void tabsClicked(View sender)
	{
		// The tab id comes from the clicked button's tag, which must be a numeric string; a number
		// outside 1 to 3 leaves every table hidden and no button highlighted.
		int clickedTabId = Integer.parseInt((String) sender.getTag());		
		
		// Everything is reset first so that exactly one table, its empty message and its
		// highlighted button remain after the switch.
		tblLateTable.setVisibility(View.GONE);
		tblVerifiedTable.setVisibility(View.GONE);
		tblUnverifiedTable.setVisibility(View.GONE);
		this.hideTardyEmptyMessage();
		this.hideUnverifiedEmptyMessage();
		this.hideVerifiedEmptyMessage();
		
		btnVerified.setBackgroundResource(R.color.segment_control_normal_color);
		btnUnverified.setBackgroundResource(R.color.segment_control_normal_color);
		btnLate.setBackgroundResource(R.color.segment_control_normal_color);
		
		switch (clickedTabId)
		{
			case VERIFIED_TAB:
				tblVerifiedTable.setVisibility(View.VISIBLE);
				btnVerified.setBackgroundResource(R.color.segment_control_selected_color);
				selectedTab = VERIFIED_TAB;
				// A table with no children has received no rows, so its empty message is shown
				// when switching to it.
				if (tblVerifiedTable.getChildCount() == 0)
				{
					showVerifiedEmptyMessage();
				}

				break;
			
			case UNVERIFIED_TAB:
				tblUnverifiedTable.setVisibility(View.VISIBLE);
				btnUnverified.setBackgroundResource(R.color.segment_control_selected_color);
				selectedTab = UNVERIFIED_TAB;
				if (tblUnverifiedTable.getChildCount() == 0)
				{
					showUnverifiedEmptyMessage();
				}

				break;
			
			case LATE_TAB:
				tblLateTable.setVisibility(View.VISIBLE);
				btnLate.setBackgroundResource(R.color.segment_control_selected_color);
				selectedTab = LATE_TAB;
				if (tblLateTable.getChildCount() == 0)
				{
					showTardyEmptyMessage();
				}

				break;
		}
	}
	
	
	/**
	 * Fills tbl with the records in dataList. When isMore is true, the trailing pagination row is
	 * removed and new rows are appended after the existing ones. Otherwise rows are written from
	 * index 0, reusing each existing row in place and inflating renderLayoutId only for positions
	 * past the end. For example, a table of 5 rows given 8 records updates rows 0 to 4 and
	 * inflates rows 5 to 7, while a table of 12 rows given 8 records is cleared first so no
	 * leftover rows remain below the new data.
	 */
	@SuppressWarnings("unchecked")
	private void renderTable(TableLayout tbl, List dataList, int renderLayoutId, Class clazz, boolean isMore)
	{
		
		
		int rowIndex = 0;
		
		if (isMore) //appending
		{
			
			//Remove the pagination row
			tbl.removeViewAt(tbl.getChildCount() - 1);
			// Appending starts at the first index past the rows already shown.
			rowIndex = tbl.getChildCount();
		}
		else // new
		{
			if (tbl.getChildCount() > dataList.size())
			{
				tbl.removeAllViews();
			}
		}
		
		for(Object obj : (List<Object>) dataList)
		{

			View childRow = tbl.getChildAt(rowIndex);
			
			if (childRow != null) //Update existing rows
			{				
				updateRow(childRow, obj, clazz, rowIndex);
			}
			else
			{				
				tbl.addView(makeRow(obj, renderLayoutId, clazz, rowIndex));
			}
			
			rowIndex++;			
		}

		// The caller must already have set the more-data flag for this table; when it is set, a
		// pagination row becomes the last child, which is why append mode and loadNextPage treat
		// the last child as that row.
		if (hasMoreData(tbl))
		{

			View view = null;
			try
			{
				view = View.inflate(this, R.layout.pagination_row, null);
           
				view.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clicking the pagination row fetches the next page of this row's table; a tap
						// while a page is loading is ignored, so the page is not appended twice.
						if (progressBar.getVisibility() == View.VISIBLE)
							return;
						// The table that owns this row decides the tab, so on tablets, where
						// several tables are visible, the right list is extended.
						selectedTab = tbl == tblVerifiedTable ? VERIFIED_TAB : tbl == tblUnverifiedTable ? UNVERIFIED_TAB : LATE_TAB;
						AttendanceActivity.this.loadNextPage();
					}
				});
				tbl.addView(view);
			}
			catch (Exception e)
			{
				// An inflation failure is only logged, and the table is left without a pagination
				// row.
				Timber.e(e.toString());
			}
		}
	}

	/**
	 * Inflates a detached row from layoutId and fills it through the reflective updateRow before
	 * renderTable adds it to a table.
	 */
	private View makeRow(Object dataObject, int layoutId, Class clazz, int stackNo)
	{
		View row = View.inflate(this, layoutId, null);
		updateRow(row, dataObject, clazz, stackNo);

		return row;
	}

	// Dispatches to the public updateRow overload matching the data class
	private void updateRow(View row, Object dataObject, Class clazz, int stackNo)
	{
		try
		{
			// getMethod matches the exact parameter types, so each updateRow overload must stay
			// public and take the same class that renderTable was given; a mismatch raises
			// NoSuchMethodException.
			Method updateRowFunc = getClass().getMethod("updateRow", View.class, clazz, int.class);
			updateRowFunc.invoke(this, row, dataObject, stackNo);
		}
		catch (NoSuchMethodException e)
		{
			Timber.e(e);
		}
		catch (IllegalArgumentException e)
		{
			Timber.e(e);
		}
		catch (IllegalAccessException e)
		{
			Timber.e(e);
		}
		catch (InvocationTargetException e)
		{
			// Errors thrown inside an overload arrive wrapped here; every failure is only logged,
			// so the row keeps whatever it showed before.
			Timber.e(e);
		}
	}

	/**
	 * Fills a verified absence row: the status picks both the icon and the code set that turns the
	 * verified reason code into header text, and a null status falls through to the excused icon
	 * and code set.
	 */
	public void updateRow(View row, VerifiedAttendance att, int stackNo)
	{

		ImageView imgVerifiedStatus = (ImageView) row.findViewById(R.id.attendancerow_img_verifiedstatus);
		TextView lblVerifiedWith = (TextView) row.findViewById(R.id.attendancerow_lbl_verifiedwith);
		TextView lblReasonHeader = (TextView) row.findViewById(R.id.attendancerow_lbl_reasonheader);
		TextView lblVerificationType = (TextView) row.findViewById(R.id.attendancerow_lbl_verificationtype);
		TextView lblReasonExplanation = (TextView) row.findViewById(R.id.attendancerow_lbl_reasonexplanation);
		TextView lblDate = (TextView) row.findViewById(R.id.attendancerow_lbl_date);
		String reasonCodeSet;
		
		//Status 2 shows the unexcused absence icon
		if (att.getStatus() != null && att.getStatus().intValue() == CoolsisConstants.ABSENT)
		{
			imgVerifiedStatus.setImageResource(R.drawable.unexabsent);
			reasonCodeSet = "UnexcusedAbsenceReason";
		}
		else 
		{
			imgVerifiedStatus.setImageResource(R.drawable.exabsent);
			reasonCodeSet = "ExcusedAbsenceReason";
		}
		
		
		lblDate.setText(att.getTimeRange());
		
		lblReasonHeader.setText(Configuration.codeSet(reasonCodeSet, att.getVerifiedReasonCode()));
		String text = (att.getDescription()==null)?"":att.getDescription();
		lblReasonExplanation.setText(text);
		
		lblVerifiedWith.setText(att.getVerifiedWith());
		lblVerificationType.setText(att.getVerifiedType());
	}
	
	

	/**
	 * Fills an unverified absence row; the record is kept as the teacher label's tag so
	 * sendEmailToTeacherUnVerified can read it back from the view it receives.
	 */
	public void updateRow(View row, UnverifiedAttendanceSummary att, int stackNo)
	{
		TextView lblDate = (TextView) row.findViewById(R.id.attendancerow_lbl_unverifieddate);
		TextView lblPeriod = (TextView) row.findViewById(R.id.attendancerow_lbl_unverifiedperiod);
		TextView lblCourseName = (TextView) row.findViewById(R.id.attendancerow_lbl_unverifiedcoursename);
		TextView lblTeacher = (TextView) row.findViewById(R.id.attendancerow_lbl_unverifiedteacher);
		lblTeacher.setTag(att);

		lblDate.setText(Util.dateStringOf(att.getAttendanceDate()));
		// The period is turned into a string before setText, because setText with an int argument
		// treats that int as a resource id.
		lblPeriod.setText(att.getPeriodNo()+"");
		lblCourseName.setText(att.getCourseName());
		lblTeacher.setText(att.getTeacher());
	}
	
	/**
	 * Fills a late row the same way, keeping the record as the teacher label's tag for
	 * sendEmailToTeacherLate.
	 */
	public void updateRow(View row, Tardy att, int stackNo)
	{
		TextView lblDate = (TextView) row.findViewById(R.id.attendancerow_lbl_latedate);
		TextView lblPeriod = (TextView) row.findViewById(R.id.attendancerow_lbl_lateperiod);
		TextView lblCourseName = (TextView) row.findViewById(R.id.attendancerow_lbl_latecoursename);
		TextView lblTeacher = (TextView) row.findViewById(R.id.attendancerow_lbl_lateteacher);
		ImageView imgExcuseLate = (ImageView) row.findViewById(R.id.attendancerow_img_excuselate);
		ImageView imgUnexcuseLate = (ImageView) row.findViewById(R.id.attendancerow_img_unexcuselate);
		lblTeacher.setTag(att);

		lblDate.setText(Util.dateStringOf(att.getAttendanceDate()));
		lblPeriod.setText(att.getPeriodNo()+"");
		lblCourseName.setText(att.getCourseName());
		lblTeacher.setText(att.getTeacher());
		
		// Status 3 shows the unexcused icon and 4 the excused one. Any other status hides both, so
		// a reused row does not keep the previous record's icon.
		if(att.getStatus()!=null && att.getStatus().intValue()==CoolsisConstants.LATE ){
			imgUnexcuseLate.setVisibility(View.VISIBLE);
			imgExcuseLate.setVisibility(View.GONE);
		}
		else if(att.status!=null && att.status.intValue()==CoolsisConstants.EXC_LATE){
			imgUnexcuseLate.setVisibility(View.GONE);
			imgExcuseLate.setVisibility(View.VISIBLE);
		}
		else {
			imgUnexcuseLate.setVisibility(View.GONE);
			imgExcuseLate.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Every reply from loadData or loadNextPage lands here and is routed by its data source name
	 * to one of the three tables.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleResponse(Response response)
	{
		super.handleResponse(response);
		CoolsisService.getInstance();

		CoolsisResponse coolsisResponse = response.getCoolsisResponse();

		List data = (List) coolsisResponse.getData();
		int startRow = coolsisResponse.getStartRow();

		// A startRow of 0 marks a first page, which replaces the table and scrolls it to the top;
		// any later start row appends to it.
		boolean isAppendMode = (startRow == 0) ? false : true;
		boolean scrollTop = (startRow == 0) ? true : false;
		
		
		if ("VerifiedAttendances".equals(coolsisResponse.getDataSourceName()))
		{
			// An empty result shows the message only when its table is on screen, meaning the
			// selected tab or any table on a tablet, and in that case the scroll is skipped.
			if (coolsisResponse.getTotalRow() == 0 && (selectedTab == VERIFIED_TAB||CoolsisApplication.isTablet))
			{
				this.showVerifiedEmptyMessage();
				scrollTop = false;
			}
			else
			{
				this.hideVerifiedEmptyMessage();
			}
			// Counts the rows held after this reply; in append mode the child count still includes
			// the pagination row. For example, 20 rows plus the pagination row give 21 children,
			// and 20 more rows make 21 + 20 - 1 = 40, so a total of 45 leaves hasMore true.
			int currentCount = isAppendMode ? tblVerifiedTable.getChildCount() + data.size() - 1 : data.size(); //subtract pagination row
			boolean hasMore = coolsisResponse.getTotalRow() > currentCount ? true : false;
			
			// The flag is set before rendering because renderTable reads it to decide whether to
			// add a pagination row.
			setHasMoreData(tblVerifiedTable, hasMore);
			renderTable(tblVerifiedTable, data, R.layout.attendace_verified_row, VerifiedAttendance.class, isAppendMode);
						
			
			if(scrollTop)
			{
				// The table's direct parent is cast to ScrollView, so the layout must keep each
				// table directly inside one.
				ScrollView sv = (ScrollView)tblVerifiedTable.getParent();
				sv.scrollTo(0, 0);
			}
		}
		else if ("UnverifiedAttendances".equals(coolsisResponse.getDataSourceName()))
		{
			if (coolsisResponse.getTotalRow() == 0 && (selectedTab == UNVERIFIED_TAB||CoolsisApplication.isTablet))
			{
				this.showUnverifiedEmptyMessage();
				scrollTop = false;
			}
			else
			{
				this.hideUnverifiedEmptyMessage();
			}
			int currentCount = isAppendMode ? tblUnverifiedTable.getChildCount() + data.size() - 1 : data.size();//subtract pagination row
			boolean hasMore = coolsisResponse.getTotalRow() > currentCount ? true : false;
			
			setHasMoreData(tblUnverifiedTable, hasMore);
			renderTable(tblUnverifiedTable, data, R.layout.attendance_unverified_row, UnverifiedAttendanceSummary.class, isAppendMode);
					
			
			if(scrollTop)
			{
				ScrollView sv = (ScrollView)tblUnverifiedTable.getParent();
				sv.scrollTo(0, 0);

			}
		}
		else if ("Tardies".equals(coolsisResponse.getDataSourceName()))
		{
			if (coolsisResponse.getTotalRow() == 0 && (selectedTab == LATE_TAB||CoolsisApplication.isTablet))
			{
				this.showTardyEmptyMessage();
				scrollTop = false;
			}
			else
			{
				this.hideTardyEmptyMessage();
			}
			int currentCount = isAppendMode ? tblLateTable.getChildCount() + data.size() - 1 : data.size();//subtract pagination row
			boolean hasMore = coolsisResponse.getTotalRow() > currentCount ? true : false;
			
			setHasMoreData(tblLateTable, hasMore);
			renderTable(tblLateTable, data, R.layout.attendance_late_row, Tardy.class, isAppendMode);
						
			
			if(scrollTop)
			{
				ScrollView sv = (ScrollView)tblLateTable.getParent();
				sv.scrollTo(0, 0);
			}
		}
		
		// The count drops for every reply, matched or not, and the gear stops once every request
		// counted by initProgressCount has answered.
		decProgressCount();
		Timber.d("PROGRESS COUNT @@@@@@@@@@@@@@@@@@ " + currentProgressCount());
		if (isProgressComplete())
		{
			stopGear();
		}
	}
	
	/**
	 * Requests the next page for selectedTab, starting just past the rows already shown.
	 */
	public void loadNextPage()
	{	
		// Only one request goes out, so a single reply stops the gear.
		initProgressCount(1);
		CoolsisService cs = cs();

		startGear();
		switch (selectedTab)
		{
			case VERIFIED_TAB:
				// The start row is the child count minus the pagination row: 20 rows plus that row
				// give 21 children and a start of 20.
				cs.getVerifiedAttendances(AttendanceActivity.this, new Range(tblVerifiedTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE), true);
			
				break;
			
			case UNVERIFIED_TAB:
				cs.getUnverifiedAttendanceSummaries(AttendanceActivity.this, new Range(tblUnverifiedTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE), true);
				break;
			
			case LATE_TAB:
				cs.getTardies(AttendanceActivity.this, new Range(tblLateTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE), true);
				break;
		}

	}
	
	/**
	 * Opens an email chooser addressed to the late record's teacher, taken from the clicked view's
	 * tag; the subject joins the student's full name, course, date, period and a status word with
	 * dashes.
	 */
	public void sendEmailToTeacherLate(View view){
		Tardy tardy = (Tardy) view.getTag();
		CoolsisService cs = CoolsisService.getInstance();
		String status = "";
		// Status codes other than the two late ones leave the status word empty, so the subject
		// ends with a bare dash separator.
		if(tardy.getStatus().intValue()==CoolsisConstants.LATE)
			status = "Late";
		else if(tardy.getStatus().intValue()==CoolsisConstants.EXC_LATE)
			status = "Excuse Late";
		
		Uri teacherEmail = Util.getEmailUri(new String[]{tardy.getWorkEmail()}, cs.getCurrentStudent().fullName + " - "+ tardy.getCourseName() +" - "+ Util.dateStringOf(tardy.getAttendanceDate()) +" - "+ tardy.getPeriodNo() +" - "+ status, "");
		
		Intent it = new Intent(Intent.ACTION_SENDTO);
		it.setData(teacherEmail);
		
		startActivity(Intent.createChooser(it, "Send email"));
	}
	
	/**
	 * Works like the late version but for an unverified absence, with a subject that ends in
	 * Absent.
	 */
	public void sendEmailToTeacherUnVerified(View view){
		UnverifiedAttendanceSummary unVerifyAttendance = (UnverifiedAttendanceSummary) view.getTag();
		
		// A view whose tag was never set by updateRow only logs a warning, and no email is
		// started.
		if(unVerifyAttendance==null){
			Timber.w("Tag is still empty on view : " + view);
		}
		else
		{
			CoolsisService cs = CoolsisService.getInstance();
			
			Uri teacherEmail = Util.getEmailUri(new String[]{unVerifyAttendance.getWorkEmail()}, cs.getCurrentStudent().fullName + " - "+ unVerifyAttendance.getCourseName() +" - "+ Util.dateStringOf(unVerifyAttendance.getAttendanceDate()) +" - "+ unVerifyAttendance.getPeriodNo() +" - Absent", "");
			Intent it = new Intent(Intent.ACTION_SENDTO);
			it.setData(teacherEmail);
			
			startActivity(Intent.createChooser(it, "Send email"));
		}

	}
	
	private void hideVerifiedEmptyMessage()
	{
		lblVerifiedEmptyMessage.setVisibility(View.GONE);		
	}
	
	private void hideUnverifiedEmptyMessage()
	{
		lblUnverifiedEmptyMessage.setVisibility(View.GONE);		
	}
	
	private void hideTardyEmptyMessage()
	{
		lblTardyEmptyMessage.setVisibility(View.GONE);		
	}
	
	private void showVerifiedEmptyMessage()
	{
		lblVerifiedEmptyMessage.setText("There are no verified attendances.");
		lblVerifiedEmptyMessage.setVisibility(View.VISIBLE);		
	}
	
	private void showUnverifiedEmptyMessage()
	{
		lblUnverifiedEmptyMessage.setText("There are no unverified attendances.");
		lblUnverifiedEmptyMessage.setVisibility(View.VISIBLE);		
	}
	
	private void showTardyEmptyMessage()
	{
		lblTardyEmptyMessage.setText("There are no late records.");
		lblTardyEmptyMessage.setVisibility(View.VISIBLE);		
	}
	
	/**
	 * Only the unverified and late tables are changed here. selectedTab ends as LATE_TAB.
	 */
	public void setAllListVisible(){
		// Each list gets its empty message if it has no rows yet, the same check that tabsClicked
		// makes.
		tblUnverifiedTable.setVisibility(View.VISIBLE);
		selectedTab = UNVERIFIED_TAB;
		if (tblUnverifiedTable.getChildCount() == 0)
		{
			showUnverifiedEmptyMessage();
		}

		tblLateTable.setVisibility(View.VISIBLE);
		selectedTab = LATE_TAB;
		if (tblLateTable.getChildCount() == 0)
		{
			showTardyEmptyMessage();
		}
	}
	
}
