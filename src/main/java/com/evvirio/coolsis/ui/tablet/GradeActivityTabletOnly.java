/*
 * Tablet grade activity that opens a mail chooser addressed to the teacher of a grade, and
 * supplies a click listener that passes a grade to the hosting GradesActivity. Both paths expect
 * the clicked view to carry a CourseSectionGrade as its tag.
 */
package com.evvirio.coolsis.ui.tablet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.CourseSectionGrade;
import com.evvirio.coolsis.ui.DataServiceObserverActivity;
import com.evvirio.coolsis.ui.GradesActivity;

public class GradeActivityTabletOnly extends DataServiceObserverActivity implements DataLoadingActivity {

    private TextView lblGradesEmptyMessage;
    private TableLayout tblGrades;
    private GradeClickHandler gradeClickHandler = new GradeClickHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects a view whose tag is a CourseSectionGrade. The subject joins the current student's
     * full name and the course name with groups and tags as "<student> - <course>". The body is
     * empty.
     */
    public void sendEmailToTeacher(View v) {
        CourseSectionGrade grade = (CourseSectionGrade) v.getTag();
        CoolsisService cs = CoolsisService.getInstance();
        Uri uri = Util.getEmailUri(
                new String[]{grade.getWorkEmail()},
                cs.getCurrentStudent().fullName + " - " + grade.getNameWithGroupsAndTags(),
                "");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        // The chooser lets the user pick a mail app for each send.
        startActivity(Intent.createChooser(intent, "Send email"));
    }

    class GradeClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The view's context must be a GradesActivity, or the cast throws ClassCastException.
            GradesActivity ca = (GradesActivity) v.getContext();
            ca.gotoGrade((CourseSectionGrade) v.getTag());
        }
    }
}
