/*
 * Saves the value of the xp cookie to the key-value store, only for responses whose request URL
 * contains the predict service endpoint and which carry that cookie.
 */
package app.cookies

import endpoint.PredictServiceEndpointProvider
import response.CookieHandler
import response.ResponseModel
import storage.KeyValueStore

/**
 * Stores the `xp` cookie of responses to the predict service endpoint in the [KeyValueStore].
 */
class XpCookieHandler(
    private val keyValueStore: KeyValueStore,
    private val predictServiceEndpointProvider: PredictServiceEndpointProvider
) : CookieHandler() {
    override fun storeCookie(responseModel: ResponseModel) {
        // Relies on accepts having returned true first, since the non-null assertion throws if the
        // cookie is absent.
        keyValueStore.putString(K_XP, responseModel.cookies[K_XP]!!.value)
    }

    override fun accepts(responseModel: ResponseModel): Boolean {
        // A substring match, so any URL containing the endpoint text counts.
        val isPredictServiceRequest =
            responseModel.requestModel.url.toString().contains(predictServiceEndpointProvider.endpoint())
        val hasXpCookie = responseModel.cookies[K_XP] != null
        return isPredictServiceRequest && hasXpCookie
    }

    companion object {
        private const val K_XP = "xp"
    }
}
