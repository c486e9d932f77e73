package com.welrarex.android.ui.booking

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.welrarex.android.R
import com.welrarex.android.ui.booking.searchflight.PromoCodeDialog
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment
import com.welrarex.android.ui.booking.searchflight.TicketTypeFragmentDialog
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.math.BigDecimal
import java.util.Collections

/** The Booking tab's search form: passengers and promo code reach the search; what it refuses. */
@RunWith(RobolectricTestRunner::class)
class SearchFormTest {
    private lateinit var steps: BookingSearchSteps

    @Before
    fun start() {
        steps = BookingSearchSteps()
    }

    @After
    fun stop() = steps.stop()

    private fun error(): String? = steps.shown<AlertModalDialog>()?.dialogData?.message

    @Test
    fun passengersAndAPromoCodeGoIntoTheSearchAndItsPrice() {
        val main = steps.bookingTab()
        val searches = Collections.synchronizedList(mutableListOf<Map<String, String>>())
        steps.server.add(StubServer.Handler { r -> if (r.path == "api/v1/flights/availability") searches.add(r.query); null })
        steps.click(main.findViewById(R.id.box_passengers))
        val pax = steps.waitShown<TicketTypeFragmentDialog>().requireView()
        steps.click(pax.findViewById(R.id.button_adult_plus))
        steps.click(pax.findViewById(R.id.button_child_plus))
        steps.click(pax.findViewById(R.id.select_ticket_button))
        assertEquals("2", main.findViewById<TextView>(R.id.textViewNbAdults).text.toString())
        steps.click(main.findViewById(R.id.box_promo_code))
        val promo = steps.waitShown<PromoCodeDialog>().requireView()
        promo.findViewById<EditText>(R.id.field_promo_code).setText("SPRING10")
        steps.click(promo.findViewById(R.id.promo_confirm_button))
        steps.search(3)
        steps.waitShown<SelectFlightFragment>()
        steps.waitFor("no availability search") { searches.isNotEmpty() }
        assertEquals("SPRING10", searches[0]["promoCode"])
        assertEquals(3, searches[0]["paxCount"]!!.split(",").sumOf { it.trim().ifEmpty { "0" }.toInt() })
        val cart = ViewModelProvider(main)[SelectFlightViewModel::class.java].getObservableCart()
        steps.waitFor("the chosen fare is not priced with the promo code") {
            (cart.value?.priceBreakdown?.totalDiscount ?: BigDecimal.ZERO) > BigDecimal.ZERO
        }
    }

    @Test
    fun anIncompleteSearchIsRefused() {
        val main = steps.bookingTab()
        val search = main.findViewById<android.view.View>(R.id.button_search_flight)
        steps.click(search)
        assertEquals(main.getString(R.string.validation_missing_origin_station), error())
        steps.shown<AlertModalDialog>()!!.dismiss()
        val form = steps.form()
        form.origin = "MEX"
        steps.click(search)
        assertEquals(main.getString(R.string.validation_missing_destination_station), error())
        steps.shown<AlertModalDialog>()!!.dismiss()
        form.destination = "CUN"
        form.selectedDates = mutableListOf(steps.day(5), steps.day(3))
        form.isReturn = true
        steps.click(search)
        assertEquals(main.getString(R.string.validation_input_invalid), error())
        assertNull(steps.shown<SelectFlightFragment>())
        assertTrue(steps.shown<SearchFlightFragment>() != null)
    }

    @Test
    fun aPromoCodeTheServerRefusesIsReported() {
        val main = steps.bookingTab()
        steps.form().promoCode = "NOSUCH"
        steps.search(3)
        steps.waitShown<SelectFlightFragment>()
        steps.waitFor("the refused promo code is not reported") { error() == main.getString(R.string.invalid_promo_code_message) }
    }
}
