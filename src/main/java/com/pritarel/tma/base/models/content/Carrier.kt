/*
 * Holds a carrier's id, code and names, each defaulting to an empty string.
 */
package com.pritarel.tma.base.models.content

data class Carrier(
        var id: String = "",
        var code: String = "",
        var name: String = "",
        var fallbackName: String = ""
)
