/*
 * Gson serializes this as one OrderDetails object under capitalized JSON keys.
 */
package com.pritarel.tma.base.models.payment

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class CardinalJWTRequest(
    @SerializedName("OrderDetails")
    val orderDetails: OrderDetails
) {
    /**
     * Omitting orderNumber gives each instance a fresh random UUID string.
     */
    data class OrderDetails(
        @SerializedName("OrderNumber")
        val orderNumber : String = UUID.randomUUID().toString(),

        @SerializedName("Amount")
        val amount : Double,

        @SerializedName("CurrencyCode")
        val currencyCode: String
    )
}
