/*
 * Shows the details of one assignment Grade in labels looked up from the host activity's views.
 * Once the activity exists, it finds the labels, sets up the header and renders whatever
 * setAssignment supplied. loadData asks the service for that grade by id, with this fragment as
 * observer. handleResponse then replaces the assignment with the returned grade, renders again and
 * stops the progress gear.
 */
package com.evvirio.coolsis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.model.Grade;

import java.util.List;

import timber.log.Timber;

public class AssignmentFragment extends DataServiceObserverFragment {
    private ImageButton btnDownloadFile;
    private ImageButton btnAddToCal;
    protected Grade assignment;

    private TextView lblCategory;
    private TextView lblCourseName;
    private TextView lblAssignmentTitle;
    private TextView lblTeacher;
    private TextView lblDueDate;
    private TextView lblGradeType;
    private TextView lblWeight;
    private TextView lblStatus;
    private TextView lblGrade;
    private TextView lblGradeScaled;
    private TextView lblDownloadFile;
    protected TextView lblDescription;
    /**
     * Read from the isTablet resource when the activity is created. renderUI uses it for the
     * course name, while the grade-type label follows CoolsisApplication.isTablet instead.
     */
    boolean isTablet = false;

    public AssignmentFragment() {
    }

    /**
     * Must be set before rendering, because renderUI draws nothing while this is null and loadData
     * reads its grade id.
     */
    public void setAssignment(Grade assignment){
        this.assignment = assignment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assignment_detail_view_fragment, container, false);
    }

    public void onActivityCreated(Bundle savedState){
        super.onActivityCreated(savedState);
        // The flag must be set and the views found before renderUI runs, since renderUI checks the
        // flag and writes to every label.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        initUIElements();
        initHeaderSection();
        renderUI();
    }

    private void initUIElements() {
        // Views are found through the activity rather than the fragment's root, so the inflated
        // layout must already be attached. studentNameHeader and progressBar are fields of the
        // parent fragment class, and the bar comes from the shared TabbedSectionActivity instance.
        studentNameHeader = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_header_student_name);
        progressBar = TabbedSectionActivity.getInstance().getProgressBar();

        lblCategory = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_category);
        lblCourseName = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_coursename);
        lblAssignmentTitle = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_title);
        lblTeacher = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_detailteacher);

        lblDueDate = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_duedate);
        lblGradeType = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_gradetype);

        lblWeight = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_weight);
        lblStatus = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_status);
        lblGrade = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_grade);
        lblGradeScaled = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_gradescaled);

        lblDescription = (TextView) getActivity().findViewById(R.id.assignment_detail_lbl_description);
        lblDownloadFile = (TextView)getActivity().findViewById(R.id.assignment_detail_lbl_filename);
        btnDownloadFile = (ImageButton)getActivity().findViewById(R.id.assignment_detail_btn_download);
        btnAddToCal = (ImageButton)getActivity().findViewById(R.id.assignment_detail_addToCal);

    }

    private void renderUI() {
        if (assignment == null) return;
        Timber.d("assigment course" + assignment.getCourse());
        if (!isTablet) {
            lblCourseName.setText(assignment.getCourse());
        }
        lblCategory.setText(assignment.getCategory());
        lblAssignmentTitle.setText(assignment.getTitle());
        lblTeacher.setText(assignment.getTeacher());
        // The assignment is set as the tag of the teacher label, the file label and both buttons,
        // so their click listeners can recover the Grade from the view.
        lblTeacher.setTag(assignment);
        lblDueDate.setText(Util.dateStringOf(assignment.getAssignmentDate()));

        String gradeType;

        // On tablets the grade-type label also carries the weight: a code that maps to Test with
        // weight 2 shows Test/2, while a phone shows just Test.
        if (CoolsisApplication.isTablet) {
            gradeType = (Configuration.codeSet("GradeType",assignment.getGradeTypeCode()) + "/" + assignment.getWeight());
            lblGradeType.setText(gradeType);
        } else {
            gradeType = (Configuration.codeSet("GradeType",assignment.getGradeTypeCode()));
            lblGradeType.setText(gradeType);
        }
        // Not every layout has a weight label, so it is written only when found.
        if (lblWeight != null) {
            lblWeight.setText("" + assignment.getWeight());
        }
        lblStatus.setText(Configuration.codeSet("GradeStatus",assignment.getStatus()));
        lblGrade.setText(assignment.getDisplayText());

        String gradeScaled = "";
        // A null scaled grade shows as an empty label instead of the text null.
        lblGradeScaled.setText((assignment.getGradeScaled() != null)? ""+assignment.getGradeScaled(): gradeScaled);

        lblDescription.setText(assignment.getAssignmentDescription());
        lblDownloadFile.setText(assignment.getData_filename());
        lblDownloadFile.setTag(assignment);
        btnDownloadFile.setTag(assignment);
        btnAddToCal.setTag(assignment);

        // The download button is made visible only for a positive file id; otherwise it keeps the
        // visibility set by the layout.
        if(assignment.getFileId()!=null && assignment.getFileId() > 0)
            btnDownloadFile.setVisibility(View.VISIBLE);

    }

    @Override
    public void loadData() {
        startGear();
        cs().getGradeById(assignment.getGradeId(), this, true);
    }

    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);

        CoolsisService.getInstance();
        CoolsisResponse cr = response.getCoolsisResponse();

        // Only a Grades result, matched case-insensitively, is handled here. Its first grade
        // replaces the assignment before rendering, and only this branch stops the gear started in
        // loadData.
        if("Grades".equalsIgnoreCase(cr.getDataSourceName())){
            List<Grade> grades = (List<Grade>) cr.getData();
            assignment = grades.get(0);
            renderUI();
            stopGear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
