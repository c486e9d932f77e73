/*
 * Declares a content subclass that passes its fifteen constructor values straight to
 * ContentFirestoreBase in the same order, adding no fields or behavior.
 */
package com.pritarel.tma.base.models.content

import java.util.ArrayList

/**
 * Unlike the destination variant, promoCode is non-null here; value1 to value4 and summary stay
 * nullable, and the defaults yield a no-argument constructor.
 */
class ContentFirestoreFaq(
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
): ContentFirestoreBase(id, code, language, type, value1, value2, value3, value4, html, images, promoCode, title, summary, link, text)
