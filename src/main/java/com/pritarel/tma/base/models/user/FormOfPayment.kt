package com.pritarel.tma.base.models.user

/** A card saved on a member's account. */
data class FormOfPayment(
    var id: String = "",
    var type: String = "",
    var cardNumber: String = "",
    var holderName: String = "",
    var expiration: String = ""
)
