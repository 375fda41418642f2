/*
 * Home screen for the selected student: it shows the student's details and photo and offers one
 * button per section, each opening TabbedSectionActivity at a tab taken from the button's tag.
 * Without a current student in CoolsisService it goes to login and builds no views. Buttons hidden
 * for a single child or a student login are closed up by arrangeButtons, which moves the buttons
 * after each hidden one into the freed frames. A StudentParents reply marks the family as having
 * several children and restarts this activity with the returned list as an extra.
 */
package com.evvirio.coolsis.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CachedAssetManager;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.CurrentStudent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DesktopActivity extends DataServiceObserverActivity {


    private ImageView imgStudentPicture;
    private TextView lblStudentName, lblStudentEmail, lblStudentNo, lblGradeGroup, lblDOB, lblTermName;

    private ImageButton btnAttendance, btnAssignments, btnCommLog, btnSchedule, btnCourses, btnLogInHistory, btnInfo, btnSettings, btnGrades,
            btnBehavior, btnChangeStudent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When redirecting, no layout is set and the view fields stay null, so initUI and renderUI
        // must run only in the else branch.
        if (cs().getCurrentStudent() == null) {
            goLogin();
        } else {
            setContentView(R.layout.main_menu_activity);

            progressBar = (ProgressBar) findViewById(R.id.main_menu_progress_bar);

            initUI();
            // initUI must come first, because renderUI writes to the views it looks up.
            renderUI();

            Util.registerInBackground();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initUI() {

        studentNameHeader = (TextView) findViewById(R.id.mainmanu_lbl_studentname);


        lblStudentName = (TextView) findViewById(R.id.mainmenu_studentname);
        lblStudentEmail = (TextView) findViewById(R.id.mainmenu_studentemail);
        lblStudentNo = (TextView) findViewById(R.id.mainmenu_student_no);
        lblGradeGroup = (TextView) findViewById(R.id.mainmenu_gradegroup);
        lblDOB = (TextView) findViewById(R.id.mainmenu_student_dob);
        lblTermName = (TextView) findViewById(R.id.mainmenu_termname);

        imgStudentPicture = (ImageView) findViewById(R.id.mainmenu_img_studentpic);

        btnChangeStudent = (ImageButton) findViewById(R.id.btn_mainmenu_change_student);
        btnAttendance = (ImageButton) findViewById(R.id.btn_mainmenu_attendance);
        btnAssignments = (ImageButton) findViewById(R.id.btn_mainmenu_assignments);
        btnCommLog = (ImageButton) findViewById(R.id.btn_mainmenu_commlog);
        btnSchedule = (ImageButton) findViewById(R.id.btn_mainmenu_schedule);
        btnCourses = (ImageButton) findViewById(R.id.btn_mainmenu_courses);
        btnLogInHistory = (ImageButton) findViewById(R.id.btn_mainmenu_loginhistory);
        btnInfo = (ImageButton) findViewById(R.id.btn_mainmenu_info);
        btnSettings = (ImageButton) findViewById(R.id.btn_mainmenu_settings);
        btnGrades = (ImageButton) findViewById(R.id.btn_mainmenu_grades);
        btnBehavior = (ImageButton) findViewById(R.id.btn_mainmenu_behavior);
    }

    private void renderUI() {
        CurrentStudent curStudent = cs().getCurrentStudent();

        lblStudentName.setText(curStudent.getFullName());
        lblStudentEmail.setText(curStudent.getEmail());
        // Prefixing with "" builds a String, so the text overload of setText is used.
        lblStudentNo.setText("" + curStudent.getStudentNo());
        lblGradeGroup.setText(curStudent.getGradeGroup());
        lblDOB.setText(Util.coolDateStringOf(curStudent.getDateOfBirth()));
        lblTermName.setText(cs().getCurrentTermPeriodName());

        initHeaderSection();

        // The photo is fetched only for a non-empty file name. The URL is SERVICE_URL followed by
        // the fixed query and the id, so student id 42 ends in "&studentId=42".
        if (curStudent.getPictureFileName() != null && curStudent.getPictureFileName().length() > 0) {

            String pictureUrl = Configuration.SERVICE_URL + "&alias=spa&dataSourceName=CurrentStudent&operationType=downloadFile&download_fieldname=picture" + "&studentId=" + curStudent.getStudentId();
            Timber.d("image url is : " + pictureUrl);

            CachedAssetManager assetMgr = CachedAssetManager.getInstance();

            // retrieve is given the file name, the URL and the creation time in milliseconds, so
            // getPictureDateCreated must not be null here. try-with-resources closes the stream,
            // and an IOException falls back to the default picture.
            try (InputStream ins = assetMgr.retrieve(curStudent.getPictureFileName(), pictureUrl, curStudent.getPictureDateCreated().getTime())) {
                Drawable studentPic = Drawable.createFromStream(ins, null);
                imgStudentPicture.setImageDrawable(studentPic);
            } catch (IOException e) {
                Timber.e(e);
                //use default pic
                Drawable studentPic = getResources().getDrawable(R.drawable.nopicture);
                imgStudentPicture.setImageDrawable(studentPic);
            }

        } else {
            Drawable studentPic = getResources().getDrawable(R.drawable.nopicture);
            imgStudentPicture.setImageDrawable(studentPic);
        }


        // INVISIBLE is used because arrangeButtons looks only for that state; a GONE button would
        // be left in place.
        if (cs().isSingleChild())
            btnChangeStudent.setVisibility(View.INVISIBLE);

        if (cs().getLoginMode() == CoolsisConstants.LOGIN_STUDENT) {
            btnCommLog.setVisibility(View.INVISIBLE);
            btnSettings.setVisibility(View.INVISIBLE);

        }

        arrangeButtons();
    }

    /**
     * Closes the gaps left by invisible buttons. Each invisible button at index i has its frame
     * emptied, and every later button moves one frame earlier. For a student login, CommLog (index
     * 4) is hidden: Schedule moves into CommLog's frame, and so on to Settings. Settings then sits
     * in the ninth frame, and the tenth frame is left empty.
     */
    public void arrangeButtons() {

        List<ImageButton> buttons = new ArrayList<>();
        buttons.add(btnAttendance);
        buttons.add(btnAssignments);
        buttons.add(btnGrades);
        buttons.add(btnBehavior);
        buttons.add(btnCommLog);
        buttons.add(btnSchedule);
        buttons.add(btnCourses);
        buttons.add(btnLogInHistory);
        buttons.add(btnInfo);
        buttons.add(btnSettings);


        int visibility;
        FrameLayout currLayout, lastLayout = null;
        ImageButton btnToPromote;
        // The last button is never a starting point, since no later button could fill its frame;
        // later iterations act on the buttons' current parents, so a second gap is shifted again.
        for (int i = 0; i < buttons.size() - 1; i++) {

            ImageButton btn = buttons.get(i);
            visibility = btn.getVisibility();
            if (btn.getVisibility() == View.INVISIBLE) {
                //promote buttons;

                currLayout = (FrameLayout) btn.getParent();
                // Emptying the frame detaches the hidden button, so it is no longer shown in its
                // slot.
                currLayout.removeAllViews();

                lastLayout = currLayout;
                for (int j = i + 1; j < buttons.size(); j++) {

                    btnToPromote = buttons.get(j);
                    currLayout = (FrameLayout) btnToPromote.getParent();
                    //remove child;
                    currLayout.removeAllViews();

                    // Its old frame was emptied just above; addView needs that, because a view
                    // that still has a parent cannot be added elsewhere.
                    lastLayout.addView(btnToPromote);
                    lastLayout = currLayout;

                }


            }
        }
        // lastLayout is the frame the final button left; it is emptied again so the end slot shows
        // nothing.
        if (lastLayout != null)
            lastLayout.removeAllViews();

    }


    public void gotoInfoPage(View view) {
        sectionButtonClicked(view);
    }

    /**
     * The view's tag must be a numeric String, or the cast or parseInt throws.
     */
    public void sectionButtonClicked(View view) {

        //index will start from 0
        int tabIndex = Integer.parseInt((String) view.getTag());

        // mapping btnIndex to tabindex
        if (cs().getLoginMode() == CoolsisConstants.LOGIN_STUDENT & tabIndex > 4) {
            // In login mode 2, tags above 4 map one tab lower: tag "6" opens tab 5, and tags 0-4
            // stay as they are. The view tag must be a numeric String.
            tabIndex = tabIndex - 1;
        }

        startGear();
        Intent in = new Intent(this, TabbedSectionActivity.class);
        // TabbedSectionActivity reads the zero-based tab under the key "selectedTabIndex".
        in.putExtra("selectedTabIndex", tabIndex);
        startActivity(in);
        stopGear();
    }


    @Override
    public void handleResponse(Response res) {

        // The base class handles the LogoutUser reply first.
        super.handleResponse(res);

        CoolsisService cs = CoolsisService.getInstance();

        CoolsisResponse r = res.getCoolsisResponse();
        Intent in;
        if ("StudentParents".equals(r.getDataSourceName())) {
            // For this data source the reply data must be an ArrayList of Parcelable
            // CurrentStudent objects, as the raw casts here and below assume.
            List<CurrentStudent> studentParents = (List<CurrentStudent>) r.getData();

            cs.setSingleChild(false);

            in = new Intent(this, DesktopActivity.class);
            // The activity restarts itself with the list under "student-parent-list".
            in.putParcelableArrayListExtra("student-parent-list", (ArrayList) studentParents);
            startActivity(in);
        }
    }


}
