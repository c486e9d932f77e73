/*
 * Data class wrapping one mutable code string; equality compares that code.
 */
package com.pritarel.tma.base.models.payment

data class FeeRequestData(
        var code: String
)
