/*
 * Holds a content record as a standalone data class with its own date fields, not built on
 * ContentFirestoreBase.
 */
package com.pritarel.tma.base.models.content

import java.util.ArrayList
import java.util.Date

/**
 * As a data class, equality, hashCode and copy cover all fourteen properties. The four dates
 * default to null, and images may hold null entries.
 */
data class ContentFirestoreLegacy(
    val _code: String = "",
    val _language: String = "",
    val _type: String = "",
    val endDate: Date? = null,
    val startDate: Date? = null,
    val travelStart: Date? = null,
    val travelEnd: Date? = null,
    val html: String = "",
    val images: ArrayList<String?> = arrayListOf(),
    val promoCode: String = "",
    val title: String = "",
    val summary: String = "",
    val deepLink: DeepLink = DeepLink(),
    val deepLinkText: DeepLinkText = DeepLinkText(),
)
