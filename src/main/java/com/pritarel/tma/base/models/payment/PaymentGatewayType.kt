/*
 * Pairs a payment gateway's code with its name, both mutable strings.
 */
package com.pritarel.tma.base.models.payment

data class PaymentGatewayType(var code: String, var name: String)
