package com.evvirio.coolsis.ui.tablet;

import android.content.Context;
import android.os.AsyncTask;

import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.interfaces.DownloadFileInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Downloads one URL into an app-private file. The listener runs on the UI thread afterwards,
 * whether or not the download succeeded; after a failure the file is not there.
 */
public class DownloadPdfFile extends AsyncTask<String, Void, Void> {
    DownloadFileInterface listener;
    String fileName;
    Context mContext;

    /**
     * The second argument is used as the output file name.
     */
    public DownloadPdfFile(DownloadFileInterface listener, String fileName, Context mContext) {
        this.listener = listener;
        this.fileName = fileName;
        this.mContext = mContext;
    }

    @Override
    protected Void doInBackground(String... urls) {
        // Only the first URL is downloaded.
        String urlS = urls[0];
        // MODE_PRIVATE overwrites an existing file with the same name.
        try (InputStream in = CoolsisService.getInstance().getCoolsisClient().getDataFromUrl(urlS);
             BufferedInputStream bin = new BufferedInputStream(in, 1024 * 5);
             FileOutputStream fout = mContext.openFileOutput(fileName , Context.MODE_PRIVATE)) {
            byte[] b = new byte[1024 * 5];
            int read;
            while ((read = bin.read(b)) != -1) {
                // Writes only the bytes read, because the last chunk of 5 KB (5120 bytes) may be
                // partial.
                fout.write(b, 0, read);
            }

            fout.flush();
            System.out.println("--pdf downloaded--ok--" + urlS);
        } catch (Exception e) {
            // A failed download leaves no file, so the listener finds none to open.
            e.printStackTrace();
            new File(mContext.getFilesDir(), fileName).delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listener.downloadFinished();
    }
}
