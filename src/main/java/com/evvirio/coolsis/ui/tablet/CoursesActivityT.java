/*
 * Tablet course browser that shows course folders and files in a fragment pane and previews a
 * chosen file. gotoCourse starts a fresh file tree for a course, gotoFileFolder pushes each folder
 * onto the back stack and shows the back control, and onBackPressed hides that control once the
 * stack is empty. A file is previewed in two ways. downloadAttachment fetches it into app storage
 * and opens it full screen, while a GetFileAccessKey response builds a keyed download URL and
 * loads it in the embedded WebView. lastCourseSelected and lastFileSelected carry the current
 * choice between these steps, so a course and a file must be chosen before an access-key response
 * is handled.
 */
package com.evvirio.coolsis.ui.tablet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.model.CourseSection;
import com.evvirio.coolsis.model.CurrentStudent;
import com.evvirio.coolsis.model.File;
import com.evvirio.coolsis.model.FolderNode;
import com.evvirio.coolsis.ui.CoursesActivity;
import com.evvirio.coolsis.ui.CoursesFilesFragment;
import com.evvirio.coolsis.ui.DataServiceObserverFragment;
import com.evvirio.coolsis.utils.FullScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CoursesActivityT extends CoursesActivity {

    /**
     * Set by gotoCourse and read when download URLs are built and by checkId; null until a course
     * is opened.
     */
    private CourseSection lastCourseSelected = null;
    private File lastFileSelected = null;
    private ViewGroup pdfParent;
    private ViewGroup docParent;
    private WebView previewBrowser;

    private TextView back;
    /**
     * Folders opened in the current course, appended by gotoFileFolder; gotoCourse creates the
     * list, so it must run before gotoFileFolder.
     */
    private ArrayList<FolderNode> nodes;
    private TextView lblCourseFileFolderTitle;
    protected TextView studentNameHeader;
    ProgressDialog progress;
    private ProgressBar progressBar;
    ImageButton fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblCourseFileFolderTitle = (TextView) findViewById(R.id.courses_files_lbl_header);
        studentNameHeader = (TextView) findViewById(R.id.courses_files_lbl_header_student_name);
        back = (TextView) findViewById(R.id.courses_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fullScreen = findViewById(R.id.fullScreenPdf);
        pdfParent = findViewById(R.id.pdfViewParent);
        docParent = findViewById(R.id.docViewParent);
        previewBrowser = findViewById(R.id.previewWebView);
        progressBar = findViewById(R.id.progressBar1);
    }

    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);
        CoolsisService.getInstance();
        CoolsisResponse resp = response.getCoolsisResponse();
        // The superclass handler always runs first; only the access-key call is handled here.
        if ("GetFileAccessKey".equals(resp.getCallName())) {
            String accessKey = (String) resp.getData();
            // Needs lastFileSelected from downloadAttachment and lastCourseSelected from
            // gotoCourse.
            String docViewUrl = Configuration.SERVICE_URL + "&alias=doc&dataSourceName=Files&operationType=downloadFile&download_fieldname=data&fileId=" + lastFileSelected.getFileId() + "&_courseSectionId=" +
                    lastCourseSelected.getCourseSectionId() + "&memberName=GetFileByAccessKey&_fileAccessKey=" + accessKey;

            // Open the document through the Google Docs viewer
            try {
                // The whole inner URL is percent-encoded so its own & parameters stay inside the
                // url value; if encoding throws, the unwrapped URL is loaded instead.
                docViewUrl = "https://docs.google.com/viewer?url="
                        + URLEncoder.encode(docViewUrl, "UTF-8") + "&embedded=true";
            } catch (UnsupportedEncodingException e) {
                Timber.e(e);
            }
            // Settings are applied before the pane is shown and the page is loaded.
            previewBrowser.getSettings().setJavaScriptEnabled(true);
            previewBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
            docParent.setVisibility(View.VISIBLE);
            // The overrides only call the defaults, but setting a client keeps page navigation
            // inside this WebView instead of passing it to another app.
            previewBrowser.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            previewBrowser.loadUrl(docViewUrl);
        }
    }

    public void gotoCourse(CourseSection section) {
        // Clears any PDF view left from the previous course before the new file tree replaces the
        // explorer pane.
        pdfParent.removeAllViews();
        lastCourseSelected = section;
        nodes = new ArrayList<FolderNode>();
        back.setVisibility(View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // courseFragment is an inherited field; CoursesFragmentT reads it in onSaveInstanceState
        // to remember the open course.
        courseFragment = new CoursesFilesFragmentT();
        courseFragment.setCourseSection(section, null, section.getNameWithGroupsAndTags());
        setFilesTitle(section.getNameWithGroupsAndTags());
        // A course root is not added to the back stack, so a later Back does not return to the
        // previous course's tree.
        ft.replace(R.id.file_explorer, courseFragment, "coursesFilesFragment");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    public void gotoFileFolder(CourseSection section, FolderNode fNode, String filesTitlePrefix) {
        nodes.add(fNode);
        back.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CoursesFilesFragment newFragment = new CoursesFilesFragmentT();
        newFragment.setCourseSection(section, fNode, filesTitlePrefix);
        ft.replace(R.id.file_explorer, newFragment, "coursesFilesFragment");
        // Each folder level is its own back-stack entry, so Back leaves one level at a time.
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    public void backClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Checked after the pop; with no entries left the user is at the course root, so the back
        // control is hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            back.setVisibility(View.GONE);
        }
    }

    public void setFilesTitle(String courseSectionNameWithGroupsAndTags) {
        lblCourseFileFolderTitle.setText(courseSectionNameWithGroupsAndTags);
        // Also refreshes the student name shown beside the title.
        initHeaderSection();
    }

    @Override
    protected void initHeaderSection() {
        CoolsisService cs = cs();
        // If the header view or the current student is missing, the name is left unchanged.
        if (studentNameHeader != null) {
            CurrentStudent cst = cs.getCurrentStudent();
            if (cst != null)
                studentNameHeader.setText("(" + cst.getFullName() + ")");
        }
    }

    @Override
    protected CoolsisService cs() {
        return CoolsisService.getInstance();
    }

    public void loadPdfViewer(java.io.File fileDownloaded, File lastFileSelected) {
        // Nothing is shown for a missing file (a failed download leaves none) or while the
        // activity is finishing.
        if (fileDownloaded != null && fileDownloaded.exists() && !isFinishing()) {
            // Opens the file at once and wires the full-screen button so the file can be opened
            // again after it is closed.
            FullScreenUtils.showFullScreen(CoursesActivityT.this, fileDownloaded);
            fullScreen.setOnClickListener(v -> {
                FullScreenUtils.showFullScreen(CoursesActivityT.this, fileDownloaded);
            });
            fullScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void downloadAttachment(File file, CourseSection lastCourseSelected, DataServiceObserverFragment fragment) {
        this.lastFileSelected = file;
        // The dialog's showing state also works as a flag for the download callback below.
        progress = ProgressDialog.show(CoursesActivityT.this, "", "Downloading file...", true);
        // This URL fetches by course section, unlike the access-key URL built in handleResponse.
        String urlS = Configuration.SERVICE_URL + "&alias=spa&dataSourceName=Files&operationType=downloadFile&download_fieldname=data&fileId=" +
                    lastFileSelected.getFileId() + "&memberName=FetchByCourseSectionId&_courseSectionId=" + lastCourseSelected.getCourseSectionId();

        Timber.d("CoursesActivity show document from url: %s", urlS);
        // The callback runs on the UI thread after the download, whether or not it succeeded; it
        // acts only while the dialog is still showing, so a dismissed dialog means the result is
        // ignored.
        DownloadPdfFile down = new DownloadPdfFile(() -> {
            if (progress.isShowing()) {
                downloadedFileNames.add(file.getData_filename());
                // The file is looked up under the same name DownloadPdfFile writes in getFilesDir,
                // and loadPdfViewer skips it if it is absent.
                java.io.File fileDownloaded = new java.io.File(getFilesDir(), file.getData_filename());
                courseFragment.stopGear2();
                loadPdfViewer(fileDownloaded, file);
                stopProgress();
            }
        }, file.getData_filename(), CoursesActivityT.this);
        down.execute(urlS);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Returns the section in the current list whose course id matches the last opened course, or
     * null when none was opened, none matches or reading the list throws.
     */
    public CourseSection checkId() {
        List<CourseSection> list = getList();
        try {
            if (lastCourseSelected != null) {
                for (CourseSection section :list) {
                    if (section.getCourseId() == lastCourseSelected.getCourseId()) {
                        return section;
                    }
                }
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the views
        // near it.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void stopProgress(){
        // Does nothing when no dialog was created or it is already closed.
        if (progress != null && progress.isShowing())
        progress.dismiss();
    }

    /**
     * Hides the preview pane and loads a blank page so the previous document does not stay in the
     * WebView; CoursesFragmentT calls this after switching course.
     */
    public void resetDocumentPane() {
        docParent.setVisibility(View.GONE);
        previewBrowser.loadUrl("about:blank");
    }
}
