/*
 * Record of a state's code and names; only name can change after construction.
 */
package com.pritarel.tma.base.models.country

data class State(
    val code: String = "",
    val fallbackName: String = "",
    var name: String = ""
)
