/*
 * Obtains a verification result for this device from a remote service, using a Play Integrity
 * token or, as a fallback, a captcha. generateToken drives the flow: it fetches a challenge from
 * the service, turns it into an integrity token, then posts that token (or a captcha ticket) back
 * for verification. Each step is a synchronous OkHttp call or a Task awaited on a CountDownLatch,
 * so the whole flow blocks its caller. The steps share RemoteConfig for URLs, headers, feature
 * flags and stored device values.
 */
package com.pritarel.tma.base.data.remote.accesstoken

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.local.preferences.integrityToken
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.accesstoken.IntegrityHelpersV3.Companion.parseResponseV3
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaCompletionListener
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaResponse
import com.pritarel.tma.base.models.BaseError
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.CountDownLatch

class IntegrityManagerV3(val context: Context,
                         val extraHeaders: Map<String,String>?,
                         val remoteConfig: RemoteConfig,
                         val okHttpClient: OkHttpClient,
                         val captchaAssistant: CaptchaAssistant
) {

    /**
     * Created lazily by reportHelper and reused by the two verify methods; the challenge and
     * Google-token paths construct a fresh ReportingHelper for each report instead.
     */
    private var reportingHelper: ReportingHelper? = null

    /**
     * Output goes to the error log level, but only when remoteConfig.debug is true.
     */
    private fun debugLog(str: String) {
        if(remoteConfig.debug) {
            Log.e("IntegrityManager", str)
        }
    }

    /**
     * Builds the helper on first use and returns that same instance afterwards.
     */
    private fun reportHelper(): ReportingHelper {
        if(reportingHelper == null) {
            reportingHelper = ReportingHelper(remoteConfig)
        }
        return reportingHelper!!
    }

    /**
     * Returns the parsed challenge on success, a blocked marker on HTTP 403, and null only after a
     * second non-403 failure. With isRetry false, one failed call triggers exactly one recursive
     * retry.
     */
    private fun retrieveChallengeFromMiddleware(isRetry: Boolean = false): IntegrityHelpersV3.IntegrityChallengeResponseV3? {
        // A missing stored device id is sent as an empty string, both in the body and in the
        // device-id header.
        val postBody = IntegrityHelpersV3.IntegrityChallengeRequestV3(
            deviceId = remoteConfig.sharedPreference.deviceId ?: ""
        )

        val builder = Request.Builder()
            .url("${remoteConfig.apiUrl}api/v2/mobilevalidation/android/challenge")
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("user-agent", remoteConfig.userAgent)
            .header("platform", "Android")
            .header("Content-Type", "application/json")
            .header("app-version", remoteConfig.appVersion)

        val httpRequest = builder
            .post(GsonBuilder().create().toJson(postBody).toRequestBody())
            .build()

        // Runs synchronously through the Firebase Performance wrapper, so this must not run on the
        // main thread.
        val httpResponse: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(httpRequest))

        // On success with no body, response is null, the same outcome generateToken sees after a
        // failed retry.
        val response = if (httpResponse.isSuccessful) {
            httpResponse.body?.let {
                it.parseResponseV3(
                    IntegrityHelpersV3.IntegrityChallengeResponseV3::class.java
                )
            }
        } else {
            // A 403 is reported at once and is never retried, unlike the other error codes.
            if (httpResponse.code == 403) {
                ReportingHelper(remoteConfig).reportIntegrityChallengeFailedV3(
                    remoteConfig,
                    true
                )
                // The literal becomes the challenge value, so generateToken still asks Google for
                // a token with it as the nonce.
                IntegrityHelpersV3.IntegrityChallengeResponseV3("CHALLENGE_BLOCKED")
            } else {
                val error: BaseError? = httpResponse.body?.let {
                    it.parseResponseV3(
                        BaseError::class.java
                    )
                }

                // Only the second attempt reports. A parsed BaseError goes to
                // reportMiddlewareError; otherwise the status message goes to reportGenericError
                // with -1 as the code argument.
                if (isRetry) {
                    if (error != null) {
                        ReportingHelper(remoteConfig).reportMiddlewareError(
                            remoteConfig,
                            httpResponse.code,
                            error,
                            "api/v2/mobilevalidation/android/challenge"
                        )
                    } else {
                        ReportingHelper(remoteConfig).reportGenericError(
                            remoteConfig,
                            httpResponse.code,
                            -1,
                            httpResponse.message,
                            "",
                            path = "api/v2/mobilevalidation/android/challenge"
                        )
                    }
                    null
                } else {
                    retrieveChallengeFromMiddleware(true)
                }
            }
        }

        return response
    }

    /**
     * Requests a Play Integrity token for the encoded challenge and blocks until the Task
     * completes. The result carries the token, which is empty on failure, and an error code. The
     * code is 0 on success, CAPTCHA_FALLBACK when the captcha path was chosen, and otherwise the
     * IntegrityServiceException code.
     */
    private fun retrieveTokenFromGoogle(challenge: String?, isRetry: Boolean = false): IntegrityHelpersV3.IntegrityTokenResponseV3 {
        // A null challenge is encoded as the empty string, so the token request is still made.
        val encodedChallenge = IntegrityHelpersV3.encodeValue(challenge ?: "")
        // These locals are written from the Task listeners and read only after the latch is
        // released.
        var retry = false
        var errorCode = 0
        var captcha = false

        // The listeners below are registered without an executor, so Play services delivers them
        // on the main thread; calling this from the main thread would block that thread on await
        // and the latch would never be released.
        val integrityManager = IntegrityManagerFactory.create(context)
        val doneSignal = CountDownLatch(1)

        val integrityTokenResponse: Task<IntegrityTokenResponse> =
            integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                    .setNonce(encodedChallenge)
                    .setCloudProjectNumber(remoteConfig.cloudProjectNumber)
                    .build()
            )
        // Stays empty unless the Task succeeds.
        var token = ""

        // Only the completion listener releases the latch
        integrityTokenResponse.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                debugLog("Google Token Retrieved Success")
                // A successful token is also stored in shared preferences as a side effect.
                token = task.result.token()
                remoteConfig.sharedPreference.integrityToken = token
            } else if (task.exception != null && task.exception is IntegrityServiceException) {
                debugLog("Google Token Retrieved SuccessWException")
                errorCode = (task.exception as IntegrityServiceException).errorCode
                // A retryable code triggers one more request only on the first attempt. On the
                // retry the same code falls through to the captcha check, or else remains as the
                // returned errorCode.
                if (!isRetry && IntegrityHelpersV3.retryableErrorCodes.contains(errorCode)) {
                    retry = true
                } else if (remoteConfig.allowCaptchaFallback && IntegrityHelpersV3.captchaFallbackErrors.contains(errorCode)) {
                    ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrievedV3(
                        task.exception as IntegrityServiceException,
                        errorCode,
                        true
                    )
                    captcha = true
                }
            }
            // The latch is counted down on every completion, success or failure, after the flags
            // are set.
            doneSignal.countDown()
        }
        // On failure this listener also runs. It repeats the retry and captcha decisions and, for
        // errors that lead to neither, reports them and stores the exception in
        // remoteConfig.tokenException. Non-IntegrityServiceException failures leave errorCode at
        // 0.
        integrityTokenResponse.addOnFailureListener { exception: Exception ->
            if (exception is IntegrityServiceException) {
                errorCode = exception.errorCode
                if(!isRetry && IntegrityHelpersV3.retryableErrorCodes.contains(exception.errorCode)) {
                    retry = true
                } else {
                    if(remoteConfig.allowCaptchaFallback && IntegrityHelpersV3.captchaFallbackErrors.contains(exception.errorCode)) {
                        ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrievedV3(
                            exception,
                            errorCode,
                            true
                        )
                        captcha = true
                    } else {
                        ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrievedV3(
                            exception,
                            errorCode
                        )
                        remoteConfig.tokenException = exception
                    }
                }
            } else {
                ReportingHelper(remoteConfig).reportIntegrityTokenNotRetrievedV3(exception)
                remoteConfig.tokenException = exception
            }
        }
        // Blocks until the completion listener above has run.
        doneSignal.await()

        // Example: first call fails with a retryable code, so retry is true and the method
        // recurses with isRetry true. If that call then fails with a captcha fallback code while
        // fallback is allowed, the result is an empty token with CAPTCHA_FALLBACK.
        return if (retry) {
            retrieveTokenFromGoogle(challenge, true)
        } else IntegrityHelpersV3.IntegrityTokenResponseV3(token, if (captcha) IntegrityHelpersV3.CAPTCHA_FALLBACK else errorCode)
    }

    /**
     * Posts the captcha result and the device's first non-loopback IP address for verification.
     * Every failure returns an empty token paired with whatever error body could be parsed.
     */
    private fun verifyCaptchaInMiddleware(response: CaptchaResponse?): IntegrityHelpersV3.VerifyTokenResponseV3 {
        // A null captcha response sends empty randStr and ticket values instead of skipping the
        // call.
        val formBody = IntegrityHelpersV3.VerifyCaptchaRequestV3(
            randStr = response?.randStr ?: "",
            ticket = response?.ticket ?: "",
            userIp = getMobileIPAddress()
        )

        val builder = Request.Builder()
            .header("Content-Type", "application/json")
            .url("${remoteConfig.apiUrl}api/v1/captcha/verification")
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("platform", "android")
            .header("user-agent", remoteConfig.userAgent)
            .header("app-version", remoteConfig.appVersion)

        val httpRequest = builder.post(GsonBuilder().create().toJson(formBody).toRequestBody()).build()

        val httpResponse: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(httpRequest))

        // The body is parsed in only one of the two branches because an OkHttp body can be read
        // once. The error body is parsed here first so the failure branches below can report it.
        val errorResponse: IntegrityHelpersV3.VerifyTokenErrorResponseV3? = if(!httpResponse.isSuccessful) {
            httpResponse.body?.let {
                it.parseResponseV3(
                    IntegrityHelpersV3.VerifyTokenErrorResponseV3::class.java
                )
            }
        } else null

        // A successful call with no body yields an empty-token response rather than null.
        val successResponse: IntegrityHelpersV3.VerifyTokenResponseV3 = if (httpResponse.isSuccessful) {
            httpResponse.body?.let {
                it.parseResponseV3(
                    IntegrityHelpersV3.VerifyTokenResponseV3::class.java
                )
            } ?: IntegrityHelpersV3.VerifyTokenResponseV3("")
        } else {
            // A 403 is reported as a captcha block event, with no middleware or generic error
            // report.
            if (httpResponse.code == 403) {
                reportHelper().reportCaptchaBlockEventV3(errorResponse)
                IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
            } else {
                // With a parsed error that converts to a BaseError, the middleware error is
                // reported. Otherwise the HTTP status message is reported with -1, as in the
                // challenge call.
                if(errorResponse?.toBaseError() != null) {
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        httpResponse.code,
                        errorResponse.toBaseError(),
                        "api/v1/captcha/verification"
                    )
                    IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
                } else {
                    reportHelper().reportGenericError(
                        remoteConfig,
                        httpResponse.code,
                        -1,
                        httpResponse.message,
                        "",
                        path = "api/v1/captcha/verification"
                    )
                    IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
                }
            }
        }

        return successResponse
    }

    /**
     * Sends the Google token with the device id for verification. It returns the parsed body on
     * success and, on failure, an empty token with the parsed error, following the same reporting
     * rules as verifyCaptchaInMiddleware.
     */
    private fun verifyTokenInMiddleware(integrityTokenResponse: IntegrityHelpersV3.IntegrityTokenResponseV3): IntegrityHelpersV3.VerifyTokenResponseV3 {
        // An empty token from a failed Google request is still posted here.
        val formBody = IntegrityHelpersV3.VerifyTokenRequestV3(
            deviceId = remoteConfig.sharedPreference.deviceId ?: "",
            token = integrityTokenResponse.token
        )

        val builder = Request.Builder()
            .header("Content-Type", "application/json")
            .url("${remoteConfig.apiUrl}api/v2/mobilevalidation/android/challenge/verification")
            .header("device-id", remoteConfig.sharedPreference.deviceId ?: "")
            .header("platform", "android")
            .header("user-agent", remoteConfig.userAgent)
            .header("app-version", remoteConfig.appVersion)

        val httpRequest = builder
            .post(GsonBuilder().create().toJson(formBody).toRequestBody())
            .build()

        val httpResponse: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(httpRequest))

        val errorResponse: IntegrityHelpersV3.VerifyTokenErrorResponseV3? = if(!httpResponse.isSuccessful) {
            httpResponse.body?.let {
                it.parseResponseV3(
                    IntegrityHelpersV3.VerifyTokenErrorResponseV3::class.java
                )
            }
        } else null

        val successResponse: IntegrityHelpersV3.VerifyTokenResponseV3 = if (httpResponse.isSuccessful) {
            httpResponse.body?.let {
                it.parseResponseV3(
                    IntegrityHelpersV3.VerifyTokenResponseV3::class.java
                )
            } ?: IntegrityHelpersV3.VerifyTokenResponseV3("")
        } else {
            // A 403 here is reported as an integrity block event, not a captcha block.
            if (httpResponse.code == 403) {
                reportHelper().reportIntegrityBlockEventV3(errorResponse)
                IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
            } else {
                if(errorResponse?.toBaseError() != null) {
                    reportHelper().reportMiddlewareError(
                        remoteConfig,
                        httpResponse.code,
                        errorResponse.toBaseError(),
                        "api/v2/mobilevalidation/android/challenge/verification"
                    )
                    IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
                } else {
                    reportHelper().reportGenericError(
                        remoteConfig,
                        httpResponse.code,
                        -1,
                        httpResponse.message,
                        "",
                        path = "api/v2/mobilevalidation/android/challenge/verification"
                    )
                    IntegrityHelpersV3.VerifyTokenResponseV3("", errorResponse)
                }
            }
        }

        return successResponse
    }

    /**
     * Runs challenge, Google token and verification in that order, then blocks for the captcha if
     * one is needed. It must be called off the main thread, since every step waits synchronously.
     */
    fun generateToken(isRetry: Boolean = false): IntegrityHelpersV3.VerifyTokenResponseV3 {

        // With Play Integrity disabled, it returns a default response without any network call.
        if(!remoteConfig.usePlayIntegrity) {
            return IntegrityHelpersV3.VerifyTokenResponseV3()
        }

        debugLog("Attempting challenge")
        val challenge = retrieveChallengeFromMiddleware()
        debugLog("Challenge complete: $challenge")

        debugLog("Attempting retrieval from Google")
        // A null challenge response passes null here, which is then encoded as an empty nonce.
        val googleTokenResponse = retrieveTokenFromGoogle(challenge?.challenge, false)
        debugLog("Retrieval complete: $googleTokenResponse")

        var captchaResp: CaptchaResponse? = null

        // The token is verified only on a first attempt, when captcha fallback is disabled or was
        // not chosen. Example: isRetry false, fallback allowed, errorCode CAPTCHA_FALLBACK leads
        // to the captcha path. Any call with isRetry true always goes to the captcha, and the
        // Google token is still fetched but unused.
        val verifiedTokenResponse =
            if (!isRetry && (!remoteConfig.allowCaptchaFallback || googleTokenResponse.errorCode != IntegrityHelpersV3.CAPTCHA_FALLBACK)) {
                verifyTokenInMiddleware(googleTokenResponse)
            } else {
                // The listener stores the captcha result before releasing the latch, so
                // captchaResp is set once await returns.
                val doneSignal = CountDownLatch(1)

                captchaAssistant.presentCaptcha(object: CaptchaCompletionListener{
                    override fun onComplete(captchaResponse: CaptchaResponse) {
                        captchaResp = captchaResponse
                        doneSignal.countDown()
                    }
                })

                // Waits with no timeout until the captcha reports completion.
                doneSignal.await()

                verifyCaptchaInMiddleware(captchaResp)
            }

        return verifiedTokenResponse
    }

    /**
     * Returns the host address of the first non-loopback address found while walking the
     * interfaces in enumeration order. That address may be IPv4 or IPv6.
     */
    fun getMobileIPAddress(): String {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.getInetAddresses())
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.getHostAddress()
                        return sAddr
                    }
                }
            }
        } catch (ex: Exception) {
            // Fall back to the unspecified address below
        }
        // Reached when no non-loopback address exists or when enumeration throws.
        return "0.0.0.0"
    }

    /**
     * Shows the captcha and blocks until it completes, logging the ticket. The logs use the error
     * level regardless of the debug flag.
     */
    fun testCaptcha() {
        Log.e("CaptchaTest", "triggering captcha")
        val doneSignal = CountDownLatch(1)

        captchaAssistant.presentCaptcha(object: CaptchaCompletionListener {
            override fun onComplete(captchaResponse: CaptchaResponse) {
                Log.e("CaptchaTest", "OnComplete, Ticket = " + captchaResponse.ticket)

                doneSignal.countDown()
            }
        })

        // Blocks the calling thread until onComplete is invoked.
        doneSignal.await()
        Log.e("CaptchaTest", "Donesignal triggered")
    }
}
