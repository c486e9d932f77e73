/*
 * Holds the shared pieces of a Play Integrity token flow: numeric status codes, code lists for
 * choosing between retry and captcha fallback, Base64 encoding, response parsing, and the request
 * and response shapes sent to and from the backend. parseResponseV3 turns a ResponseBody into one
 * of the nested data classes. shouldBlock judges a VerifyTokenResponseV3, and toBaseError turns
 * its error part into the shared BaseError model. The companion members keep no state between
 * calls.
 */
package com.pritarel.tma.base.data.remote.accesstoken

import okhttp3.ResponseBody as EmptyResponse
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pritarel.tma.base.models.BaseError

class IntegrityHelpersV3 {

    companion object {
        val NO_NETWORK = 1501
        val INSTALL_PLAY_SERVICES = 1502
        val INSTALL_PLAY_STORE = 1503
        val INSTALL_OR_UPDATE_PLAY_SERVICES = 1504
        val INSTALL_OR_UPDATE_PLAY_STORE = 1505
        val UPDATE_PLAY_SERVICES = 1506
        val UPDATE_PLAY_STORE = 1507
        val LOG_IN_TO_PLAY_STORE = 1508

        val CAPTCHA_FALLBACK = 1234
        val BLOCKED_BY_INTEGRITY = 999

        /**
         * Checked against nameForPlayErrorCodeV3, -3 is NETWORK_ERROR, -12 is
         * GOOGLE_SERVER_UNAVAILABLE and -100 is INTERNAL_ERROR, while -17 and -18 have no name
         * there and map to UNKNOWN_ERROR. -12 and -100 are also in captchaFallbackErrors, so one
         * code can match both lists.
         */
        val retryableErrorCodes = arrayListOf(
            -3,
            -12,
            -17,
            -18,
            -100,
            -102,
        )

        enum class CHALLENGE_OUTCOMES {
            CHALLENGE_BLOCKED,
            CHALLENGE_FAILED
        }

        enum class TOKEN_OUTCOMES {
            CHALLENGE_BLOCKED,
            CHALLENGE_FAILED,
            BLOCKED,
            CAPTCHA,
            FAILED,
            SUCCESS,
        }

        /**
         * Going by nameForPlayErrorCodeV3, these codes cover a missing API, Play Store, account or
         * Play services, a failed service bind, outdated Play versions, and server or internal
         * errors.
         */
        val captchaFallbackErrors = arrayListOf(
            -1,
            -2,
            -4,
            -6,
            -9,
            -12,
            -14,
            -15,
            -100
        )

        /**
         * Encodes the UTF-8 bytes as URL-safe Base64 with no padding and no line breaks, so "ab"
         * gives "YWI" rather than "YWI=". An empty input gives an empty string.
         */
        fun encodeValue(str: String): String {
            return Base64.encode(str.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                .toString(Charsets.UTF_8)
        }

        /**
         * Any code not listed, including every positive value, falls through to UNKNOWN_ERROR.
         */
        fun nameForPlayErrorCodeV3(code: Int): String {
            return when (code) {
                -100 -> "INTERNAL_ERROR"
                -16 -> "CLOUD_PROJECT_NUMBER_IS_INVALID"
                -15 -> "PLAY_SERVICES_VERSION_OUTDATED"
                -14 -> "PLAY_STORE_VERSION_OUTDATED"
                -13 -> "NONCE_IS_NOT_BASE64"
                -12 -> "GOOGLE_SERVER_UNAVAILABLE"
                -11 -> "NONCE_TOO_LONG"
                -10 -> "NONCE_TOO_SHORT"
                -9 -> "CANNOT_BIND_TO_SERVICE"
                -8 -> "TOO_MANY_REQUESTS"
                -7 -> "APP_UID_MISMATCH"
                -6 -> "PLAY_SERVICES_NOT_FOUND"
                -5 -> "APP_NOT_INSTALLED"
                -4 -> "PLAY_STORE_ACCOUNT_NOT_FOUND"
                -3 -> "NETWORK_ERROR"
                -2 -> "PLAY_STORE_NOT_FOUND"
                -1 -> "API_NOT_AVAILABLE"
                0 -> "NO_ERROR"
                else -> return "UNKNOWN_ERROR"
            }
        }

        /**
         * Only 10100 to 10106 and 10199 get a description, and every other code returns
         * UNKNOWN_ERROR.
         */
        fun nameForIntegrityErrorCodeV3(code: Int): String {
            return when (code) {
                10199 -> "Play Integrity indicated faulty device"
                10100 -> "The device is throttled"
                10101 -> "The device has not requested a challenge on Redis."
                10102 -> "The challenge created by Android mismatch with the backend"
                10103 -> "Challenge has been corrupted or built wrong by Android"
                10104 -> "The token has expired and needs to be redone by Android."
                10105 -> "The device is mismatching from the header to the request body"
                10106 -> "Something has gone wrong, contact Developer."
                else -> return "UNKNOWN_ERROR"
            }
        }

        /**
         * string() reads and consumes the whole body, so one body can be parsed only once. Any
         * exception from reading or from Gson gives null instead of propagating.
         */
        fun <T> EmptyResponse.parseResponseV3(
            clazz: Class<T>
        ): T? {
            val result = try {
                Gson().fromJson(string(), clazz)
            } catch (exception: Exception) {
                // unparseable body yields null
                null
            }
            return result
        }


        /**
         * Returns true when data is null, empty, or exactly "CHALLENGE_FAILED". Any other
         * non-empty value, such as "abc", returns false, and the comparison is case-sensitive.
         */
        fun shouldBlock(integrityToken: VerifyTokenResponseV3): Boolean {
            return integrityToken.oneTimeTokenResponse.isNullOrEmpty() || integrityToken.oneTimeTokenResponse == "CHALLENGE_FAILED"
        }
    }

    /**
     * Same parsing as the companion version, but as a private member extension it can be called
     * only from inside an IntegrityHelpersV3 instance.
     */
    private fun <T> EmptyResponse.parseResponseV3(
        clazz: Class<T>
    ): T? {
        val result = try {
            Gson().fromJson(string(), clazz)
        } catch (exception: Exception) {
            // unparseable body yields null
            null
        }
        return result
    }

    data class VerifyTokenRequestV3(
        @SerializedName("deviceId")
        var deviceId: String,
        @SerializedName("token")
        var token: String,
    )

    data class IntegrityChallengeRequestV3(
        @SerializedName("deviceId")
        val deviceId: String
    )

    data class IntegrityChallengeResponseV3(
        @SerializedName("data")
        var challenge: String? = "",
    )

    data class VerifyCaptchaRequestV3(
        @SerializedName("randStr")
        var randStr: String,
        @SerializedName("ticket")
        var ticket: String,
        @SerializedName("userIp")
        var userIp: String,
    )

    data class VerifyTokenResponseV3(
        @SerializedName("data")
        var oneTimeTokenResponse: String? = "",
        var error: VerifyTokenErrorResponseV3? = null,
        var useCaptcha: Boolean = false
    )

    data class VerifyTokenErrorResponseV3(
        var errorOutCome: TOKEN_OUTCOMES? = null,
        @SerializedName("errorCode")
        val errorCode: Int = -1,
        @SerializedName("message")
        val message: String = "",
        @SerializedName("detailedMessage")
        val detailedMessage: String = "",
        @SerializedName("traceId")
        val traceId: String? = "",
        @SerializedName("externalTraceId")
        val externalTraceId: String? = "",
        @SerializedName("errors")
        val errors: List<Any> = emptyList(),
        @SerializedName("errorExtensionFields")
        val errorExtensionFields: Map<String, String> = mutableMapOf(),
        var exception: Exception? = null,
    ) {
        // Copies every field except errorOutCome, so the outcome enum does not reach BaseError.
        fun toBaseError(): BaseError {
            return BaseError(
                errorCode = errorCode,
                message = message,
                detailedMessage = detailedMessage,
                traceId = traceId,
                externalTraceId = externalTraceId,
                errors = errors,
                errorExtensionFields = errorExtensionFields,
                exception = exception
            )
        }
    }

    /**
     * The default errorCode 0 is the value nameForPlayErrorCodeV3 names NO_ERROR.
     */
    data class IntegrityTokenResponseV3(
        var token: String = "",
        var errorCode: Int = 0,
    )

}
