/*
 * Stand-in for the Evtetra monitoring SDK (not served by any registry here): network captures and
 * custom events are kept in memory and logged instead of being sent to a monitoring service.
 */
package com.evtetra.android

import android.util.Log

import okhttp3.Request
import okhttp3.Response

object Evtetra {
    /** Header name patterns whose values are attached to a capture. */
    @JvmStatic
    var captureHeaders: List<String> = emptyList()

    /** Query parameter name patterns whose values are redacted; empty means the defaults. */
    @JvmStatic
    var redactedQueryParams: List<String> = emptyList()

    val reportedEvents: MutableList<CustomEvent> = mutableListOf()
    val captures: MutableList<NetworkCapture> = mutableListOf()

    @JvmStatic
    fun startCapture(url: String, requestHeaders: Map<String, String> = emptyMap()): NetworkCapture? =
        NetworkCapture(url, requestHeaders).also { synchronized(captures) { captures.add(it) } }

    @JvmStatic
    fun reportEvent(event: CustomEvent) {
        synchronized(reportedEvents) { reportedEvents.add(event) }
        Log.i("Evtetra", "event ${event.name} ${event.meta}")
    }
}

class NetworkCapture(val url: String, val requestHeaders: Map<String, String>) {
    var statusCode: Int? = null
        private set
    var error: Exception? = null
        private set

    fun finish(response: Response) {
        statusCode = response.code
    }

    fun finish(request: Request, e: Exception) {
        error = e
    }
}

open class CustomEvent(val name: String) {
    var meta: Map<String, String>? = null
    var error: Throwable? = null
    var backendTracingID: String? = null
}
