/*
 * Exchanges credentials for OAuth tokens at three backend endpoints: an anonymous grant, a member
 * or social login, and a refresh grant. Each method builds an AuthHelperV3.LoginRequestV3 that
 * carries a one-time integrity payload, serialises it to JSON and posts it synchronously through
 * the injected OkHttpClient. On HTTP 200 the raw response body is stored as the access token in
 * shared preferences. On failure the body is parsed into BaseError where possible and reported
 * through a lazily created ReportingHelper, and a 403 posts true to remoteConfig.blockObservable.
 * generateAnonymousToken and refreshToken take the integrity token from their caller, while
 * loginUser requests its own from integrityManager.
 */
package com.pritarel.tma.base.data.remote.accesstoken

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response

import android.content.Context
import android.util.Log

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.accesstoken.IntegrityHelpersV3.Companion.parseResponseV3
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.authentification.AccessToken

import java.io.EOFException

/**
 * V3 Authentication Manager
 *
 * Requests OAuth tokens with a one-time integrity token and stores
 * the received access token in the shared preferences.
 */
class AuthManagerV3(
    val context: Context,
    val extraHeaders: Map<String, String>?,
    val remoteConfig: RemoteConfig,
    val okHttpClient: OkHttpClient,
    val integrityManager: IntegrityManagerV3
) {

    /**
     * Filled on first use by reportHelper(); because it is a public var, an instance assigned from
     * outside is reused instead of a new one being built.
     */
    var reportingHelper: ReportingHelper? = null

    /**
     * Logging helper, only logs in debug mode
     */
    fun debugLog(output: String) {
        // Output goes to the error log level, but only when remoteConfig.debug is set.
        if (remoteConfig.debug) {
            Log.e("AuthManager", output)
        }
    }

    /**
     * Generate anonymous access token
     *
     * @param tokenResponseV3 One-time integrity token from IntegrityManagerV3
     * @return OauthResponseV3 indicating success, fail, or blocked
     */
    fun generateAnonymousToken(
        tokenResponseV3: IntegrityHelpersV3.VerifyTokenResponseV3
    ): AuthHelperV3.OauthResponseV3 {
        debugLog("Creating anonymous token")

        val interceptor = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        // Build login request with integrity token
        val loginRequest = AuthHelperV3.LoginRequestV3(
            oneTimePayload = tokenResponseV3.oneTimeTokenResponse ?: "",
            clientId = remoteConfig.anonymousClientId,
            deviceId = remoteConfig.sharedPreference.deviceId ?: "",
            granType = "anonymous",
            clientSecret = remoteConfig.anonymousSecret
        )

        // If no device id is stored, the header and the request body fall back to an empty string
        // and the request is still sent. The anonymous grant uses anonymousClientId and
        // anonymousSecret instead of clientId.
        val client = Request.Builder()
            .header("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "android/anonymous/oauth/token")
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("grant-type", "anonymous")
            .header("platform", "android")
            .header("user-agent", remoteConfig.userAgent)
            .header("login-type", "anonymous")
            .header("app-version", remoteConfig.appVersion)

        // toRequestBody() is called without a media type, so the content type the server sees
        // comes only from the Content-Type header set above.
        val request = client
            .post(
                GsonBuilder().create().toJson(loginRequest)
                    .toRequestBody()
            )
            .build()

        // The call blocks until the response arrives, so callers must run it off the main thread;
        // I/O failures propagate as exceptions.
        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))

        // Save token if successful
        var tokenRejected = false
        // Only an exact 200 stores a token. Another 2xx code, such as 204, still counts as SUCCESS
        // below but saves nothing.
        if (response.code == 200) {
            val token = response.body?.string() ?: ""
            // A body containing "<" is treated as a markup page rather than a token payload. It is
            // not stored, and tokenRejected turns the result into FAIL even though the HTTP call
            // succeeded.
            if (token.isNotEmpty() && !token.contains("<")) {
                debugLog("Got token, saving")
                remoteConfig.sharedPreference.setAccessToken(token)
            } else {
                tokenRejected = true
                debugLog("Faulty token, probably blocked by client bot protection: $token")
            }
        }

        // Parse error response if not successful
        val err: BaseError? = if (!response.isSuccessful && response.body != null) {
            // The error body is parsed only for non-2xx responses, so the body was not consumed by
            // string() above.
            response.body!!.parseResponseV3(BaseError::class.java)
        } else {
            null
        }

        // Trace for a 200 whose body is an HTML page: isSuccessful is true but tokenRejected is
        // also true, so the else branch runs. err is null because the response succeeded, so
        // reportGenericError is called with code 200 and the result is FAIL.
        return when {
            response.isSuccessful && !tokenRejected -> AuthHelperV3.OauthResponseV3(
                AuthHelperV3.OAUTH_RESPONSE.SUCCESS
            )
            else -> {
                if (response.code == 403) {
                    remoteConfig.blockObservable.postValue(true)
                }
                // A blocked request is reported like any other failure
                if (err != null) {
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        response.code,
                        err,
                        "android/anonymous/oauth/token"
                    )
                } else {
                    reportHelper().reportGenericError(
                        remoteConfig,
                        response.code,
                        -1,
                        response.message,
                        "",
                        null,
                        "android/anonymous/oauth/token"
                    )
                }
                // BLOCKED is returned only for 403. Every other failure, including a rejected 200
                // body, gives FAIL.
                if (response.code == 403) {
                    AuthHelperV3.OauthResponseV3(AuthHelperV3.OAUTH_RESPONSE.BLOCKED)
                } else {
                    AuthHelperV3.OauthResponseV3(AuthHelperV3.OAUTH_RESPONSE.FAIL)
                }
            }
        }
    }

    /**
     * Login user (member or social login)
     *
     * @param userName User's username
     * @param password User's password
     * @param isSocial true for social login, false for standard login
     * @param socialType Type of social login, only sent if isSocial is true
     * @return Response with the stored access token or error
     */
    @Throws(EOFException::class)
    fun loginUser(
        userName: String,
        password: String,
        isSocial: Boolean = false,
        socialType: String = ""
    ): Response<AccessToken> {
        debugLog("Logging in")

        // The chosen word appears in the URL path, the grant type, and both the grant-type and
        // login-type headers. socialType is sent only in the body's loginType field.
        val loginType = if (isSocial) "social" else "member"
        val oauthUrl = "android/${loginType}/oauth/token"

        val interceptor = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        // Generate one-time integrity token
        val tokenResponse = integrityManager.generateToken()

        // Unlike the other two methods, the integrity payload here comes from
        // integrityManager.generateToken(), so each login call uses a fresh one-time token.
        val loginRequest = AuthHelperV3.LoginRequestV3(
            oneTimePayload = tokenResponse.oneTimeTokenResponse ?: "",
            clientId = remoteConfig.clientId,
            deviceId = remoteConfig.sharedPreference.deviceId ?: "",
            granType = loginType,
            username = userName,
            password = password,
            loginType = if(isSocial) socialType else ""
        )

        val client = Request.Builder()
            .header("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + oauthUrl)
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("grant-type", loginType)
            .header("platform", "android")
            .header("user-agent", remoteConfig.userAgent)
            .header("login-type", loginType)
            .header("app-version", remoteConfig.appVersion)

        val request = client
            .post(
                GsonBuilder()
                    .create()
                    .toJson(loginRequest)
                    .toRequestBody()
            )
            .build()

        // Blocking call, as in generateAnonymousToken; it must not run on the main thread.
        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))

        // Save token if successful
        if (response.code == 200) {
            val token = response.body?.string() ?: ""
            // Here a rejected body does not change the outcome. A 200 with an HTML body still
            // returns success, carrying whatever token the preferences already held.
            if (token.isNotEmpty() && !token.contains("<")) {
                remoteConfig.sharedPreference.setAccessToken(token)
            } else {
                debugLog("Faulty token, probably blocked by client bot protection: $token")
            }
        }

        // Parse error if not successful
        val err: BaseError? = if (!response.isSuccessful) {
            // peekBody copies the body into a buffer without consuming it, so response.body can
            // still be passed to Response.error below.
            response.peekBody(Long.MAX_VALUE).parseResponseV3(BaseError::class.java)
        } else {
            null
        }

        // Branch order decides the result. 401 with a parsed error is checked before 403, and the
        // general err branch comes after it, so a 403 always yields BLOCKED_BY_INTEGRITY even when
        // its body parses.
        return when {
            response.isSuccessful -> {
                // The success value is read back from preferences, not parsed from this response.
                Response.success(remoteConfig.sharedPreference.getAccessToken())
            }
            response.code == 401 && err != null -> {
                reportHelper().reportMiddlewareError(remoteConfig, response.code, err, oauthUrl)
                // The Retrofit error code is the server's errorCode from the parsed body, not the
                // HTTP status.
                Response.error(err.errorCode, response.body!!)
            }
            response.code == 403 -> {
                remoteConfig.blockObservable.postValue(true)
                Response.error(IntegrityHelpersV3.BLOCKED_BY_INTEGRITY, response.body!!)
            }
            err != null -> {
                reportHelper().reportMiddlewareError(remoteConfig, response.code, err, oauthUrl)
                Response.error(err.errorCode, response.body!!)
            }
            else -> {
                reportHelper().reportGenericError(
                    remoteConfig,
                    response.code,
                    -1,
                    response.message,
                    "",
                    null,
                    oauthUrl
                )
                // Without a parsable error the HTTP status is replaced by 500. For example, a 502
                // with an unparsable body becomes Response.error(500, body).
                Response.error(500, response.body!!)
            }
        }
    }

    /**
     * Refresh access token using refresh token
     *
     * @param tokenResponseV3 One-time integrity token from IntegrityManagerV3
     * @return OauthResponseV3 indicating success, fail, or blocked
     */
    fun refreshToken(tokenResponseV3: IntegrityHelpersV3.VerifyTokenResponseV3): AuthHelperV3.OauthResponseV3 {
        val interceptor = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        // The refresh token is read from the AccessToken already in preferences, so an earlier
        // anonymous or member grant must have stored one. The login-type header below is fixed to
        // "member".
        val loginRequest = AuthHelperV3.LoginRequestV3(
            oneTimePayload = tokenResponseV3.oneTimeTokenResponse ?: "",
            clientId = remoteConfig.clientId,
            deviceId = remoteConfig.sharedPreference.deviceId ?: "",
            granType = "refresh",
            refreshToken = remoteConfig.sharedPreference.getAccessToken().refresh_token
        )

        val client = Request.Builder()
            .header("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "android/refresh/oauth/token")
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("user-agent", remoteConfig.userAgent)
            .header("platform", "android")
            .header("grant-type", "refresh")
            .header("app-version", remoteConfig.appVersion)
            .header("login-type", "member")

        val request = client
            .post(
                GsonBuilder().create().toJson(loginRequest)
                    .toRequestBody()
            )
            .build()

        val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))

        // Save new token if successful
        var tokenRejected = false
        if (response.code == 200) {
            val token = response.body?.string() ?: ""
            // Same "<" check as generateAnonymousToken. A rejected body sets tokenRejected and
            // leads to FAIL.
            if (token.isNotEmpty() && !token.contains("<")) {
                remoteConfig.sharedPreference.setAccessToken(token)
            } else {
                tokenRejected = true
                debugLog("Faulty token, probably blocked by client bot protection: $token")
            }
        }

        // Parse error if not successful
        val err: BaseError? = if (!response.isSuccessful && response.body != null) {
            response.body!!.parseResponseV3(BaseError::class.java)
        } else {
            null
        }

        // 403 is matched before the reporting branch. A blocked refresh therefore posts to
        // blockObservable but is not reported, whereas generateAnonymousToken reports its 403.
        return when {
            response.isSuccessful && !tokenRejected -> AuthHelperV3.OauthResponseV3(
                AuthHelperV3.OAUTH_RESPONSE.SUCCESS
            )
            response.code == 403 -> {
                remoteConfig.blockObservable.postValue(true)
                AuthHelperV3.OauthResponseV3(AuthHelperV3.OAUTH_RESPONSE.BLOCKED)
            }
            else -> {
                if (err != null) {
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        response.code,
                        err,
                        "android/refresh/oauth/token"
                    )
                } else {
                    reportHelper().reportGenericError(
                        remoteConfig,
                        response.code,
                        -1,
                        response.message,
                        "",
                        null,
                        "android/refresh/oauth/token"
                    )
                }
                // FAIL covers every non-403 failure, including a 200 whose body was rejected.
                AuthHelperV3.OauthResponseV3(AuthHelperV3.OAUTH_RESPONSE.FAIL)
            }
        }
    }

    /**
     * Get or create reporting helper instance
     */
    fun reportHelper(): ReportingHelper {
        // Creates one ReportingHelper from remoteConfig on the first call and caches it in
        // reportingHelper, so later calls return the same instance.
        if (reportingHelper == null) {
            reportingHelper = ReportingHelper(remoteConfig)
        }
        return reportingHelper!!
    }
}
