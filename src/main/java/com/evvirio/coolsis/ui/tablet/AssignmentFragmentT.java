/*
 * Shows one assignment's attached file on tablets. Once the activity exists, it shows a loading
 * dialog, binds views from the host activity's layout and asks the host AssignmentsActivityT to
 * download the file. When the download ends, the stored file is recorded and a task posted to the
 * handler dismisses the dialog and, if the file exists, enables the full screen button.
 * Separately, a GetFileAccessKey response builds a keyed download URL and shows it through the
 * Google Docs viewer in the embedded WebView. The dialog, the file and the assignment are shared
 * by these paths.
 */
package com.evvirio.coolsis.ui.tablet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.exception.AssignmentFileNotAvailableException;
import com.evvirio.coolsis.exception.CoolsisException;
import com.evvirio.coolsis.interfaces.DownloadFileInterface;
import com.evvirio.coolsis.ui.AssignmentFragment;
import com.evvirio.coolsis.utils.FullScreenUtils;
import com.evvirio.coolsis.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public class AssignmentFragmentT extends AssignmentFragment {

    private WebView previewBrowser;
    private TextView googleDocUrl;
    private TextView docUrl;
    private ViewGroup pdfParent;
    private ViewGroup docParent;
    private ImageButton fullScreenPdf;
    private AssignmentsActivityT listener;
    private ProgressDialog progress;
    int defaultPageNr = 2;
    /**
     * Stays null until the download callback sets it; the task and openFullScreen both check it.
     */
    File mFile = null;
    /**
     * Bound to the looper of the thread that creates the fragment; the download callback posts the
     * task here.
     */
    private Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shown first so every early return in loadPdf, and the task, has a dialog to dismiss.
        progress = Utils.showLoadingDialog("Downloading file...", getActivity());

        // The host must be AssignmentsActivityT; any other activity makes this cast throw
        // ClassCastException.
        listener = (AssignmentsActivityT) getActivity();
        // Views are looked up in the activity's layout, not in this fragment's own view.
        fullScreenPdf = (ImageButton) getActivity().findViewById(R.id.fullScreenPdf);
        pdfParent = (ViewGroup) getActivity().findViewById(R.id.pdfViewParent);
        docParent =(ViewGroup) getActivity().findViewById(R.id.docViewParent);
        previewBrowser = (WebView) getActivity().findViewById(R.id.previewWebView);
        docUrl = (TextView) getActivity().findViewById(R.id.doc_url);
        googleDocUrl = (TextView) getActivity().findViewById(R.id.google_doc_url);

        // Runs last because loadPdf needs listener and progress, both set above.
        loadPdf();
    }

    @Override
    public void handleResponse(Response response) {
        super.handleResponse(response);
        CoolsisService.getInstance();
        CoolsisResponse resp = response.getCoolsisResponse();

        // Only the access key response is handled here; other calls get just the superclass
        // handling.
        if("GetFileAccessKey".equals(resp.getCallName())) {
            String accessKey = (String) resp.getData();
            // The file is picked by fileId and authorized by the key from the response, e.g.
            // fileId 42 and key k end the URL with
            // fileId=42&memberName=GetFileByAccessKey&_fileAccessKey=k.
            String url = Configuration.SERVICE_URL + "&alias=doc&dataSourceName=Files&operationType=downloadFile&download_fieldname=data&fileId="
                    + assignment.getFileId() + "&memberName=GetFileByAccessKey&_fileAccessKey=" + accessKey;
            String urlView = null;
            try {
                // The download URL is percent-encoded so its own ? and & characters stay inside
                // the viewer's url parameter instead of splitting the viewer's query.
                urlView = "https://docs.google.com/viewer?url=" + URLEncoder.encode(url, "UTF-8") + "&embedded=true";

            } catch (UnsupportedEncodingException e) {
                Timber.e(e);
            }
            lblDescription.setText(lblDescription.getText());
            docUrl.setText(url);
            googleDocUrl.setText(urlView);
            // The viewer page loads with JavaScript and plugins enabled, and its container is made
            // visible before loading starts.
            previewBrowser.getSettings().setJavaScriptEnabled(true);
            previewBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
            docParent.setVisibility(View.VISIBLE);

            previewBrowser.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Plain http links go to an external app through ACTION_VIEW and are not
                    // loaded here; returning false keeps https and other schemes inside this
                    // WebView.
                    if (url.startsWith("http:")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            previewBrowser.loadUrl(urlView);
        }
    }

    public Runnable task = new Runnable() {

        @Override
        public void run() {
            // The task can run after the fragment is detached or the dialog is closed by
            // stopProgress, so it returns early in those cases; getActivity is null once detached.
            if (getActivity() == null || getActivity().isFinishing() || !progress.isShowing()) return;

            // With no file (a failed download leaves none), or a filename shorter than 2
            // characters, the full screen button gets no click listener.
            if (mFile == null || !mFile.exists() || assignment.getData_filename().length() < 2) {
                progress.dismiss();
            } else {
                fullScreenPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFullScreen();
                    }
                });
                progress.dismiss();
            }
        }
    };

    /**
     * Asks another app to open the file as a Word document through a file URI; if starting the
     * activity throws, the exception is caught and nothing is shown.
     */
    public static void tryToLoadDocFile(File file, Activity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/msword");
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void loadPdf() {
        // Without an assignment there is nothing to download, so only the dialog is closed.
        if (assignment == null) {
            progress.dismiss();
            return;
        }

        // A positive file id with no filename, or a blank one, means the file is not available.
        if (assignment.getFileId() != null && (assignment.getFileId() > 0) && (assignment.getData_filename() == null || assignment.getData_filename().trim().length() == 0)) {
            // Unlike the check below, this case also reports AssignmentFileNotAvailableException
            // through handleException.
            progress.dismiss();
            CoolsisException e = new AssignmentFileNotAvailableException();
            handleException(e);
            return;
        }

        // A missing or empty filename reaches here only when the file id is null or not positive,
        // and then the dialog closes with no error; a whitespace-only name with no positive id
        // passes on to the download.
        if (assignment.getData_filename() == null || assignment.getData_filename().length() == 0) {
            progress.dismiss();
            return;
        }

        // Any task still queued from an earlier download is dropped before a new download starts.
        handler.removeCallbacks(task);
        listener.downloadAsynFile(assignment.getAssignmentId(), assignment.getData_filename(), new DownloadFileInterface() {
            @Override
            public void downloadFinished() {
                // The file is expected in the app's files folder, where DownloadPdfFile writes it,
                // under the assignment's filename.
                File directory = listener.getFilesDir();
                mFile = new File(directory, assignment.getData_filename());
                // Posting instead of calling directly runs the button and dialog work on the
                // handler's thread, whichever thread calls downloadFinished.
                handler.post(task);
            }
        });
    }

    public void hidePdfViewer() {
        fullScreenPdf.setVisibility(View.GONE);
    }

    public void showPdfViewer() {
        fullScreenPdf.setVisibility(View.VISIBLE);
    }

    public void openFullScreen() {
        // A file id with no filename, or an empty one, is reported as not available instead of
        // opening the viewer.
        if (assignment.getFileId() != null && (assignment.getData_filename() == null || assignment.getData_filename().length() == 0)) {
            // Unlike loadPdf, any non-null file id triggers this, including zero or negative ones,
            // while a whitespace-only name passes to the branch below.
            CoolsisException e = new AssignmentFileNotAvailableException();
            handleException(e);
        } else if (mFile != null) {
            // mFile is set when the download ends; until then a tap opens nothing.
            FullScreenUtils.showFullScreen(getActivity(), mFile);
        }
    }

    public void stopProgress(){
        // Checks isShowing first; the task also returns early once the dialog is gone.
        if(progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closing the dialog on detach keeps it from outliving the fragment and makes any later
        // task stop at its isShowing check.
        stopProgress();
    }
}
