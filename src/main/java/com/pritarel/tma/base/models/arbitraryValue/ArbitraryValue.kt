/*
 * Data holder for one named, sortable value; every property has a default, so Kotlin also gives it
 * a no-argument constructor.
 */
package com.pritarel.tma.base.models.arbitraryValue

data class ArbitraryValue(
    var id: String = "",
    var name: String = "",
    val type: String = "",
    var sorting: Int = 0,
    var urlValue: Map<String, String> = mapOf(),
    var booleanType: Boolean = false,
    var intType: Int = 0,
)
