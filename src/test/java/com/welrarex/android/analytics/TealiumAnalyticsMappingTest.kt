package com.welrarex.android.analytics

import android.app.Application
import app.res.TealiumManager
import com.pritarel.PaxPrice
import com.pritarel.Passenger
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.user.Phone
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.tealium.dispatcher.TealiumView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The Tealium views that the seat map, payment, confirmation and boarding pass screens send for a booking's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TealiumAnalyticsMappingTest {

    @Before
    fun tealium() = TealiumManager.initialize(RuntimeEnvironment.getApplication())

    private fun track(event: String, page: String, vararg extras: KeyValuePair, edit: CartRequest.() -> Unit = {}): Map<String, Any?> {
        val cart = roundTripCart().apply {
            promoCode = "SPRING"
            contactDetails = mutableListOf(Passenger(phone = Phone(nationalNumber = "5512345678")))
            edit()
        }
        TealiumAnalyticsMapping().track(event, page, cart, *extras)
        val view = TealiumManager.tealium.sent.last() as TealiumView
        assertEquals(event, view.viewName)
        return view.data
    }

    @Test
    fun confirmationCarriesCountsRoutesProductsAndTheBooking() {
        val data = track("View Confirmation", "Confirmation", KeyValuePair("order_payment_type", "VI"))
        assertEquals("2", data["num_pax_adults"])
        assertEquals("1", data["num_pax_children"])
        assertEquals("1", data["cooking_num_pax_inf"])
        assertEquals("4", data["total_passengers"])
        assertEquals("{MEX-GDL, GDL-CUN, CUN-MEX}", data["flight_segments"])
        assertEquals("MEX-CUN", data["origin_flight_route"])
        assertEquals("CUN - MEX", data["returning_flight_route"])
        assertEquals("Round", data["flight_type"])
        assertEquals("ABC123", data["transaction_id"])
        assertEquals("SPRING", data["order_promo_code"])
        assertEquals("VI", data["order_payment_type"])
        // The phone is the booking contact's, not one the screen passes.
        assertEquals("5512345678", data["customer_phone"])
        // One line per SSR (quantities added, prices truncated), one per seat, then the fare at the cart total.
        assertEquals("[[BAG1, SEAT, FARE]]", data["products"])
        assertEquals("[[2, 1, 1]]", data["quantity"])
        assertEquals("[[17, 99, 1500]]", data["products_price"])
        assertEquals("[BAG1, 12A, ]", data["variant"])
        // An extra the screen did not give is left out, not sent as "null".
        assertFalse(data.containsKey("customer_email"))
    }

    @Test
    fun addOnsOfTheSameWholePriceKeepTheirNames() {
        // BAG1 comes to 17 over its two references, as does this BAG2.
        val data = track("View Confirmation", "Confirmation") {
            ssrs.add(SSR(code = "BAG2", references = mutableListOf(SSRReference(2, "J2", null, true, price = SSRPrice(total = BigDecimal("17.00"))))))
        }
        assertEquals("[[BAG1, BAG2, SEAT, FARE]]", data["products"])
        assertEquals("[[2, 1, 1, 1]]", data["quantity"])
    }

    @Test
    fun seatsOfOneSegmentSendEachPrice() {
        val data = track("View Confirmation", "Confirmation") {
            seats[0].seatDetails.add(SeatDetail("12B", "Y", 1, price = PaxPrice(basePrice = BigDecimal("99.90"))))
            seats[0].seatDetails.add(SeatDetail("14C", "Y", 2, price = PaxPrice(basePrice = BigDecimal("150.00"))))
        }
        assertEquals("[[BAG1, SEAT, SEAT, FARE]]", data["products"])
        assertEquals("[[2, 2, 1, 1]]", data["quantity"])
        assertEquals("[[17, 99, 150, 1500]]", data["products_price"])
    }

    @Test
    fun eachScreenKeepsItsOwnKeys() {
        // The seat map sends the seat designators as variants; the trip extras do not.
        assertEquals("[BAG1, 12A, ]", track("View SeatMap", "SeatMap")["variant"])
        assertFalse(track("View TripExtras", "TripExtras").containsKey("variant"))
        // The boarding pass is the confirmation without the passenger count.
        val pass = track("View Checkin - Boarding Pass", "Boarding Pass")
        assertEquals("ABC123", pass["transaction_id"])
        assertFalse(pass.containsKey("total_passengers"))
        // A screen not listed still sends its view, with no properties.
        assertEquals(emptyMap<String, Any?>(), track("View Unknown", "Unknown"))
    }
}
