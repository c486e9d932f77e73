/*
 * Obtains and refreshes OAuth access tokens for anonymous and member sessions, storing any
 * accepted 200 response body through remoteConfig.sharedPreference.setAccessToken. The integrity
 * variants first get a token from IntegrityHelpers.getIntegrityTokenFromGoogle and post it with
 * the credentials as JSON to the mobilevalidation endpoint. When that token is empty or
 * CHALLENGE_FAILED and allowFallback is set, they use the plain form-encoded oauth/token request
 * instead. Failures with status 500 or 403 whose errorCode is in playErrorCodes count as an
 * integrity block; other failures are reported as middleware or generic errors. Every HTTP call is
 * synchronous, so callers must keep these methods off the main thread.
 */
package com.pritarel.tma.base.data.remote

import android.content.Context
import android.util.Log

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.remote.IntegrityHelpers.Companion.parseResponse
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.user.LoginRequest

import io.reactivex.Single

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response

/**
 * Every method reads the endpoint URL, client credentials, device id and the debug and
 * allowFallback flags from remoteConfig at call time, so config changes take effect on the next
 * call.
 */
class AuthManager(
    val context: Context,
    val extraHeaders: Map<String, String>?,
    val remoteConfig: RemoteConfig,
    val okHttpClient: OkHttpClient
) {

    /**
     * Created on first use by reportHelper; it is public and mutable, so a caller may assign its
     * own ReportingHelper before the first report.
     */
    var reportingHelper: ReportingHelper? = null

    /**
     * Returns the cached helper, building it from remoteConfig when the field is null; the !!
     * relies on the field having just been set in that case.
     */
    fun reportHelper(): ReportingHelper {
        if (reportingHelper == null) {
            reportingHelper = ReportingHelper(remoteConfig)
        }
        return reportingHelper!!
    }

    /**
     * Requests an anonymous token from the plain oauth/token endpoint and returns true for any 2xx
     * status. Only a 200 stores the body, so another 2xx returns true without updating storage. A
     * 403 raises the block flag, and any other failure only returns false. Because execute is
     * synchronous, a network failure surfaces as an exception from this method.
     */
    fun generateAnonymousToken(): Boolean {
        Log.e("TOKEN", "Generating anonymous token")
        // A missing device id is sent as an empty string rather than being left out of the form.
        val body: FormBody = FormBody.Builder()
            .add("client_id", remoteConfig.anonymousClientId)
            .add("client_secret", remoteConfig.anonymousSecret)
            .add("grant_type", remoteConfig.anonymousGrantType)
            .add("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .add("platform", "Android")
            .add("user-agent", remoteConfig.userAgent)
            .add("app-version", remoteConfig.appVersion)
            .add("login-type", "anonymous")
            .build()
        if (remoteConfig.debug) {
            Log.e("NEW TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        }
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        // The headers repeat device id, grant type, user agent, app version and login type
        // alongside the form body; the platform header is lowercase android while the form field
        // is Android.
        val request = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "oauth/token")
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("grant-type", remoteConfig.anonymousGrantType)
            .addHeader("platform", "android")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("app-version", remoteConfig.appVersion)
            .addHeader("login-type", "anonymous")
            .post(body)
            .build()
        // FirebasePerfOkHttpClient.execute runs the call synchronously and records it for Firebase
        // Performance, so this line blocks until the response arrives.
        val res = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        // The whole body string is handed to setAccessToken unchecked; a null body becomes an
        // empty string.
        if (res.code == 200) {
            remoteConfig.sharedPreference.setAccessToken(
                res.body?.string() ?: "" ?: ""
            )
        } else if (res.code == 403) {
            // A 403 posts true to blockObservable.
            remoteConfig.blockObservable.postValue(true)
        }
        return res.isSuccessful
    }

    /**
     * Anonymous login through the integrity endpoint. Token outcomes: FALLBACK skips every check
     * and is sent as the token. Empty or CHALLENGE_FAILED with allowFallback delegates to
     * fallbackAnon. CHALLENGE_BLOCKED without allowFallback returns BLOCKED. Empty or
     * CHALLENGE_FAILED without allowFallback returns FAIL. Any other value, including
     * CHALLENGE_BLOCKED with allowFallback, is posted to the server.
     */
    fun generateAnonymousTokenIntegrity(): IntegrityHelpers.OauthResponse {
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        // The helper returns the token directly, so this method waits for that exchange as well as
        // for the OAuth call below.
        val token =
            IntegrityHelpers.getIntegrityTokenFromGoogle(context, okHttpClient, remoteConfig)
        if (token.token != "FALLBACK") {
            if ((token.token.isEmpty() || token.token == "CHALLENGE_FAILED") && remoteConfig.allowFallback) return fallbackAnon()
            // Reached for every non-FALLBACK token that did not already return through
            // fallbackAnon, and it runs before the BLOCKED and FAIL checks below.
            IntegrityHelpers.shouldBlock(token)
            if (token.token == "CHALLENGE_BLOCKED" && !remoteConfig.allowFallback) return IntegrityHelpers.OauthResponse(
                IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED
            )
            if ((token.token.isEmpty() || token.token == "CHALLENGE_FAILED") && !remoteConfig.allowFallback) return IntegrityHelpers.OauthResponse(
                IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL
            )
        }
        val loginRequest = IntegrityHelpers.LoginRequest(
            client_id = remoteConfig.anonymousClientId,
            client_secret = remoteConfig.anonymousSecret,
            device_id = remoteConfig.sharedPreference.deviceId ?: "",
            grant_type = remoteConfig.anonymousGrantType,
            platform = "Android",
            user_agent = remoteConfig.userAgent,
            app_version = remoteConfig.appVersion,
            login_type = "anonymous"
        )
        // The JSON body pairs the integrity token string with the anonymous login fields; Gson
        // serializes the IntegrityRequest exactly as built.
        val request = IntegrityHelpers.IntegrityRequest(token.token, loginRequest)
        Log.e("NEW TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        val oauthRequest = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "api/v1/mobilevalidation/android/oauth/token")
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("grant-type", remoteConfig.anonymousGrantType)
            .addHeader("platform", "android")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("login-type", "anonymous")
            .addHeader("app-version", remoteConfig.appVersion)
            .post(
                GsonBuilder().create().toJson(
                    request
                ).toRequestBody()
            )
            .build()
        val oauthRes = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(oauthRequest))
        // A 200 whose body is empty or contains '<', for example a body beginning with <html>,
        // returns FAIL and leaves the stored token unchanged. Every other 200 body is stored as
        // the access token.
        if (oauthRes.code == 200) {
            val string = oauthRes.body?.string() ?: ""
            if (string.isNotEmpty() && !string.contains("<")) {
                val accessToken2 = string
                remoteConfig.sharedPreference.setAccessToken(accessToken2)
            } else {
                Log.e("TOKEN", "Faulty token: $string")
                return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
            }
        }
        // The 200 path has already consumed the body with string(), and an OkHttp body can be read
        // only once. The error body is therefore parsed only for 500 and 403, which are also the
        // only statuses that can count as an integrity block.
        val bodyResponse = if (oauthRes.code != 500 && oauthRes.code != 403) null else {
            oauthRes.body?.let {
                it.parseResponse(
                    IntegrityHelpers.OauthErrorResponse::class.java
                )
            }
        }
        // Worked cases: a 403 whose errorCode is in playErrorCodes reports a block event and
        // returns BLOCKED carrying the parsed body. A 403 with another errorCode reports a
        // middleware error and returns FAIL. A 404 leaves bodyResponse null, so a generic error
        // with code -1 and the HTTP message is reported and FAIL is returned. A missing body or
        // errorCode is looked up as 0.
        return if (!oauthRes.isSuccessful) {
            if ((oauthRes.code == 500 || oauthRes.code == 403) && IntegrityHelpers.playErrorCodes.contains(
                    bodyResponse?.errorCode ?: 0
                )
            ) {
                reportHelper().reportIntegrityBlockEvent(bodyResponse)
                return IntegrityHelpers.OauthResponse(
                    IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED, bodyResponse
                )
            } else {
                // bodyResponse is non-null only for a 500 or 403 whose body parseResponse turned
                // into a value, so every other failing status takes the generic branch.
                if (bodyResponse != null)
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        oauthRes.code,
                        bodyResponse.toBaseError(),
                        "api/v1/mobilevalidation/android/oauth/token"
                    )
                else
                    reportHelper().reportGenericError(
                        remoteConfig,
                        oauthRes.code,
                        -1,
                        oauthRes.message,
                        ""
                    )
                return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
            }
        } else {
            // A 2xx other than 200, such as 204, also returns SUCCESS without storing a token,
            // because only a 200 reaches setAccessToken.
            return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.SUCCESS)
        }
    }

    /**
     * Fits the form-based anonymous call into the OauthResponse shape of the integrity path. Any
     * non-2xx becomes FAIL, never BLOCKED, including a 403, which also raises the block flag
     * inside generateAnonymousToken.
     */
    fun fallbackAnon(): IntegrityHelpers.OauthResponse {
        return if (generateAnonymousToken()) {
            IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.SUCCESS)
        } else {
            IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
        }
    }

    /**
     * Same mapping for refreshToken: a 2xx gives SUCCESS and anything else gives FAIL.
     */
    fun fallbackRefresh(): IntegrityHelpers.OauthResponse {
        return if (refreshToken()) {
            IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.SUCCESS)
        } else {
            IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
        }
    }

    /**
     * Refreshes through the plain endpoint using the stored refresh_token, so an earlier login
     * must have stored a token. The form login-type is member when the stored token has a
     * non-empty sub and anonymous otherwise, while the header always says member. Storage and 403
     * handling match generateAnonymousToken.
     */
    fun refreshToken(): Boolean {

        val body: FormBody = FormBody.Builder()
            .add("client_id", remoteConfig.clientId)
            .add("refresh_token", remoteConfig.sharedPreference.getAccessToken().refresh_token)
            .add("grant_type", "refresh_token")
            .add("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .add("platform", "android")
            .add(
                "login-type",
                (if (!remoteConfig.sharedPreference.getAccessToken().sub.isNullOrEmpty()) "member" else "anonymous")
            )
            .build()
        Log.e("REFRESH TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }

        // The refresh token travels only in the form body. The headers carry grant-type
        // refresh_token and login-type member.
        val request = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "oauth/token")
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("platform", "android")
            .addHeader("grant-type", "refresh_token")
            .addHeader("app-version", remoteConfig.appVersion)
            .addHeader("login-type", "member")
            .post(body)
            .build()
        val res = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        if (res.code == 200) {
            remoteConfig.sharedPreference.setAccessToken(res.body?.string() ?: "" ?: "")
        } else if (res.code == 403) {
            remoteConfig.blockObservable.postValue(true)
        }
        return res.isSuccessful
    }

    /**
     * Integrity counterpart of refreshToken, using the same token outcomes as
     * generateAnonymousTokenIntegrity except that the fallback goes to fallbackRefresh. The
     * refresh token is read from storage when the request is built.
     */
    fun refreshTokenIntegrity(): IntegrityHelpers.OauthResponse {
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        val integrityToken =
            IntegrityHelpers.getIntegrityTokenFromGoogle(context, okHttpClient, remoteConfig)
        if (integrityToken.token != "FALLBACK") {
            if ((integrityToken.token.isEmpty() || integrityToken.token == "CHALLENGE_FAILED") && remoteConfig.allowFallback) return fallbackRefresh()
            IntegrityHelpers.shouldBlock(integrityToken)
            if (integrityToken.token == "CHALLENGE_BLOCKED" && !remoteConfig.allowFallback) return IntegrityHelpers.OauthResponse(
                IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED
            )
            if ((integrityToken.token.isEmpty() || integrityToken.token == "CHALLENGE_FAILED") && !remoteConfig.allowFallback) return IntegrityHelpers.OauthResponse(
                IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL
            )
        }

        // Uses clientId rather than anonymousClientId, sets no client secret and always sends
        // login_type member.
        val loginRequest = IntegrityHelpers.LoginRequest(
            client_id = remoteConfig.clientId,
            device_id = remoteConfig.sharedPreference.deviceId ?: "",
            grant_type = "refresh_token",
            platform = "Android",
            user_agent = remoteConfig.userAgent,
            app_version = remoteConfig.appVersion,
            refresh_token = remoteConfig.sharedPreference.getAccessToken().refresh_token,
            login_type = "member"
        )
        val request = IntegrityHelpers.IntegrityRequest(integrityToken.token, loginRequest)
        Log.e("REFRESH TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        val oauthRequest = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + "api/v1/mobilevalidation/android/oauth/token")
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("platform", "android")
            .addHeader("grant-type", "refresh_token")
            .addHeader("app-version", remoteConfig.appVersion)
            .addHeader("login-type", "member")
            .post(
                GsonBuilder().create().toJson(
                    request
                ).toRequestBody()
            )
            .build()
        val oauthRes = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(oauthRequest))
        // Same body check as the anonymous path: an empty or '<'-containing 200 body returns FAIL
        // and keeps the previous token in storage.
        if (oauthRes.code == 200) {
            val string = oauthRes.body?.string() ?: ""
            if (string.isNotEmpty() && !string.contains("<")) {
                val accessToken2 = string
                remoteConfig.sharedPreference.setAccessToken(accessToken2)
            } else {
                Log.e("TOKEN", "Faulty token: $string")
                return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
            }
        }
        // As in the anonymous method, only 500 and 403 bodies are parsed, because a 200 body has
        // already been read above.
        val bodyResponse = if (oauthRes.code != 500 && oauthRes.code != 403) null else {
            oauthRes.body?.let {
                it.parseResponse(
                    IntegrityHelpers.OauthErrorResponse::class.java
                )
            }
        }
        // Same classification as generateAnonymousTokenIntegrity: a listed errorCode on 500 or 403
        // gives BLOCKED with the parsed body, other failures are reported and give FAIL, and any
        // 2xx gives SUCCESS.
        return if (!oauthRes.isSuccessful) {
            if ((oauthRes.code == 500 || oauthRes.code == 403) && IntegrityHelpers.playErrorCodes.contains(
                    bodyResponse?.errorCode ?: 0
                )
            ) {
                reportHelper().reportIntegrityBlockEvent(bodyResponse)
                return IntegrityHelpers.OauthResponse(
                    IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.BLOCKED,
                    bodyResponse
                )
            } else {
                if (bodyResponse != null)
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        oauthRes.code,
                        bodyResponse.toBaseError(),
                        "api/v1/mobilevalidation/android/oauth/token"
                    )
                else
                    reportHelper().reportGenericError(remoteConfig, oauthRes.code, -1, oauthRes.message, "")
                return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.FAIL)
            }
        } else {
            return IntegrityHelpers.OauthResponse(IntegrityHelpers.Companion.OAUTH_RESPONSE_CODE.SUCCESS)
        }
    }

    /**
     * Member login wrapped in Single.defer, so the integrity fetch and the HTTP call run only when
     * the Single is subscribed, again on each subscription, on the subscriber's scheduler. It
     * never returns early: a CHALLENGE_BLOCKED token, or a failed token without allowFallback, is
     * still sent to the integrity endpoint.
     */
    fun loginUser(
        userName: String,
        password: String,
        type: String = ""
    ): Single<Response<AccessToken>> = Single.defer<Response<AccessToken>> {
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        // Set only when the integrity token is empty or CHALLENGE_FAILED and allowFallback is
        // true. It switches both the URL and the body to the plain form request.
        var fallback = false
        val token =
            IntegrityHelpers.getIntegrityTokenFromGoogle(context, okHttpClient, remoteConfig)
        if (token.token != "FALLBACK") {
            if ((token.token.isEmpty() || token.token == "CHALLENGE_FAILED") && remoteConfig.allowFallback) fallback =
                true
            IntegrityHelpers.shouldBlock(token)
        }
        val loginRequest = IntegrityHelpers.LoginRequest(
            client_id = remoteConfig.clientId,
            device_id = remoteConfig.sharedPreference.deviceId ?: "",
            grant_type = remoteConfig.grantType,
            platform = "Android",
            user_agent = remoteConfig.userAgent,
            app_version = remoteConfig.appVersion,
            username = userName,
            password = password,
            login_type = "member",
            action = type
        )
        val request = IntegrityHelpers.IntegrityRequest(token.token, loginRequest)
        Log.e("NEW TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        // With fallback, the form-encoded LoginRequest goes to oauth/token. Otherwise the JSON
        // IntegrityRequest goes to the mobilevalidation endpoint.
        val oauthRequest = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(remoteConfig.apiUrl + (if (fallback) {
                "oauth/token"
            } else {
                "api/v1/mobilevalidation/android/oauth/token"
            }))
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("grant-type", remoteConfig.grantType)
            .addHeader("platform", "android")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("login-type", "member")
            .addHeader("app-version", remoteConfig.appVersion)
            .post(
                if (fallback) LoginRequest(
                    grant_type = remoteConfig.grantType,
                    username = userName,
                    password = password,
                    client_id = remoteConfig.clientId,
                    device_id = remoteConfig.sharedPreference.deviceId ?: "",
                    version = remoteConfig.appVersion
                ).toFormBody()
                else GsonBuilder().create().toJson(
                    request
                ).toRequestBody()
            )
            .build()
        val oauthRes = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(oauthRequest))
        // Unlike the token methods, a 200 body that is empty or contains '<' is only logged and
        // not stored; the result below is still decided by isSuccessful alone.
        if (oauthRes.code == 200) {
            val string = oauthRes.body?.string() ?: ""
            if (string.isNotEmpty() && !string.contains("<")) {
                val accessToken2 = string
                remoteConfig.sharedPreference.setAccessToken(accessToken2)
            } else {
                Log.e("TOKEN", "Faulty token: $string")
            }
        }
        // Here the error body is parsed for every non-2xx status, not just 500 and 403. A 400 with
        // a parsed body therefore takes the middleware branch, with its errorCode as the response
        // code.
        val bodyResponse = if (oauthRes.isSuccessful) null else {
            oauthRes.body?.let {
                it.parseResponse(
                    IntegrityHelpers.OauthErrorResponse::class.java
                )
            }
        }
        // Result codes: a 2xx wraps the currently stored AccessToken. A 500 or 403 with a listed
        // errorCode gives 600. A parsed error body gives its own errorCode. Anything else gives
        // 500 regardless of the real status, so a 404 with no parsed body surfaces as 500.
        Single.just(
            if (oauthRes.isSuccessful) Response.success(remoteConfig.sharedPreference.getAccessToken()) else {
                if ((oauthRes.code == 500 || oauthRes.code == 403) && IntegrityHelpers.playErrorCodes.contains(
                        bodyResponse?.errorCode ?: 0
                    )
                ) {
                    reportHelper().reportIntegrityBlockEvent(bodyResponse)
                    Response.error(600, oauthRes.body!!)
                } else {
                    if (bodyResponse?.toBaseError() != null) {
                        reportHelper().reportMiddlewareError(
                            remoteConfig, oauthRes.code,
                            bodyResponse.toBaseError(),
                            "api/v1/mobilevalidation/android/oauth/token"
                        )
                        Response.error(bodyResponse.errorCode, oauthRes.body!!)
                    } else {
                        reportHelper().reportGenericError(
                            remoteConfig,
                            oauthRes.code,
                            -1,
                            oauthRes.message,
                            ""
                        )
                        Response.error(500, oauthRes.body!!)
                    }
                }
            })
    }

    /**
     * Synchronous member login that can retry itself once through the plain endpoint. fallback
     * starts from the argument and is also forced to true when the integrity token is empty or
     * CHALLENGE_FAILED and allowFallback is set. shouldBlock is not called here.
     */
    fun loginUserV2(
        userName: String,
        password: String,
        type: String = "",
        fallback: Boolean = false
    ): Response<AccessToken> {
        val logging = HttpLoggingInterceptor()
        if (remoteConfig.debug) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logging.level = HttpLoggingInterceptor.Level.NONE
        }
        // Shadows the parameter so the integrity check can turn it on, while a caller's true is
        // never turned off.
        var fallback = fallback
        val token =
            IntegrityHelpers.getIntegrityTokenFromGoogle(context, okHttpClient, remoteConfig)
        if (token.token != "FALLBACK") {
            val failedIntegrity = (token.token.isEmpty()
                    || token.token == "CHALLENGE_FAILED")
            if (failedIntegrity && remoteConfig.allowFallback) fallback = true

        }

        val oAuthRequest = IntegrityHelpers.LoginRequest(
            client_id = remoteConfig.clientId,
            device_id = remoteConfig.sharedPreference.deviceId ?: "",
            grant_type = remoteConfig.grantType,
            platform = "Android",
            user_agent = remoteConfig.userAgent,
            app_version = remoteConfig.appVersion,
            username = userName,
            password = password,
            login_type = "member",
            action = type
        )
        // Both bodies are built on every call. The fallback choice below picks the form-encoded
        // barclayRequest for oauth/token or the JSON middlewaeRequest for the mobilevalidation
        // endpoint.
        val middlewaeRequest = IntegrityHelpers.IntegrityRequest(token.token, oAuthRequest)
        val barclayRequest = LoginRequest(
            grant_type = remoteConfig.grantType,
            username = userName,
            password = password,
            client_id = remoteConfig.clientId,
            device_id = remoteConfig.sharedPreference.deviceId ?: "",
            version = remoteConfig.appVersion
        )
        Log.e("NEW TOKEN", remoteConfig.sharedPreference.deviceId ?: "NO ID")
        val oauthRequest = Request.Builder()
            .addHeader("Content-Type", "application/json")
            .url(
                remoteConfig.apiUrl +
                        if (fallback) "oauth/token"
                        else "api/v1/mobilevalidation/android/oauth/token"
            )
            .addHeader("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .addHeader("grant-type", remoteConfig.grantType)
            .addHeader("platform", "android")
            .addHeader("user-agent", remoteConfig.userAgent)
            .addHeader("login-type", "member")
            .addHeader("app-version", remoteConfig.appVersion)
            .post(
                if (fallback) barclayRequest.toFormBody()
                else GsonBuilder().create().toJson(middlewaeRequest).toRequestBody()
            )
            .build()
        val oauthRes = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(oauthRequest))
        // As in loginUser, a 200 body that is empty or contains '<' is only logged, and success is
        // still decided by the status.
        if (oauthRes.code == 200) {
            val string = oauthRes.body?.string() ?: ""
            if (string.isNotEmpty() && !string.contains("<")) {
                val accessToken2 = string
                remoteConfig.sharedPreference.setAccessToken(accessToken2)
            } else {
                Log.e("TOKEN", "Faulty token: $string")
            }
        }
        // Only 500 and 403 bodies are parsed, so every other failure reaches the generic report
        // and returns its own HTTP status.
        val bodyResponse =
            if (oauthRes.code != 500 && oauthRes.code != 403) {
                null
            } else {
                oauthRes.body?.let {
                    it.parseResponse(
                        IntegrityHelpers.OauthErrorResponse::class.java
                    )
                }
            }

        val isSuccessfulMiddleware = oauthRes.isSuccessful
        // True only for a 500 or 403 whose parsed errorCode is in playErrorCodes; a missing body
        // or errorCode is looked up as 0.
        val securityBlockMiddleware =
            ((oauthRes.code == 500 || oauthRes.code == 403) && IntegrityHelpers.playErrorCodes.contains(
                bodyResponse?.errorCode ?: 0
            ))

        return if (isSuccessfulMiddleware) Response.success(remoteConfig.sharedPreference.getAccessToken())
        else {
            // Trace with allowFallback true: the first call gets a 403 with a listed errorCode,
            // reports the block, and calls itself with fallback true, which fetches a new
            // integrity token and posts the form body to oauth/token. If that call also hits a
            // listed block code it cannot recurse again and returns 600. With allowFallback false,
            // the block flag is posted and 600 is returned at once.
            if (securityBlockMiddleware) {
                reportHelper().reportIntegrityBlockEvent(bodyResponse)
                if(!remoteConfig.allowFallback) remoteConfig.blockObservable.postValue(true)
                // Retry through the plain OAuth endpoint when fallback is allowed
                if (remoteConfig.allowFallback && !fallback) return loginUserV2(userName, password, type, true)

                return Response.error(600, oauthRes.body!!)
            }
            // Non-block failures: on the integrity endpoint, a parsed body is reported as a
            // middleware error. On the plain endpoint, a 403 is reported against
            // api/v1/oauth/token and raises the block flag, with or without a parsed body.
            // Everything else, including a fallback 500, is a generic error with code -1.
            if (!fallback && bodyResponse != null) {
                reportHelper().reportMiddlewareError(
                    remoteConfig, oauthRes.code,
                    bodyResponse.toBaseError(),
                    "api/v1/mobilevalidation/android/oauth/token"
                )

            } else if (fallback && oauthRes.code == 403 && bodyResponse != null) {
                reportHelper().reportMiddlewareError(
                    remoteConfig,
                    oauthRes.code,
                    bodyResponse.toBaseError(),
                    "api/v1/oauth/token"
                )
                remoteConfig.blockObservable.postValue(true)
            } else if (fallback && oauthRes.code == 403) {
                reportHelper().reportGenericError(
                    remoteConfig,
                    oauthRes.code,
                    -1,
                    oauthRes.message,
                    "api/v1/oauth/token"
                )
                remoteConfig.blockObservable.postValue(true)
            } else {
                reportHelper().reportGenericError(
                    remoteConfig,
                    oauthRes.code,
                    -1,
                    oauthRes.message,
                    ""
                )
            }

            // Returns the real HTTP status, whereas loginUser maps unparsed failures to 500.
            return Response.error(oauthRes.code, oauthRes.body!!)
        }
    }

}
