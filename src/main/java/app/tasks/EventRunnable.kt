/*
 * Delivers a named JSON event to a listener on the thread behind uiHandler. run may execute on any
 * thread: it asks EventHandlerProvider for the listener there, then posts dispatch to uiHandler,
 * so handleEvent always runs on that handler's looper.
 */
package app.tasks

import android.content.Context
import android.os.Handler
import events.EventListener
import handlers.EventHandlerProvider
import org.json.JSONObject

open class EventRunnable : Runnable {

    companion object {
        private fun notifyListener(
            listener: EventListener?,
            eventObj: EventRunnable
        ) {
            // A null listener makes this a no-op. The name and event come through the open
            // getters, so a subclass overriding them changes what is delivered.
            listener?.handleEvent(
                eventObj.context,
                eventObj.getName(),
                eventObj.getEvent()
            )
        }

        fun dispatch(
            listener: EventListener?,
            eventObj: EventRunnable
        ) {
            notifyListener(listener, eventObj)
        }
    }

    private val context: Context
    private val eventHandlerProvider: EventHandlerProvider
    private val uiHandler: Handler
    private val name: String
    private val event: JSONObject?

    open fun getName(): String {
        return name
    }

    open fun getEvent(): JSONObject? {
        return this.event
    }

    constructor(
        context: Context,
        eventHandlerProvider: EventHandlerProvider,
        uiHandler: Handler,
        name: String,
        event: JSONObject?
    ) {
        this.context = context
        this.eventHandlerProvider = eventHandlerProvider
        this.uiHandler = uiHandler
        this.name = name
        this.event = event
    }

    override fun run() {
        // The listener is resolved each time run executes, not at construction, so every run uses
        // whatever handler the provider returns then.
        val listener = eventHandlerProvider.provideEventHandler()
        uiHandler.post {
            dispatch(listener, this)
        }
    }
}
