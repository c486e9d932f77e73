/*
 * Mutable payment result holding an id and two status texts, all defaulted.
 */
package com.pritarel.tma.base.models.payment

data class PaymentResponsePayment (
    var id: Int = 0,
    var status: String = "",
    var authorizationStatus: String = "",
)
