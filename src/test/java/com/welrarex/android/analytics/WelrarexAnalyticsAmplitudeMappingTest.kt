package com.welrarex.android.analytics

import android.app.Application
import com.google.gson.Gson
import com.pritarel.tma.base.models.flight.Price
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Amplitude properties computed from a booking's cart for the payment step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelrarexAnalyticsAmplitudeMappingTest {

    private val mapping = WelrarexAnalyticsAmplitudeMapping()

    @Test
    fun paymentStepCarriesCountsRoutesSeatsAndAmounts() {
        val values = mapping.generateValuesList(TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT, roundTripCart(),
            BigDecimal("299.999"), arrayOf(KeyValuePair("customer_type", "member")), TMAAnalyticsFlow.BOOKING)

        assertEquals("Passenger & Payment", values.value("page_name"))
        assertEquals("2", values.value("num_Pax_Adults"))
        assertEquals("1", values.value("num_Pax_Children"))
        assertEquals("1", values.value("num_Pax_Infants"))
        assertEquals("4", values.value("total_passengers"))
        assertEquals("{MEX-GDL, GDL-CUN, CUN-MEX}", values.value("flight_route"))
        assertEquals("MEX-CUN", values.value("origin_flight_route"))
        assertEquals("Round", values.value("flight_type"))
        assertEquals("member", values.value("customer_type"))
        // The seat is a product of its own at its base price, truncated; its designator is the variety.
        assertEquals("[BAG1, SEAT]", values.value("products"))
        assertEquals("[2, 0]", values.value("quantity"))
        assertEquals("[17, 99]", values.value("products_price"))
        assertEquals("[12A]", values.value("product_variety"))
        assertEquals(BigDecimal("300.00"), values.value("transaction_total"))
        assertEquals(BigDecimal("1200.00"), values.value("reservation_initial_total"))
        assertEquals("ABC123", values.value("pnr"))
    }

    @Test
    fun withoutAnAmountTheBalanceDueIsTheTransaction() {
        val values = mapping.generateValuesList(TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT, roundTripCart(),
            null, null, TMAAnalyticsFlow.EXTRAS)
        assertEquals("TripExtras Payments", values.value("page_name"))
        assertEquals(BigDecimal("300"), values.value("transaction_total"))
        assertEquals(BigDecimal("1200.00"), values.value("reservation_initial_total"))
    }

    @Test
    fun aCartServedWithoutABalanceDueReportsItsTotal() {
        val cart = roundTripCart()
        cart.priceBreakdown = Gson().fromJson("""{"total": 1500.00, "balanceDue": null}""", Price::class.java)
        val values = mapping.generateValuesList(TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT, cart,
            null, null, TMAAnalyticsFlow.EXTRAS)
        assertEquals(BigDecimal("1500.00"), values.value("transaction_total"))
    }

    @Test
    fun eachPageReportsItsOwnName() {
        fun name(page: String) = mapping.mapForPage(page, null).value("page_name")
        assertEquals("Onboarding", name(TMAAnalyticsPage.TMA_VIEW_ONBOARDING))
        assertEquals("Flight Select", name(TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT))
        assertEquals("Profile Details Edit", name(TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS_EDIT))
        assertEquals("More", name(TMAAnalyticsPage.TMA_VIEW_MORE))
    }
}
