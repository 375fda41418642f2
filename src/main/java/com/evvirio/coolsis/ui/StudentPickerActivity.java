/*
 * Shows the students for the current login as table rows and moves on to the student screens once
 * one is chosen. The list comes from the static STUDENT_LIST when it is not null, otherwise from a
 * getStudentParents request. Each row's tag holds its index into studentList. Tapping a row sets
 * that student on the service and on the server. handleResponse then chains the calls:
 * SetCurrentStudent leads to a current-student fetch, and that result stores the student, fires
 * follow-up requests for a new student and opens the tablet or phone screen. The remaining
 * branches copy each follow-up result onto CoolsisService.
 */
package com.evvirio.coolsis.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.AppRater;
import com.evvirio.coolsis.engine.CachedAssetManager;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.AcademicTerm;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.model.DistrictConfigValue;
import com.evvirio.coolsis.model.Location;
import com.evvirio.coolsis.model.SchoolConfigValue;
import com.evvirio.coolsis.model.StudentParent;
import com.evvirio.coolsis.ui.tablet.ControlTabs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import timber.log.Timber;

public class StudentPickerActivity extends DataServiceObserverActivity {
    /**
     * Raw list of StudentParent objects. Row tags are positions in this list, so it must match the
     * rows that were last rendered.
     */
    private List studentList;
    /**
     * Static, so it is shared by every instance. onCreate reads it, and a null value sends a
     * request to the service instead.
     */
    public static List STUDENT_LIST;
    private TableLayout tblStudentList;

    private String rateFileName = "rateValueFile.txt";
    /**
     * Read from a resource in onCreate. It decides whether a chosen student opens
     * TabbedSectionActivity or DesktopActivity.
     */
    boolean isTablet = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restrict orientation to only allow for portrait if isTabletPortraitOnly
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppRater.app_launched(this);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        setContentView(R.layout.student_list_activity);
        // Sets the inherited progressBar field, which the gear start and stop calls use.
        progressBar = (ProgressBar) findViewById(R.id.student_list_progress_bar);
        tblStudentList = (TableLayout) findViewById(R.id.studentlist_tableview);

        // marquee gadget							
        initHeaderSection();

        // Load up the student list from the cache, if possible.
        if ((studentList = STUDENT_LIST) != null) {
            // Render it if we've got it.
            renderTable(false);
        } else {
            // If not, get it from the service
            cs().getStudentParents(this, true);
        }

    }

    @Override
    protected void onResume() {
        // Assume that if someone is at the student picker activity the tab position should be reset.
        ControlTabs.resetTabPosition();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * With refresh set, every row is removed and rebuilt. Otherwise an existing child view at each
     * index is reused through updateRow and only the missing ones are appended. For example, 3
     * existing rows and 5 students give rows 0 to 2 updated in place and rows 3 and 4 added.
     */
    private void renderTable(final boolean refresh) {
        if (refresh) {
            tblStudentList.removeAllViews();
        }

        int index = 0;
        for (Object oStudent : studentList) {
            StudentParent student = (StudentParent) oStudent;
            // getChildAt returns null for an index past the last child, which is how the loop
            // knows to append a new row.
            View view = tblStudentList.getChildAt(index);

            if (view != null) {
                updateRow(view, student, index);
            } else {
                tblStudentList.addView(makeRow(student, index));
            }
            index++;
        }
    }

    /**
     * Builds one row from the row layout, fills it, wires the tap to viewStudent and sets a top
     * margin of 10 pixels.
     */
    private View makeRow(final StudentParent student, final int index) {
        View row = View.inflate(this, R.layout.student_list_row, null);
        updateRow(row, student, index);
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                viewStudent(v);
            }
        });

        TableLayout.LayoutParams p = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 10, 0, 0);
        row.setLayoutParams(p);

        return row;
    }

    /**
     * Reads the index that updateRow stored in the row's tag and picks the student from
     * studentList. It stores the student locally, then asks the server to make it current. The
     * reply arrives in handleResponse as SetCurrentStudent.
     */
    private void viewStudent(final View v) {
        // Get the index of the student that was selected
        int index = (Integer) v.getTag();

        // Get the student from their index
        StudentParent student = (StudentParent) studentList.get(index);

        // Set the student on the service
        CoolsisService coolsis = cs();
        coolsis.setStudentParent(student);

        // Set the current student on the server.
        startGear();
        coolsis.setCurrentStudent(student.getStudentNo(), this, true);
    }

    /**
     * Fills the four text fields and the picture, then tags the row with its index. Rows being
     * reused need the tag refreshed too.
     */
    private void updateRow(final View row, final StudentParent student, final int index) {
    	
        TextView txtStudentName = (TextView) row.findViewById(R.id.student_list_row_studentname);
        txtStudentName.setText(student.getStudent());

        TextView txtSchoolName = (TextView) row.findViewById(R.id.student_list_row_schoolname);
        txtSchoolName.setText(student.getSchool());

        TextView txtGradeGroup = (TextView) row.findViewById(R.id.student_list_row_gradegroup);
        txtGradeGroup.setText(student.getGradeGroup());

        TextView txtAcademicTerm = (TextView) row.findViewById(R.id.student_list_row_academicterm);
        txtAcademicTerm.setText(student.getAcademicTermLong());

        ImageView imgStudentPic = (ImageView) row.findViewById(R.id.student_list_row_img_studentpic);

        // use the cached asset manager so that we don't have to get the picture with every page load
        if (!TextUtils.isEmpty(student.getPictureFileName())) {

            // The download URL names the StudentParents data source and the picture field, keyed
            // by the student's primary id.
            String pictureUrl = Configuration.SERVICE_URL + "&alias=spa&dataSourceName=StudentParents" +
                    "&operationType=downloadFile&download_fieldname=picture&primaryId=" + student.getPrimaryId();
            Timber.d(pictureUrl);

            CachedAssetManager cam = CachedAssetManager.getInstance();
            // The cache is keyed by picture file name and checked against the creation time in
            // milliseconds. try-with-resources closes the stream, and any IOException falls back
            // to the nopicture drawable.
            try (InputStream is = cam.retrieve(student.getPictureFileName(), pictureUrl, student.getPictureDateCreated().getTime())) {
                imgStudentPic.setImageDrawable(Drawable.createFromStream(is, null));
            } catch (IOException ex) {
                Timber.e(ex);
                imgStudentPic.setImageDrawable(getResources().getDrawable(R.drawable.nopicture));
            }
        } else {
            imgStudentPic.setImageDrawable(getResources().getDrawable(R.drawable.nopicture));
        }

        // viewStudent reads this tag back as an Integer.
        row.setTag(index);
    }

    @Override
    public void handleResponse(final Response response) {
        super.handleResponse(response);
        CoolsisService coolsis = CoolsisService.getInstance();
        CoolsisResponse coolsisResponse = response.getCoolsisResponse();

        // Some branches match on the data source name and others on the call name. The first match
        // wins, so a response is handled by one branch only.
        if ("StudentParents".equals(coolsisResponse.getDataSourceName())) {
            stopGear();
            // Replaces the list with the server's copy and rebuilds every row, since refresh is
            // true.
            studentList = (List) coolsisResponse.getData();
            renderTable(true);
        } else if ("SetCurrentStudent".equals(coolsisResponse.getCallName())) {
            // Get the current student after the current student has been set.
            coolsis.getCurrentStudent(this, true);
        } else if ("CurrentStudent".equals(coolsisResponse.getDataSourceName())) {
            // Retrieve the student object
            List l = (List) coolsisResponse.getData();
            // Uses only the first element of the returned list. The new student's id is compared
            // with the stored one before setCurrentStudent overwrites it, so that order must stay.
            // Only a changed or first student triggers the five follow-up requests. Their replies
            // come back to this activity's later branches.
            CurrentStudent currentStudent = (CurrentStudent) l.get(0);

            // Determine whether this is actually a new student or a refresh
            boolean isNewStudent = coolsis.getCurrentStudent() == null
                    || currentStudent.getStudentId() != coolsis.getCurrentStudent().getStudentId();

            // Tell the coolsis service that it has a new current student
            coolsis.setCurrentStudent(currentStudent);

            // Call our setup stuff if this is a new student
            if (isNewStudent) {
                // Get the current academic term data
                coolsis.getCurrentAcademicTerm(this, false);
                // Get the current location
                coolsis.getCurrentLocation(this, false);
                // Get the district config values for week start day and end day
                coolsis.getDistrictConfigValuesForWeekStartEndDays(this, false);
                // Get the School config value for IsParentMobileMessagingEnabled
                coolsis.getSCV_IsParentMobileMessagingEnabled(this, false);
                // Get the current reporting period
                coolsis.getCurrentReportingPeriodId(this, false);
            }

            // The tablet screen is told to open tab 0. The phone goes to DesktopActivity.
            if (isTablet) {
                //----------------------- Tablet
                // Go to the tabbed section activity
                Intent intentTablet = new Intent(StudentPickerActivity.this, TabbedSectionActivity.class);
                intentTablet.putExtra("selectedTabIndex", 0);
                startActivity(intentTablet);
            } else {
                //----------------------- Phone
                // Go to the desktop activity
                Intent intentPhone = new Intent(StudentPickerActivity.this, DesktopActivity.class);
                startActivity(intentPhone);
            }

            // The gear started in viewStudent stops here, after the next screen has been launched.
            stopGear();
        } else if ("GetCurrentReportingPeriodId".equals(coolsisResponse.getCallName())) {
            // The id arrives as a string. null becomes 0, and otherwise it is trimmed and parsed,
            // so " 12 " gives 12. A non-numeric string throws NumberFormatException.
            final String reportingPeriodIdFromServer = (String) coolsisResponse.getData();

            // Need to transform this into an Integer
            final Integer reportingPeriodId =
                    (reportingPeriodIdFromServer != null? Integer.valueOf(reportingPeriodIdFromServer.trim()):0);
            coolsis.setCurrentReportingPeriodId(reportingPeriodId);
        } else if ("GetCurrentAcademicTerm".equals(coolsisResponse.getCallName())) {
            // Copies the cumulative-averages flag, the long term name and the term number onto the
            // service.
            AcademicTerm academicTerm = (AcademicTerm) coolsisResponse
                    .getData();

            coolsis.setUseCumulativeAverages(academicTerm.getUseCumulativeAverages());
            coolsis.setCurrentTermPeriodName(academicTerm.getAcademicTermLong());
            coolsis.setAcademicTermNo(academicTerm.getTerm());
        } else if ("DistrictConfigValues".equals(coolsisResponse.getDataSourceName())) {
            // week start day, week end day
            List districtConfigValues = (List) coolsisResponse.getData();
            // The list is read by position: element 0 is the week start day and element 1 the week
            // end day. It must therefore hold at least two values.
            DistrictConfigValue wsd_DCV = (DistrictConfigValue) districtConfigValues.toArray()[0];
            DistrictConfigValue wed_DCV = (DistrictConfigValue) districtConfigValues.toArray()[1];

            coolsis.setWeekStartDay(wsd_DCV.getValueInt());
            coolsis.setWeekEndDay(wed_DCV.getValueInt());
        } else if ("SchoolConfigValues".equals(coolsisResponse.getDataSourceName())) {
            // is parent mobile messaging enabled
            List SCVs = (List) coolsisResponse.getData();
            // Only the first school config value is read, as a boolean.
            SchoolConfigValue SCV = (SchoolConfigValue) SCVs.toArray()[0];
            coolsis.setParentMobileMessagingEnabled(SCV.getValueBoolean());
        } else if ("GetCurrentLocation".equals(coolsisResponse.getCallName())) {
            // The location is stored on the service even when it is null. The logo step below runs
            // only for a non-null location.
            Location location = (Location) coolsisResponse.getData();
            coolsis.setLocation(location);

            // Store the school logo URL in login.properties so the login page can display it
            if (location != null) {
                // The logo URL is the image base URL, a slash, the location prefix and ".png"; a
                // prefix of "abc" gives base + "/abc.png".
                String logoUrl = Configuration.SERVICE_IMAGE_BASE_URL + "/"
                        + location.getPrefix() + ".png";
                try {
                    // A failed write is logged and not rethrown, so the location set above still
                    // stands.
                    updateLoginInfoWithProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_LOGO_URL, logoUrl);
                } catch (IOException ex) {
                    Timber.e(ex);
                }
            }
        }
    }

    /**
     * Does nothing unless the login properties file already exists. It loads every property and
     * writes the whole file back only when the value actually changes.
     */
    private void updateLoginInfoWithProperty(String fieldToUpdate, String targetValue) throws IOException {
        File loginPropFile = new File(getFilesDir(), CoolsisConstants.LOGIN_INFO_FILE_NAME);

        if (loginPropFile.exists())
        {
            Properties objProps = new Properties();
            try (InputStream in = new FileInputStream(loginPropFile)) {
                objProps.load(in);
            }

            // Calling equals on targetValue means a missing property (null) counts as different
            // and gets written.
            if (!targetValue.equals(objProps.getProperty(fieldToUpdate)))
            {
                objProps.setProperty(fieldToUpdate, targetValue);
                try (OutputStream out = new FileOutputStream(loginPropFile)) {
                    objProps.store(out, null);
                }
            }
        }
    }
}
