/*
 * Plain holder grouping a name, image-and-text listings, string-to-string terms and a yesText
 * string.
 */
package com.pritarel.tma.base.models.insurance

data class Insurance (
    var name: String = "",
    var listings: List<Listing> = mutableListOf(),
    var terms: MutableMap<String,String> = mutableMapOf(),
    var yesText: String = ""
)
