/*
 * Turns a queued push message into a system notification and, when an activity is reported as
 * current, an in-app alert on that activity. MyFirebaseMessagingService enqueues the work with the
 * text under the "message" extra. onHandleWork runs on the JobIntentService background thread, so
 * the alert has to be posted to the activity's UI thread.
 */
package com.evvirio.coolsis.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.evvirio.coolsis.CoolsisApplication
import com.evvirio.coolsis.R
import com.evvirio.coolsis.engine.CoolsisConstants
import com.evvirio.coolsis.engine.Util
import com.evvirio.coolsis.ui.DataServiceObserverActivity
import com.evvirio.coolsis.ui.LoginActivity

import timber.log.Timber

class CoolsisFCMIntentService : JobIntentService() {
    public override fun onHandleWork(intent: Intent) {
        // Null when the extra is absent; both the notification and the alert accept a nullable
        // text.
        val message = intent.getStringExtra("message")

        val context = CoolsisApplication.getAppContext()

        generateNotification(context, message)

        val activity = CoolsisApplication.getCurrentActivity()
        // When no activity is current, nothing is posted and the notification is the only visible
        // result.
        activity?.runOnUiThread {
            Util.showGCMAlert(message, activity)
        }
        Timber.i("Received: %s", message)
    }

    private fun generateNotification(context: Context, msg: String?) {
        val mNotificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val mBuilder = NotificationCompat.Builder(context, CoolsisConstants.CHANNEL_ID)

        val APP_NAME = context.getString(R.string.app_name)


        // Tapping the notification opens LoginActivity. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance, clearing any activities above it, instead of stacking a new one.
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val contentIntent = PendingIntent.getActivity(context, 0, intent, 0)

        val notification = mBuilder.setContentIntent(contentIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.coolsis_logo_circles))
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setContentTitle(APP_NAME)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            .setContentText(msg).build()

        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // Sound and vibration defaults are OR-ed onto the built object, so flags already set by
        // the builder are kept.
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        mNotificationManager.notify(0, notification)
    }

    companion object {
        var coolsisCallObserver: DataServiceObserverActivity? = null
    }
}
