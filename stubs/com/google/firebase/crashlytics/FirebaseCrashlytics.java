// Stand-in for Firebase Crashlytics (not available here): what it is given goes to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final String TAG = "Crashlytics";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        Log.i(TAG, "user " + id);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable t) {
        // The exception is only written to the log here, unlike Crashlytics, which keeps it as a
        // non-fatal report for upload.
        Log.e(TAG, "recorded", t);
    }
}
