/*
 * Adds device, platform, version, login and bearer-token headers to outgoing OkHttp requests, and
 * answers a 401 or 403 by refreshing or regenerating the stored token and retrying once. Before
 * sending, it clears a stored token that contains "<". When no token is stored, it asks the
 * AuthManager for an anonymous one, using the usePlayIntegrity and allowFallback flags to choose
 * how. The token endpoints and most /content/ paths skip all of this and only get an Authorization
 * header. Most responses pass through checkResponse, which reports any kerberos-assessment-id
 * header to Evtetra. provideAuthManager must be called before a request needs token generation or
 * a retry, because authManager is lateinit.
 */
package com.pritarel.tma.base.data.remote

import android.util.Log

import com.evtetra.android.Evtetra
import com.pritarel.tma.base.data.local.preferences.accessToken
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.local.preferences.stringAccessToken
import com.pritarel.tma.base.data.local.preferences.userName

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import app.booking.dates.sha256

open class AccessTokenInterceptorV2(val extraHeaders: Map<String, String>?, val remoteConfig: RemoteConfig) : Interceptor {

    /**
     * Set only through provideAuthManager. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authManager: AuthManager

    fun provideAuthManager(authManager: AuthManager) {
        this.authManager = authManager
    }

    var reportingHelper: ReportingHelper? = null

    /**
     * Creates the ReportingHelper from remoteConfig on first use and keeps it in reportingHelper
     * for later calls. A helper assigned from outside is used as is.
     */
    fun reportHelper(): ReportingHelper {
        if (reportingHelper == null) {
            reportingHelper = ReportingHelper(remoteConfig)
        }
        return reportingHelper!!
    }

    /**
     * Reports the value of a kerberos-assessment-id header: a block event for status 401 to 499,
     * and a report event for any other status. For example, a 403 with that header gives
     * getKerberosBlockEvent(value). Exceptions while building or sending the event are caught, so
     * they never reach the caller.
     */
    private fun checkResponse(response: Response) {
        if (response.headers.size > 0) {
            response.headers.forEach {
                if (it.first == "kerberos-assessment-id") {
                    try {
                        when (response.code) {
                            in 401..499 -> {
                                Evtetra.reportEvent(reportHelper().getKerberosBlockEvent(it.second))
                            }
                            else -> {
                                Evtetra.reportEvent(reportHelper().getKerberosReportEvent(it.second))
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Returns the response for the request. On the main path, 2xx responses are rebuilt, and a 401
     * or 403 leads to at most one retry. A failed refresh gives a 600 response and clears the
     * stored token.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Captured before sending, so the 401/403 branch can tell whether another thread replaced
        // the stored token in the meantime.
        var token = remoteConfig.sharedPreference.stringAccessToken ?: ""

        // A stored token containing "<" is wiped from preferences and treated as missing, which
        // sends the request down the token-generation path.
        if (token.isNullOrBlank()
                .not() && token.contains("<")
        ) {
            remoteConfig.sharedPreference.setAccessToken("")
            token = ""
        }

        // Both branches below add headers to this builder, and the retry reuses it.
        val requestBuilder = originalRequest.newBuilder()
        Log.e("ASDASDAD", originalRequest.url.encodedPath)
        // Generate token if it's missing and this is not an oauth request
        if (originalRequest.url.encodedPath != "/oauth/token" &&
                originalRequest.url.encodedPath != "/api/v1/mobilevalidation/android/challenge" &&
                originalRequest.url.encodedPath != "/api/v1/mobilevalidation/android/oauth/token" &&
                (originalRequest.url.encodedPath.contains("/content/").not() ||
                        originalRequest.url.encodedPath.contains("/content/configuration") ||
                        originalRequest.url.encodedPath.contains("/content/localizations"))
        ) {
            // Reached for every path except the three token endpoints and the /content/ paths
            // other than /content/configuration and /content/localizations. For example,
            // /content/pages goes to the else branch.
            if (token.isNullOrEmpty()) {
                // Without usePlayIntegrity, if anonymous token generation fails, the original
                // request is sent unchanged, without the added headers.
                if (remoteConfig.usePlayIntegrity.not()) {
                    if (authManager.generateAnonymousToken().not()) {
                        val response = chain.proceed(originalRequest)
                        checkResponse(response)
                        return response
                    }
                } else {
                    // FAIL tries generateAnonymousToken only when allowFallback is set. FALLBACK,
                    // or BLOCKED with allowFallback, always tries it. BLOCKED without
                    // allowFallback posts true to blockObservable and carries on. Each early
                    // return sends the original request without headers and skips checkResponse.
                    val response = authManager.generateAnonymousTokenIntegrity()
                    if (response.responseCode == IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL) {
                        if (remoteConfig.allowFallback) {
                            if (authManager.generateAnonymousToken().not()) {
                                return chain.proceed(originalRequest)
                            }
                        } else {
                            return chain.proceed(originalRequest)
                        }
                    } else if (response.responseCode == IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FALLBACK || (response.responseCode == IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED && remoteConfig.allowFallback)) {
                        if (authManager.generateAnonymousToken().not()) {
                            return chain.proceed(originalRequest)
                        }
                    } else if (response.responseCode == IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED) {
                        remoteConfig.blockObservable.postValue(true)
                    }
                }
            }
            // These match the headers built by RemoteConfig.defaultHeaderMap. header() replaces
            // any existing value with the same name.
            val deviceId = remoteConfig.sharedPreference.deviceId

            requestBuilder.header("device-id", deviceId ?: "")
            requestBuilder.header("platform", "android")
            requestBuilder.header("user-agent", remoteConfig.userAgent)
            requestBuilder.header("app-version", remoteConfig.appVersion)

            // A non-empty personId in the stored token marks a member, and only members get
            // username-hash, the sha256() of the stored user name.
            val loggedIn = remoteConfig.sharedPreference.accessToken.personId.isNotEmpty()
            requestBuilder.header("login-type", if (loggedIn) "member" else "anonymous")
            if (loggedIn) {
                requestBuilder.header("username-hash", remoteConfig.sharedPreference.userName.sha256())
            }

            // Reads the access token from preferences again, so a token generated above is used.
            // addHeader appends, so an Authorization header already on the request is kept
            // alongside this one.
            requestBuilder.addHeader("Authorization", "Bearer %s".format(remoteConfig.sharedPreference.accessToken.access_token))
            extraHeaders?.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }
            val response = chain.proceed(requestBuilder.build())
            checkResponse(response)

            // Only 401 and 403 enter the refresh path.
            if (response.code.equals(401) ||
                    response.code.equals(403)
                    )
            {
                // The body can be read only once, so its text is kept for the 600 response built
                // below.
                var consumedBody: String? = null
                response.body?.let {
                    val responseBody = it.string()
                    consumedBody = responseBody
                    Log.d("Interceptor", responseBody)
                    // A body containing px_error is returned as a 200 with the same text, skipping
                    // the refresh. The original headers are not copied.
                    if (responseBody.contains("px_error")) {
                        return Response.Builder()
                                .code(200)
                                .message(response.message)
                                .protocol(response.protocol)
                                .body(responseBody.toResponseBody("application/json".toMediaTypeOrNull()))
                                .request(chain.request())
                                .build()
                    }
                }
                // Serializes refreshes across threads sharing this interceptor. A waiting thread
                // re-reads the stored token, and if another thread has already replaced it,
                // retries without refreshing.
                synchronized(this) {
                    val newToken = remoteConfig.sharedPreference.stringAccessToken
                    Log.e("COMPARING TOKENS", "COMPARE")
                    // Compare current token with token that was stored before, if it was not updated - do refresh
                    if (newToken.equals(token)) {
                        Log.e("COMPARING TOKENS", "THEY WERE THE SAME")
                        // With usePlayIntegrity, the integrity call regenerates an anonymous token
                        // when no refresh token is stored and refreshes it otherwise. Without
                        // usePlayIntegrity, the result is null.
                        val oauthResponse = if (remoteConfig.usePlayIntegrity) {
                            if (remoteConfig.sharedPreference.accessToken.refresh_token.isEmpty()) {
                                authManager.generateAnonymousTokenIntegrity()
                            } else {
                                authManager.refreshTokenIntegrity()
                            }
                        } else {
                            null
                        }
                        Log.e("COMPARING TOKEN", "Useplay is ${remoteConfig.usePlayIntegrity}. " )
                        // The plain refresh or generation runs only when usePlayIntegrity is off,
                        // or when the result was BLOCKED and allowFallback is set. Otherwise
                        // tokenRefreshed is false. For example, a SUCCESS result gives false here,
                        // yet passes the check below.
                        val tokenRefreshed: Boolean = if (remoteConfig.usePlayIntegrity && (oauthResponse?.responseCode != IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED || !remoteConfig.allowFallback)) {
                            false
                        } else {
                            if (remoteConfig.sharedPreference.accessToken.refresh_token.isEmpty()) {
                                Log.e("TOKEN", "No Refresh token")
                                authManager.generateAnonymousToken()
                            } else {
                                Log.e("TOKEN", "Refresh token exists")
                                authManager.refreshToken()
                            }
                        }

                        // Gives up when neither path succeeded: clears the stored token and
                        // returns a 600 response with the saved body. The next non-exempt request
                        // then starts by generating a token.
                        if (!tokenRefreshed && oauthResponse?.responseCode != IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.SUCCESS) {
                            remoteConfig.sharedPreference.setAccessToken("")
                            return Response.Builder()
                                    .code(600)
                                    .message(response.message)
                                    .protocol(response.protocol)
                                    .body(consumedBody?.toResponseBody(response.body?.contentType()))
                                    .request(chain.request())
                                    .build()
                        }
                    }

                    // retry request with the current token
                    requestBuilder.header("Authorization", "Bearer %s".format(remoteConfig.sharedPreference.accessToken.access_token))
                    // The retry uses the token now stored and is returned as is, even if it fails
                    // again.
                    val finalResponse = chain.proceed(requestBuilder.build())
                    checkResponse(finalResponse)
                    return finalResponse
                }
            } else if (response.isSuccessful) {
                // Any 2xx is rebuilt with the same status, headers, body and protocol.
                return Response.Builder()
                        .code(response.code)
                        .headers(response.headers)
                        .message(response.message)
                        .protocol(response.protocol)
                        .body(response.body)
                        .request(chain.request())
                        .build()
            }
            // Non-2xx statuses other than 401 and 403 are returned unchanged.
            return response
        } else {
            // Exempt paths get only the stored bearer token, with no token generation or retry.
            requestBuilder.addHeader("Authorization", "Bearer %s".format(remoteConfig.sharedPreference.accessToken.access_token))
            val response = chain.proceed(requestBuilder.build())
            checkResponse(response)
            return response
        }

    }
}
