/*
 * Wraps a call to the silent notification information listener provider's provide method in a
 * Runnable, so it can be scheduled like other tasks.
 */
package app.tasks

import notification.NotificationInformation
import providers.SilentNotificationInformationListenerProvider

class SilentNotificationTask(
    private val silentNotificationInformationListenerProvider: SilentNotificationInformationListenerProvider,
    private val notificationInformation: NotificationInformation
) : Runnable {
    override fun run() {
        silentNotificationInformationListenerProvider.provide()
    }
}
