/*
 * Records one order's payment outcome from a gateway, with its response map.
 */
package com.pritarel.tma.base.models.payment

data class PaymentResponse(
    var paymentGatewayType: PaymentGatewayType,
    var orderId: String,
    var successful: Boolean,
    var responseMap: PaymentResponseMap
)
