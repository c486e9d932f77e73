/*
 * Wraps a call to the notification information listener provider's provide method in a Runnable,
 * so it can be scheduled like other tasks.
 */
package app.tasks

import notification.NotificationInformation
import providers.NotificationInformationListenerProvider

class NotificationListenerTask(
    private val notificationInformationListenerProvider: NotificationInformationListenerProvider,
    private val notificationInformation: NotificationInformation
) : Runnable {
    override fun run() {
        notificationInformationListenerProvider.provide()
    }
}
