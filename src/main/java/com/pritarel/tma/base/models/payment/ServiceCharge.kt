/*
 * Carries one charge as two BigDecimal amounts with their currency codes plus text codes and
 * state; every field must be given.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class ServiceCharge (
    var amount: BigDecimal,
    var chargeType: String,
    var chargeDetail: String,
    var collectType: String,
    var ticketCode: String,
    var currencyCode: String,
    var foreignCurrencyCode: String,
    var foreignAmount: BigDecimal,
    var state: String,
    var chargeCode: String
)
