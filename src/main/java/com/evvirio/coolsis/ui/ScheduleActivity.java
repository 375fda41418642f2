package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.StudentClass;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the student's classes as one row per period for the selected day. Each row displays either
 * the period number or the start and end times.
 */
public class ScheduleActivity extends DataServiceObserverActivity implements DataLoadingActivity{
    protected TableLayout tblPeriodTimeTable;
    protected List scheduleData;
    private Button btnDay1;
    private Button btnDay2;
    private Button btnDay3;
    private Button btnDay4;
    private Button btnDay5;
    protected Button btnPeriod;
    protected Button btnTime;
    /**
     * Day buttons are numbered 1 to 5. selectDayOfWeek resets this from today's date.
     */
    protected int selectedDay = 1;
    protected int maxRowCount;
    public TextView lblPeriodTimeEmptyMessage;
    /**
     * Starts in the period view, which matches PERIOD_TAB.
     */
    protected int selectedView = 1;
    protected boolean isTablet;

    // Tab constants.
    protected static final int PERIOD_TAB= 1;
    protected static final int TIME_TAB= 2;

    //Day
    protected static final int DAY1_TAB= 1;



    /**
     * Invoked when the Activity is created.
     */
    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.schedule_view_activity);

        tblPeriodTimeTable = findViewById(R.id.schedule_tbl_timeperiod);
        btnPeriod          = findViewById(R.id.schedule_btn_periodview);
        btnTime            = findViewById(R.id.schedule_btn_timeview);

        studentNameHeader = findViewById(R.id.schedule_lbl_header_student_name);

        progressBar = TabbedSectionActivity.getInstance().getProgressBar();

        lblPeriodTimeEmptyMessage = (TextView)findViewById(R.id.schedule_lbl_periodtime_empty_message);

        initHeaderSection();

        // The request is asynchronous. The day is selected right away, so it is set before any
        // response renders the table.
        loadData();
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this passes 0 to 6.
        selectDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)-1);
        // tabsClicked reads this to choose between selection state and background colours.
        isTablet = getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Returns the highest periodNo, or 0 for an empty list. This limits how many rows renderTable
     * draws.
     */
    public int getMaxRowCountForSchedule(List classes)
    {
        int studentMaxRowCount = 0;
        for(int k=0; k<classes.size(); k++)
        {
            StudentClass studentClass = (StudentClass)classes.toArray()[k];
            if(studentClass.periodNo > studentMaxRowCount)
            {
                studentMaxRowCount = studentClass.periodNo;
            }
        }
        return studentMaxRowCount;
    }


    public void loadData() {
        CoolsisService cs = this.cs();
        startGear();
        initProgressCount(1);
        cs.getStudentClasses(this, true);
    }

    /**
     * Returns the first class whose period equals row and whose dayOfWeek equals column+1. For
     * example, column 1 matches dayOfWeek 2. Returns null if none matches.
     */
    public StudentClass getStudentClassFromClickedButtons(int row, int column, List classes)
    {
        for(int k=0; k<classes.size(); k++)
        {
            StudentClass studentClass = (StudentClass)classes.toArray()[k];

            if(studentClass.periodNo == row && studentClass.dayOfWeek == column+1)
                return studentClass;
        }

        return null;
    }

    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);

        CoolsisResponse csResponse = response.getCoolsisResponse();
        List data = (List) csResponse.getData();
        // Replacing a null list with an empty one keeps renderTable, the period lookup and
        // getMaxRowCountForSchedule from failing on null.
        scheduleData = (data == null ? Collections.emptyList() : data);

        int startRow = csResponse.getStartRow();
        boolean append = true;
        boolean scrollToTop = false;

        if(startRow == 0) {
            scrollToTop = true;
            append = false;
        }

        if("StudentClasses".equals(csResponse.getDataSourceName())) {
            if(csResponse.getTotalRow() == 0)
            {
                showPeriodTimeEmptyMessage();
                scrollToTop = false;
            } else {
                hidePeriodTimeEmptyMessage();
            }

            // This must be set before renderTable, whose loop is bounded by maxRowCount.
            maxRowCount = this.getMaxRowCountForSchedule(scheduleData);
            renderTable(tblPeriodTimeTable, scheduleData, R.layout.schedule_row, StudentClass.class, append);

            // On tablets the table sits one level deeper, so the ScrollView is its grandparent.
            if(CoolsisApplication.isTablet) {
                if (scrollToTop) {
                    ((ScrollView) ((ViewGroup) tblPeriodTimeTable.getParent()).getParent()).scrollTo(0, 0);
                }
            }
            else {
                if (scrollToTop) {
                    ((ScrollView) tblPeriodTimeTable.getParent()).scrollTo(0, 0);
                }
            }

        }

        decProgressCount();
        Timber.d("PROGRESS COUNT @@@@@@@@@@@@@@@@@@ " + currentProgressCount());
        if (isProgressComplete())
            stopGear();
    }

    public void daysClicked(View dayButton)
    {
        // The tag must be the string "1" to "5".
        selectedDay = Integer.parseInt( (String) dayButton.getTag());

        Button b = (Button)dayButton;
        removeSelectedButtonColor();
        b.setBackgroundResource(R.color.segment_control_selected_color);

        // Rebuilding the table is needed because each row looks up its class by selectedDay.
        renderTable(tblPeriodTimeTable, scheduleData, R.layout.schedule_row, StudentClass.class, false);
    }

    public void removeSelectedButtonColor()
    {
        btnDay1 = (Button)findViewById(R.id.schedule_btn_1);
        btnDay2 = (Button)findViewById(R.id.schedule_btn_2);
        btnDay3 = (Button)findViewById(R.id.schedule_btn_3);
        btnDay4 = (Button)findViewById(R.id.schedule_btn_4);
        btnDay5 = (Button)findViewById(R.id.schedule_btn_5);
        btnDay1.setBackgroundResource(R.color.segment_control_normal_color);
        btnDay2.setBackgroundResource(R.color.segment_control_normal_color);
        btnDay3.setBackgroundResource(R.color.segment_control_normal_color);
        btnDay4.setBackgroundResource(R.color.segment_control_normal_color);
        btnDay5.setBackgroundResource(R.color.segment_control_normal_color);
    }

    public int getResourceId (String identifier)
    {
        // Look up the view id by name; -1 if the lookup fails.
        int nResourceId;
        try {
            // getIdentifier returns 0 for an unknown name. -1 only results if the call throws.
            nResourceId = getResources().getIdentifier(identifier, "id", getPackageName());
        }
        catch (Exception e) {
            Timber.e(e, "Failure to get drawable id.");
            nResourceId = -1;
        }
        return nResourceId;
    }

    public void selectDayOfWeek(int iDay)
    {
        String [] weeks = new String[7];
        boolean bSelected = false;

        weeks[0] = "SUN";
        weeks[1] = "MON";
        weeks[2] = "TUE";
        weeks[3] = "WED";
        weeks[4] = "THU";
        weeks[5] = "FRI";
        weeks[6] = "SAT";
        // This is an index into weeks. Five consecutive labels are read from it, so it must be 0
        // to 2, otherwise weeks overflows.
        int startDayOfWeek = CoolsisService.getInstance().getWeekStartDay() -1;


        // With a Sunday start, button 1 is SUN, so weekday indexes shift by one. For example,
        // Monday (1) becomes button 2, labelled MON.
        if (startDayOfWeek == 0)
            iDay++;     // Offset by 1 day.
        for (int i = 1; i <= 5 ; i ++) {
            Button header = (Button) findViewById(getResourceId("schedule_btn_" + i));
            header.setText(weeks[startDayOfWeek]);
            startDayOfWeek++;

            if (i == iDay) {
                header.setBackgroundResource(R.color.segment_control_selected_color);
                selectedDay = i;
                bSelected = true;
            }
            else
                header.setBackgroundResource(R.color.segment_control_normal_color);
        }

        // Days without a button, such as weekends, fall back to button 1.
        if (!bSelected) {
            Button header = (Button) findViewById(getResourceId("schedule_btn_1"));
            header.setBackgroundResource(R.color.segment_control_selected_color);
            selectedDay=1;
        }
    }

    public void tabsClicked(View view) {
        int selectedTab = Integer.parseInt( (String) view.getTag());

        tblPeriodTimeTable.setVisibility(View.GONE);
        hidePeriodTimeEmptyMessage();

        //This code will change the color of this buttons at the top,
        //However for tablets we should use solid square with green color...
        if(isTablet == false) {
            btnPeriod.setBackgroundResource(R.color.segment_control_normal_color);
            btnTime.setBackgroundResource(R.color.segment_control_normal_color);
        }

        switch(selectedTab) {
            case PERIOD_TAB:
                tblPeriodTimeTable.setVisibility(View.VISIBLE);
                //for Tablet, mark the button as selected.
                if(isTablet == true) {
                    btnPeriod.setSelected(true);
                    btnTime.setSelected(false);
                }
                else {
                    btnPeriod.setBackgroundResource(R.color.segment_control_selected_color);
                }

                selectedView = PERIOD_TAB;
                break;
            case TIME_TAB:
                tblPeriodTimeTable.setVisibility(View.VISIBLE);

                //for Tablet, mark the button as selected.
                if(isTablet == true) {
                    btnTime.setSelected(true);
                    btnPeriod.setSelected(false);
                }
                else {
                    btnTime.setBackgroundResource(R.color.segment_control_selected_color);
                }
                selectedView = TIME_TAB;
                break;

            default:
                break;
        }
        // This is checked before re-rendering, so it reflects the rows already present.
        if(tblPeriodTimeTable.getChildCount() == 0) {
            showPeriodTimeEmptyMessage();
        }
        renderTable(tblPeriodTimeTable, scheduleData, R.layout.schedule_row, StudentClass.class, false);

    }

    /**
     * Render the specified list of data (objects) into the specified table.
     *
     * @param table          the Android UI TableLayout to render into
     * @param data           the list if data
     * @param rowLayout      the layout to use to render each row from 'data'
     * @param rowObjectClass passed on to 'updateRow(...)'
     * @param append         if true appending new data at end with prev data; if false, render data
     *                       from scratch
     */
    protected void renderTable(TableLayout table, List data, int rowLayout, Class rowObjectClass, boolean append) {
        int rowNum = 0;

        if (data == null)
            data = Collections.emptyList();
        int nDataMaxSize = data.size();

        if (append) {
            // If data is appended, remove the button row
            int buttonRow = table.getChildCount() - 1;
            table.removeViewAt(buttonRow);
            rowNum = table.getChildCount();
        }
        else{  // Not append
            if(table.getChildCount() > maxRowCount) {
                table.removeAllViews();
            }
        }
        Timber.e("maxRowCount is higer than listSize: " + Integer.toString(maxRowCount) + " size: " + Integer.toString(nDataMaxSize) );
        // One row per period up to the highest. For example, 4 classes with periods up to 6 give
        // 6 rows.
        for (int rowIndex = 0; rowIndex < maxRowCount; rowIndex++) {
            View row = table.getChildAt(rowNum);
            // Row contents depend only on rowNum and selectedDay. The item is only cast, and a
            // period past the end of the list gets none.
            Object item = rowIndex < nDataMaxSize ? data.toArray()[rowIndex] : null;
            if (row != null) {
                updateRow(row, item, rowObjectClass, rowNum);
            } else {
                table.addView(makeRow(item, rowLayout, rowObjectClass, rowNum));
            }
            rowNum++;
        }
        // If there is more data that can be loaded, add a button row (no action)
        if (hasMoreData(table)) {
            try {
                View button = View.inflate(this, R.layout.pagination_row, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                table.addView(button);
            }
            catch(Exception ex) {
                Timber.e(ex.toString());
            }
        }
    }

    /**
     * Creates a table row.
     *
     * @param item           the data (object) used to populate the row
     * @param rowLayout      the layout resource to use
     * @param rowObjectClass passed on to 'updateRow(...)'
     * @param rowIndex       the row being added (indexed at 0)
     */
    protected View makeRow(Object item, int rowLayout, Class rowObjectClass, int rowIndex) {
        View row = View.inflate(this, rowLayout, null);
        updateRow(row, item, rowObjectClass, rowIndex);

        return row;
    }

    /**
     * Treats the item as a StudentClass and updates the row with it.
     *
     * @param row            the row to update
     * @param item           the data (object) used to populate the row
     * @param rowObjectClass not used
     * @param rowIndex       the row being added (indexed at 0)
     */
    protected void updateRow(View row, Object item, Class rowObjectClass, int rowIndex) {
        // item must be a StudentClass, otherwise ClassCastException is thrown.
        updateRow(row, (StudentClass)item, rowIndex);
    }

    /**
     * Updates a single table row with the class of the selected day in the row's period.
     *
     * @param row              the row to update
     * @param studentClass data used to populate the row
     * @param rowIndex         the row being added (indexed at 0)
     */
    public void updateRow(View row, StudentClass studentClass, int rowIndex) {

        TextView lblTime1 = (TextView)row.findViewById(R.id.schedule_lbl_timeone);
        TextView lblTime2 = (TextView)row.findViewById(R.id.schedule_lbl_timetwo);
        TextView lblLessonName = (TextView)row.findViewById(R.id.schedule_lbl_lessonname);
        TextView lblRoomName = (TextView)row.findViewById(R.id.schedule_lbl_roomname);

        // The row's period is rowIndex+1. The studentClass argument is not read; the class is
        // looked up by period and selectedDay instead.
        int rowIndexAsPeriod = rowIndex+1; // Periods are numbered from 1
        StudentClass studentClassFromClickedButtons = getStudentClassFromClickedButtons((rowIndexAsPeriod), selectedDay, scheduleData);

        if(studentClassFromClickedButtons != null)
        {
            if(selectedView == PERIOD_TAB)
            {
                lblTime2.setVisibility(View.GONE);
                lblTime1.setText(rowIndexAsPeriod + "");
                lblLessonName.setText(studentClassFromClickedButtons.getNameWithGroupsAndTags());
                lblRoomName.setText("Room : " + studentClassFromClickedButtons.getRoom());
            }
            else
            {
                lblTime2.setVisibility(View.VISIBLE);
                // This keeps the first five characters, e.g. "08:30:00" becomes "08:30". Shorter
                // strings throw StringIndexOutOfBoundsException.
                lblTime1.setText(studentClassFromClickedButtons.getStartTime().substring(0,5));
                lblTime2.setText(studentClassFromClickedButtons.getEndTime().substring(0,5));
                lblLessonName.setText(studentClassFromClickedButtons.getNameWithGroupsAndTags());
                lblRoomName.setText("Room : " + studentClassFromClickedButtons.getRoom());
            }
        }
        else
        {
            if(selectedView == PERIOD_TAB)
            {
                lblTime2.setVisibility(View.GONE);
                // An empty period still shows its number, so the numbering has no gaps.
                lblTime1.setText(rowIndexAsPeriod + "");
                lblLessonName.setText("");
                lblRoomName.setText("");
            }
            else
            {
                lblTime2.setText("");
                lblTime1.setText("");
                lblLessonName.setText("");
                lblRoomName.setText("");
            }
        }
    }

    private void hidePeriodTimeEmptyMessage(){
        lblPeriodTimeEmptyMessage.setVisibility(View.GONE);
    }

    private void showPeriodTimeEmptyMessage() {
        lblPeriodTimeEmptyMessage.setText("There is no period info.");
        lblPeriodTimeEmptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Invoked when the Activity begins to be visible.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Invoked when the Activity is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
    
}
