package com.welrarex.android.ui.booking

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import app.booking.BookingViewModel
import com.pritarel.tma.stationpicker.DestinationAdapter
import com.pritarel.tma.stationpicker.StationDialogFragmentHilt
import android.location.Location
import android.widget.TextView
import com.pritarel.tma.base.models.flight.SearchFlightForm
import androidx.lifecycle.ViewModelProvider
import com.welrarex.android.R
import com.welrarex.android.ui.booking.searchflight.PromoCodeDialog
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment
import com.welrarex.android.ui.booking.searchflight.TicketTypeFragmentDialog
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.SharedViewModel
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

    /** Types the name the picker a box opens shows for a station, and taps the one station then listed (under its country). */
    private fun pickStation(box: Int, code: String) {
        steps.click(steps.main.findViewById(box))
        val picker = steps.waitShown<StationDialogFragmentHilt>().requireView()
        val list = picker.findViewById<RecyclerView>(R.id.list_stations)
        val name = (list.adapter as DestinationAdapter).stations.first { it.code == code }.name
        picker.findViewById<SearchView>(R.id.search_view).setQuery(name, false)
        steps.waitFor("the picker does not list $name alone") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        steps.click(list.getChildAt(1))
    }

    @Test
    fun stationsPassengersAndAPromoCodeGoIntoTheSearchAndItsPrice() {
        val main = steps.bookingTab()
        // The stations and promo codes the launcher loads.
        ViewModelProvider(main)[BookingViewModel::class.java].refreshData(main)
        steps.waitFor("no stations or promo codes") {
            ViewModelProvider(main)[SearchFlightViewModel::class.java].getStations().isNotEmpty() &&
                ViewModelProvider(main)[SharedViewModel::class.java].getPromoCodesList().isNotEmpty()
        }
        val searches = Collections.synchronizedList(mutableListOf<Map<String, String>>())
        steps.server.add(StubServer.Handler { r -> if (r.path == "api/v1/flights/availability") searches.add(r.query); null })
        pickStation(R.id.boxOrigin, "MEX")
        pickStation(R.id.boxDestination, "CUN")
        assertEquals("MEX CUN", steps.form().origin + " " + steps.form().destination)
        steps.click(main.findViewById(R.id.box_passengers))
        val pax = steps.waitShown<TicketTypeFragmentDialog>().requireView()
        // The count's + button has a size to tap, and a tap raises the count.
        val adultPlus = pax.findViewById<android.view.View>(R.id.button_adult_plus)
        assertTrue("the adults' + button has no size", adultPlus.width > 0 && adultPlus.height > 0)
        steps.click(adultPlus)
        assertEquals("2", pax.findViewById<TextView>(R.id.text_nb_adults).text.toString())
        steps.click(pax.findViewById(R.id.button_child_plus))
        steps.click(pax.findViewById(R.id.select_ticket_button))
        assertEquals("2", main.findViewById<TextView>(R.id.textViewNbAdults).text.toString())
        steps.click(main.findViewById(R.id.box_promo_code))
        val promo = steps.waitShown<PromoCodeDialog>().requireView()
        // The dialog lists the valid codes (not the ended WINTER15); a tap on one picks it.
        val codes = promo.findViewById<RecyclerView>(R.id.promo_code_list)
        assertEquals(listOf("SPRING10"), (0 until codes.childCount).map { codes.getChildAt(it).findViewById<TextView>(R.id.promo_code_name).text.toString() })
        steps.click(codes.getChildAt(0))
        steps.click(promo.findViewById(R.id.promo_confirm_button))
        steps.form().selectedDates = mutableListOf(steps.day(3))
        steps.click(main.findViewById(R.id.button_search_flight))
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
    fun thePickerShowsTheDistanceOfEachNearbyStationAfterTheRecentOne() {
        val main = steps.bookingTab()
        ViewModelProvider(main)[BookingViewModel::class.java].refreshData(main)
        steps.waitFor("no stations") { ViewModelProvider(main)[SearchFlightViewModel::class.java].getStations().isNotEmpty() }
        val stations = ViewModelProvider(main)[SearchFlightViewModel::class.java].getStations()
        // At Mexico City airport, with a recent search to Cancun: the list is CUN (recent), then MEX, GDL and MTY (nearby).
        val here = Location("").apply { latitude = 19.436; longitude = -99.072 }
        val picker = StationDialogFragmentHilt.build("", stations, {}, {})
        picker.buildList(stations, location = here, recentList = listOf(SearchFlightForm(destination = "CUN")))
        picker.show(main.supportFragmentManager, StationDialogFragmentHilt.tagStation)
        val list = steps.waitShown<StationDialogFragmentHilt>().requireView().findViewById<RecyclerView>(R.id.list_stations)
        val nearby = (list.adapter as DestinationAdapter).stations.filter { it.country == "NEARBY" }
        assertEquals(listOf("MEX", "GDL", "MTY"), nearby.map { it.code })
        nearby.forEach { assertTrue("${it.code} shows no distance", it.displayedDistance.orEmpty().endsWith(" km")) }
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

    @Test
    fun aSecondSearchFromTheBookingTabShowsItsRoute() {
        val main = steps.bookingTab()
        steps.search(5)
        steps.waitShown<SelectFlightFragment>()
        steps.waitFor("the results list no flights") { main.findViewById<RecyclerView>(R.id.outbound_list).childCount > 0 }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        steps.waitFor("the Booking tab does not show the search form") { steps.shown<SelectFlightFragment>() == null }
        steps.search(5, origin = "GDL", destination = "MEX")
        steps.waitShown<SelectFlightFragment>()
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        steps.waitFor("the results list no flights of the second route") { list.childCount > 0 }
        assertEquals("GDL MEX", DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list.getChildAt(0))!!.journey!!.let { it.origin + " " + it.destination })
    }
}
