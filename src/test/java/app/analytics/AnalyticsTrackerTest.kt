package app.analytics

import android.app.Application
import app.res.TealiumManager
import com.pritarel.PaxPrice
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.tealium.dispatcher.TealiumEvent
import com.welrarex.android.analytics.roundTripCart
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Tealium event the screens send for the passengers-and-payment step of a booking. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    @Before
    fun tealium() = TealiumManager.initialize(RuntimeEnvironment.getApplication())

    private fun lastEvent() = TealiumManager.tealium.sent.last() as TealiumEvent

    @Test
    fun paymentStepCarriesCountsRoutesAndProductLines() {
        AnalyticsTracker().track("View Passengers and Payment", "Passengers and Payment", roundTripCart(),
            KeyValuePair("customer_id", "C-7"))

        val event = lastEvent()
        assertEquals("View Passengers and Payment", event.eventName)
        val data = event.data
        assertEquals("2", data["num_pax_adults"])
        assertEquals("1", data["num_pax_children"])
        assertEquals("1", data["cooking_num_pax_inf"])
        assertEquals("4", data["total_passengers"])
        assertEquals("{MEX-GDL, GDL-CUN, CUN-MEX}", data["flight_segments"])
        assertEquals("[DOM, DOM, INTNL]", data["flight_market"])
        assertEquals("MEX-CUN", data["origin_flight_route"])
        assertEquals("Round", data["flight_type"])
        assertEquals("C-7", data["customer_id"])
        // A parameter the screen did not give is left out, not sent as "null".
        assertFalse(data.containsKey("customer_email"))
        // One line per SSR (quantities added, prices truncated), one per seat, then the fare at the cart total.
        assertEquals(listOf("BAG1", "SEAT", "FARE"), data["products"])
        assertEquals(listOf(2, 1, 1), data["quantity"])
        assertEquals(listOf(17, 99, 1500), data["products_price"])
    }

    @Test
    fun linesAtTheSamePriceAreSentAsOneSeatLine() {
        val cart = roundTripCart().apply {
            ssrs = mutableListOf(SSR(code = "BAG1", references = mutableListOf(
                SSRReference(0, "J1", null, true, price = SSRPrice(total = BigDecimal("99.50"))))))
        }
        AnalyticsTracker().track("View Passengers and Payment", "Passengers and Payment", cart)

        val data = lastEvent().data
        assertEquals(listOf("SEAT", "FARE"), data["products"])
        assertEquals(listOf(2, 1), data["quantity"])
        assertEquals(listOf(99, 1500), data["products_price"])
    }

    @Test
    fun seatsAtEveryPriceOfOneSegmentAreSent() {
        val cart = roundTripCart().apply {
            seats = mutableListOf(SeatsForSegment("S1", mutableListOf(
                SeatDetail("12A", "Y", 0, price = PaxPrice(basePrice = BigDecimal("99.90"))),
                SeatDetail("12B", "Y", 1, price = PaxPrice(basePrice = BigDecimal("99.90"))),
                SeatDetail("12C", "Y", 2, price = PaxPrice(basePrice = BigDecimal("50.00"))))))
        }
        AnalyticsTracker().track("View Passengers and Payment", "Passengers and Payment", cart)

        val data = lastEvent().data
        assertEquals(listOf("BAG1", "SEAT", "SEAT", "FARE"), data["products"])
        assertEquals(listOf(2, 2, 1, 1), data["quantity"])
        assertEquals(listOf(17, 99, 50, 1500), data["products_price"])
    }
}
