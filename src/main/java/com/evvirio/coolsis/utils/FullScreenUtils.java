/*
 * Opens a local file in whichever installed app can view it. The MIME type comes from the file's
 * extension through MimeTypeMap. The file is exposed as a FileProvider content URI under
 * CoolsisConstants.AUTHORITY, with read permission granted to the receiving app.
 */
package com.evvirio.coolsis.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.engine.Util;

import java.io.File;

import timber.log.Timber;

public class FullScreenUtils {

    public static void showFullScreen(Activity activity, File file){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = getMimeType(file);
        // Without a known type no viewer is started and only an error is logged.
        if (type == null) {
            Timber.e("Cannot find mimeType for file: %s", file);
            return;
        }
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(activity, CoolsisConstants.AUTHORITY, file);

        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.alertOK(activity, "File not supported by your device", android.R.string.ok);
        }

    }
    public static String getMimeType(String url) {
        String type = null;
        String extension = getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension);
        }
        Timber.d("\n\nTYPE ===>>> " + type + "\n\n");
        return type;
    }

    public static String getFileExtensionFromUrl(String url) {
        int dotPos = url.lastIndexOf(".");

        // Requiring dotPos above zero rejects both a missing dot (-1) and a string whose only dot
        // is its first character; "/x/report.pdf" yields "pdf".
        if (0 < dotPos) {
            return url.substring(dotPos + 1, url.length());
        }
        return null;
    }

    public static String getMimeType(File file) {
        String type = getMimeType(file.getAbsolutePath());
        Timber.d("FILES ype = %s" ,type);
        return type;
    }

}
