package com.welrarex.android.analytics

import android.app.Application
import com.ralrimex.android.analytics.utils.KeyValuePair
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AppsFlyer parameters computed from a booking's cart: passenger counts, routes, add-ons and totals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelrarexAnalyticsAppsflyerMapperTest {

    private val mapper = WelrarexAnalyticsAppsflyerMapper()

    @Test
    fun paymentStepCarriesCountsRoutesAddonsAndBalanceDue() {
        // No amount is passed, so the totals below come from the cart's balance due.
        val values = mapper.generateValuesList("View Passengers & Payment", roundTripCart(), null,
            arrayOf(KeyValuePair("order_payment_type", "card")))

        assertEquals("2", values.value("num_Pax_Adults"))
        assertEquals("1", values.value("num_Pax_Children"))
        assertEquals("1", values.value("num_Pax_Infants"))
        assertEquals("4", values.value("total_passengers"))
        assertEquals("{MEX-GDL, GDL-CUN, CUN-MEX}", values.value("flight_route"))
        // The carrier and flight number are joined with a space, unlike the Firebase flight
        // numbers.
        assertEquals("{Y4 100, Y4 200, Y4 300}", values.value("flight_sku"))
        // One market per segment, from its international flag; only the return leg is INTNL.
        assertEquals("[DOM, DOM, INTNL]", values.value("flight_market"))
        assertEquals("MEX-CUN", values.value("origin_flight_route"))
        assertEquals("Round", values.value("flight_type"))
        // Two references of one SSR: quantities added, prices truncated to whole units (12 + 5).
        assertEquals("{BAG1}", values.value("products"))
        assertEquals("{2}", values.value("quantity"))
        assertEquals("{17}", values.value("products_price"))
        // Without an amount to pay the balance due is the transaction; the rest was paid before.
        assertEquals(BigDecimal("300"), values.value("transaction_total"))
        // 1500.00 − 300 = 1200.00; the total's two decimal places carry over.
        assertEquals(BigDecimal("1200.00"), values.value("reservation_initial_total"))
        assertEquals("ABC123", values.value("transaction_id"))
        assertEquals("ABC123", values.value("pnr"))
        assertEquals("card", values.value("order_payment_type"))
    }

    @Test
    fun amountToPayIsRoundedAndSubtractedFromTheTotal() {
        val values = mapper.generateValuesList("View Passengers & Payment", roundTripCart(), BigDecimal("299.999"), null)
        // 299.999 rounds to 300.00, leaving 1500.00 − 300.00 = 1200.00 as already paid.
        assertEquals(BigDecimal("300.00"), values.value("transaction_total"))
        assertEquals(BigDecimal("1200.00"), values.value("reservation_initial_total"))

        // A zero balance due falls back to the rounded total.
        val zero = mapper.generateValuesList("View Passengers & Payment", roundTripCart("800", "0"), null, null)
        // Rounding "800" gives 800.00.
        assertEquals(BigDecimal("800.00"), zero.value("transaction_total"))
        // All of the total still due: no earlier payment is reported.
        val unpaid = mapper.generateValuesList("View Passengers & Payment", roundTripCart("300", "300"), null, null)
        assertEquals(BigDecimal("300"), unpaid.value("transaction_total"))
        // 300 − 300 leaves nothing paid before, so the key is absent rather than 0.
        assertNull(unpaid.getPairForKey("reservation_initial_total"))
    }

    @Test
    fun searchStepCountsEveryPassengerType() {
        // Eight unrelated pairs, with the currency put at index 4 among them.
        val extras = Array(8) { KeyValuePair("p$it", "v$it") }
        extras[4] = KeyValuePair("currency_code", "MXN")
        // Two adults, one child and one infant give 4 passengers; false makes the search one way
        // ("Single").
        val values = mapper.generateSearchFlightList("MEX", "CUN", 1_767_000_000_000, 2, 1, 1, false, 1_767_600_000_000, extras)
        assertEquals("MEX", values.value("origin_flight_route"))
        assertEquals("CUN", values.value("flight_destination"))
        assertEquals("Single", values.value("flight_type"))
        assertEquals("4", values.value("total_passengers"))
        assertEquals("MXN", values.value("currency_code"))
    }
}
