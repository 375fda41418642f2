/*
 * Builds the tablet main screen inside an ActivityGroup: tabs are added through the activity cast
 * to TabActivityInterface, header views are looked up and wired to buttons, and the selected
 * student's details and picture are shown. The calls are meant to run as constructor,
 * addTabletTabs, initUI, then renderUI. renderUI reads the cs field that addTabletTabs sets and
 * writes into views that initUI finds, so calling it earlier throws NullPointerException. Buttons
 * open the student picker or the login screen, or ask the current tab's activity to reload its
 * data through DataLoadingActivity.
 */
package com.evvirio.coolsis.ui.tablet;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CachedAssetManager;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.interfaces.TabActivityInterface;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.ui.BehavioursActivity;
import com.evvirio.coolsis.ui.ComLogActivity;
import com.evvirio.coolsis.ui.GradesActivity;
import com.evvirio.coolsis.ui.LoginActivity;
import com.evvirio.coolsis.ui.StudentPickerActivity;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class TabbedSectionTablet {

    private ImageView imgStudentPicture;
    private ImageButton btnChangeStudent;

    private TextView lblStudentName;
    private TextView lblStudentEmail;
    private TextView lblStudentNo;
    private TextView lblGradeGroup;
    private TextView lblDOB;
    private TextView lblTermName;
    private TabHost tabHost;
    /**
     * Created once in the constructor over the same activity and tab host, and handed out
     * unchanged by getControlTabs.
     */
    ControlTabs controlTab;
    TabActivityInterface listerner;
    /**
     * Set by addTabletTabs and read by renderUI; initUI fetches its own CoolsisService instance
     * and does not use this field.
     */
    CoolsisService cs ;
    ActivityGroup mActivity;

    public TabbedSectionTablet(ActivityGroup activity, TabHost tabHost) {
        controlTab = new ControlTabs(activity,tabHost);
        this.tabHost = tabHost;
        mActivity = activity;
        // Throws ClassCastException unless the ActivityGroup also implements TabActivityInterface,
        // which addTabletTabs needs to create each tab.
        listerner = (TabActivityInterface) activity;
        // Stacks the tab indicators top to bottom instead of in the default horizontal row.
        tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);
    }

    public ControlTabs getControlTabs() {
        return controlTab;
    }


    public void addTabletTabs(CoolsisService cs) {
        this.cs = cs;
        // Tabs are requested in this sequence. Only this first call passes a label; the others
        // pass an empty string alongside their drawable.
        listerner.addTab("attendance","Attendances", R.drawable.attendance_new,AttendanceActivityT.class, null, null);
        listerner.addTab("assignments","", R.drawable.assignments_new, AssignmentsActivityT.class, null, null);
        listerner.addTab("grades","", R.drawable.grades_new, GradesActivity.class, null, null);
        listerner.addTab("behavior","", R.drawable.behavior_new, BehavioursActivity.class, null, null);
        listerner.addTab("schedule","", R.drawable.schedule_new, ScheduleActivityT.class, null, null);

        // the contact log tab is only offered in login mode 1
        if (cs.getLoginMode() == CoolsisConstants.LOGIN_PARENT) {
            listerner.addTab("comlog","", R.drawable.commlog_new, ComLogActivity.class, null, null);
        }

        listerner.addTab("courses","", R.drawable.courses_new, CoursesActivityT.class, null, null);
        listerner.addTab("loghistory","", R.drawable.loginhistory_new, LoginHistoryActivityT.class, null, null);

        listerner.addTab("info","", R.drawable.v20_info_icon, InfoActivityT.class, null, null);
    }


    public void initUI() {
        // Each id looked up here must exist in the activity's current layout. Otherwise
        // findViewById returns null and the later setText, setVisibility or setOnClickListener
        // calls fail.
        lblStudentName = (TextView) mActivity.findViewById(R.id.mainmenu_studentname);
        lblStudentEmail = (TextView) mActivity.findViewById(R.id.mainmenu_studentemail);
        lblStudentNo = (TextView) mActivity.findViewById(R.id.mainmenu_student_no);
        lblGradeGroup = (TextView) mActivity.findViewById(R.id.mainmenu_gradegroup);
        lblDOB = (TextView) mActivity.findViewById(R.id.mainmenu_student_dob);
        lblTermName = (TextView) mActivity.findViewById(R.id.mainmenu_termname);
        imgStudentPicture = (ImageView) mActivity.findViewById(R.id.mainmenu_img_studentpic);

        btnChangeStudent = (ImageButton) mActivity.findViewById(R.id.change_student_button);
        CoolsisService cs = CoolsisService.getInstance();
        // Hidden when there is only one child or when a student is logged in. Its click listener
        // is still attached below either way.
        if (cs.isSingleChild() || cs.getLoginMode() == CoolsisConstants.LOGIN_STUDENT) {
            btnChangeStudent.setVisibility(View.GONE);
        }

        btnChangeStudent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goStudentList();
            }
        });

        ImageButton btLogout = (ImageButton) mActivity.findViewById(R.id.logout_btn);
        btLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goLogin();
            }
        });

        ImageButton btnReload = (ImageButton) mActivity.findViewById(R.id.reload_button);
        btnReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    public void renderUI() {
        // Uses the cs field, so addTabletTabs must have run first.
        CurrentStudent selectedStudent = cs.getCurrentStudent();
        lblStudentName.setText(selectedStudent.getFullName());
        lblStudentEmail.setText(selectedStudent.getEmail());
        // Concatenating an empty string makes the student number a String, so the CharSequence
        // overload of setText is used.
        lblStudentNo.setText((selectedStudent.getStudentNo()) + "");
        lblGradeGroup.setText(selectedStudent.getGradeGroup());
        lblDOB.setText(Util.coolDateStringOf(selectedStudent.getDateOfBirth()));
        lblTermName.setText(cs.getCurrentTermPeriodName());

        String fileName = selectedStudent.getPictureFileName();
        if (fileName != null && fileName.length() > 0) {
            // The download URL carries the student id; for a student with id 42 it ends in
            // &studentId=42.
            String imgPath = Configuration.SERVICE_URL + "&alias=spa&dataSourceName=CurrentStudent&operationType=downloadFile&download_fieldname=picture&studentId="+selectedStudent.getStudentId();

            Timber.d( "image url is : " + imgPath);
            CachedAssetManager assetManager = CachedAssetManager.getInstance();
            // The cache gets the file name, the URL and the picture's creation time in
            // milliseconds. try-with-resources closes the stream once the drawable is decoded. On
            // IOException the bundled nopicture image is shown, the same as when no file name is
            // set.
            try (InputStream inputStream = assetManager.retrieve(fileName, imgPath, selectedStudent.getPictureDateCreated().getTime())) {
                imgStudentPicture.setImageDrawable(Drawable.createFromStream(inputStream, null));
            } catch (IOException e) {
                Timber.e(e);
                imgStudentPicture.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.nopicture));
            }
        } else {
            imgStudentPicture.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.nopicture));
        }
        cs.isSingleChild();
    }

    public void goStudentList() {
        Intent i = new Intent(mActivity, StudentPickerActivity.class);
        // Clears the picker's static STUDENT_LIST before launching it. CLEAR_TOP finishes any
        // activities above an existing picker in the task and brings that picker forward.
        StudentPickerActivity.STUDENT_LIST = null;
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
    }

    private void goLogin() {
        Intent i = new Intent(mActivity, LoginActivity.class);
        // Same CLEAR_TOP handling as goStudentList, returning to an existing LoginActivity if one
        // is in the task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
    }

    public void reloadData() {
        Timber.d("tabSectionTablet", "loadData()");
        try {
            // The local activity manager's current activity is the one hosted by the selected tab.
            // If that activity does not implement DataLoadingActivity, the cast fails and the
            // exception is only logged, so the reload button does nothing on that tab.
            DataLoadingActivity loadingActivity = (DataLoadingActivity) mActivity.getLocalActivityManager().getCurrentActivity();
            loadingActivity.loadData();
        } catch (ClassCastException e) {
            Timber.d("load data tabletActivity", e.toString());
        }
    }
}
