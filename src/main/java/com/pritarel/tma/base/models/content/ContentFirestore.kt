/*
 * Holds one content entry with every value as plain text, including its date fields, which are
 * turned into dates only when a caller asks through DateHelper's Firebase parser.
 */
package com.pritarel.tma.base.models.content

import app.date.DateHelper

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor.
 */
data class ContentFirestore(
  val id: String = "",
  var code: String = "",
  var language: String = "",
  var type: String = "",
  val endDate: String? = null,
  val startDate: String? = null,
  val travelStart: String? = null,
  val travelEnd: String? = null,
  val html: String = "",
  val images: ArrayList<String> = arrayListOf(),
  val promoCode: String = "",
  val title: String = "",
  val summary: String? = "",
  var deepLink: DeepLink? = DeepLink(),
  var deepLinkText: DeepLinkText? = DeepLinkText()
  ) {

  /**
   * Each helper parses again on every call and keeps no result; a null string gives null without
   * reaching the parser.
   */
  fun endDateAsDate() = endDate?.let { DateHelper.instance.parseFirebase(it) }
  fun startDateAsDate() = startDate?.let { DateHelper.instance.parseFirebase(it) }
  fun travelEndAsDate() = travelEnd?.let { DateHelper.instance.parseFirebase(it) }
  fun travelStartAsDate() = travelStart?.let { DateHelper.instance.parseFirebase(it) }
}
