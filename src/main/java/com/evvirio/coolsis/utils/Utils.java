/*
 * Static helpers used across the app: a loading dialog that BACK can dismiss, opening a URL in
 * another app, a platform suffix string, a debug log shortcut, clearing WebView cookies, and
 * turning a display rotation plus screen size into an ActivityInfo orientation constant.
 */
package com.evvirio.coolsis.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Surface;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evvirio.coolsis.CoolsisApplication;

import timber.log.Timber;

public class Utils {

    public static ProgressDialog showLoadingDialog(String s, Activity activity) {
        // The four-argument show creates a non-cancelable dialog, so this key listener is what
        // lets BACK close it. Returning false leaves the key event to the dialog's normal
        // handling.
        final ProgressDialog progress = ProgressDialog.show(activity, "", s, true);
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progress.dismiss();
                }
                return false;
            }
        });
        return progress;
    }

    public static void goToWebPage(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException if nothing can handle the URL, and it is
        // not caught here.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }

    public static String gaSuffix() {
        // The leading space lets the result be appended directly to another string.
        if (CoolsisApplication.isTablet) {
            return " " + "Tablet";
        }
        return " " + "Android";
    }

    public static void logD(String s) {
        Timber.d(s);
    }

    public static void ClearCookies(Context context)
    {
        Timber.d("Cookie Manager", "Using ClearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
        // createInstance must run before the sync manager is used. The final sync asks for the
        // cookie removals to be written out.
        CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
        cookieSyncMngr.startSync();
        CookieManager cookieManager=CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        cookieSyncMngr.stopSync();
        cookieSyncMngr.sync();
    }

    public static int getScreenOrientation(int rotation, int width, int height) {
        // Because && binds tighter than ||, the test is (rotation 0 or 180 with height above
        // width) or (rotation 90 or 270 with width above height). A phone 1080 wide by 1920 high
        // at ROTATION_0 takes this branch and gets PORTRAIT. Turned to ROTATION_90, it reports
        // 1920 by 1080 and gets LANDSCAPE.
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    // An unrecognised rotation value falls back to the natural orientation.
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // A tablet 1920 by 1200 at ROTATION_0 lands here and gets LANDSCAPE. At ROTATION_90 it
            // reports 1200 by 1920, fails the portrait test and gets PORTRAIT. A square screen
            // never passes the strict comparisons, so it always ends up in this branch.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }
}
