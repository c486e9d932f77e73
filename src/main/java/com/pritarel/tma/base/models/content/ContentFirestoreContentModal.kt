/*
 * Gives content-modal entries their own type, storing every field in ContentFirestoreBase and
 * inheriting its date parsing unchanged.
 */
package com.pritarel.tma.base.models.content

/**
 * Arguments pass straight to the base; promoCode cannot be null here, and bannerType is not
 * accepted, so it starts as an empty string.
 */
class ContentFirestoreContentModal(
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
