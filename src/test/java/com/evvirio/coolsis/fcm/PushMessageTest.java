/*
 * Delivers push messages to MyFirebaseMessagingService and follows what they cause. The service
 * hands the work to the job scheduler, and the recording shadow keeps each work intent. The test
 * then passes that intent by hand to CoolsisFCMIntentService.onHandleWork, which posts the
 * notification and alerts the screen in front. A message without the "default" key must enqueue
 * nothing, notify nothing and show no dialog.
 */
package com.evvirio.coolsis.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvirio.coolsis.ui.LoginActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushMessageTest.RecordingJobScheduler.class)
public class PushMessageTest {

    /** Robolectric's JobScheduler schedules the job and drops its work; this one keeps the work's intent. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instances; setUp clears it before each
         * test.
         */
        static final List<Intent> work = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            // The job is still passed on, so scheduling behaves as before.
            return super.enqueue(job, item);
        }
    }

    private NotificationManager notifications;

    @Before
    public void setUp() {
        RecordingJobScheduler.work.clear();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void receive(String key, String text) {
        // Each message goes to a fresh service and carries a single key-value pair.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap(key, text)));
    }

    @Test
    public void defaultMessageNotifiesAndAlertsTheScreenInFront() {
        // A screen is put in front so the message has somewhere to show its alert.
        Robolectric.buildActivity(LoginActivity.class).setup();
        receive("default", "School closes at noon today");
        assertEquals(1, RecordingJobScheduler.work.size());
        // Robolectric never runs the recorded job, so its work is handed to the service here.
        Robolectric.buildService(CoolsisFCMIntentService.class).create().get().onHandleWork(RecordingJobScheduler.work.get(0));

        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        // The notification is posted on the coolsis channel, and that channel must exist in the
        // manager.
        assertEquals("coolsis", n.getChannelId());
        assertNotNull(notifications.getNotificationChannel("coolsis"));
        assertEquals("School closes at noon today", shadowOf(n).getContentText().toString());
        // getSavedIntent gives the intent inside the PendingIntent, so tapping the notification
        // opens the login screen.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

        ArrayList<View> found = new ArrayList<>();
        // The alert on the front screen must show the message text exactly once.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "School closes at noon today", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void messageWithoutTheDefaultKeyDoesNothing() {
        receive("title", "School closes at noon today");
        assertTrue(RecordingJobScheduler.work.isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
