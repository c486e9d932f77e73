/*
 * Holds the API endpoints, client identifiers, feature flags and preferences that the networking
 * code reads. It also holds LiveData for signalling a block or an integrity error, and builds the
 * default request headers from stored preferences. The extension functions at the end return the
 * matching properties.
 */
package com.pritarel.tma.base.data.remote

import androidx.lifecycle.MutableLiveData

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.accessToken
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.local.preferences.userName

import app.booking.dates.sha256

class RemoteConfig(
    val sharedPreference: PreferencesHelper,
    val apiUrl: String,
    val debug: Boolean,
    val clientId: String,
    val anonymousClientId: String,
    val anonymousSecret: String,
    val anonymousGrantType: String,
    val grantType: String,
    val userAgent: String,
    val appVersion: String,
    val cloudProjectNumber: Long,
    val usePlayIntegrity: Boolean = false,
    val allowFallback: Boolean = false,
    val sitecoreClientKey: String = "",
    val sitecoreUrl: String = "",
    val allowCaptchaFallback: Boolean = false
) {
    var tokenException: Exception? = null
    /**
     * AccessTokenInterceptorV2 posts true here when the integrity token call returns BLOCKED and
     * fallback is not allowed.
     */
    var blockObservable = MutableLiveData<Boolean>()
    var integrityErrorObservable = MutableLiveData<Any?>()

    /**
     * Builds the same device, platform, user-agent, app-version, login-type and username-hash
     * headers that AccessTokenInterceptorV2 sets. A missing device id becomes an empty string, and
     * username-hash is added only when the stored token has a non-empty personId.
     */
    fun defaultHeaderMap(extraHeaders: Map<String, String> = mutableMapOf()): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        headers["device-id"] = sharedPreference.deviceId ?: ""
        headers["platform"] = "android"
        headers["user-agent"] = userAgent
        headers["app-version"] = appVersion

        val loggedIn = sharedPreference.accessToken.personId.isNotEmpty()
        headers["login-type"] = if (loggedIn) "member" else "anonymous"
        if (loggedIn) {
            headers["username-hash"] = sharedPreference.userName.sha256()
        }

        // Extra headers are written last, so they replace defaults with the same key. For example,
        // passing platform=ios gives platform ios.
        extraHeaders.keys.forEach {
            headers[it] = extraHeaders[it] ?: ""
        }

        return headers
    }
}

/*
 * Getter forms of RemoteConfig's properties, for the callers that call them as functions.
 */
fun RemoteConfig.getApiUrl(): String = apiUrl

fun RemoteConfig.getAppVersion(): String = appVersion

fun RemoteConfig.getSharedPreference(): PreferencesHelper = sharedPreference
