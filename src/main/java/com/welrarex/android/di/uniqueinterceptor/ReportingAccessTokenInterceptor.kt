/*
 * Extends the base access-token interceptor with an Evtetra reporting hook and builders for
 * Kerberos analytics events. responseForEvtetra overrides a base-class hook and starts a capture
 * whose request headers are narrowed to those matching Evtetra.captureHeaders. Each Kerberos
 * builder starts from a fresh metadata map and adds its own error fields.
 */
package com.welrarex.android.di.uniqueinterceptor

import android.os.Build
import android.util.Log

import com.evtetra.android.CustomEvent
import com.evtetra.android.Evtetra
import com.evtetra.android.core.util.ConstantsAndUtil
import com.evtetra.android.core.util.toMap
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.AccessTokenInterceptor

import java.net.HttpURLConnection
import java.util.HashMap

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

/**
 * Access token interceptor that also reports 401 and 403 responses to Evtetra. Token handling
 * stays in the base class.
 */
class ReportingAccessTokenInterceptor(
    sharedPreference: PreferencesHelper,
    extraHeaders: Map<String, String>?,
    apiUrl: String,
    debug: Boolean,
    clientId: String,
    anonymousClientId: String,
    anonymousSecret: String,
    anonymousGrantType: String,
    appVersionName: String = "",
) :
    AccessTokenInterceptor(
        sharedPreference,
        extraHeaders,
        apiUrl,
        debug,
        clientId,
        anonymousClientId,
        anonymousSecret,
        anonymousGrantType,
        appVersionName
    ) {


    /**
     * Any status other than 401 or 403 returns without reporting. startCapture may return null,
     * and the safe call then skips finish, so a capture is finished only if one was started. The
     * URL passed to it has its query parameters redacted.
     */
    override fun responseForEvtetra(request: Request, response: Response) {
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED || response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            val url = request.url.toString()
            Log.d("EVTETRA", "responseForEvtetra for forbiden/unaouthorized url: $url")
            Evtetra.startCapture(
                ConstantsAndUtil.redactQueryParams(url),
                requestHeaders = getCapturedRequestHeaders(request.headers.toMap())
            )?.finish(response)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getCapturedRequestHeaders(headers: Map<String, String>): Map<String, String> {
        // associateWith yields Map<String, String?>, and the null filter plus the cast restore
        // non-null values; every key comes from headers itself, so the filter drops nothing.
        // Example: captureHeaders ["x-.*"] with {x-id=7, accept=json} gives {x-id=7}.
        return headers.keys.filter(::isHeaderToCapture)
            .associateWith { headers[it] }
            .filterValues { it != null } as Map<String, String>
    }

    private fun isHeaderToCapture(header: String): Boolean {
        Log.d("EVTETRA", "isHeaderToCapture $header")
        // matches needs the whole name to match, case-sensitively: the pattern x-.* accepts x-id
        // but not X-Id or my-x-id. A new Regex is compiled for each pattern on each header.
        return Evtetra.captureHeaders.any { Regex(it).matches(header) }
    }

    override fun reportResponse(headers: okhttp3.Headers, responseCode: Int) {
        if (headers.size > 0) {
            for ((name) in headers) {
                if (name == "kerberos-assessment-id") {
                }
            }
        }
    }

    fun getKerberosReportEvent(id: String): CustomEvent {
        // This uses the same keys as getKerberosBlockEvent but leaves the user-facing message
        // empty.
        val customEvent = CustomEvent("Kerberos-Block-Report")
        val metaDataHashMap = getMetaData()
        metaDataHashMap["error_message_to_user"] = ""
        metaDataHashMap["error_reason"] = "Kerberos-Block-Report"
        metaDataHashMap["kerberos-assessment-id"] = id
        customEvent.meta = metaDataHashMap
        return customEvent
    }

    fun getKerberosBlockEvent(id: String): CustomEvent {
        val customEvent = CustomEvent("Kerberos-Block")
        val metaDataHashMap = getMetaData()
        metaDataHashMap["error_message_to_user"] = "Unexpected error"
        metaDataHashMap["error_reason"] = "Kerberos-Block"
        metaDataHashMap["kerberos-assessment-id"] = id
        customEvent.meta = metaDataHashMap
        return customEvent
    }

    /**
     * A new map is returned on every call, so events never share one. app_version is the literal
     * below, not the appVersionName given to the constructor.
     */
    fun getMetaData(): HashMap<String, String> {
        val metaDataHashMap = HashMap<String, String>()
        metaDataHashMap["platform_platform"] = "Android"
        metaDataHashMap["platform_os_version"] = Build.VERSION.RELEASE
        metaDataHashMap["device_brand"] = Build.MANUFACTURER
        metaDataHashMap["device_model"] = Build.MODEL
        metaDataHashMap["app_version"] = "2.9.3"
        return metaDataHashMap
    }
}
