package com.pritarel.tma.firebasedefaultanalyticstma

import android.app.Application
import com.google.firebase.functions.FirebaseFunctions
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.TMAAnalyticsProvider
import com.ralrimex.android.analytics.TMAAnalyticsProviderFactory
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The booking steps that the Firebase provider forwards, through TMAAnalytics as the screens call
 * it: what the forwarded event carries for a flight search and for the checkout amounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseEventsTest {

    companion object {
        /** Search and checkout events take no mapping; this mapper is never asked. */
        private val noMapping = object : TMAAnalyticsMapper() {
            override fun mapForAction(action: String, flow: String?, dataObject: Any, vararg extra: KeyValuePair) =
                throw AssertionError("not mapped")
            override fun mapForPage(page: String, flow: String?, dataObject: Any?, vararg extra: KeyValuePair) =
                throw AssertionError("not mapped")
            override fun keyForEvent(action: String, flow: String?) = action
        }
    }

    @Before
    fun providers() {
        TMAAnalytics.instance.initialize(RuntimeEnvironment.getApplication(), object : TMAAnalyticsProviderFactory() {
            override fun generateProviders(): List<TMAAnalyticsProvider> =
                listOf(TMAAnalyticsDefaultFirebaseProvider("tmafirebase", noMapping, false))
            override fun generateCustomProviders(): List<TMAAnalyticsProvider> = emptyList()
        })
        TMAAnalytics.instance.setDeviceId("device-1")
    }

    private fun lastForwarded(): JSONObject {
        val data = FirebaseFunctions.getInstance().calls.last().data as Map<*, *>
        return JSONObject(data["text"] as String)
    }

    @Test
    fun searchCarriesRouteTripTypeAndPassengerCount() {
        val calls = FirebaseFunctions.getInstance().calls.size
        TMAAnalytics.instance.logSearchFlightEvent(
            null, TMAAnalyticsFlow.BOOKING, TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
            TMAAnalyticsSearchFlightModel("MEX", "CUN", true, null, 1_767_000_000_000, 1_767_600_000_000, 3, 2, 1, 0)
        )
        val roundTrip = lastForwarded()
        assertEquals(calls + 1, FirebaseFunctions.getInstance().calls.size)
        assertEquals("MEX", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_ORIGIN))
        assertEquals("CUN", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_DESTINATION))
        assertTrue(roundTrip.getBoolean(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP))
        assertTrue(roundTrip.has(TMAAnalyticsProperties.TMA_PROP_END_DATE))
        assertEquals(3, roundTrip.getInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS))
        assertEquals("book", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_FLOW))
        assertEquals("device-1", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID))

        // One way: no return date is sent, and an unknown passenger count is reported as 1.
        TMAAnalytics.instance.logSearchFlightEvent(
            null, TMAAnalyticsFlow.BOOKING, TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
            TMAAnalyticsSearchFlightModel("MEX", "TIJ", false, "PROMO", 1_767_000_000_000, 1_767_600_000_000, null)
        )
        val oneWay = lastForwarded()
        assertFalse(oneWay.getBoolean(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP))
        assertFalse(oneWay.has(TMAAnalyticsProperties.TMA_PROP_END_DATE))
        assertEquals(1, oneWay.getInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS))
        assertEquals("PROMO", oneWay.getString(TMAAnalyticsProperties.TMA_PROP_PROMO_CODE))
    }

    @Test
    fun checkoutAmountsAreForwardedAsNumbersOnlyWithAFlow() {
        TMAAnalytics.instance.logActionEvent(
            null, TMAAnalyticsFlow.BOOKING, TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT, null,
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST, "2450.75"),
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TAX, "oops"),
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, "MXN")
        )
        val checkout = lastForwarded()
        assertEquals(2450.75, checkout.getDouble(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST), 0.0)
        assertEquals(0.0, checkout.getDouble(TMAAnalyticsProperties.TMA_PROP_TAX), 0.0)
        assertEquals("MXN", checkout.getString(TMAAnalyticsProperties.TMA_PROP_CURRENCY))

        // Without a flow the checkout is logged under its bare name and not forwarded.
        val calls = FirebaseFunctions.getInstance().calls.size
        TMAAnalytics.instance.logActionEvent(
            null, null, TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT, null,
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST, 10)
        )
        assertEquals(calls, FirebaseFunctions.getInstance().calls.size)
    }
}
