/*
 * Builds NetworkRequest2 objects that all share this factory's Context, EventManager and
 * AnalyticsConfig. It also keeps a mutable set of string tags, plus connectivity and telephony
 * services looked up once at construction.
 */
package app.network

import app.analytics.AnalyticsConfig
import app.analytics.EventManager
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

internal class RequestFactory(
    private val context: Context,
    private val manager: EventManager,
    private val config: AnalyticsConfig,
) {
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Because this is a set, adding a tag twice keeps one copy, and a single removeTag call clears
     * it.
     */
    private val tags = mutableSetOf<String>()
    fun addTag(tag: String) {
        tags.add(tag)
    }

    fun hasTag(header: String): Boolean {
        return tags.contains(header)
    }

    fun removeTag(tag: String) {
        tags.remove(tag)
    }
    fun createRequest(url: String, authToken: String?, body: Map<String, String>?): NetworkRequest2 {
        return NetworkRequest2(url, authToken, body, context, manager, config)
    }

    fun getConnectivityManager() = cm

    fun getTelephonyManager() = tm

}
