/*
 * Turns blocks, integrity-check failures and app or middleware errors into Evtetra CustomEvents,
 * and the report* methods send them at once. Most builders start from getMetaData, which returns a
 * new map of device fields, a fresh event id, a timestamp and the first IPv4 address found, then
 * add or overwrite event-specific keys. reportGenericError and reportMiddlewareError fill their
 * own ordered map instead, so they can return the id they sent. The get* methods only build the
 * event and leave sending to the caller. Event ids come from one generator in the companion
 * object, shared by every instance.
 */
package com.pritarel.tma.base.data.remote

import com.evtetra.android.CustomEvent
import com.evtetra.android.Evtetra

import android.os.Build
import android.util.Log

import com.pritarel.tma.base.data.remote.accesstoken.IntegrityHelpersV3
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.utils.TMADateUtils

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Date
import java.util.Random

/**
 * Builds Evtetra custom events for blocks, integrity failures and app or middleware errors. Each
 * event carries a fresh eight-character event id and device and app metadata.
 */
class ReportingHelper(val remoteConfig: RemoteConfig) {

  /**
   * With the default false this yields "MOBILE_BLOCK", which getIntegrityThrottledEvent relies on.
   */
  fun blockName(report: Boolean = false): String =
      if (report) "MOBILE_BLOCK_REPORT" else "MOBILE_BLOCK"

  /**
   * Comparing with true means only an explicit true picks the report name; any other value, false
   * included, gives "MOBILE_BLOCK".
   */
  fun blockName(res: IntegrityHelpers.IntegrityChallengeResult): String =
      if (res.useFallback == true) "MOBILE_BLOCK_REPORT" else "MOBILE_BLOCK"

  /**
   * Every call builds a new mutable map, so callers can add or overwrite keys without affecting
   * other events. event_id and error_timestamp therefore differ on each call, and
   * api_trace_id_backend starts empty until a caller with a backend trace id replaces it.
   */
  fun getMetaData(): HashMap<String, String> {
    // context_public_ip holds whatever getLocalIpAddress returns: the address of a local
    // interface, or an empty string.
    return hashMapOf(
        "api_origin" to remoteConfig.getApiUrl(),
        "api_trace_id_backend" to "",
        "app_version" to remoteConfig.getAppVersion(),
        "device_brand" to Build.MANUFACTURER,
        "device_id" to (remoteConfig.getSharedPreference().getDeviceId() ?: ""),
        "device_model" to Build.MODEL,
        "error_timestamp" to
            TMADateUtils.formatTime(Date().time, TMADateUtils.SERVER_DATE_FORMAT),
        "event_id" to generateEventId(),
        "platform" to "android",
        "platform_os_version" to "${Build.VERSION.SDK_INT}",
        "error_category" to "error_mobile",
        "context_public_ip" to getLocalIpAddress())
  }

  fun getRadwareCustomEvent(): CustomEvent {
    // The event name is repeated as error_reason in the metadata.
    return CustomEvent("Radware-Block").apply {
      val metaData = getMetaData().apply {
        put("error_message_to_user", "Block screen displayed")
        put("error_reason", "Radware-Block")
      }
      // Assigning after apply sets the event's meta to the enriched copy in one step.
      meta = metaData
    }
  }

  /**
   * Shares its event name and error_reason with getKerberosBlockEvent; only the empty
   * error_message_to_user tells the two apart. id is carried as kerberos-assessment-id.
   */
  fun getKerberosReportEvent(id: String): CustomEvent {
    return CustomEvent("Kerberos-Block-Report").apply {
      val metaData = getMetaData().apply {
        put("error_message_to_user", "")
        put("error_reason", "Kerberos-Block-Report")
        put("kerberos-assessment-id", id)
      }
      meta = metaData
    }
  }

  /**
   * Same shape as getKerberosReportEvent, but with the user-facing message "Unexpected error".
   */
  fun getKerberosBlockEvent(id: String): CustomEvent {
    return CustomEvent("Kerberos-Block-Report").apply {
      val metaData = getMetaData().apply {
        put("error_message_to_user", "Unexpected error")
        put("error_reason", "Kerberos-Block-Report")
        put("kerberos-assessment-id", id)
      }
      meta = metaData
    }
  }

  fun getIntegrityThrottledEvent(): CustomEvent {
    // blockName() with its default argument makes the event name "MOBILE_BLOCK".
    return CustomEvent(blockName()).apply {
      val metaData = getMetaData().apply {
        put("error_reason", "THROTTLED")
        put("error_message_to_user", "Block screen")
        put("error_description", "App was throttled")
      }
      meta = metaData
    }
  }

  /**
   * Reports an error raised inside the app and returns the event id.
   */
  fun reportGenericError(
      remoteConfig: RemoteConfig,
      httpCode: Int,
      errorCode: Int,
      errorMessage: String,
      errorMessageDetail: String,
      exception: Throwable? = null,
      path: String = ""
  ): String {

    // The id is generated once, up front, so the same value goes into event_id and is returned,
    // letting the caller show or log the id that was sent.
    val eventId = generateEventId()

    val event = CustomEvent("app_error").apply {
      error = exception
      // Built by hand instead of through getMetaData, so insertion order is kept and no
      // context_public_ip key is included; api_path stays empty when path is defaulted.
      val metaData = linkedMapOf<String, String>().apply {
        put("backend_error_code", "")
        put("api_http_response_code", httpCode.toString())
        // Reads from the remoteConfig parameter, which shadows the class property of the same
        // name.
        put("api_origin", remoteConfig.getApiUrl())
        put("api_path", path)
        put("api_trace_id_backend", "")
        put("app_version", remoteConfig.getAppVersion())
        put("device_brand", Build.MANUFACTURER)
        put("device_id", remoteConfig.getSharedPreference().getDeviceId() ?: "")
        put("device_model", Build.MODEL)
        put("error_description", errorMessage)
        put("error_description_detailed", errorMessageDetail)
        put("error_source_type", "internal")
        put("error_timestamp", TMADateUtils.formatTime(Date().time, TMADateUtils.SERVER_DATE_FORMAT))
        put("event_id", eventId)
        put("platform", "android")
        put("platform_os_version","${Build.VERSION.SDK_INT}")
        put("error_category", "error_mobile")
      }
      meta = metaData
    }

    // A failure while sending is only logged, so the following log line still runs and the caller
    // still gets the event id even when nothing reached Evtetra.
    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
    Log.e("INSTANALOG", "Reported generic error $eventId")

    return eventId
  }

  /**
   * Reports an error returned by the middleware and returns the event id.
   */
  fun reportMiddlewareError(
      remoteConfig: RemoteConfig,
      httpCode: Int,
      baseError: BaseError,
      path: String = ""
  ): String {

    val eventId = generateEventId()
    // Writing the id into baseError before sending lets any code holding baseError refer to the
    // same id as the event.
    baseError.eventId = eventId

    val event = CustomEvent("app_error").apply {
      // The trace id is set on the event itself and also in api_trace_id_backend, where null
      // becomes "".
      backendTracingID = baseError.traceId
      error = baseError.exception

      val metaData = linkedMapOf<String, String>().apply {
        // The numeric code is sent as text; for example, errorCode 401 becomes "401".
        put("backend_error_code", baseError.errorCode.toString())
        put("api_http_response_code", httpCode.toString())
        put("api_origin", remoteConfig.getApiUrl())
        put("api_path", path)
        put("api_trace_id_backend", baseError.traceId ?: "")
        put("app_version", remoteConfig.getAppVersion())
        put("device_brand", Build.MANUFACTURER)
        put("device_id", remoteConfig.getSharedPreference().getDeviceId() ?: "")
        put("device_model", Build.MODEL)
        put("error_description", baseError.message)
        put("error_description_detailed", baseError.detailedMessage)
        put("error_source_type", "api")
        put("error_timestamp", TMADateUtils.formatTime(Date().time, TMADateUtils.SERVER_DATE_FORMAT))
        put("event_id", eventId)
        put("platform", "android")
        put("platform_os_version","${Build.VERSION.SDK_INT}")
        put("error_category", "error_middleware")
      }
      meta = metaData
    }

    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
    Log.e("INSTANALOG", "Reported middleware error $eventId")

    return eventId
  }

  /**
   * Overrides error_category from getMetaData, so the event reports "mobile_validation" instead of
   * "error_mobile". throttled only changes mobile_validation_failure_details. The event is sent
   * immediately and send errors are swallowed.
   */
  fun reportIntegrityChallengeFailed(remoteConfig: RemoteConfig, throttled: Boolean, trackEvent: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging challengefailed")

    val event = CustomEvent("app_error").apply {
      val metaData = getMetaData().apply {
        put("mobile_validation_failure", "vf_integrity_challenge_failed")
        put("mobile_validation_failure_details", if(throttled) "CHALLENGE_FAILED_THROTTLED" else "CHALLENGE_FAILED")
        put("error_description", "Could not retrieve the challenge from middleware")
        put("error_source_type", "api")
        put("error_category", "mobile_validation")

      }
      meta = metaData
    }

    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
  }

  /**
   * Builds and sends the same metadata as reportIntegrityChallengeFailed.
   */
  fun reportIntegrityChallengeFailedV3(remoteConfig: RemoteConfig, throttled: Boolean, trackEvent: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging challengefailed")

    val event = CustomEvent("app_error").apply {
      val metaData = getMetaData().apply {
        put("mobile_validation_failure", "vf_integrity_challenge_failed")
        put("mobile_validation_failure_details", if(throttled) "CHALLENGE_FAILED_THROTTLED" else "CHALLENGE_FAILED")
        put("error_description", "Could not retrieve the challenge from middleware")
        put("error_source_type", "api")
        put("error_category", "mobile_validation")

      }
      meta = metaData
    }

    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
  }

  /**
   * errorCode defaults to 0 and is sent twice: raw as mobile_error_code and inside the details
   * text. For example, errorCode 7 gives "Error code: 7 Error description: " followed by
   * nameForPlayErrorCode(7). The exception becomes the event's error.
   */
  fun reportIntegrityTokenNotRetrieved(res: IntegrityHelpers.IntegrityChallengeResult, it: Exception, errorCode: Int = 0, captchaRequired: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging tokennotretrieved")

    val event = CustomEvent("app_error").apply {
      error = it
      val metaData = getMetaData().apply {
        put("mobile_validation_failure", "vf_integrity_internal_token_generation_failed")
        put("mobile_validation_failure_details", "Error code: $errorCode Error description: ${IntegrityHelpers.nameForPlayErrorCode(errorCode)}")
        put("error_description", "Could not retrieve token from google play services")
        put("error_source_type", "internal")
        put("mobile_error_code", errorCode.toString())
        put("error_category", "mobile_validation")
      }
      meta = metaData
    }

    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
  }

  /**
   * Like reportIntegrityTokenNotRetrieved, but it names codes with nameForPlayErrorCodeV3 and
   * needs no challenge result.
   */
  fun reportIntegrityTokenNotRetrievedV3(it: Exception, errorCode: Int = 0, captchaRequired: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging tokennotretrieved")

    val event = CustomEvent("app_error").apply {
      error = it
      val metaData = getMetaData().apply {
        put("mobile_validation_failure", "vf_integrity_internal_token_generation_failed")
        put("mobile_validation_failure_details", "Error code: $errorCode Error description: ${IntegrityHelpersV3.nameForPlayErrorCodeV3(errorCode)}")
        put("error_description", "Could not retrieve token from google play services")
        put("error_source_type", "internal")
        put("mobile_error_code", errorCode.toString())
        // The error_handling key is added only when captchaRequired is true; otherwise it is
        // absent rather than empty.
        if(captchaRequired) put("error_handling", "CAPTCHA")
        put("error_category", "mobile_validation")
      }
      meta = metaData
    }

    try {
      Evtetra.reportEvent(event)
    } catch (ex: Exception) {
      Log.e("INSTANALOG, FAIL", "Could not send error")
    }
  }

  fun reportIntegrityBlockEvent(response: IntegrityHelpers.OauthErrorResponse?, trackEvent: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging integrityBlock")
    val event = CustomEvent("app_error").apply {
      val metaData = getMetaData().apply {
        // A null response is reported as code 0 everywhere the code appears, and its trace id as
        // "". That trace id overwrites the empty api_trace_id_backend from getMetaData.
        put("backend_error_code", "${response?.errorCode ?: 0}")
        put("mobile_validation_failure", "vf_integrity_validation_failed")
        put("mobile_validation_failure_details", "Error code: ${response?.errorCode ?: 0} Error description: ${IntegrityHelpers.nameForIntegrityErrorCode(response?.errorCode ?: 0)}")
        put("error_description", "Token retrieved was invalid, bot or faulty device")
        put("error_source_type", "api")
        put("api_trace_id_backend", response?.traceId ?: "")
        put("error_category", "mobile_validation")
      }
      meta = metaData
    }

    // This call is not wrapped in try, so an exception from reportEvent reaches the caller, unlike
    // in the challenge and token reporters.
    Evtetra.reportEvent(event)
  }

  /**
   * V3 counterpart of reportIntegrityBlockEvent, reading VerifyTokenErrorResponseV3 and naming
   * codes with nameForIntegrityErrorCodeV3.
   */
  fun reportIntegrityBlockEventV3(response: IntegrityHelpersV3.VerifyTokenErrorResponseV3?, trackEvent: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging integrityBlock")
    val event = CustomEvent("app_error").apply {
      val metaData = getMetaData().apply {
        put("backend_error_code", "${response?.errorCode ?: 0}")
        put("mobile_validation_failure", "vf_integrity_validation_failed")
        put("mobile_validation_failure_details", "Error code: ${response?.errorCode ?: 0} Error description: ${IntegrityHelpersV3.nameForIntegrityErrorCodeV3(response?.errorCode ?: 0)}")
        put("error_description", "Token retrived was invalid, bot or faulty device")
        put("error_source_type", "api")
        put("api_trace_id_backend", response?.traceId ?: "")
        put("error_category", "mobile_validation")
      }
      meta = metaData
    }

    // Also sent without a try block, so send exceptions propagate.
    Evtetra.reportEvent(event)
  }

  /**
   * Differs from reportIntegrityBlockEventV3 only in its failure tag, its description and the
   * error_category "mobile_validation_captcha"; codes are still named by the integrity lookup.
   */
  fun reportCaptchaBlockEventV3(response: IntegrityHelpersV3.VerifyTokenErrorResponseV3?, trackEvent: Boolean = false) {
    Log.e("INSTANALOG, INT", "logging captchaBlock")
    val event = CustomEvent("app_error").apply {
      val metaData = getMetaData().apply {
        put("backend_error_code", "${response?.errorCode ?: 0}")
        put("mobile_validation_failure", "vf_captcha_validation_failed")
        put("mobile_validation_failure_details", "Error code: ${response?.errorCode ?: 0} Error description: ${IntegrityHelpersV3.nameForIntegrityErrorCodeV3(response?.errorCode ?: 0)}")
        put("error_description", "Captcha result was rejected")
        put("error_source_type", "api")
        put("api_trace_id_backend", response?.traceId ?: "")
        put("error_category", "mobile_validation_captcha")
      }
      meta = metaData
    }

    // Sent without a try block, like the other block reporters.
    Evtetra.reportEvent(event)
  }

  /**
   * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
   * IPv4 address as text, skipping IPv6 addresses. It returns "" when nothing matches or when
   * enumeration throws.
   */
  fun getLocalIpAddress(): String {
    try {
      // If the platform returns null here, the resulting exception is caught below and the method
      // falls through to return "".
      val interfaces = NetworkInterface.getNetworkInterfaces()

      while (interfaces.hasMoreElements()) {
        val networkInterface = interfaces.nextElement()
        val addresses = networkInterface.inetAddresses

        while (addresses.hasMoreElements()) {
          val address = addresses.nextElement()

          if (!address.isLoopbackAddress && address is Inet4Address) {
            return address.hostAddress
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return ""
  }

  companion object {
    /**
     * 62 characters: ten digits, then upper-case letters, then lower-case letters.
     */
    private val ALPHANUMERIC =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
    /**
     * A single Random shared by every call to generateEventId across all instances.
     */
    private var rnd : Random = Random()

    /**
     * Picks eight characters independently, each from an index given by nextInt(62); for example,
     * index 10 gives 'A' and index 36 gives 'a'.
     */
    fun generateEventId(): String {
      val sb = StringBuilder(8)
      for (i in 0 until 8) {
        sb.append(ALPHANUMERIC[rnd.nextInt(ALPHANUMERIC.length)])
      }
      return sb.toString()
    }
  }

}
