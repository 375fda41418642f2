/*
 * Timber tree that forwards log calls to Firebase Crashlytics. The error, warning and info
 * overloads format the message with Locale.US and pass a fixed tag for their level into log. log
 * then tags the report with the current user, adds a breadcrumb line and records any throwable.
 */
package com.evvirio.coolsis.utils;

import android.util.Log;

import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.model.ContactInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    private static final String CRASHLYTICS_TAG_ERROR = "ERROR";
    private static final String CRASHLYTICS_TAG_WARN = "WARNING";
    private static final String CRASHLYTICS_TAG_INFO = "INFO";

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, CRASHLYTICS_TAG_ERROR, getFormattedMessage(message, args), null);
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        log(Log.ERROR, CRASHLYTICS_TAG_ERROR, getFormattedMessage(message, args), t);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, CRASHLYTICS_TAG_WARN, getFormattedMessage(message, args), null);
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        log(Log.WARN, CRASHLYTICS_TAG_WARN, getFormattedMessage(message, args), t);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, CRASHLYTICS_TAG_INFO, getFormattedMessage(message, args), null);
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        log(Log.INFO, CRASHLYTICS_TAG_INFO, getFormattedMessage(message, args), t);
    }

    /**
     * If formatting throws, the unformatted message is returned; "100%" with no arguments is one
     * example, since its trailing percent sign is not a valid conversion.
     */
    private String getFormattedMessage(String message, Object[] args) {
        try {
            return String.format(Locale.US, message , args);
        } catch (Exception ignore){}

        return message;
    }

    /**
     * The user id is reset on every call from the current contact info, or to the literal text
     * null when there is none. The breadcrumb joins the numeric priority, tag and message, so an
     * error reads like "6, ERROR:message". Any exception, including one from Crashlytics itself,
     * is swallowed so a log call never throws into its caller.
     */
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        try {
            ContactInfo cInfo = CoolsisService.getInstance().getCurrentUserContactInfo();
            if (cInfo != null) {
                FirebaseCrashlytics.getInstance().setUserId("ID: " + cInfo.userId + " LocationID: " + cInfo.homeLocationId);
            } else {
                FirebaseCrashlytics.getInstance().setUserId("null");
            }
            // Append all information needed
            FirebaseCrashlytics.getInstance().log(priority + ", " + tag + ":" + message);

            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }catch (Exception ignore){}
    }
}
