/*
 * Holds a payment response read from JSON with Gson: a status, paid status, error text and balance
 * due, the nested TDSRequest and PaymentResponsePayment objects, and flat WeChat Pay, UnionPay and
 * AliPay fields. Each provider field is mapped by @SerializedName from a key of the form
 * "Provider::Field".
 */
package com.pritarel.tma.base.models.payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only tds and payment need arguments when built in Kotlin; the other fields default to empty text
 * or BigDecimal.ZERO. Provider fields are read-only, and alipayPnr is the only nullable one.
 */
data class PaymentResponseMap(
        var tds: TDSRequest,
        var status: String = "",
        var paidStatus: String="",

        @SerializedName("WeChatPay::Noncestr") val wcNoncestr: String = "",
        @SerializedName("WeChatPay::Sign") val wcSign: String = "",
        @SerializedName("WeChatPay::OutOrderNo") val wcOutOrderNo: String = "",
        @SerializedName("WeChatPay::AppId") val wcAppId: String = "",
        @SerializedName("WeChatPay::PrepayId") val wcPrepayId: String = "",
        @SerializedName("WeChatPay::PartnerId") val wcPartnerId: String = "",
        @SerializedName("WeChatPay::Timestamp") val wcTimestamp: String = "",

        // Union pay
        @SerializedName("UnionPay::RedirectUrl") val unionRedirectUrl: String = "",

        @SerializedName("UnionPay::PNR") val unionPnr: String = "",

        @SerializedName("AliPay::OutOrderNo") val aliPayOutOrderNo: String = "",
        @SerializedName("AliPay::PartnerId") val aliPayPartnerId: String = "",
        @SerializedName("AliPay::PrepayId") val aliPayPrepayId: String = "",
        @SerializedName("AliPay::AppId") val aliPayAppId: String = "",
        @SerializedName("AliPay::Noncestr") val aliPayNoncestr: String = "",
        @SerializedName("AliPay::Sign") val aliPaySign: String = "",
        @SerializedName("AliPay::PayUrl") val aliPayUrl: String = "",
        @SerializedName("AliPay::PNR") val alipayPnr: String? ="",

        var payment: PaymentResponsePayment,
        var Error: String = "",
        var balanceDue: BigDecimal = BigDecimal.ZERO
)
