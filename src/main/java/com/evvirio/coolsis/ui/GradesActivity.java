/*
 * Hosts the grades screen: on a first start it adds a list fragment, tablet or phone variant,
 * under the tag "gradesFragment", and gotoGrade opens one course's detail fragment beside the list
 * on tablets or in place of it on phones. It also handles the list's email action by building a
 * mail-to chooser addressed to the course's teacher, and forwards loadData refresh calls to both
 * fragments.
 */
package com.evvirio.coolsis.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.CourseSectionGrade;
import com.evvirio.coolsis.ui.tablet.GradeDetails;
import com.evvirio.coolsis.ui.tablet.GradeFragmentTablet;

import timber.log.Timber;

public class GradesActivity extends FragmentActivity implements DataLoadingActivity {

    private boolean isTablet;
    private DataServiceObserverFragment gradesFragment;
    private GradeFragment gradeFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gotoGrade decides its layout from this resource value, while the list fragment choice
        // below reads CoolsisApplication.isTablet.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        setContentView(R.layout.grades_view_activity);

        final FragmentManager fm = getSupportFragmentManager();
        // On re-creation the FragmentManager restores the fragments it already had, so the list
        // fragment is only added on a first start, and is otherwise found by its tag.
        if (savedInstanceState == null) {
            final FragmentTransaction tran = fm.beginTransaction();
            if(CoolsisApplication.isTablet) {
                gradesFragment = new GradeFragmentTablet();
            } else {
                gradesFragment = new GradesFragment();
            }
            tran.add(R.id.grades_view, gradesFragment, "gradesFragment");
            tran.commit();
        } else {
            gradesFragment = (DataServiceObserverFragment) fm.findFragmentByTag("gradesFragment");
        }
    }

    public void gotoGrade(final CourseSectionGrade csg) {
        try {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction tran = fm.beginTransaction();
            // On tablets the detail pane is replaced with no back-stack entry, so each course
            // replaces the previous one; on phones the list is replaced and a back-stack entry
            // lets Back restore it.
            if (isTablet) {
                gradeFragment = new GradeDetails();
                gradeFragment.setGrade(csg);
                tran.replace(R.id.details_view, gradeFragment, "detailsFragment");

            } else {
                gradeFragment = new GradeFragment();
                gradeFragment.setGrade(csg);
                tran.replace(R.id.grades_view, gradeFragment, "gradeFragment");
                tran.addToBackStack(null);
                tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }
            tran.commit();
        } catch (final Exception e) {
            Timber.e(e.toString());
        }

    }

    public void sendEmailToTeacher(final View v) {
        // The view's tag must hold the CourseSectionGrade; the subject is the current student's
        // full name, " - ", then the course name, and the body is empty.
        final CourseSectionGrade csg = CourseSectionGrade.class.cast(v.getTag());
        if (csg == null) {
            Timber.w("View tag is empty on: " + v);
            return;
        }
        final CoolsisService cs = CoolsisService.getInstance();
        final Uri email = Util.getEmailUri(new String[] { csg.getWorkEmail() }, cs.getCurrentStudent().fullName + " - " + csg.getNameWithGroupsAndTags(), "");
        final Intent sendto = new Intent(Intent.ACTION_SENDTO);
        sendto.setData(email);
        startActivity(Intent.createChooser(sendto, "Send email"));
    }

    @Override
    public void loadData() {
        // gradeFragment stays null until gotoGrade runs, also after re-creation; the list reloads
        // first, so the caught NullPointerException then only skips the detail reload.
        try {
            gradesFragment.loadData();
            gradeFragment.loadData();
        } catch(NullPointerException e) {
            Timber.e(e);
        }
    }

}
