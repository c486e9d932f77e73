/*
 * Attaches bearer-token and device headers to outgoing calls, fetches an anonymous token first
 * when none is stored, and renews the token once after a 401 or 403. Token, challenge and captcha
 * endpoints, and most "/content/" paths, skip this handling and only get the stored Authorization
 * header. Token state lives in the shared preferences reached through remoteConfig, which this
 * class and the auth manager both read and write. provideAuthManager and provideIntegrityManager
 * must be called before requests arrive, because both fields are lateinit. Every response goes
 * through checkResponse, which reports assessment headers to Evtetra.
 */
package com.pritarel.tma.base.data.remote.accesstoken

import com.evtetra.android.Evtetra
import android.util.Log
import com.pritarel.tma.base.data.local.preferences.accessToken
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.local.preferences.stringAccessToken
import com.pritarel.tma.base.data.local.preferences.userName
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.data.remote.accesstoken.AuthHelperV3.OAUTH_RESPONSE
import com.pritarel.tma.base.data.remote.accesstoken.AuthHelperV3.OauthResponseV3
import app.booking.dates.sha256
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * extraHeaders are added only to calls that take the token path, and captchaDebugMode is passed to
 * every integrity token request.
 */
open class AccessTokenInterceptorV3(
    private val extraHeaders: Map<String, String>?,
    val remoteConfig: RemoteConfig,
    val captchaDebugMode: Boolean = false
) : Interceptor {
    /**
     * Set through provideAuthManager, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authManager: AuthManagerV3;
    private lateinit var integrityManagerV3: IntegrityManagerV3;

    private var reportingHelper: ReportingHelper? = null

    /**
     * Creates the helper on first use and reuses it for the life of the interceptor.
     */
    private fun reportHelper(): ReportingHelper {
        if (reportingHelper == null) {
            reportingHelper = ReportingHelper(remoteConfig)
        }
        return reportingHelper!!
    }

    /**
     * Messages are logged at error level only when remoteConfig.debug is set, and are dropped
     * otherwise.
     */
    private fun debugLog(log: String) {
        if(remoteConfig.debug) {
            Log.e("AccessTokenInterceptor", log)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        debugLog("Intercepted Request")
        val url: HttpUrl = chain.request().url
        val request = chain.request()
        // A missing stored token counts as empty, so the emptiness check below decides whether one
        // must be fetched.
        var accessToken: String? = remoteConfig.sharedPreference.stringAccessToken ?: ""
        // Clearing a value that starts with "<" sends the normal-call branch into a fresh
        // anonymous fetch.
        if (accessToken!!.length > 0 && accessToken.startsWith("<")) {
            // The stored token is corrupted, remove it
            debugLog("Broken token, resetting")
            remoteConfig.sharedPreference.setAccessToken("")
            accessToken = ""
        }
        // Create a new request and add auth parameters to it
        val newRequestBuilder = request.newBuilder()

        debugLog("Encoded path is: ${url.encodedPath}")
        // Only the listed exact paths bypass token handling, along with any path containing
        // "/content/" that is not configuration or localizations. For example, "/x/content/images"
        // bypasses it, while "/x/content/configuration" is treated as a normal call.
        if (url.encodedPath != "/android/social/oauth/token" &&
            url.encodedPath != "/android/member/oauth/token" &&
            url.encodedPath != "/android/refresh/oauth/token" &&
            url.encodedPath != "/android/anonymous/oauth/token" &&
            url.encodedPath != "/api/v2/mobilevalidation/android/challenge" &&
            url.encodedPath != "/api/v2/mobilevalidation/android/challenge/verification" &&
            url.encodedPath != "/api/v1/captcha/verification" &&
            (!url.encodedPath.contains("/content/") || url.encodedPath.contains("/content/configuration") || url.encodedPath.contains("/content/localizations"))
        ) {
            debugLog("Normal call, check token")
            // Since this is a regular call, consider if we need to fetch a token first
            if (accessToken!!.isEmpty()) {
                debugLog("No token exist fetch new")
                // No token yet, fetch an integrity token and use it to get an anonymous token
                val integrityToken = integrityManagerV3.generateToken(
                    captchaDebugMode
                )
                debugLog("Token fetched")
                // On any code other than SUCCESS, the original request is sent without the added
                // headers and its response is returned, so the caller sees the server's own
                // rejection.
                when(authManager.generateAnonymousToken(integrityToken).responseCode) {
                    OAUTH_RESPONSE.SUCCESS -> {
                        // Just proceed
                    }
                    else -> {
                        debugLog("Failed token, proceed to block")
                        // Failure, just proceed and block
                        val blockResponse =  chain.proceed(chain.request())
                        checkResponse(blockResponse)
                        return blockResponse
                    }
                }
            }

            debugLog("Token fetched, do call with token")
            // When reaching here we should either have a valid token already or one have just been fetched, proceed
            newRequestBuilder.header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            newRequestBuilder.header("platform", "android")
            newRequestBuilder.header("user-agent", remoteConfig.userAgent)
            newRequestBuilder.header("app-version", remoteConfig.appVersion)
            // A non-empty personId in the stored token marks a member login, which also sends the
            // sha256 of the stored user name.
            val loginMode =
                remoteConfig.sharedPreference.accessToken.personId.isNotEmpty()
            newRequestBuilder.header("login-type", if (loginMode) "member" else "anonymous")
            if (loginMode) {
                newRequestBuilder.header(
                    "username-hash",
                    remoteConfig.sharedPreference.userName.sha256()
                )
            }
            // The access token is read again from preferences rather than from the local
            // accessToken, so a token fetched just above is the one sent.
            newRequestBuilder.addHeader(
                "Authorization",
                String.format(
                    "Bearer %s",
                    remoteConfig.sharedPreference.accessToken.access_token
                )
            )

            extraHeaders?.map {
                newRequestBuilder.addHeader(it.key, it.value)
            }

            // This is the first attempt, and its response is kept in a var because a retry may
            // replace it.
            var response: Response = chain.proceed(newRequestBuilder.build())
            checkResponse(response)
            debugLog("Request done, check for errors and retry if necessary")
            // Do we need retry?
            if (response.code == 401 || response.code == 403) {
                //This could mean that your blocked OR simply that the token fetched was incorrect and we should try a new one
                debugLog("Blocked request, handle accordingly")
                // Reading the body consumes it, so its text is kept in v and reused for any
                // response rebuilt below.
                val v = response.body?.string()
                v?.let {
                    Log.d("Interceptor", it)
                    // A 401 or 403 whose body contains "px_error" reaches the caller as a 200 with
                    // the same JSON text, and no token renewal is attempted.
                    if (it.contains("px_error")) {
                        response = Response.Builder()
                            .code(200)
                            .message(response.message)
                            .protocol(response.protocol)
                            .body(it.toResponseBody("application/json".toMediaTypeOrNull()))
                            .request(chain.request())
                            .build()
                        return response
                    }
                }
                // Locking on the interceptor serializes renewals. A thread that waited here finds
                // the token another thread stored, skips the fetch and retries with that token.
                synchronized(this) {
                    // Check if someone else updated token in the meantime
                    val newAccessToken =
                        remoteConfig.sharedPreference.stringAccessToken
                    debugLog("Encountered 401/403, comparing tokens")
                    // Token is still the same, proceed with retry
                    if (newAccessToken == accessToken) {
                        var loginResponse: OauthResponseV3;
                        debugLog("Comparing tokens, they were the same")
                        // Fetch a new token and try again
                        val updatedRefreshToken =
                            remoteConfig.sharedPreference.accessToken.refresh_token
                        // A stored refresh token is used to renew, otherwise an anonymous token is
                        // fetched, and either way a fresh integrity token is generated first.
                        if (updatedRefreshToken?.isNotEmpty()!!) {
                            val integrityToken = integrityManagerV3.generateToken(
                                captchaDebugMode
                            )
                            loginResponse = authManager.refreshToken(integrityToken)
                        } else {
                            //No refresh token, just fetch an anonymous token
                            val integrityToken = integrityManagerV3.generateToken(
                                captchaDebugMode
                            )
                            loginResponse = authManager.generateAnonymousToken(integrityToken)
                        }
                        when(loginResponse.responseCode) {
                            OAUTH_RESPONSE.SUCCESS -> {
                                //Just proceed
                            }
                            else -> {
                                // Clearing the stored token makes the next call start with an
                                // anonymous fetch. The caller receives BLOCKED_BY_INTEGRITY for
                                // BLOCKED or 600 for any other failure, carrying the original
                                // error body.
                                remoteConfig.sharedPreference.setAccessToken("")
                                // 600 marks a failed token fetch that was not blocked
                                return Response.Builder()
                                    .code(if(loginResponse.responseCode == OAUTH_RESPONSE.BLOCKED) IntegrityHelpersV3.BLOCKED_BY_INTEGRITY else 600)
                                    .message(response.message)
                                    .protocol(response.protocol)
                                    .body(v?.toResponseBody(response.body?.contentType()))
                                    .request(chain.request())
                                    .build()
                            }
                        }
                    }

                    //Something is wrong, try again
                    newRequestBuilder.header(
                        "Authorization",
                        String.format(
                            "Bearer %s",
                            remoteConfig.sharedPreference.accessToken.access_token
                        )
                    )
                    // Only one retry is made with the current stored token, and its response is
                    // returned whatever its code.
                    response = chain.proceed(newRequestBuilder.build())
                    checkResponse(response)
                }
            } else if (response.isSuccessful) {
                // Any 2xx response is rebuilt as a 200 that carries over only the message,
                // protocol and body.
                return Response.Builder()
                    .code(200)
                    .message(response.message)
                    .protocol(response.protocol)
                    .body(response.body)
                    .request(chain.request())
                    .build()
            }
            // This returns the retried response, or unchanged any non-2xx code other than 401 and
            // 403.
            return response
        } else {
            debugLog("Url to fetch token, do not fetch, just keep going")
            // Token-fetch and bypassed calls still carry the stored access token without any of
            // the device or login headers.
            newRequestBuilder.addHeader(
                "Authorization",
                String.format(
                    "Bearer %s",
                    remoteConfig.sharedPreference.accessToken.access_token
                )
            )
            val response = chain.proceed(newRequestBuilder.build())
            checkResponse(response)
            return response
        }
    }

    /**
     * Scans every header for "kerberos-assessment-id" and reports its value as a block event for
     * codes 401 to 499, or as a plain report for any other code. Reporting exceptions are caught
     * and only logged, so they never fail the request.
     */
    private fun checkResponse(response: Response) {
        if(response.headers.size > 0) {
            for(header in response.headers) {
                
                if(header.first == "kerberos-assessment-id") {
                    try {
                        if(response.code in 401..499) {
                            // We have an issue, report as blocked by kerberos
                            Evtetra.reportEvent(reportHelper().getKerberosBlockEvent(header.second))
                        } else {
                            // No direct error, report anyway
                            Evtetra.reportEvent(reportHelper().getKerberosReportEvent(header.second))
                        }
                    } catch(e: Exception) {
                        Log.e("Kerberos", "Could not log issue")
                    }
                    
                }
            }
        }
    }

    /**
     * This must run before intercept handles a normal call, because authManager is used without an
     * initialization check.
     */
    fun provideAuthManager(authManager: AuthManagerV3) {
        this.authManager = authManager
    }

    fun provideIntegrityManager(integrityManagerV3: IntegrityManagerV3) {
        this.integrityManagerV3 = integrityManagerV3
    }
    
}
