/*
 * Obtains a Play Integrity token for the device in two steps: it fetches a challenge from the
 * backend, then combines that challenge with the stored device id into a nonce for the Play
 * Integrity API. getIntegrityTokenFromGoogle drives the flow. It calls getIntegrityChallenge over
 * a blocking OkHttp call, then waits on a latch for the asynchronous Play task, so it must run off
 * the main thread. Results come back as TokenResponse, whose token is either a real token or the
 * name of a TOKEN_OUTCOMES value, and shouldBlock reads that to decide whether to block. The token
 * and device id live in remoteConfig.sharedPreference, and failures are reported through
 * ReportingHelper and the observables on remoteConfig.
 */
package com.pritarel.tma.base.data.remote

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import com.google.gson.annotations.SerializedName
import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.local.preferences.integrityToken
import java.sql.Timestamp
import java.util.concurrent.CountDownLatch

/**
 * The logic sits in the companion object, and the nested data classes describe request and
 * response bodies.
 */
class IntegrityHelpers {
    companion object {
        val NO_NETWORK = 1501
        val INSTALL_PLAY_SERVICES = 1502
        val INSTALL_PLAY_STORE = 1503
        val INSTALL_OR_UPDATE_PLAY_SERVICES = 1504
        val INSTALL_OR_UPDATE_PLAY_STORE = 1505
        val UPDATE_PLAY_SERVICES = 1506
        val UPDATE_PLAY_STORE = 1507
        val LOG_IN_TO_PLAY_STORE = 1508

        /**
         * Returns early, without calling Play, in four cases: the challenge can't be fetched
         * (CHALLENGE_FAILED), the backend says a token is available (the token cached in
         * preferences), the device is throttled or blocked (CHALLENGE_BLOCKED), or fallback is
         * requested (FALLBACK). Otherwise it requests a token and blocks until the completion
         * listener fires. isRetry limits retrying to one extra call: the first call may set retry,
         * and the recursive call passes true, so it never sets retry again.
         */
        fun getIntegrityTokenFromGoogle(
            context: Context,
            okHttpClient: OkHttpClient,
            remoteConfig: RemoteConfig,
            isRetry: Boolean = false
        ): TokenResponse {
            // A null result means the challenge call failed or its body couldn't be parsed.
            val challenge = getIntegrityChallenge(okHttpClient, remoteConfig)
                ?: return TokenResponse(TOKEN_OUTCOMES.CHALLENGE_FAILED.name)

            if (challenge.isTokenAvailable) {
                return TokenResponse(remoteConfig.sharedPreference.integrityToken)
            }

            if (challenge.isDeviceThrottle == true || challenge.integrityChallenge == TOKEN_OUTCOMES.CHALLENGE_BLOCKED.name) {
                return TokenResponse(TOKEN_OUTCOMES.CHALLENGE_BLOCKED.name)
            }

            if (challenge.useFallback == true) {
                return TokenResponse(TOKEN_OUTCOMES.FALLBACK.name)
            }

            // The nonce ties the request to this device and challenge. For example, device id a
            // and challenge b give a/b, whose three bytes encode to YS9i.
            val nonce = encodeValue(
                "${remoteConfig.sharedPreference.deviceId}/${challenge.integrityChallenge}"
            )

            // retry and error are written from the listeners and read only after the latch
            // releases.
            var retry = false
            var error = 0
            val integrityManager = IntegrityManagerFactory.create(context)
            // The count of one is released only by the completion listener, never by the failure
            // listener.
            val countDownLatch = CountDownLatch(1)
            var tokenResponse: Task<IntegrityTokenResponse>

            tokenResponse = integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                    .setNonce(nonce)
                    .setCloudProjectNumber(
                        remoteConfig.cloudProjectNumber
                    )
                    .build()
            )

            var bearerToken = ""

            // On success the token is also stored in preferences, and that stored value is what
            // the isTokenAvailable shortcut returns on a later call.
            tokenResponse.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result.token()
                    bearerToken = token
                    remoteConfig.sharedPreference.integrityToken = bearerToken
                } else {
                    if (task.exception != null && task.exception is IntegrityServiceException) {
                        val errorCode =
                            (task.exception as IntegrityServiceException).errorCode
                        error = errorCode

                        // Retry once on server unavailable, internal or network errors
                        if (!isRetry && (errorCode == -12
                                    || errorCode == -100
                                    || errorCode == -3)
                        ) {
                            retry = true
                        }
                    }

                }
                countDownLatch.countDown()
            }

            // Runs in addition to the completion listener for a failed task. A non-retryable Play
            // code, or any code on the retry call, is reported with its original value, sets
            // integrityErrorObservable and is kept on remoteConfig. error is then overwritten with
            // -100, so the caller sees INTERNAL_ERROR rather than the Play code. An exception that
            // isn't an IntegrityServiceException is reported without a code and leaves error at 0.
            tokenResponse.addOnFailureListener { e ->
                if (e is IntegrityServiceException) {
                    val errorCode: Int = e.errorCode
                    error = errorCode

                    if ((isRetry || (errorCode != -12
                                && errorCode != -100
                                && errorCode != -3))
                    ) {
                        error = -100
                        ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrieved(challenge, e, errorCode)
                        remoteConfig.integrityErrorObservable.postValue(true)
                        remoteConfig.tokenException = e
                        Log.e("Error", "onfailurehappened, error = $errorCode, ${e.message}")
                    } else {
                        retry = true
                    }
                } else {
                    ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrieved(challenge, e)
                    remoteConfig.integrityErrorObservable.postValue(true)
                    remoteConfig.tokenException = e
                    Log.e("Error", "onfailurehappened other")
                }
            }
            // Blocks the calling thread until countDown runs. Task listeners added without an
            // executor run on the main thread, so a call from the main thread would never return.
            countDownLatch.await()


            // Example: the first call fails with -3 (NETWORK_ERROR), so retry is set, and the
            // nested call with isRetry true returns either its token or its error.
            return if (retry) getIntegrityTokenFromGoogle(
                context,
                okHttpClient,
                remoteConfig,
                true
            )
            else if (challenge.useFallback == true) {
                // Same text as TOKEN_OUTCOMES.FALLBACK.name.
                TokenResponse("FALLBACK")
            } else {
                // An empty token with a non-zero code reports a Play failure, and shouldBlock
                // treats the empty token as blocking.
                TokenResponse(bearerToken, error)
            }
        }

        /**
         * Produces URL-safe, unpadded, single-line Base64 of the UTF-8 bytes.
         */
        private fun encodeValue(string: String): String {
            return String(
                Base64.encode(
                    string.toByteArray(Charsets.UTF_8),
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                ), Charsets.UTF_8
            )
        }

        /**
         * Posts the device id to the challenge endpoint synchronously and maps the HTTP result. A
         * 2xx body is parsed, giving null if it can't be. A 429 or 403 becomes a synthetic blocked
         * result. Any other status is reported and returns null, which the caller turns into
         * CHALLENGE_FAILED. IOExceptions thrown by execute aren't caught here, so they reach the
         * caller.
         */
        fun getIntegrityChallenge(
            okHttpClient: OkHttpClient,
            remoteConfig: RemoteConfig
        ): IntegrityChallengeResult? {
            val body = IntegrityTokenRequestPost(remoteConfig.sharedPreference.deviceId ?: "", "Android")
            Log.e("Post Body", body.toString())
            val request: Request =
                Request.Builder()
                    .url(remoteConfig.apiUrl + "api/v1/mobilevalidation/android/challenge")
                    .header(
                        "device-id",
                        remoteConfig.sharedPreference.deviceId ?: ""
                    )
                    .header("user-agent", remoteConfig.userAgent)
                    .header("platform", "Android")
                    .header("Content-Type", "application/json")
                    .header("app-version", remoteConfig.appVersion)
                    .post(
                        GsonBuilder().create()
                                .toJson(body).toRequestBody()
                    )
                    .build()

            // FirebasePerfOkHttpClient.execute wraps the call so that Firebase Performance records
            // it.
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))

            return if (response.isSuccessful) {
                val challenge =
                    response.body?.parseResponse(IntegrityChallengeResult::class.java)
                // A 200 can still carry a throttle flag; the block observable is posted here, and
                // the caller then returns CHALLENGE_BLOCKED.
                if (challenge?.isDeviceThrottle == true) {
                    Log.e("Error", "Challenge failed, throttled 200")
                    remoteConfig.blockObservable.postValue(true)
                    ReportingHelper(remoteConfig).reportIntegrityChallengeFailed(remoteConfig, true)
                }
                challenge
            } else if (response.code == 429 || response.code == 403) {
                Log.e("Error", "Challenge failed, throttled code")
                ReportingHelper(remoteConfig).reportIntegrityChallengeFailed(remoteConfig, true)
                // Positional arguments: integrityChallenge is CHALLENGE_BLOCKED, isTokenAvailable
                // false, no expiration, and isDeviceThrottle true, so the caller takes its blocked
                // branch.
                IntegrityChallengeResult(TOKEN_OUTCOMES.CHALLENGE_BLOCKED.name, false, null, true)
            } else {
                Log.e("Error", "Challenge failed, generic")
                // The error body is parsed as BaseError to report the backend's details; if it
                // can't be parsed, reportGenericError gets the HTTP status and message instead.
                val baseError = response.body?.parseResponse(BaseError::class.java)
                if (baseError != null) {
                    ReportingHelper(remoteConfig).reportMiddlewareError(
                        remoteConfig,
                        response.code,
                        baseError,
                        "api/v1/mobilevalidation/android/challenge"
                    )
                } else {
                    ReportingHelper(remoteConfig).reportGenericError(
                        remoteConfig,
                        response.code, -1, response.message, ""
                    )
                }
                null
            }
        }

        /**
         * string() reads and closes the body, so a body can be parsed only once. Any exception,
         * such as malformed JSON, yields null, and Gson also returns null for an empty body.
         */
        fun <T : Any> ResponseBody.parseResponse(classOfT: Class<T>): T? = try {
            Gson().fromJson(this.string(), classOfT)
        } catch (e: Exception) {
            null
        }

        /**
         * Maps the 100xx codes listed here to names; any other value gives UNKNOWN_ERROR.
         */
        fun nameForIntegrityErrorCode(errorCode: Int): String {
            return when (errorCode) {
                10099 -> "INTEGRITY_GENERAL_ERROR"
                10051 -> "INTEGRITY_APP_INVALID"
                10052 -> "INTEGRITY_DEVICE_INVALID"
                10053 -> "INTEGRITY_LICENSE_INVALID"
                10054 -> "INTEGRITY_PACKAGE_NAME_INVALID"
                10055 -> "INTEGRITY_INVALID_PLAY_INTEGRITY_RESPONSE"
                10070 -> "BACKEND_INTEGRITY_INVALID_NONCE"
                10071 -> "BACKEND_INTEGRITY_DEVICE_IS_THROTTLED"
                10072 -> "BACKEND_INTEGRITY_DEVICE_NOT_REGISTERED"
                10073 -> "BACKEND_INTEGRITY_DEVICE_CHALLENGE_MISMATCH"
                10074 -> "BACKEND_INTEGRITY_INVALID_NONCE_DATA"
                10075 -> "BACKEND_INTEGRITY_TOKEN_IS_VALIDATED"
                else -> "UNKNOWN_ERROR"
            }
        }


        /**
         * A refresh never blocks. Otherwise only an empty token or CHALLENGE_FAILED blocks, and
         * CHALLENGE_BLOCKED and FALLBACK tokens return false. For example, TokenResponse("") gives
         * true and TokenResponse("FALLBACK") gives false.
         */
        fun shouldBlock(
            integrityToken: TokenResponse,
            isRefresh: Boolean = false
        ): Boolean {
            return if (isRefresh) {
                false
            } else {
                integrityToken.token.isEmpty() || integrityToken.token == TOKEN_OUTCOMES.CHALLENGE_FAILED.name
            }
        }

        // Play Integrity Error Codes
        val playErrorCodes = listOf(
            10051,
            10052,
            10053,
            10054,
            10055,
            10070,
            10071,
            10072,
            10073,
            10074,
            10075,
            10099,
            10051,
            10052,
            10053,
            10054,
            10055,
            10056,
            10057,
            10058,
            10059,
            10060,
            10061,
            10062,
            10090
        )

        // Oauth Response Codes
        enum class OAUTH_RESPONSE_CODE {
            SUCCESS,
            BLOCKED,
            FAIL,
            FALLBACK,
            RADWARE
        }

        /**
         * Both -15 and -1 map to the same name, 0 is NO_ERROR and any unlisted code is
         * UNKNOWN_ERROR.
         */
        fun nameForPlayErrorCode(errorCode: Int): String {
            return when (errorCode) {
                0 -> "NO_ERROR"
                -15 -> "PLAY_SERVICES_VERSION_OUTDATED"
                -1 -> "PLAY_SERVICES_VERSION_OUTDATED"
                -6 -> "PLAY_SERVICES_NOT_FOUND"
                -5 -> "APP_NOT_INSTALLED"
                -2 -> "PLAY_STORE_NOT_FOUND"
                -4 -> "PLAY_STORE_ACCOUNT_NOT_FOUND"
                -14 -> "PLAY_STORE_VERSION_OUTDATED"
                -9 -> "CANNOT_BIND_TO_SERVICE"
                -3 -> "NETWORK_ERROR"
                -8 -> "TOO_MANY_REQUESTS"
                -12 -> "GOOGLE_SERVER_UNAVAILABLE"
                -7 -> "APP_UID_MISMATCH"
                -10 -> "NONCE_TOO_SHORT"
                -11 -> "NONCE_TOO_LONG"
                -13 -> "NONCE_IS_NOT_BASE64"
                -16 -> "CLOUD_PROJECT_NUMBER_IS_INVALID"
                -100 -> "INTERNAL_ERROR"
                else -> "UNKNOWN_ERROR"
            }
        }

        @Keep
        enum class TOKEN_OUTCOMES {
            FALLBACK,
            CHALLENGE_BLOCKED,
            CHALLENGE_FAILED
        }
    }

    /**
     * token holds a Play token or a TOKEN_OUTCOMES name. errorCode holds the Play error code, or
     * -100 after a reported failure, and stays 0 otherwise.
     */
    data class TokenResponse(
        var token: String = "",
        var errorCode: Int = 0,
    )

    /**
     * Pairs an integrity token with the login payload under the JSON keys integrityToken and
     * loginRequest.
     */
    data class IntegrityRequest(
        @SerializedName("integrityToken")
        val integrityToken: String,
        @SerializedName("loginRequest")
        val loginRequest: LoginRequest
    )

    /**
     * Parses the same way as the companion version, but as a private member extension it can be
     * called only from IntegrityHelpers instance code.
     */
    private fun <T : Any> ResponseBody.parseResponse(classOfT: Class<T>): T? = try {
        Gson().fromJson(this.string(), classOfT)
    } catch (e: Exception) {
        null
    }

    /**
     * Fields map to snake_case JSON keys, and action is sent under the key type. Gson's default
     * settings leave null fields out, so the optional credentials are sent only when set.
     */
    data class LoginRequest(
        @SerializedName("client_id")
        val client_id: String?,
        @SerializedName("client_secret")
        val client_secret: String? = null,
        @SerializedName("device_id")
        val device_id: String?,
        @SerializedName("grant_type")
        val grant_type: String?,
        @SerializedName("platform")
        val platform: String?,
        @SerializedName("user_agent")
        val user_agent: String?,
        @SerializedName("app_version")
        val app_version: String?,
        @SerializedName("refresh_token")
        val refresh_token: String? = null,
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("password")
        val password: String? = null,
        @SerializedName("login_type")
        val login_type: String?,
        @SerializedName("type")
        val action: String? = ""
    )

    /**
     * Outcome of an OAuth exchange, with an optional error body.
     */
    data class OauthResponse(
        var responseCode: OAUTH_RESPONSE_CODE,
        var error: OauthErrorResponse? = null
    )

    data class OauthErrorResponse(
        var errorCode: Int = 0,
        var errorMessage: String = "",
        val traceId: String? = "",
        var message: String? = "",
        var detailedMessage: String? = ""
    ) {
        /**
         * errorMessage isn't carried over, and a null message or detailedMessage becomes an empty
         * string.
         */
        fun toBaseError(): BaseError {
            return BaseError(errorCode, message ?: "", detailedMessage ?: "", traceId)
        }
    }

    /**
     * Backend reply to the challenge POST. Because every parameter has a default, Kotlin generates
     * a no-argument constructor, so fields missing from the JSON keep these defaults. useFallback
     * and isDeviceThrottle are compared with == true, so null counts as false.
     */
    data class IntegrityChallengeResult(
        @SerializedName("integrityChallenge")
        var integrityChallenge: String? = "",
        @SerializedName("isTokenAvailable")
        var isTokenAvailable: Boolean = false,
        @SerializedName("throttleExpiration")
        var throttleExpiration: Timestamp? = null,
        @SerializedName("isDeviceThrottle")
        var isDeviceThrottle: Boolean? = null,
        @SerializedName("useFallback")
        var useFallback: Boolean? = null
    )

    /**
     * Body of the challenge POST. deviceUUID is sent as deviceUuid and is an empty string when no
     * device id is stored.
     */
    data class IntegrityTokenRequestPost(
        @SerializedName("deviceUuid")
        val deviceUUID: String,
        @SerializedName("platform")
        val platform: String = "Android"
    )
}
