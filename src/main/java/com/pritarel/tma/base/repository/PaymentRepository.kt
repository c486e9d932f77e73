/*
 * Sends two payment requests through TMAService, each with a "device-id" header map read from the
 * stored preferences. getJWTCardinal wraps the order number, amount and currency in a
 * CardinalJWTRequest before sending it. getDCC forwards the cart id and the caller's body
 * unchanged. Both return the raw Retrofit Response, so callers must check its success and body
 * themselves.
 */
package com.pritarel.tma.base.repository

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.payment.CardinalJWTRequest
import com.pritarel.tma.base.models.payment.DCCResponse
import retrofit2.Response
import javax.inject.Singleton

@Singleton
class PaymentRepository(
    private val TMAService: TMAService,
    private val sharedPreferencesHelper: PreferencesHelper
) {

    suspend fun getJWTCardinal(orderNumber:String, amount:Double, currencyCode:String): Response<String> {
        val cardinalJWTRequest = com.pritarel.tma.base.models.payment.CardinalJWTRequest(
            orderDetails = com.pritarel.tma.base.models.payment.CardinalJWTRequest.OrderDetails(
                orderNumber = orderNumber,
                amount = amount,
                currencyCode = currencyCode
            )
        )
        // A missing device id falls back to an empty value, so the map always carries the
        // "device-id" key.
        return TMAService.getJWTCardinal(cardinalJWTRequest, mapOf("device-id" to (sharedPreferencesHelper.deviceId ?: "")))
    }

    suspend fun getDCC(cartId: String, body: HashMap<String, Any>): Response<DCCResponse> {
        // The body map is passed through as given; its keys are whatever the caller built.
        return TMAService.getDCC(cartId, body, mapOf("device-id" to (sharedPreferencesHelper.deviceId ?: "")))
    }
}
