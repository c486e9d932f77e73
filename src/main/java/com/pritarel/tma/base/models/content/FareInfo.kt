/*
 * Describes one fare product by its text, image, code, colour, order and extra content, with every
 * field defaulted.
 */
package com.pritarel.tma.base.models.content

import com.pritarel.AdditionalContent

data class FareInfo(
    var id: String = "",
    var title: String = "",
    var name: String = "",
    var group: String = "",
    var fallbackName: String = "",
    var image: String = "",
    var code: String = "",
    var included: Boolean = true,
    var color: String = "#F39202",
    var additionalContent: ArrayList<AdditionalContent> = arrayListOf(),
    var order: Int = 0,
    var description: String? = null,
    var disclaimer: String? = null,
    var bottomDisclaimer: String? = null,
    var visibility: Boolean? = false
)
