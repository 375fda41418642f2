/*
 * Drives the sign-in screen. It checks the username, password, server address and parent or
 * student mode, points Configuration at the server and sends a login request through the shared
 * CoolsisService. handleResponse then reacts to each reply by storing its result on the service
 * and, where needed, sending the next request. A successful login leads to a mobile Android
 * version check against the district config values. For parent or student logins this is followed
 * by a chain of term, config, location, reporting-period and parent or student requests, ending on
 * the student picker or the main screen. A properties file in the app's files directory keeps the
 * credentials, mode and school logo between runs: onCreate and onResume read it, and it is written
 * or deleted just before the screen hands over to the next activity.
 */
package com.evvirio.coolsis.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.exception.ApplicationVersionKeyNotDefinedException;
import com.evvirio.coolsis.exception.ApplicationVersionOutdatedException;
import com.evvirio.coolsis.model.AcademicTerm;
import com.evvirio.coolsis.model.CodeSet;
import com.evvirio.coolsis.model.ContactInfo;
import com.evvirio.coolsis.model.CurrentParent;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.model.CurrentUser;
import com.evvirio.coolsis.model.DistrictConfigValue;
import com.evvirio.coolsis.model.Location;
import com.evvirio.coolsis.model.SchoolConfigValue;
import com.evvirio.coolsis.model.StudentParent;
import com.evvirio.coolsis.model.UserCredentials;
import com.evvirio.coolsis.ui.tablet.ControlTabs;
import com.evvirio.coolsis.utils.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import timber.log.Timber;

/**
 * Extends the observer activity so it can pass itself as the callback to every CoolsisService
 * call; all replies, whichever request sent them, come back through handleResponse below.
 */
public class LoginActivity extends DataServiceObserverActivity {

    private ImageButton btnRememberMe;
    private ImageButton btnParentRadio;
    private ImageButton btnStudentRadio;
    private EditText lblUsername;
    private EditText lblPassword;
    private EditText lblSchoolUrl;
    private ImageView imgSchoolLogo;
    private TextView textSchoolName;
    private LinearLayout lnrBannerSchool;
    /**
     * Decides in updateLoginInfo whether the login file is rewritten or deleted. It becomes true
     * when a saved file was loaded in onCreate, and each tap on the checkbox flips it.
     */
    private boolean rememberMe = false;
    /**
     * The mode value actually sent to the service in login and written to the saved file.
     */
    private int loginMode = 0;
    /**
     * Stays 0 until setRadioButtons sees a parent or student mode. login treats 0 as "no mode
     * chosen" and refuses to continue.
     */
    private int parentModeGeneral = 0;
    private TextView versionView;
    /**
     * Copied from a resource in onCreate; handleResponse uses it to choose the tabbed screen or
     * the desktop screen.
     */
    boolean isTablet = false;
    /**
     * Set once the mobileAndroidVersion key has been seen. It is never cleared on this instance,
     * and a later week-day config reply is only accepted while it is true.
     */
    boolean hasAndroidVersionKey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Stores the flag both on the application class, which onResume reads, and on this
        // instance.
        CoolsisApplication.isTablet = isTablet = getResources().getBoolean(R.bool.isTablet);

        // Lifts StrictMode thread checks so the requests sent without progress, which run on the
        // main thread, do not throw NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.login_view_activity);

        progressBar = (ProgressBar) findViewById(R.id.login_progress_bar);
        lblUsername = (EditText) findViewById(R.id.tb_login_username);
        lblPassword = (EditText) findViewById(R.id.tb_login_password);
        lblSchoolUrl = (EditText) findViewById(R.id.tb_login_schoolurl);
        btnRememberMe = (ImageButton) findViewById(R.id.btn_login_rememberme_checkboxbutton);
        btnParentRadio = (ImageButton) findViewById(R.id.btn_login_parent_radiobutton);
        btnStudentRadio = (ImageButton) findViewById(R.id.btn_login_student_radiobutton);
        imgSchoolLogo = (ImageView) findViewById(R.id.login_img_schoollogo);
        textSchoolName = (TextView) findViewById(R.id.login_text_schoolname);
        lnrBannerSchool = (LinearLayout) findViewById(R.id.login_banner_school);

        versionView = (TextView) findViewById(R.id.versionView);
        versionView.setText("4.7.0");

        try {
            // Returns null when no login file exists; in that case the fields stay empty and
            // remember-me stays off.
            Properties loginProps = loadLoginInfo();

            if (loginProps != null) {
                lblUsername.setText(loginProps.getProperty(CoolsisConstants.LOGIN_INFO_USERNAME));
                lblPassword.setText(loginProps.getProperty(CoolsisConstants.LOGIN_INFO_PASSWORD));
                lblSchoolUrl.setText(loginProps.getProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_URL));
                try {
                    // A missing property gives parseInt a null, which also throws
                    // NumberFormatException, so both a missing and a garbled mode fall back to
                    // parent mode.
                    loginMode = Integer.parseInt(loginProps.getProperty(CoolsisConstants.LOGIN_INFO_LOGIN_MODE));
                } catch (NumberFormatException e) {
                    Timber.w(e);
                    loginMode = CoolsisConstants.LOGIN_PARENT;
                }
                // Update values
                btnRememberMe.setImageResource(R.drawable.checkbox_checked);

                // Besides the radio images, this also sets parentModeGeneral, so a restored parent
                // or student mode lets login pass its mode check without a tap.
                setRadioButtons(loginMode);

                rememberMe = true;
            } else {
                // Keeps the mode unselected, so a first-time user must tap a radio button before
                // login proceeds.
                parentModeGeneral = 0;
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Only on tablets: without saved login info, portrait removes the banner's space (GONE),
        // while landscape keeps the space but hides it (INVISIBLE); with saved info the banner is
        // shown.
        if (CoolsisApplication.isTablet) {
            if (!rememberMe) {
                if (Utils.getScreenOrientation(rotation, width, height) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    lnrBannerSchool.setVisibility(LinearLayout.GONE);
                } else {
                    lnrBannerSchool.setVisibility(LinearLayout.INVISIBLE);
                }
            } else
                lnrBannerSchool.setVisibility(LinearLayout.VISIBLE);
        }

        // Resets the shared tab index, so each return to this screen starts the next session on
        // the first tab.
        ControlTabs.mCurentTab = 0;

        try {
            Properties loginProps = loadLoginInfo();

            if (loginProps != null) {
                // The logo URL exists only when saveLoginInfo had a location to build it from, and
                // the school name is written alongside it, so the name is only shown when a logo
                // URL exists.
                String strSchoolLogoUrl = loginProps.getProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_LOGO_URL);
                if (strSchoolLogoUrl != null) {
                    Timber.d(strSchoolLogoUrl);
                    // A malformed stored address throws here and is swallowed by the outer catch,
                    // leaving the default logo.
                    URL url = new URL(strSchoolLogoUrl);
                    // The logo is downloaded off the main thread and shown when it arrives.
                    new Thread(() -> {
                        try (InputStream is = FirebasePerfUrlConnection.openStream(url)) {
                            Drawable drawable = Drawable.createFromStream(is, null);
                            // View changes must happen on the UI thread, so the decoded image is
                            // posted back rather than set from the download thread.
                            runOnUiThread(() -> imgSchoolLogo.setImageDrawable(drawable));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }).start();

                    if (textSchoolName != null) {
                        // Falls back to an empty name if only the logo URL was saved.
                        String schoolName = loginProps.getProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_NAME, "");
                        textSchoolName.setText(schoolName);
                    }
                }
            }
        } catch (Exception e) {
            // we ignore these.
            Timber.e(e);
        }
    }

    /**
     * Click handler for the login button. It validates the form in a fixed order (username,
     * password, URL presence, mode, URL syntax), stopping at the first failure with an alert.
     */
    public void login(View view) {
        // hide the soft keyboard
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // check if username and password have contents
        if (lblUsername.getText().toString().trim().length() == 0) {
            Util.alertOK(this, "Please enter your username", R.string.Ok);
            return;
        }

        if (lblPassword.getText().toString().trim().length() == 0) {
            Util.alertOK(this, "Please enter your password", R.string.Ok);
            return;
        }

        String url = lblSchoolUrl.getText().toString().trim();
        // An empty address is reported before the mode check, so a user with neither sees only the
        // URL message.
        if (url.length() != 0) {
            // determine the mode we are working with.
            if (parentModeGeneral == 0) {
                Util.alertOK(this, "Please select a Login Mode", R.string.Ok);
                return;
            }
        } else {
            Util.alertOK(this, "Please enter COOLSIS URL address", R.string.Ok);
            return;
        }

        // verify Url.
        try  {
            // Only syntax is checked; an address without a scheme, such as a bare host name, still
            // passes.
            new URI(url);
        } catch (URISyntaxException use) {
            Util.alertOK(this, "COOLSIS URL address not a valid url", R.string.Ok);
            return;
        }
        // Clears the error flag from any earlier attempt, so the follow-up requests guarded by
        // isErrorOccurred are sent for this attempt.
        setErrorOccurred(false);

        // remove anything that is not needed to keep address clean.
        String cleanUrl = Util.cleanUrl(url);
        // adapt new url formatting to match old
        String newUrl = Util.adaptNewUrl(cleanUrl);
        // test if the url has changed and than display the new format
        if (!newUrl.equals(url)) {
            // The field is rewritten with the adapted address, so the user sees it and
            // saveLoginInfo, which reads the field, stores that form.
            url = newUrl;
            lblSchoolUrl.setText(url);
        }

        // The server is configured before the service instance is fetched and asked to log in.
        Configuration.initializeWithServer(url);
        CoolsisService service = CoolsisService.getInstance();

        // Starts the busy indicator. Each terminal path in handleResponse (failure, alert, picker
        // or main screen) stops it again.
        startGear();

        // Sends loginMode, not parentModeGeneral; the two match once setRadioButtons has run for a
        // parent or student mode.
        service.login(lblUsername.getText().toString(), lblPassword.getText().toString(), loginMode, this, true);
    }

    @Override
    public void handleResponse(Response oResponse) {
        super.handleResponse(oResponse);

        CoolsisService cs = CoolsisService.getInstance();
        CoolsisResponse csr = oResponse.getCoolsisResponse();

        // The data of any of the three login calls is a numeric result code carried as a string.
        if ("LoginUser".equals(csr.getCallName()) || "LoginParent".equals(csr.getCallName()) || "LoginStudent".equals(csr.getCallName())) {
            String resultCode = (String) csr.getData();

            // -8 is handled as success; -5 shows the bad-credentials alert; any other code just
            // stops the indicator without a message.
            switch (Integer.parseInt(resultCode)) {
                case -8:
                    Timber.d("SUCCESS");
                    // The version-check request sent depends on which login call answered: the
                    // user login uses a different service method from the parent and student
                    // logins.
                    if ("LoginUser".equals(csr.getCallName())) {
                        cs.cfgDistrictConfigValuesMobileAndroidVersion(this, false);
                    } else {
                        cs.getDistrictConfigValues_MobileAndroidVersion(this, false);
                    }
                    // Code sets are requested only if the version check did not record an error.
                    if (!isErrorOccurred()) {
                        cs.getCodeSets(this, false);
                    }
                    break;
                case -5:
                    Timber.d("LOGIN INCORRECT");
                    stopGear();
                    Util.alertOK(this, "Invalid username or password", R.string.Ok);
                    break;
                default:
                    Timber.d("OTHER LOGIN ERROR");
                    stopGear();
                    break;
            }
        } else if ("StudentParents".equals(csr.getDataSourceName())) {
            List<?> lstStudent = (List<?>) (csr.getData());
            // More than one linked student opens the picker; exactly one is chosen automatically;
            // none ends the login with an alert.
            if (lstStudent.size() > 1) {
                cs.setSingleChild(false);
                // The login info is saved or erased here as well, because this branch leaves for
                // the picker instead of reaching the CurrentStudent branch below.
                updateLoginInfo();
                // start student picker activity ...
                Intent i = new Intent(this, StudentPickerActivity.class);
                // The list is passed through a static field, set before startActivity so the
                // picker can read it when it starts.
                StudentPickerActivity.STUDENT_LIST = lstStudent;
                startActivity(i);
                stopGear();
            } else if (lstStudent.size() == 1) {
                cs.setSingleChild(true);
                cs.setStudentParent((StudentParent) (lstStudent.get(0)));
                if (!isErrorOccurred()) {
                    cs.getCurrentStudent(this, false);
                }
            } else {
                stopGear();
                Util.alertOK(this, "You don't have any active student on COOLSIS.", R.string.Ok);
            }
        } else if ("CurrentStudent".equals(csr.getDataSourceName())) {
            // Only the first returned student is used; this reply ends the chain and opens the
            // main screen.
            cs.setCurrentStudent((CurrentStudent) ((List) (csr.getData())).get(0));

            updateLoginInfo();

            Intent intent;
            // Tablets open the tabbed screen on its first tab; phones open the desktop screen.
            if (isTablet) {
                intent = new Intent(this, TabbedSectionActivity.class);
                intent.putExtra("selectedTabIndex", 0);
            } else {
                intent = new Intent(this, DesktopActivity.class);
            }
            startActivity(intent);
            stopGear();
        } else if ("CurrentParent".equals(csr.getDataSourceName())) {
            // The next branches only store their results on the service for later screens.
            cs.setCurrentParent((CurrentParent) ((List) (csr.getData())).get(0));
        } else if ("GetCurrentUser".equals(csr.getCallName())) {
            cs.setCurrentUser((CurrentUser) (csr.getData()));
        } else if ("GetCurrentReportingPeriodId".equals(csr.getCallName())) {
            try {
                String periodId = (String) (csr.getData());
                // For example, " 12 " is stored as 12 and a null id as 0; non-numeric text is
                // logged and leaves the previous value untouched.
                cs.setCurrentReportingPeriodId(periodId != null ? Integer.valueOf(periodId.trim()) : 0);
            } catch (NumberFormatException e) {
                Timber.w(e);
            }
        } else if ("GradeBreakdowns".equals(csr.getDataSourceName())) {
            cs.setGradeBreakdowns((List) csr.getData());
        } else if ("GradeBreakdownDetails".equals(csr.getDataSourceName())) {
            cs.setGradeBreakdownDetails((List) csr.getData());
        } else if ("CurrentUserContactInfo".equals(csr.getDataSourceName())) {
            cs.setCurrentUserContactInfo((ContactInfo) ((List) (csr.getData())).get(0));
        } else if ("GetCurrentAcademicTerm".equals(csr.getCallName())) {
            AcademicTerm currentAcademicTerm = (AcademicTerm) (csr.getData());
            cs.setUseCumulativeAverages(currentAcademicTerm.getUseCumulativeAverages());
            cs.setCurrentTermPeriodName(currentAcademicTerm.getAcademicTermLong());
            cs.setAcademicTermNo(currentAcademicTerm.getTerm());

            cs.setAcademicYear(currentAcademicTerm.getYear());
            cs.setCurrentAcademicTerm(currentAcademicTerm);
        } else if ("CodeSets".equals(csr.getDataSourceName())) {
            List<CodeSet> titles = (List<CodeSet>) (csr.getData());
            // Code sets are keyed by name; if two share a name, the later one in the list replaces
            // the earlier.
            Map<String, CodeSet> map = new HashMap<>();
            for (CodeSet title : titles) {
                map.put(title.getName(), title);
            }
            Configuration.setCodeSetMap(map);
        } else if ("DistrictConfigValues".equals(csr.getDataSourceName())) {
            List<DistrictConfigValue> values = (List<DistrictConfigValue>) (csr.getData());
            DistrictConfigValue districtConfigValue;

            // 1st key must be MobileAndroidVersion
            if (values.toArray().length == 0) {
                // If there is no MobileAndroidVersion with in the dcv table available just throw the update to android version exception. This is for legacy support
                stopGear();
                super.handleError(new ApplicationVersionKeyNotDefinedException(), oResponse);
                return;
            } else
                districtConfigValue = (DistrictConfigValue) values.toArray()[0];

            // Only the first value is inspected. Its name decides whether this reply is the
            // version check or the week start/end reply, matched without regard to case.
            if("mobileAndroidVersion".equalsIgnoreCase(districtConfigValue.getName())){
                int currentDistrictConfigVersion = districtConfigValue.getValueInt();
                int packageVersion = Util.getPackageVersionCode();
                hasAndroidVersionKey = true;

                // The district value must equal the installed package's version code exactly; for
                // example, a district value of 47 against a package of 46 raises the outdated
                // error and stops the login.
                if (currentDistrictConfigVersion != packageVersion) {
                    // version does not match; let's bail
                    stopGear();
                    super.handleError(new ApplicationVersionOutdatedException(), oResponse);
                } else {
                    // The calendar is reset to today with no mode, so every session starts from
                    // the current date.
                    cs.setCalendarMode(null);
                    Date today = new Date();
                    cs.setCalendarSelectedDate(today);
                    // Only parent and student logins continue from here; other modes get nothing
                    // more from this branch.
                    if (cs.getLoginMode() == CoolsisConstants.LOGIN_PARENT || cs.getLoginMode() == CoolsisConstants.LOGIN_STUDENT) {
                        // Each request is sent only while no error has been recorded, so an error
                        // raised by an earlier call stops the rest of the chain.
                        if (!isErrorOccurred()) {
                            cs.getCurrentAcademicTerm(this, false);
                        }
                        if (!isErrorOccurred()) {
                            cs.getDistrictConfigValuesForWeekStartEndDays(this, false);
                        }

                        if (!isErrorOccurred()) {
                            cs.getSCV_IsParentMobileMessagingEnabled(this, false);
                        }
                        if (!isErrorOccurred()) {
                            cs.getSCV_HideNumericDetails(this, false);
                        }
                        if (!isErrorOccurred()) {
                            cs.getCurrentLocation(this, false);
                        }
                        if (!isErrorOccurred()) {
                            cs.getCurrentReportingPeriodId(this, false);
                        }
                        // Parents fetch their own record and then their linked students, which
                        // leads to the StudentParents branch above; students skip straight to
                        // their own record.
                        if (cs.getLoginMode() == CoolsisConstants.LOGIN_PARENT) {
                            if (!isErrorOccurred()) {
                                cs.getCurrentParent(this, false);
                            }
                            if (!isErrorOccurred()) {
                                cs.getStudentParents(this, false);
                            }
                        } else { // student
                            // A student login has exactly one student and no parent, so any parent
                            // data left from an earlier session is cleared.
                            cs.setSingleChild(true);
                            cs.setCurrentParent(null);
                            cs.setStudentParent(null);
                            if (!isErrorOccurred()) {
                                cs.getCurrentStudent(this, false);
                            }
                        }
                    }
                }
            }else {
                // Any other first name is taken to be the week-day reply. It is only accepted
                // after this activity has already seen the version key.
                if(!hasAndroidVersionKey){
                    // version returned without AndroidVersion key;
                    stopGear();
                    super.handleError(new ApplicationVersionKeyNotDefinedException(), oResponse);
                    return;
                }

                // the second value holds the week end day
                DistrictConfigValue districtConfigValueWeekEnd = (DistrictConfigValue) values.toArray()[1];
                cs.setWeekStartDay(districtConfigValue.getValueInt());
                cs.setWeekEndDay(districtConfigValueWeekEnd.getValueInt());
            }

        } else if ("SchoolConfigValues".equals(csr.getDataSourceName())) {
            List<SchoolConfigValue> values = (List<SchoolConfigValue>) (csr.getData());
            // Only the first value is read. Names are compared exactly and case-sensitively, and
            // an unknown name is ignored.
            SchoolConfigValue value = (SchoolConfigValue) values.toArray()[0];
            if (value.name.equals("isParentMobileMessagingEnabled")) {
                cs.setParentMobileMessagingEnabled(value.getValueBoolean());
            } else if (value.name.equals("hideNumericDetailsFromParents")) {
                cs.setHideNumericDetails(value.getValueBoolean());
            }
        } else if ("GetCurrentLocation".equals(csr.getCallName())) {
            cs.setLocation((Location) csr.getData());
        } else if ("GetCurrentUserLocations".equals(csr.getCallName())) {
            cs.setLocations((List) csr.getData());
        } else if ("GetUserCredentials".equals(csr.getCallName())) {
            // Staff users need both credentials; the loop stops early once both have been counted.
            List<UserCredentials> credentials = (List<UserCredentials>) (csr.getData());
            int credentialsCount = 0;
            boolean hasTeachCourses = false;
            boolean hasStaffMobAccess = false;

            for (UserCredentials credential : credentials) {
                Timber.i(credential.getName());

                if (credential.getName().equals("tchTeachCourses")) {
                    credentialsCount++;
                    hasTeachCourses = true;
                } else if (credential.getName().equals("hasStaffMobileAccess")) {
                    credentialsCount++;
                    hasStaffMobAccess = true;
                }
                // stop once both credentials are found
                if (credentialsCount == 2) break;
            }

            // Only staff mobile access gives the teachers-only message; neither credential gives
            // the general denial; having both lets the login go on without any action here.
            if (!hasTeachCourses || !hasStaffMobAccess) {
                String message = "Login denied. You do not have access to COOLSIS Mobile App. Please contact your school's COOLSIS Coordinator.";
                if (hasStaffMobAccess) {
                    message = "Login denied. Only teachers can log in to COOLSIS Mobile App. Please contact your school's COOLSIS Coordinator.";
                }

                stopGear();
                // Marks the failure, so every later request guarded by isErrorOccurred is skipped.
                setErrorOccurred(true);
                Util.alertOK(this, message, R.string.Ok);
            }
        } else if ("GetMobileMessagingApiCredentials".equals(csr.getCallName())) {
            // nothing to handle for this call
        }
    }

    @SuppressWarnings("unused")
    public void toggleLoginMode(View view) {
        // The tapped view's tag must be a string holding a decimal mode value; any other tag
        // throws here.
        int mode = Integer.parseInt((String) view.getTag());
        loginMode = mode;
        setRadioButtons(mode);
    }

    /**
     * Mode values other than parent or student change neither the images nor parentModeGeneral.
     */
    private void setRadioButtons(int mode) {
        if (mode == CoolsisConstants.LOGIN_PARENT) {
            parentModeGeneral = CoolsisConstants.LOGIN_PARENT;
            btnParentRadio.setImageResource(R.drawable.radio_checked);
            btnStudentRadio.setImageResource(R.drawable.radio_unchecked);
        } else if (mode == CoolsisConstants.LOGIN_STUDENT) {
            parentModeGeneral = CoolsisConstants.LOGIN_STUDENT;
            btnParentRadio.setImageResource(R.drawable.radio_unchecked);
            btnStudentRadio.setImageResource(R.drawable.radio_checked);
        }
    }

    @SuppressWarnings("unused")
    public void toggleRememberMe(View view) {
        // Only the flag and the image change here; the file is written or deleted later, in
        // updateLoginInfo.
        rememberMe = !rememberMe;
        if (rememberMe) {
            btnRememberMe.setImageResource(R.drawable.checkbox_checked);
        } else {
            btnRememberMe.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    /**
     * Called just before leaving for the picker or main screen. A write failure is logged and does
     * not block the navigation.
     */
    private void updateLoginInfo() {
        try {
            if (rememberMe) {
                saveLoginInfo();
            } else {
                eraseLoginInfo();
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Writes the current field contents rather than the values last sent, with the password passed
     * through Util.encrypt and the mode stored as a decimal string for onCreate to parse.
     */
    private void saveLoginInfo() throws IOException {
        Properties loginProps = new Properties();
        loginProps.setProperty(CoolsisConstants.LOGIN_INFO_USERNAME, lblUsername.getText().toString());
        loginProps.setProperty(CoolsisConstants.LOGIN_INFO_PASSWORD, Util.encrypt(lblPassword.getText().toString()));
        loginProps.setProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_URL, lblSchoolUrl.getText().toString());
        loginProps.setProperty(CoolsisConstants.LOGIN_INFO_LOGIN_MODE, String.valueOf(loginMode));

        Location location = CoolsisService.getInstance().getLocation();
        if (location != null) {
            // For example, a location prefix of "abc" gives the image base URL followed by
            // "/abc.png".
            loginProps.setProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_LOGO_URL, Configuration.SERVICE_IMAGE_BASE_URL + "/" + location.getPrefix() + ".png");
            loginProps.setProperty(CoolsisConstants.LOGIN_INFO_SCHOOL_NAME, location.getName());
        }

        File settingsFile = new File(getFilesDir(), CoolsisConstants.LOGIN_INFO_FILE_NAME);
        try (OutputStream os = new FileOutputStream(settingsFile)) {
            // Opening the stream replaces any earlier file, so properties left out this time, such
            // as a logo when no location is set, are dropped.
            loginProps.store(os, null);
        }

        Timber.i("%s is saved", settingsFile.getAbsolutePath());
    }

    /**
     * A missing file is a no-op, and a failed delete is only logged.
     */
    private void eraseLoginInfo() throws IOException {
        File settingsFile = new File(getFilesDir(), CoolsisConstants.LOGIN_INFO_FILE_NAME);
        if (settingsFile.exists()) {
            if (settingsFile.delete()) {
                Timber.i("%s is deleted", settingsFile.getAbsolutePath());
            } else {
                Timber.w("%s is not deleted", settingsFile.getAbsolutePath());
            }
        }
    }

    /**
     * Check if the login properties are saved and returns it
     */

    protected Properties loadLoginInfo() throws IOException {
        // The stored password is decrypted before the properties are returned, so callers get
        // plain text back.
        File settingsFile = new File(getFilesDir(), CoolsisConstants.LOGIN_INFO_FILE_NAME);
        if (!settingsFile.exists()) {
            return null;
        }

        Properties loginProps = new Properties();
        try (InputStream is = new FileInputStream(settingsFile)) {
            loginProps.load(is);
        }

        String pwd = loginProps.getProperty(CoolsisConstants.LOGIN_INFO_PASSWORD);
        String password = Util.decrypt(pwd);
        // A password that decrypts to null is replaced by an empty string, so the password field
        // receives "" instead of null.
        loginProps.setProperty(CoolsisConstants.LOGIN_INFO_PASSWORD, password == null ? "" : password);

        return loginProps;
    }

}
