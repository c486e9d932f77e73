/*
 * Marks content as a booking reservation while keeping all fields and date helpers in
 * ContentFirestoreBase, to which each argument is forwarded by name.
 */
package com.pritarel.tma.base.models.content

/**
 * These are plain parameters, stored only by the base; promoCode is non-null here, and bannerType
 * keeps the base's empty default until set.
 */
class ContentFirestoreBookingReservation(
  id: String = "",
  code: String = "",
  language: String = "",
  type: String = "",
  endDate: String? = null,
  startDate: String? = null,
  travelStart: String? = null,
  travelEnd: String? = null,
  html: String = "",
  images: ArrayList<String> = arrayListOf(),
  promoCode: String = "",
  title: String = "",
  summary: String? = "",
  deepLink: DeepLink? = DeepLink(),
  deepLinkText: DeepLinkText? = DeepLinkText()
): ContentFirestoreBase(
  id = id,
  code = code,
  language = language,
  type = type,
  endDate = endDate,
  startDate = startDate,
  travelStart = travelStart,
  travelEnd = travelEnd,
  html = html,
  images = images,
  promoCode = promoCode,
  title = title,
  summary = summary,
  deepLink = deepLink,
  deepLinkText = deepLinkText
)
