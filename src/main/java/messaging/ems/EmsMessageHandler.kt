/*
 * Hands incoming Firebase push messages to PushUtils on the Analytics background executor, along
 * with the shared config, tracker, logger and storage.
 */
package messaging.ems

import analytics.Analytics
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import push.PushUtils

internal object EmsMessageHandler {
    private var tag = "ems_msg"

    @JvmStatic
    fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        Analytics.getInstance().getBackgroundExecutor().execute { dispatchMessage(context, remoteMessage) }
        // Returns without waiting for the dispatch, which is queued for every message, whether or
        // not it is an EMS one.
        return isEmsMessage(remoteMessage.data)
    }

    private fun dispatchMessage(context: Context, remoteMessage: RemoteMessage) {
        PushUtils.handleMessage(context, remoteMessage.data, Analytics.getInstance().getConfig(), Analytics.getInstance().getTracker(), Analytics.getInstance().getLogger(), Analytics.getInstance().getStorage())
    }

    fun isEmsMessage(remoteMessageData: Map<String, String>) = PushUtils.isEmsMessage(remoteMessageData)
}
