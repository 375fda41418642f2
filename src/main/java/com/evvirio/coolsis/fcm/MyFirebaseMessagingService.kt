/*
 * Receives Firebase messages and passes the text under the "default" data key to
 * CoolsisFCMIntentService as background work. A token refresh triggers re-registration through
 * Util.
 */
package com.evvirio.coolsis.fcm

import android.content.Intent

import androidx.core.app.JobIntentService

import com.evvirio.coolsis.CoolsisApplication
import com.evvirio.coolsis.engine.Util
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Messages without a "default" key are dropped silently.
        data["default"]?.apply {
            val intent = Intent()
            intent.putExtra("message", this)

            // 101 is the job id, which must stay the same for every enqueue to this service.
            JobIntentService.enqueueWork(CoolsisApplication.getAppContext(), CoolsisFCMIntentService::class.java, 101, intent)
        }
    }

    override fun onNewToken(token: String) {
        Util.registerInBackground()
    }
}
