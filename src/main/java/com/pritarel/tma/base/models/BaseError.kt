package com.pritarel.tma.base.models

import com.google.gson.annotations.SerializedName

data class BaseError(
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
  val errors: List<Any?> = emptyList(),

  @SerializedName("errorExtensionFields")
  val errorExtensionFields: Map<String, String> = mutableMapOf(),

  var eventId: String? = null,

  var exception: Exception? = null
) {

  /**
   * Error codes 101 to 107 mark failures tied to Firebase data sources; -1 is the generic default.
   */
  companion object {
    const val ERROR_CODE = -1
    const val ERROR_CODE_FIREBASE_AUTH = 101
    const val ERROR_CODE_FIREBASE_STATION = 102
    const val ERROR_CODE_FIREBASE_LOCALIZATION = 103
    const val ERROR_CODE_FIREBASE_FARE_INFO = 104
    const val ERROR_CODE_FIREBASE_SSR = 105
    const val ERROR_CODE_FIREBASE_GENERAL = 106
    const val ERROR_CODE_FIREBASE_FEES = 107
  }
}
