/*
 * Immutable payment details for logAddPayment, where any field may be null.
 */
package com.ralrimex.android.analytics.models

class TMAAnalyticsAddPaymentModel(
    val value: Double?,
    val createdDate: Long?,
    val installments: Int?,
    val methodCode: String?,
    val methodType: String?,
    val paymentNumber: Int?,
    val paymentBin: String?,
    val status: String?,
    val paymentOption: String?
)
