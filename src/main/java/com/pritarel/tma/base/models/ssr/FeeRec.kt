/*
 * Holds one mutable fee code, which is empty by default.
 */
package com.pritarel.tma.base.models.ssr

data class FeeRec(var code: String = "")
