package com.tealium.core

import com.tealium.dispatcher.Dispatch

/**
 * Stand-in for the Tealium SDK (not served by any registry here). An instance sends nothing:
 * it records the events it is given, keeps the data layer values in memory and hands out a
 * visitor id made on this device.
 */
class Tealium private constructor(val name: String, val config: TealiumConfig) {

    val dataLayer = DataLayer()

    var visitorId: String = java.util.UUID.randomUUID().toString().replace("-", "")
        private set

    /** A new visitor id, as the SDK's resetVisitorId does. */
    fun resetVisitorId() {
        visitorId = java.util.UUID.randomUUID().toString().replace("-", "")
    }

    private val queue = mutableListOf<Dispatch>()

    /** Dispatches sent so far, oldest first. */
    val sent = mutableListOf<Dispatch>()

    fun track(dispatch: Dispatch) {
        synchronized(queue) { queue.add(dispatch) }
        sendQueuedDispatches()
    }

    fun sendQueuedDispatches() {
        synchronized(queue) {
            sent.addAll(queue)
            queue.clear()
        }
    }

    companion object {
        private val instances = mutableMapOf<String, Tealium>()

        fun create(name: String, config: TealiumConfig): Tealium {
            val tealium = Tealium(name, config)
            synchronized(instances) { instances[name] = tealium }
            return tealium
        }

        /** Drops the named instance, as the SDK's destroy does. */
        fun destroy(name: String) {
            synchronized(instances) { instances.remove(name) }
        }
    }
}

/** Stand-in for the Tealium data layer: values kept in memory with their expiry. */
class DataLayer {
    private val values = mutableMapOf<String, Any>()

    /**
     * Expiry is ignored: values never lapse, unlike Tealium's data layer, which drops a value once
     * its expiry passes.
     */
    fun putString(key: String, value: String, expiry: Expiry? = null) {
        synchronized(values) { values[key] = value }
    }

    fun getString(key: String): String? = synchronized(values) { values[key] as? String }
}

/** Stand-in for Tealium's data layer expiry. */
enum class Expiry { SESSION, UNTIL_RESTART, FOREVER }
