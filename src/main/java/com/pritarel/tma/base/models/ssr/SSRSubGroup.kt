/*
 * Holds one SSR subgroup's display and ordering data, with separate domestic variants of order,
 * title, subtitle, description and image beside the default ones.
 */
package com.pritarel.tma.base.models.ssr

/**
 * Every parameter has a default, so it can be built with no arguments. copy() is shallow, so
 * copies share alternateNames and additionalDiscount, and changing either changes equals and
 * hashCode for all of them.
 */
data class SSRSubGroup(
    val code: String = "",
    var order: Int = 0,
    var domesticOrder: Int = 0,
    val presentationType: String = "",
    var selectionType: String? = null,
    var title: String = "",
    var domesticTitle: String? = "",
    var subtitle: String = "",
    var domesticSubtitle: String? = "",
    var description: String = "",
    var domesticDescription: String? = "",
    var bottomDescription: String = "",
    val image: String = "",
    val hidden: Boolean? = false,
    var domesticImage: String? = "",
    var fallBackTitle: String = "",
    var fallBackSubTitle: String = "",
    var unitName: String = "",
    var upsellImage: String = "",
    var additionalDiscount: AdditionalDiscount = AdditionalDiscount(),
    var alternateNames: MutableMap<String, String> = mutableMapOf()
)
