/*
 * Reads a string from an AppsFlyer deep link, falling back to a default when the click event lacks
 * the key or its value is null or empty.
 */
package app.deeplink2

import com.appsflyer.deeplink.DeepLink

abstract class DeepLinkUtils {

    companion object {
        @JvmStatic
        fun getDeepLinkValue(deepLink: DeepLink, key: String, defaultVal: String = ""): String {

            val clickEvent = deepLink.clickEvent

            val dpValue = if (clickEvent.has(key)) {
                deepLink.getStringValue(key)?.takeIf { it.isNotEmpty() }
            } else null

            return dpValue ?: defaultVal
        }
    }
}
