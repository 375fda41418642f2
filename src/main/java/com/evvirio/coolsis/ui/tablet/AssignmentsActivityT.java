/*
 * Tablet assignments screen where Back leaves calendar mode and reloads data, and where file
 * downloads for the assignment fragment are started.
 */
package com.evvirio.coolsis.ui.tablet;

import android.os.Bundle;

import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.interfaces.DownloadFileInterface;
import com.evvirio.coolsis.ui.AssignmentsActivity;

import timber.log.Timber;

public class AssignmentsActivityT extends AssignmentsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        // If hiding the calendar throws, the error is logged and Back falls through to the default
        // behaviour.
        if (showCalendar) {
            try {
                this.assignmentsFragment.hideCalendarView();
                loadData();
                return;
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }
        super.onBackPressed();
    }

    public void downloadAsynFile(int assignmentId, String data_filename, DownloadFileInterface dfi) {

        // The file is requested by assignment id from the Grades source; DownloadPdfFile gets the
        // filename and the callback to call when it finishes.
        String url =
                  Configuration.SERVICE_URL + "&alias=spa&dataSourceName=Grades&operationType=downloadFile&download_fieldname=data&assignmentId=" + assignmentId;
        new DownloadPdfFile(dfi, data_filename, this).execute(url);
    }

}
