/*
 * Hosts the course list and course-file screens in a single container and handles row actions.
 * onCreate adds the phone or tablet list fragment; gotoCourse and gotoFileFolder swap in a files
 * fragment on the back stack so Back returns to the previous screen. Attachments are streamed into
 * app-private storage by downloadFromServer and then opened full screen from the same location.
 * loadData refreshes the list fragment and then the open files fragment, if there is one.
 */
package com.evvirio.coolsis.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Util;
import com.evvirio.coolsis.interfaces.DataLoadingActivity;
import com.evvirio.coolsis.model.CourseSection;
import com.evvirio.coolsis.model.File;
import com.evvirio.coolsis.model.FolderNode;
import com.evvirio.coolsis.ui.tablet.CoursesFragmentT;
import com.evvirio.coolsis.utils.FullScreenUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CoursesActivity extends DataServiceObserverActivity implements
        DataLoadingActivity {

    private CoursesFragment coursesFragment;
    public CoursesFilesFragment courseFragment;

    /**
     * Static, so names downloaded by any instance accumulate for the life of the process;
     * downloading the same file again adds the name again.
     */
    public static List<String> downloadedFileNames = new ArrayList<String>();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.courses_view_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {

            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            // The tablet variant is assigned to a CoursesFragment field, so it is a subtype, and
            // the cast on restore covers both variants.
            if (!CoolsisApplication.isTablet)
                coursesFragment = new CoursesFragment();
            else
                coursesFragment = new CoursesFragmentT();

            fragmentTransaction.add(R.id.courses_view, coursesFragment,
                    "coursesFragment");
            fragmentTransaction.commit();
        } else {
            coursesFragment = (CoursesFragment) fragmentManager.findFragmentByTag("coursesFragment");
        }
    }

    /**
     * Show the files of a course section.
     * 
     * @param courseSection
     *            to show.
     */
    public void gotoCourse(CourseSection courseSection) {

        try {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            courseFragment = new CoursesFilesFragment();
            // A null folder node with the section's display name as path opens the section's top
            // level.
            courseFragment
                    .setCourseSection(courseSection, null, courseSection.getNameWithGroupsAndTags());
            fragmentTransaction.replace(R.id.courses_view, courseFragment,
                    "coursesFilesFragment");
            // Added to the back stack so Back returns to the screen it replaced; exceptions during
            // the transaction are only logged.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        } catch (Exception e) {
            Timber.e(e.toString());
        }
    }

    public void gotoFileFolder(CourseSection courseSection, FolderNode node, String path) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        CoursesFilesFragment fragment = new CoursesFilesFragment();
        fragment.setCourseSection(courseSection, node, path);
        fragmentTransaction.replace(R.id.courses_view, fragment,
                "coursesFilesFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    public void sendEmailToTeacher(View v) {
        CourseSection courseSection = (CourseSection) v.getTag();
        CoolsisService cs = CoolsisService.getInstance();
        // Built from the teacher's work email, a text made of the student's full name, " - " and
        // the section name, and an empty string.
        Uri uri = Util.getEmailUri(
                new String[] { courseSection.getWorkEmail() },
                cs.getCurrentStudent().fullName + " - " + 
                courseSection.getNameWithGroupsAndTags(),
                "");
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(uri);
        startActivity(Intent.createChooser(i, "Send email"));
    }

    public void callSchool(View v) {
        CourseSection courseSection = (CourseSection) v.getTag();
        CoolsisService cs = CoolsisService.getInstance();
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The comma in a tel URI makes the dialer pause before sending the extension. ACTION_CALL
        // dials directly and needs the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:"
                + cs.getLocation().getPhone()
                + ","
                + courseSection.getPhoneExtNumber()));
        startActivity(Intent.createChooser(intent, ""));
    }

    public boolean downloadFromServer(String url, String fileName) {

        // The resources are closed in reverse order even on failure; any exception makes the
        // method return false.
        try (InputStream dataInputStream = CoolsisService.getInstance()
                    .getCoolsisClient().getDataFromUrl(url);
            BufferedInputStream bis = new BufferedInputStream(dataInputStream,
                    1024 * 5);

            FileOutputStream fos = openFileOutput(fileName,
                    Context.MODE_PRIVATE)) {

            byte[] buffer = new byte[1024 * 5];
            int byteCount = 0;
            // Copies in 5 KB chunks until read returns -1; MODE_PRIVATE overwrites an existing
            // file of the same name.
            while ((byteCount = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }

            fos.flush();

            // The name is recorded and true returned only after the whole stream has been written
            // and flushed.
            downloadedFileNames.add(fileName);
            System.out.println("--pdf downloaded--ok--" + url);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void downloadAttachment(File file, CourseSection courseSection, DataServiceObserverFragment fragment) {

        String downloadAttachmentUrl = Configuration.SERVICE_URL
                + "&alias=spa&dataSourceName=Files&operationType=downloadFile&download_fieldname=data&fileId="
                + file.getFileId() + "&memberName="
                + "FetchByCourseSectionId&_courseSectionId="
                + courseSection.getCourseSectionId();

        // getName keeps only the last path component, so the file is always written directly
        // inside the app's files directory.
        String fileName = new java.io.File(String.valueOf(file.getData_filename())).getName();

        if (!downloadFromServer(downloadAttachmentUrl, fileName))
            return;

        // This path matches where openFileOutput wrote the file.
        String path = getFilesDir() + "/" + fileName;
        java.io.File file2 = new java.io.File(path);
        FullScreenUtils.showFullScreen(this, file2);
    }

    public void loadData() {
        try {
            // If no files fragment has been opened, the NullPointerException from the second call
            // is caught and logged after the list has already started reloading.
            coursesFragment.loadData();
            courseFragment.loadData();
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    public List getList() {
        return coursesFragment.getList();
    }
}
