package com.welrarex.android.utils

import java.math.BigDecimal

/**
 * Mutable data class; equals and hashCode change when fields are reassigned.
 */
data class WelrarexCartAddonItem(
    var code: String,
    var group: String,
    var name: String,
    var price: BigDecimal,
    var included: Boolean = false
)
