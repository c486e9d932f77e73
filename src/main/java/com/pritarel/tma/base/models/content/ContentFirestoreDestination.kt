/*
 * Declares a content subclass that forwards its fifteen constructor values to ContentFirestoreBase
 * unchanged, except promoCode, which it accepts as nullable and normalizes before passing it on.
 */
package com.pritarel.tma.base.models.content

import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument constructor exists. A null promoCode reaches the
 * base as an empty string, e.g. promoCode = null gives "".
 */
class ContentFirestoreDestination(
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
    promoCode: String? = null,
    title: String = "",
    summary: String? = "",
    link: DeepLink = DeepLink(),
    text: DeepLinkText = DeepLinkText(),
): ContentFirestoreBase(id, code, language, type, value1, value2, value3, value4, html, images, promoCode ?: "", title, summary, link, text)
