/*
 * Holds mutable card fields as strings; accountNumberId stays null unless supplied.
 */
package com.pritarel.tma.base.models.payment

data class CreditCard(
    var cvv: String,
    var expirationMonth: String,
    var expirationYear: String,
    var cardHolderName: String,
    var number: String,
    var type: String,
    var accountNumberId: String? = null
)
