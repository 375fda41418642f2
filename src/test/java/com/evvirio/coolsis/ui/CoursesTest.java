/*
 * Robolectric tests of the courses screen and its file browser. Helpers log in, open the courses
 * tab, wait for course rows, and find rows by the text of a given label. Opening a course or
 * folder row idles the main looper, then waits for the network load that fills the
 * folders-and-files table. The phone tests cover the teacher mail, the phone call, folder
 * browsing, opening a file, and a failed download. The sw600dp tests cover the side-by-side
 * layout, the back trail, row selection after re-creation, and reloading after re-creation.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.model.CourseSection;
import com.evvirio.coolsis.model.File;
import com.evvirio.coolsis.ui.tablet.CoursesActivityT;
import com.evvirio.coolsis.ui.tablet.CoursesFilesFragmentT;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class CoursesTest extends ServerTestBase {

    /**
     * Collects the text of the given label in each child, in table order; used both to check order
     * and to find a row by name.
     */
    private static List<String> names(TableLayout table, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++)
            names.add(text(table.getChildAt(i), id));
        return names;
    }

    private static View row(TableLayout table, int id, String name) {
        // An absent name gives index -1, and getChildAt then returns null.
        return table.getChildAt(names(table, id).indexOf(name));
    }

    /**
     * Returns the controller rather than the activity, so tablet tests can re-create it.
     */
    private <T extends CoursesActivity> ActivityController<T> openCourses(Class<T> screen) {
        return openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_courses, "courses", screen);
    }

    private static TableLayout courses(CoursesActivity a) {
        TableLayout table = a.findViewById(R.id.courses_tableview);
        // Waits until at least one course row exists, since courses load asynchronously.
        await(() -> table != null && table.getChildCount() > 0);
        return table;
    }

    /** Opens a course or folder row and waits for its folders and files. */
    private static TableLayout open(CoursesActivity a, View row) {
        row.performClick();
        // The click's queued work must run before awaitLoaded can see the request it starts.
        shadowOf(Looper.getMainLooper()).idle();
        awaitLoaded();
        return a.findViewById(R.id.courses_files_folders_tableview);
    }

    @Test
    public void phoneCoursesListMailsTheTeacherAndCallsTheSchool() {
        CoursesActivity a = openCourses(CoursesActivity.class).get();
        TableLayout table = courses(a);
        // every course at once, in print order
        assertEquals(List.of("Algebra I", "English 7", "Life Science", "World History", "Art"), names(table, R.id.courses_coursename));
        View algebra = table.getChildAt(0);
        assertEquals("Helen Park", text(algebra, R.id.courses_teacher));
        assertEquals("Room 104", text(algebra, R.id.courses_room));
        // The extension shown as " x214" must become ",214" in the dial string checked below,
        // where a comma is a dialing pause.
        assertEquals("555-0100 x214", text(algebra, R.id.courses_phone));
        assertEquals(View.VISIBLE, algebra.findViewById(R.id.courses_img_attachment).getVisibility());

        algebra.findViewById(R.id.courses_teacher).performClick();
        Intent mail = started(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Here the data string is checked still percent-encoded, so spaces appear as %20.
        assertTrue(mail.getDataString().startsWith("mailto:hpark@demo-school.example?subject=Sam%20Rivera%20-%20Algebra%20I"));

        algebra.findViewById(R.id.courses_phone).performClick();
        Intent call = started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100,214", call.getDataString());
    }

    @Test
    public void phoneCourseFilesBrowseFoldersAndOpenAFile() {
        CoursesActivity a = openCourses(CoursesActivity.class).get();
        TableLayout files = open(a, row(courses(a), R.id.courses_coursename, "Algebra I"));
        assertEquals("Algebra I", text(a, R.id.courses_files_lbl_header));
        // the root folder's subfolders by name, then its files
        assertEquals(List.of("Tests", "Worksheets", "Syllabus"), names(files, R.id.courses_files_folder_name));

        files = open(a, row(files, R.id.courses_files_folder_name, "Worksheets"));
        assertEquals("Worksheets", text(a, R.id.courses_files_lbl_header));
        assertEquals(List.of("Worksheet 1", "Worksheet 2"), names(files, R.id.courses_files_folder_name));
        View worksheet = row(files, R.id.courses_files_folder_name, "Worksheet 1");
        File file = (File) worksheet.getTag();
        worksheet.performClick();
        // A positive size keeps the next check from passing on an empty value.
        assertTrue(file.data_filesize > 0);
        // viewed(a) reports the opened file's name and size, so this ties the viewer to the
        // downloaded file.
        assertEquals("Worksheet-1.pdf " + file.data_filesize, viewed(a));

        // back to the list; a course without folders or files
        a.onBackPressed();
        // The first back leaves Worksheets for the course root, and the second returns to the
        // course list.
        a.onBackPressed();
        files = open(a, row(courses(a), R.id.courses_coursename, "Life Science"));
        // A course with no folders or files yields no rows and a visible empty message.
        assertEquals(0, files.getChildCount());
        assertEquals("There are no attachments.", text(a, R.id.courses_files_folders_empty_message));
        assertEquals(View.VISIBLE, a.findViewById(R.id.courses_files_folders_empty_message).getVisibility());
    }

    @Test
    public void phoneDownloadThatFailsOpensNoFile() {
        CoursesActivity a = openCourses(CoursesActivity.class).get();
        TableLayout files = open(a, row(courses(a), R.id.courses_coursename, "Algebra I"));
        files = open(a, row(files, R.id.courses_files_folder_name, "Worksheets"));
        // the school's server can no longer be reached
        Configuration.SERVICE_URL = Configuration.SERVICE_URL.replace(url(), "localhost:1");
        row(files, R.id.courses_files_folder_name, "Worksheet 1").performClick();
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletCoursesShowFilesBesideTheListWithABackTrail() {
        ActivityController<CoursesActivityT> c = openCourses(CoursesActivityT.class);
        CoursesActivity a = c.get();
        View algebra = row(courses(a), R.id.courses_coursename, "Algebra I");
        TableLayout files = open(a, algebra);
        // On tablet the opened course stays marked in the list beside its files.
        assertTrue(algebra.isSelected());
        assertEquals(List.of("Tests", "Worksheets", "Syllabus"), names(files, R.id.courses_files_folder_name));
        // The back trail is hidden at a course's root folder and appears once a subfolder is open.
        assertEquals(View.GONE, a.findViewById(R.id.courses_back).getVisibility());

        files = open(a, row(files, R.id.courses_files_folder_name, "Worksheets"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.courses_back).getVisibility());
        View worksheet = row(files, R.id.courses_files_folder_name, "Worksheet 1");
        File file = (File) worksheet.getTag();
        worksheet.performClick();
        // The progress dialog closes when the download ends, and only then is the file shown.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Worksheet-1.pdf " + file.data_filesize, viewed(a));
        // The tablet shows the file in its own full-screen PDF view, not in another activity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fullScreenPdf).getVisibility());

        // Back steps up one folder to the root, which hides the trail again.
        a.findViewById(R.id.courses_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitLoaded();
        assertEquals(View.GONE, a.findViewById(R.id.courses_back).getVisibility());
        assertEquals(List.of("Tests", "Worksheets", "Syllabus"),
                names(a.findViewById(R.id.courses_files_folders_tableview), R.id.courses_files_folder_name));

        // turned (re-created), the list marks the open course again
        c.recreate();
        TableLayout table = courses(c.get());
        awaitLoaded();
        for (int i = 0; i < table.getChildCount(); i++)
            assertEquals(i == 0, table.getChildAt(i).isSelected());
        assertEquals("Algebra I", ((CourseSection) table.getChildAt(0).getTag()).getNameWithGroupsAndTags());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletReloadAfterTurningLoadsTheList() throws Exception {
        ActivityController<CoursesActivityT> c = openCourses(CoursesActivityT.class);
        courses(c.get());
        awaitLoaded();
        c.recreate();
        courses(c.get());
        awaitLoaded();
        // Removing Art from the server after re-creation means the count drops to 4 only if
        // loadData fetches again.
        rows("CourseSections").removeIf(r -> "Art".equals(r.get("nameWithGroupsAndTags")));
        c.get().loadData(); // the tablet's reload button
        awaitLoaded();
        // Both the activity's list and the table must reflect the fresh fetch.
        assertEquals(4, c.get().getList().size());
        assertEquals(4, courses(c.get()).getChildCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletFilesBackStepsUpAFolder() {
        CoursesActivity a = openCourses(CoursesActivityT.class).get();
        TableLayout files = open(a, row(courses(a), R.id.courses_coursename, "Algebra I"));
        open(a, row(files, R.id.courses_files_folder_name, "Worksheets"));
        ((CoursesFilesFragmentT) a.getSupportFragmentManager().findFragmentByTag("coursesFilesFragment")).onBackPress();
        shadowOf(Looper.getMainLooper()).idle();
        awaitLoaded();
        assertEquals(View.GONE, a.findViewById(R.id.courses_back).getVisibility());
        assertEquals(List.of("Tests", "Worksheets", "Syllabus"),
                names(a.findViewById(R.id.courses_files_folders_tableview), R.id.courses_files_folder_name));
    }
}
