/*
 * Holds the content fields shared by the typed content classes, keeping dates as text and parsing
 * them on request.
 */
package com.pritarel.tma.base.models.content

import app.date.DateHelper

/**
 * Open so subclasses reuse these fields; promoCode may be null here, and bannerType is a mutable
 * extra that the shown subclasses never pass, so it starts as an empty string.
 */
open class ContentFirestoreBase(
  val id: String = "",
  val code: String = "",
  val language: String = "",
  val type: String = "",
  val endDate: String? = null,
  val startDate: String? = null,
  val travelStart: String? = null,
  val travelEnd: String? = null,
  val html: String = "",
  val images: ArrayList<String> = arrayListOf(),
  val promoCode: String? = "",
  val title: String = "",
  val summary: String? = "",
  var deepLink: DeepLink? = DeepLink(),
  var deepLinkText: DeepLinkText? = DeepLinkText(),
  var bannerType: String? = ""
  ) {

  /**
   * A null date string short-circuits to null; other values are handed to parseFirebase on each
   * call.
   */
  fun endDateAsDate() = endDate?.let { DateHelper.instance.parseFirebase(it) }
  fun startDateAsDate() = startDate?.let { DateHelper.instance.parseFirebase(it) }
  fun travelEndAsDate() = travelEnd?.let { DateHelper.instance.parseFirebase(it) }
  fun travelStartAsDate() = travelStart?.let { DateHelper.instance.parseFirebase(it) }
}
