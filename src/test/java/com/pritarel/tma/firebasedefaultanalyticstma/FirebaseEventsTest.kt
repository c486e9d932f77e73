package com.pritarel.tma.firebasedefaultanalyticstma

import android.app.Application
import com.google.firebase.functions.FirebaseFunctions
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import java.math.BigDecimal
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.utils.analyticsimplementation.TMAAnalyticsProviderFactoryImpl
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

    @Before
    fun providers() {
        // The Firebase provider with its generic mapper, as the app's provider factory makes it;
        // initialize keeps the providers an earlier start set, so they are cleared first.
        TMAAnalytics::class.java.getDeclaredField("sProviders").apply { isAccessible = true }.set(null, null)
        TMAAnalytics.getInstance().initialize(RuntimeEnvironment.getApplication(), TMAAnalyticsProviderFactoryImpl())
        // Set after initialize, so every forwarded event carries this id (checked as "device-1"
        // below).
        TMAAnalytics.getInstance().setDeviceId("device-1")
    }

    /**
     * The event the Firebase provider sent last: the recorded function call's data map holds it as
     * a JSON string under "text".
     */
    private fun lastForwarded(): JSONObject {
        val data = FirebaseFunctions.getInstance().calls.last().data as Map<*, *>
        return JSONObject(data["text"] as String)
    }

    @Test
    fun searchCarriesRouteTripTypeAndPassengerCount() {
        // Counted first, so the check below proves the search was forwarded exactly once.
        val calls = FirebaseFunctions.getInstance().calls.size
        // The seventh argument is the passenger count: 3 here, left null in the one-way search
        // below.
        TMAAnalytics.getInstance().logSearchFlightEvent(
            null, TMAAnalyticsFlow.BOOKING, TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
            TMAAnalyticsSearchFlightModel("MEX", "CUN", true, null, 1_767_000_000_000, 1_767_600_000_000, 3, 2, 1, 0)
        )
        val roundTrip = lastForwarded()
        assertEquals(calls + 1, FirebaseFunctions.getInstance().calls.size)
        assertEquals("MEX", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_ORIGIN))
        assertEquals("CUN", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_DESTINATION))
        // In the search event the round-trip flag is a JSON boolean; the completed booking sends
        // it as the string "true".
        assertTrue(roundTrip.getBoolean(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP))
        assertTrue(roundTrip.has(TMAAnalyticsProperties.TMA_PROP_END_DATE))
        assertEquals(3, roundTrip.getInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS))
        // The BOOKING flow is forwarded under the name "book".
        assertEquals("book", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_FLOW))
        assertEquals("device-1", roundTrip.getString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID))

        // One way: no return date is sent, and an unknown passenger count is reported as 1.
        TMAAnalytics.getInstance().logSearchFlightEvent(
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
        // The amounts arrive as strings; the forwarded event turns them into numbers.
        TMAAnalytics.getInstance().logActionEvent(
            null, TMAAnalyticsFlow.BOOKING, TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT, null,
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST, "2450.75"),
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TAX, "oops"),
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, "MXN")
        )
        val checkout = lastForwarded()
        // A zero delta: the parsed amount must be exact.
        assertEquals(2450.75, checkout.getDouble(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST), 0.0)
        // A tax that does not parse as a number is forwarded as 0, not dropped and not left as
        // text.
        assertEquals(0.0, checkout.getDouble(TMAAnalyticsProperties.TMA_PROP_TAX), 0.0)
        assertEquals("MXN", checkout.getString(TMAAnalyticsProperties.TMA_PROP_CURRENCY))

        // Without a flow the checkout is logged under its bare name and not forwarded.
        val calls = FirebaseFunctions.getInstance().calls.size
        TMAAnalytics.getInstance().logActionEvent(
            null, null, TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT, null,
            KeyValuePair(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST, 10)
        )
        // An unchanged call count is the proof that nothing was forwarded.
        assertEquals(calls, FirebaseFunctions.getInstance().calls.size)
    }

    @Test
    fun completedBookingCarriesSegmentsPassengerTypesFlightsAndAddons() {
        // Every segment shares one schedule; only the route and the flight number differ.
        fun segment(number: String, from: String, to: String) =
            Segment(origin = from, destination = to, departure = "2026-03-05T09:30:00", arrival = "2026-03-05T11:45:00",
                flightInfo = FlightInfo(carrierCode = "Y4", flightNumber = number))
        // Two one-segment journeys (J1 out, J2 back) for 2 adults and 1 child; BAG1 is bought for
        // passenger 0 on J1 and for passenger 2 on segment S2.
        val cart = CartRequest(
            reference = "ABC123",
            currency = "MXN",
            journeys = mutableListOf(
                Journey("MEX", "CUN", "2026-03-05T09:30:00", "2026-03-05T11:45:00", listOf(segment("1234", "MEX", "CUN")), reference = "J1"),
                Journey("CUN", "MEX", "2026-03-09T18:00:00", "2026-03-09T20:10:00", listOf(segment("1235", "CUN", "MEX")), reference = "J2")
            ),
            passengers = mutableListOf(
                Passenger(paxType = "ADT", passengerNumber = 0), Passenger(paxType = "ADT", passengerNumber = 1),
                Passenger(paxType = "CHD", passengerNumber = 2)
            ),
            ssrs = mutableListOf(SSR(code = "BAG1", references = mutableListOf(
                SSRReference(0, "J1", null, true, price = SSRPrice(total = BigDecimal("350"))),
                SSRReference(2, null, "S2", true, price = SSRPrice(total = BigDecimal("120.5")))
            ))),
            priceBreakdown = Price(total = BigDecimal("12450.5"), ancillaries = BigDecimal("470.5"), taxesAndService = BigDecimal("980"))
        )

        // The amount passed here is what the event reports as the total cost.
        TMAAnalytics.getInstance().logCompletePayment(null, TMAAnalyticsFlow.BOOKING, 12450.5, cart)

        val event = lastForwarded()
        assertEquals("ABC123", event.getString(TMAAnalyticsProperties.TMA_PROP_RECORD_LOCATOR))
        assertEquals("MEX", event.getString(TMAAnalyticsProperties.TMA_PROP_ORIGIN))
        assertEquals("CUN", event.getString(TMAAnalyticsProperties.TMA_PROP_DESTINATION))
        // The segment count is sent as a string, not a number.
        assertEquals("2", event.getString(TMAAnalyticsProperties.TMA_PROP_SEGMENTS))
        assertEquals("true", event.getString(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP))
        // Amounts of a thousand or more still reach Firebase as numbers.
        assertEquals(12450.5, event.getDouble(TMAAnalyticsProperties.TMA_PROP_TOTAL_COST), 0.0)
        // The tax is the cart's taxesAndService, not an amount the caller passes.
        assertEquals(980.0, event.getDouble(TMAAnalyticsProperties.TMA_PROP_TAX), 0.0)
        assertEquals("MXN", event.getString(TMAAnalyticsProperties.TMA_PROP_CURRENCY))
        // Carrier code and flight number are joined with no space, one per segment in journey
        // order, as a JSON array inside a string.
        assertEquals("[\"Y41234\",\"Y41235\"]", event.getString(TMAAnalyticsProperties.TMA_PROP_FLIGHT_NUMBER))
        // The passenger types are a nested JSON string, keyed by the prefix plus the lower-cased
        // type: 2 "adt" and 1 "chd".
        val paxTypes = JSONObject(event.getString(TMAAnalyticsProperties.TMA_PROP_PAXTYPES))
        assertEquals(2, paxTypes.getInt(TMAAnalyticsProperties.TMA_PROP_PAXTYPE_ + "adt"))
        assertEquals(1, paxTypes.getInt(TMAAnalyticsProperties.TMA_PROP_PAXTYPE_ + "chd"))
        // Add-ons are grouped under "passenger" plus the passenger number. Each entry carries its
        // price and its journey reference, or its segment reference when the journey's is null. A
        // passenger with no add-on gets no key.
        val addons = JSONObject(event.getString(TMAAnalyticsProperties.TMA_PROP_ADDONS))
        assertEquals(350.0, addons.getJSONArray("passenger0").getJSONObject(0).getDouble("value"), 0.0)
        assertEquals("J1", addons.getJSONArray("passenger0").getJSONObject(0).getString("reference"))
        assertEquals("S2", addons.getJSONArray("passenger2").getJSONObject(0).getString("reference"))
        assertFalse(addons.has("passenger1"))
    }
}
