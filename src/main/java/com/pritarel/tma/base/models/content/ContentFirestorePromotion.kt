package com.pritarel.tma.base.models.content

import java.util.ArrayList

/**
 * The only subclass shown that passes bannerType, as a sixteenth argument, to
 * ContentFirestoreBase. Every parameter has a default, so a no-argument constructor exists.
 */
class ContentFirestorePromotion(
  id: String = "",
  code: String = "",
  language: String = "",
  type: String = "",
  value1: String? = null,
  value2: String? = null,
  value3: String? = null,
  value4: String? = null,
  html: String = "",
  images: ArrayList<String> = arrayListOf(),
  promoCode: String = "",
  title: String = "",
  summary: String? = "",
  link: DeepLink = DeepLink(),
  text: DeepLinkText = DeepLinkText(),
  bannerType: String? = "",
) :
  ContentFirestoreBase(
    id,
    code,
    language,
    type,
    value1,
    value2,
    value3,
    value4,
    html,
    images,
    promoCode,
    title,
    summary,
    link,
    text,
    bannerType,
  )
