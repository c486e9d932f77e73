/*
 * Holds a code string and its value string, both empty by default.
 */
package com.pritarel.tma.base.models.ssr

data class SSROption(
    val code: String = "",
    val value: String = ""
)
