/*
 * Holds the first five ArbitraryValue fields, without its boolean and int slots.
 */
package com.pritarel.tma.base.models.arbitraryValue

data class PDFArbitraryValue(
    var id: String = "",
    var name: String = "",
    val type: String = "",
    var sorting: Int = 0,
    var urlValue: Map<String, String> = mapOf()
)
