/*
 * Mutable promo code holder; each field defaults to empty or false.
 */
package com.pritarel.tma.base.models.promocodes

data class PromoCode(
    @JvmField var isValid: Boolean = false,
    var description: String = "",
    var promotionCode: String = "",
    var promotionCodeVClub: String = "",
    var id: String = ""
)
