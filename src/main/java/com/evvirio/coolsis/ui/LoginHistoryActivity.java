package com.evvirio.coolsis.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evvirio.coolsis.model.ParentLoginHistory;
import com.evvirio.coolsis.model.StudentLoginHistory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the login history of the student and, unless the login mode is 2, of the parent, each in
 * its own table with a tab button. Rows arrive in pages and are appended under a trailing
 * pagination row.
 */
public class LoginHistoryActivity extends DataServiceObserverActivity  {
    protected TableLayout tblStudentTable;
    protected TableLayout tblParentTable;

    private LinearLayout lnrParentStudentButtonContainer;
    private Button btnStudent;
    private Button btnParent;
    private TextView lblStudentEmptyMessage;
    private TextView lblParentEmptyMessage;


    // The selected tab: STUDENT_TAB or PARENT_TAB.
    private int selectedTab = STUDENT_TAB;

    private boolean tblStudent_hasMoreData;
    private boolean tblParent_hasMoreData;


    // Tab constants.
    private static final int STUDENT_TAB = 1;
    private static final int PARENT_TAB = 2;

    /**
     * Column tags.  Set on the pagination row of each table.
     */
    public static class ColumnTag {
        public static final int STUDENT_COLUMN = 0;
        public static final int PARENT_COLUMN = 1;
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.login_history_view_activity);

        tblStudentTable = findViewById(R.id.login_history_tbl_student);
        tblParentTable  = findViewById(R.id.login_history_tbl_parent);

        btnStudent = findViewById(R.id.login_history_btn_student);
        btnParent = findViewById(R.id.login_history_btn_parent);

        studentNameHeader = findViewById(R.id.login_history_lbl_header_student_name);

        progressBar = TabbedSectionActivity.getInstance().getProgressBar();

        lblStudentEmptyMessage = findViewById(R.id.login_history_lbl_student_empty_message);
        lblParentEmptyMessage = findViewById(R.id.login_history_lbl_parent_empty_message);
        lnrParentStudentButtonContainer = findViewById(R.id.login_history_btn_container);

        //For non-tablet use, show header section.
        if(CoolsisApplication.isTablet == false) {
            initHeaderSection();
        }

        loadData();
    }

    /**
     * Defines what data should be loaded for this Activity.  LoginHistoryActivity
     * loads students and parent login history.
     */
    public void loadData() {
        CoolsisService cs = this.cs();
        // Both histories load from row 0. loadNextPage later requests the same 3, starting after
        // the rows already shown.
        Range range = new Range(0, Configuration.PAGINATION_PAGE_SIZE);
        startGear();

        if(cs.getLoginMode() == CoolsisConstants.LOGIN_STUDENT) {
            // Only the student history is loaded; hide the tab buttons.
            initProgressCount(1);
            lnrParentStudentButtonContainer.setVisibility(View.GONE);
            cs.getStudentLoginHistory(this,range, true);       // Load the history.
        } else {
            // Load both histories and show the tab buttons.
            initProgressCount(2);
            lnrParentStudentButtonContainer.setVisibility(View.VISIBLE);
            cs.getStudentLoginHistory(this, range, true);
            cs.getParentLoginHistory(this, range, true);
        }
    }


    /**
     * Invoked when the user presses one of the section controls.
     * @param view the control
     */
    public void tabsClicked(View view) {
        // The view tag must be the string "1" or "2". Any other number leaves both tables hidden.
        // A tag that is not numeric throws NumberFormatException.
        int selectedTab = Integer.parseInt( (String) view.getTag());

        tblParentTable.setVisibility(View.GONE);
        tblStudentTable.setVisibility(View.GONE);
        hideStudentEmptyMessage();
        hideParentEmptyMessage();
        btnStudent.setBackgroundResource(R.color.segment_control_normal_color);
        btnParent.setBackgroundResource(R.color.segment_control_normal_color);

        switch(selectedTab) {
            case STUDENT_TAB:
                tblStudentTable.setVisibility(View.VISIBLE);
                btnStudent.setBackgroundResource(R.color.segment_control_selected_color);
                // The field, not the local copy, is what loadNextPage and handleResponse read.
                this.selectedTab = STUDENT_TAB;
                // A table with no children has received no rows, so the empty message is shown in
                // its place.
                if(tblStudentTable.getChildCount() == 0) {
                    showStudentEmptyMessage();
                }
                break;
            case PARENT_TAB:
                tblParentTable.setVisibility(View.VISIBLE);
                btnParent.setBackgroundResource(R.color.segment_control_selected_color);
                this.selectedTab = PARENT_TAB;
                if(tblParentTable.getChildCount() == 0) {
                    showParentEmptyMessage();
                }
        }
    }


    /**
     * Render the specified list of data (objects) into the specified table.
     *
     * @param table          the Android UI TableLayout to render into
     * @param data           the list if data
     * @param rowLayout      the layout to use to render each row from 'data'
     * @param rowObjectClass used to dynamically find the appropriate 'updateRow(...)' method
     * @param append         if true appending new data at end with prev data; if false, render data
     *                       from scratch
     * @param tabIndex       the tag set on the pagination row
     */
    protected void renderTable(TableLayout table, List data, int rowLayout, Class rowObjectClass,
                               boolean append, int tabIndex) {
        int rowNum = 0;

        // Appending assumes the last child is the pagination row. It is removed here, and rowNum
        // then points just past the existing data rows.
        if(append) {
            // If data is appended, remove the button row
            int buttonRow = table.getChildCount() - 1;
            table.removeViewAt(buttonRow);
            rowNum = table.getChildCount();
        }
        else {  // Not append
            // When a first page is rendered again, surplus rows are cleared. Otherwise the
            // existing children are reused in place by the loop below.
            if(table.getChildCount() > data.size()) {
                table.removeAllViews();
            }
        }

        for (Object item : data) {
            // getChildAt returns null past the last child, so a new row is inflated there.
            View row = table.getChildAt(rowNum);
            if (row != null) {
                updateRow(row, item, rowObjectClass, rowNum);
            } else {
                table.addView(makeRow(item, rowLayout, rowObjectClass, rowNum));
            }
            rowNum++;
        }

        // If there is more data that can be loaded, add a button to load it
        if (hasMoreData(table)) {
            try {
                View button = View.inflate(this, R.layout.pagination_row, null);
                button.setTag(tabIndex);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // loadNextPage picks the table from selectedTab, not from this button's
                        // tag. A tap while a page is loading is ignored, so the page is not appended twice.
                        if (progressBar.getVisibility() == View.VISIBLE)
                            return;
                        loadNextPage(view);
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

     * @param rowIndex       the row being added (indexed at 0)
     */
    private View makeRow(Object item, int rowLayout, Class rowObjectClass, int rowIndex) {
        View row = View.inflate(this, rowLayout, null);
        updateRow(row, item, rowObjectClass, rowIndex);

        return row;
    }

    /**
     * Using introspection, selects the appropriate updateRow(..) method to call
     * based on the class of the the third parameter.
     *
     * @param row            the row to update
     * @param item           the data (object) used to populate the row
     * @param rowObjectClass used to dynamically find the appropriate 'updateRow(...)' method
     * @param rowIndex       the row being added (indexed at 0)
     */
    private void updateRow(View row, Object item, Class rowObjectClass, int rowIndex) {

        try {
            // getMethod only finds public methods. The typed updateRow overloads must stay public,
            // and their second parameter must be exactly rowObjectClass. This private
            // four-argument method is never matched. On any failure the error is logged and the
            // row stays unpopulated.
            Method method = this.getClass().getMethod("updateRow", View.class, rowObjectClass, int.class);
            method.invoke(this, row, item, rowIndex);
        } catch (NoSuchMethodException e) {
            Timber.e(e);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        } catch (InvocationTargetException e) {
            Timber.e(e);
        }
    }

    /**
     * Updates a single table row with data.  This method is invoked via introspection.  To find
     * this method, we must follow the naming convention 'updateRow' and match
     * the parameter list used by the lookup.
     *
     * @param row              the row to update
     * @param studentLoginHistory data used to populate the row
     * @param rowIndex         the row being added (indexed at 0)
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public void updateRow(View row, StudentLoginHistory studentLoginHistory, int rowIndex) {
        TextView lblLogindate = row.findViewById(R.id.login_history_lbl_logindate);
        TextView lblIP = row.findViewById(R.id.login_history_lbl_ip);
        TextView lblType = row.findViewById(R.id.login_history_lbl_type);

        ImageView imgNotification = row.findViewById(R.id.attendancerow_img_unexcuselate);
        imgNotification.setImageDrawable(getDrawable(studentLoginHistory.getClientTypeCode()));

        // Render the data
        lblLogindate.setText(Util.localDateTimeStringOf(studentLoginHistory.getLoginDate()));
        lblIP.setText(studentLoginHistory.getLoginFromIP());
        lblType.setText(studentLoginHistory.getClientTypeCode());
    }

    public Drawable getDrawable (String clientType)
    {
        int resId = 0;

        // A null clientType makes this String switch throw NullPointerException. Codes not listed
        // keep resId at 0, so null is returned and the row's image is cleared.
        switch (clientType) {
            case "ISA":
            case "IFA":
            case "IPD":
            case "APL":
                resId = R.drawable.apl;
                break;
            case "BRO":
                resId = R.drawable.bro;
                break;
            case "AFA":
            case "ASA":
                resId = R.drawable.and;
                break;
            case "ONLY":
                resId = R.drawable.onl;
                break;
        }

        if (resId > 0)
            return this.getResources().getDrawable(resId);
        else
            return null;
    }

    /**
     * Updates a single table row with data.  This method is invoked via introspection.  To find
     * this method, we must follow the naming convention 'updateRow' and match
     * the parameter list used by the lookup.
     *
     * @param row              the row to update
     * @param parentLoginHistory data used to populate the row
     * @param rowIndex         the row being added (indexed at 0)
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public void updateRow(View row, ParentLoginHistory parentLoginHistory, int rowIndex) {
        TextView lblLogindate = row.findViewById(R.id.login_history_lbl_logindate);
        TextView lblIP = row.findViewById(R.id.login_history_lbl_ip);
        TextView lblType = row.findViewById(R.id.login_history_lbl_type);

        ImageView imgNotification = row.findViewById(R.id.attendancerow_img_unexcuselate);
        imgNotification.setImageDrawable(getDrawable(parentLoginHistory.getClientTypeCode()));

        // Render the data
        lblLogindate.setText(Util.localDateTimeStringOf(parentLoginHistory.getLoginDate()));
        lblIP.setText(parentLoginHistory.getLoginFromIP());
        lblType.setText(parentLoginHistory.getClientTypeCode());
    }

    /**
     * Handles the data returned from the server.
     *
     * @param response Data returned from the Server
     */
    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);         // handle the base case

        CoolsisService.getInstance();
        CoolsisResponse csResponse = response.getCoolsisResponse();

        List data = (List) csResponse.getData();
        int startRow = csResponse.getStartRow();
        boolean append = true;
        boolean scrollToTop = false;

        // Start row 0 means a first page: the rows are replaced and the table scrolls to the top.
        // Any other start row is appended.
        if (startRow == 0) {
            scrollToTop = true;
            append = false;
        }

        // The data source name decides which table a response belongs to. A response matching
        // neither still decrements the progress count below.
        if("StudentLoginHistory".equals(csResponse.getDataSourceName())) {
            boolean hasMoreData;
            // On phones the empty message is only shown when this tab is selected. tabsClicked
            // shows it later otherwise.
            if(csResponse.getTotalRow() == 0 && (selectedTab == STUDENT_TAB || CoolsisApplication.isTablet) ) {
                showStudentEmptyMessage();
                scrollToTop = false;
            } else {
                hideStudentEmptyMessage();
            }

            int nRowCount;
            // When appending, the child count still includes the pagination row, hence the minus
            // 1. For example, 3 rows plus the button is 4 children; with 3 new rows that gives
            // 4+3-1 = 6, and a total of 10 means more data.
            if (append)
                nRowCount = tblStudentTable.getChildCount() + data.size() - 1;
            else
                nRowCount = data.size();

            hasMoreData = csResponse.getTotalRow() > nRowCount;
            // This must come before renderTable, which decides from it whether to add a pagination
            // row.
            setHasMoreData(tblStudentTable, hasMoreData);
            renderTable(tblStudentTable, data, R.layout.login_history_row, StudentLoginHistory.class,
                    append, ColumnTag.STUDENT_COLUMN);
            if (scrollToTop) {
                ( (ScrollView) tblStudentTable.getParent() ).scrollTo(0, 0);
            }
        } else if ("ParentLoginHistory".equals(csResponse.getDataSourceName())) {
            boolean hasMoreData;
            if(csResponse.getTotalRow() == 0 && (selectedTab == PARENT_TAB || CoolsisApplication.isTablet)) {
                showParentEmptyMessage();
                scrollToTop = false;
            } else {
                hideParentEmptyMessage();
            }


            int nRowCount;
            if (append)
                nRowCount = tblParentTable.getChildCount() + data.size() - 1;
            else
                nRowCount = data.size();

            hasMoreData = csResponse.getTotalRow()>nRowCount;

            setHasMoreData(tblParentTable, hasMoreData);
            renderTable(tblParentTable, data, R.layout.login_history_row, ParentLoginHistory.class,
                    append, ColumnTag.PARENT_COLUMN);
            if (scrollToTop) {
                ( (ScrollView) tblParentTable.getParent() ).scrollTo(0, 0);
            }
        }

        decProgressCount();
        Timber.d("PROGRESS COUNT @@@@@@@@@@@@@@@@@@ " + currentProgressCount());
        if (isProgressComplete())
            stopGear();
    }

    public void loadNextPage(View view) {
        // A single request is sent, so the count is reset to 1.
        initProgressCount(1);

        CoolsisService cs = this.cs();
        startGear();

        switch(selectedTab) {

            case STUDENT_TAB:
                // The start row is the child count minus the pagination row. For example, 3 rows
                // plus the button gives start row 3.
                Range rangeStudent = new Range(tblStudentTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE);
                cs.getStudentLoginHistory(this, rangeStudent, true);
                break;
            case PARENT_TAB:
                Range rangeParent = new Range(tblParentTable.getChildCount() - 1, Configuration.PAGINATION_PAGE_SIZE);
                cs.getParentLoginHistory(this, rangeParent, true);
                break;
        }
    }
    private void hideStudentEmptyMessage() {
        lblStudentEmptyMessage.setVisibility(View.GONE);
    }

    private void hideParentEmptyMessage() {
        lblParentEmptyMessage.setVisibility(View.GONE);
    }

    private void showStudentEmptyMessage() {
        lblStudentEmptyMessage.setText("There is no log-in history.");
        lblStudentEmptyMessage.setVisibility(View.VISIBLE);
    }

    private void showParentEmptyMessage() {
        lblParentEmptyMessage.setText("There is no log-in history.");
        lblParentEmptyMessage.setVisibility(View.VISIBLE);
    }
    /**
     * Invoked when the Activity begins to be visible.
     */
    @Override
    protected void onStart() {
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
