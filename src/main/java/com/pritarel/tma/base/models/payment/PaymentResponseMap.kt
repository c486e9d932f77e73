package com.pritarel.tma.base.models.payment

import Y6.c_2
import java.math.BigDecimal

/**
 * Payment result map; the WeChatPay and AliPay fields are keyed by "Provider::Field" names in the
 * payload, not by property names. Every String field defaults to empty, so a missing key reads as
 * "" rather than null, except alipayPnr, which is nullable and can still be null. Only tds and
 * payment have no default.
 */
data class PaymentResponseMap(
        var tds: TDSRequest,
        var status: String = "",
        var paidStatus: String="",

        @c_2("WeChatPay::Noncestr") val wcNoncestr: String = "",
        @c_2("WeChatPay::Sign") val wcSign: String = "",
        @c_2("WeChatPay::OutOrderNo") val wcOutOrderNo: String = "",
        @c_2("WeChatPay::AppId") val wcAppId: String = "",
        @c_2("WeChatPay::PrepayId") val wcPrepayId: String = "",
        @c_2("WeChatPay::PartnerId") val wcPartnerId: String = "",
        @c_2("WeChatPay::Timestamp") val wcTimestamp: String = "",

        // Union pay
        @c_2("UnionPay::RedirectUrl") val unionRedirectUrl: String = "",

        @c_2("UnionPay::PNR") val unionPnr: String = "",

        @c_2("AliPay::OutOrderNo") val aliPayOutOrderNo: String = "",
        @c_2("AliPay::PartnerId") val aliPayPartnerId: String = "",
        @c_2("AliPay::PrepayId") val aliPayPrepayId: String = "",
        @c_2("AliPay::AppId") val aliPayAppId: String = "",
        @c_2("AliPay::Noncestr") val aliPayNoncestr: String = "",
        @c_2("AliPay::Sign") val aliPaySign: String = "",
        @c_2("AliPay::PayUrl") val aliPayUrl: String = "",
        @c_2("AliPay::PNR") val alipayPnr: String? ="",

        var payment: PaymentResponsePayment,
        var Error: String = "",
        var balanceDue: BigDecimal = BigDecimal.ZERO
)
