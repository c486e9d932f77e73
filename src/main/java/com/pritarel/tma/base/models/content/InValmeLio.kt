/*
 * Named, typed entry with an integer sort key and string URLs keyed by string; only name and
 * urlValue can be reassigned.
 */
package com.pritarel.tma.base.models.content

data class InValmeLio(
    val id: String = "",
    val sorting: Int = 0,
    var name: String = "",
    val type: String = "",
    var urlValue: Map<String, String> = emptyMap()
)
