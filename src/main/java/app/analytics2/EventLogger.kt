/*
 * Forwards each event, with its attributes and callback unchanged, to the container's event
 * handler when production is true, and otherwise to its fallback handler.
 */
package app.analytics2

import app.analytics.Analytics
import app.result.EventCallback

/**
 * production defaults to false, so a logger built without arguments sends events to the fallback
 * handler.
 */
class EventLogger(
    private val production: Boolean = false
) : EventSink {
    override fun logEvent(
        eventName: String,
        eventAttributes: Map<String, *>?,
        callback: EventCallback?
    ) {
        if (production) {
            Analytics.container().eventHandler().logEvent(eventName, eventAttributes, callback)
        } else {
            Analytics.container().fallbackEventHandler().logEvent(eventName, eventAttributes, callback)
        }
    }
}
