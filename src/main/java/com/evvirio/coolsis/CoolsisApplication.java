/*
 * Application subclass that prepares process-wide state when the app process starts. onCreate
 * routes Timber logging through a CrashlyticsTree, sets a StrictMode thread policy, stores the
 * application and base contexts in static fields and registers the notification channel. Other
 * code reaches these through static getters. The context getters return null until onCreate has
 * run, and the current activity and progress bar stay null until someone calls their setters.
 */
package com.evvirio.coolsis;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.widget.ProgressBar;

import androidx.multidex.MultiDexApplication;

import com.evvirio.coolsis.engine.CoolsisConstants;
import com.evvirio.coolsis.utils.CrashlyticsTree;

import timber.log.Timber;

public class CoolsisApplication extends MultiDexApplication {

  public static enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER,
  }

  /**
   * Set only through setCurrentActivity; nothing in this class clears it, so it keeps the last
   * activity passed in.
   */
  private static Activity currentActivity;

  /**
   * Assigned in onCreate, so getAppContext returns null if called before the application is
   * created.
   */
  private static Context context;

  private static Context baseContext;

  public static boolean isTablet;

  public static Context getAppContext() {
    return context;
  }

  public static Context getTheBaseContext() {
    return baseContext;
  }

  private static ProgressBar progressBar;

  public static ProgressBar getProgressBar() {
    return progressBar;
  }

  public static void setProgressBar(ProgressBar progressBar) {
    CoolsisApplication.progressBar = progressBar;
  }

  public static Activity getCurrentActivity() {
    return currentActivity;
  }

  public static void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }


  @Override
  public void onCreate() {

    super.onCreate();
    // Planted before any logging, so the Timber.d call below and all later logs go through this
    // tree.
    Timber.plant(new CrashlyticsTree());

    Timber.d("slfapp:onCreate");

    // permitAll allows disk and network access on the main thread for the whole process.
    StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll()
        .penaltyLog().build();

    StrictMode.setThreadPolicy(threadPolicy);

    context = getApplicationContext();
    baseContext = getBaseContext();

    // The channel must exist before notifications posted with CHANNEL_ID can be shown on API 26
    // and above.
    createNotificationChannel();
  }


  private void createNotificationChannel() {
    // Notification channels only exist on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = getString(R.string.app_name);
      String description = getString(R.string.coolsis_notifications);
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // The same CHANNEL_ID has to be used when posting notifications, or they won't be routed to
      // this channel.
      NotificationChannel channel =
          new NotificationChannel(CoolsisConstants.CHANNEL_ID, name, importance);
      channel.setDescription(description);
      // Register the channel with the system; you can't change the importance
      // or other notification behaviors after this
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      // getSystemService may return null; in that case registration is skipped.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }

    }
  }

}
