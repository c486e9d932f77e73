/*
 * Tags an integer value with type and reference strings; defaults are empty and zero.
 */
package com.pritarel.tma.base.models.ssr

data class SSRInventory(
    val type: String = "",
    val reference: String = "",
    val value: Int = 0
) {

}
