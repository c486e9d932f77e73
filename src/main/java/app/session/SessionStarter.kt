/*
 * Starts an analytics session as soon as the class is constructed. The init block makes a session
 * id, gathers network details from system services, and builds a SessionData with app, device,
 * install and profile identifiers. It then stores the id in Analytics and records the session
 * through the EventManager.
 */
package app.session

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.tracking.core.AnalyticsConfig
import app.tracking.core.EventManager
import app.tracking.model.DeviceInfo
import app.tracking.model.SessionData
import app.tracking.state.Analytics
import app.tracking.util.Logger
import app.tracking.util.NetworkInfoReader
import java.util.UUID

/**
 * Creates [SessionData] from the current state of the app and records it via [EventManager.record].
 */
class SessionStarter(
    private val context: Context,
    manager: EventManager,
    config: AnalyticsConfig
) {

    init {
        // A new random id is made on every construction, so each instance marks a separate
        // session.
        val sessionId = UUID.randomUUID().toString()

        // The as? casts yield null when a service is absent, so each detail that needs a missing
        // manager becomes null instead of failing.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Cellular and carrier info need both managers, while connection info needs only the
        // connectivity manager.
        val deviceInfo = DeviceInfo(
            if (connectivityManager != null && telephonyManager != null) NetworkInfoReader.cellularInfo(context, connectivityManager, telephonyManager) else null,
            if (connectivityManager != null) NetworkInfoReader.connectionInfo(context, connectivityManager) else null,
            if (connectivityManager != null && telephonyManager != null) NetworkInfoReader.carrierInfo(context, connectivityManager, telephonyManager) else null
        )

        val currentSession = SessionData.create(
            config.applicationId(),
            Analytics.appVersion(),
            Analytics.sdkVersion(),
            deviceInfo,
            Analytics.deviceId(),
            sessionId,
            Analytics.installId(),
            Analytics.currentProfile().profileId()
        )

        Analytics.setSessionId(sessionId)
        Logger.d("Session started with: `id` $sessionId")

        manager.record(currentSession)
    }
}
