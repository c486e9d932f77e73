/*
 * Error model whose keys use the aliased Gson SerializedName annotation and match the property
 * names. Every parameter has a default, so absent values fall back to them. eventId and exception
 * have no key and are vars that can be set after creation.
 */
package com.pritarel.tma.base.models

import com.google.gson.annotations.SerializedName as c_2

data class BaseError(
  @c_2("errorCode")
  val errorCode: Int = -1,

  @c_2("message")
  val message: String = "",

  @c_2("detailedMessage")
  val detailedMessage: String = "",

  @c_2("traceId")
  val traceId: String? = "",

  @c_2("externalTraceId")
  val externalTraceId: String? = "",

  @c_2("errors")
  val errors: List<Any?> = emptyList(),

  @c_2("errorExtensionFields")
  val errorExtensionFields: Map<String, String> = mutableMapOf(),

  var eventId: String? = null,

  var exception: Exception? = null
) {

  /**
   * ERROR_CODE equals errorCode's default of -1, and the other codes run from 101 to 107.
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
