package com.welrarex.android.ui.booking

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import addons.AddonsFragment
import app.booking.BookingViewModel
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.ui.booking.selectflight.CbxModalDialog
import com.welrarex.android.ui.booking.selectflight.CompareFareFragmentDialog
import com.welrarex.android.ui.booking.selectflight.FlightDetailsFragment
import com.welrarex.android.ui.dialog.CalendarFragmentDialog
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** The flight results: a fare chosen on a result (or in the fare comparison) and the cart bar's Continue open the add-ons step. */
@RunWith(RobolectricTestRunner::class)
class FareChoiceTest {
    private lateinit var steps: BookingSearchSteps

    @Before
    fun start() {
        steps = BookingSearchSteps()
    }

    @After
    fun stop() = steps.stop()

    private fun row(list: RecyclerView, index: Int = 0) =
        DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list.getChildAt(index))!!

    private fun cart() = ViewModelProvider(steps.main)[SelectFlightViewModel::class.java].getObservableCart().value

    private fun chosen() = cart()?.journeys.orEmpty().map { it.origin + " " + it.products.firstOrNull()?.fares?.firstOrNull()?.bookingClass }

    @Test
    fun aFareChoiceGoesOnToAddons() {
        val main = steps.bookingTab()
        steps.search(3)
        steps.waitShown<SelectFlightFragment>()
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        steps.waitFor("the results list no flights") { list.childCount > 0 }
        val info = row(list).info
        assertTrue("the flight's info button shows nothing", info.drawable != null && info.width > 0 && info.height > 0)
        steps.click(row(list).tab2)
        steps.waitFor("the Classic fare is not in the cart") { chosen() == listOf("MEX C") }
        steps.click(row(list).info)
        val details = steps.waitShown<FlightDetailsFragment>()
        val total = details.requireView().findViewById<TextView>(R.id.text_view_total_price)
        steps.waitFor("the flight details' total shows no currency: ${total.text}", 10) { total.text.startsWith("$ ") }
        details.dismiss()
        val next = main.findViewById<Button>(R.id.continue_button)
        assertEquals("Continue", next.text.toString())
        steps.waitFor("Continue stays disabled", 10) { next.isEnabled }
        steps.click(next)
        steps.waitShown<AddonsFragment>(30)
    }

    @Test
    fun theCbxDetailsAreRecreatedWithTheirContent() {
        steps.bookingTab()
        steps.search(3)
        val results = steps.waitShown<SelectFlightFragment>()
        steps.click(results.requireView().findViewById(R.id.cbx_details))
        val shown = steps.waitShown<CbxModalDialog>()
        val fm = shown.parentFragmentManager
        val text = { dialog: CbxModalDialog -> dialog.requireView().findViewById<TextView>(R.id.cbx_info_second).text.toString() }
        val before = text(shown)

        // as the system recreates it after the process was killed: an empty instance given its arguments and saved state
        val args = shown.arguments
        val state = fm.saveFragmentInstanceState(shown)
        shown.dismiss()
        val again = fm.fragmentFactory.instantiate(steps.main.classLoader, CbxModalDialog::class.java.name) as CbxModalDialog
        again.arguments = args
        again.setInitialSavedState(state)
        again.show(fm, "CbxModal")
        steps.waitFor("the recreated CBX details did not show") { again.view != null }
        assertEquals(before, text(again))
    }

    @Test
    fun aVClubFareSellsBelowTheRegularFare() {
        val main = steps.bookingTab()
        steps.search(6)
        steps.waitShown<SelectFlightFragment>()
        val list = main.findViewById<RecyclerView>(R.id.outbound_list)
        steps.waitFor("the results list no flights") { list.childCount > 0 }
        fun amount(text: CharSequence) = text.filter { it.isDigit() }.toString().toIntOrNull() ?: -1
        val vclub = row(list).sfVclubPrice.text.toString()
        val regular = row(list).sfRegularPrice.text.toString()
        assertTrue("V Club $vclub is not below regular $regular", amount(vclub) in 1 until amount(regular))
        steps.click(row(list).sfVclubTab)
        steps.click(row(list).tab1)
        steps.waitFor("the V Club Basic fare is not in the cart") { chosen() == listOf("MEX BVC") }
        val total = main.findViewById<TextView>(R.id.total_price)
        steps.waitFor("the bar total ${total.text} is not $vclub") { amount(total.text) == amount(vclub) }
    }

    @Test
    fun aRoundTripTakesTheComparedFareEachWay() {
        val main = steps.bookingTab()
        // The content the launcher loads: booking classes and their fare rules.
        ViewModelProvider(main)[BookingViewModel::class.java].refreshData(main)
        val content = ViewModelProvider(main)[SelectFlightViewModel::class.java].contentRepository
        steps.waitFor("no booking classes or fare rules") { content.bookingClassesFirestore.isNotEmpty() && content.fareInfos.isNotEmpty() }
        val form = steps.form()
        form.origin = "MEX"
        form.destination = "CUN"
        steps.click(main.findViewById(R.id.box_departure_date))
        val calendar = steps.waitShown<CalendarFragmentDialog>()
        calendar.calendarPickerView.selectDate(steps.day(3))
        calendar.calendarPickerView.selectDate(steps.day(5))
        steps.click(calendar.requireView().findViewById(R.id.select_dates_button))
        assertNull("the calendar stays open", steps.shown<CalendarFragmentDialog>())
        assertTrue("two days make no round trip", form.isReturn && form.selectedDates.size == 2)
        steps.click(main.findViewById(R.id.button_search_flight))
        steps.waitShown<SelectFlightFragment>()
        val out = main.findViewById<RecyclerView>(R.id.outbound_list)
        val back = main.findViewById<RecyclerView>(R.id.inbound_list)
        steps.waitFor("the results list no flights each way") { out.childCount > 0 && back.childCount > 1 }
        steps.click(row(out).compareButton)
        var compare = steps.waitShown<CompareFareFragmentDialog>()
        steps.waitFor("the fare comparison lists no rules") { compare.requireView().findViewById<RecyclerView>(R.id.fare_group_list).childCount > 0 }
        steps.click(compare.requireView().findViewById(R.id.tab3))
        steps.click(compare.requireView().findViewById(R.id.dialog_left_control))
        steps.click(row(back, 1).compareButton)
        compare = steps.waitShown()
        val tabs = compare.requireView()
        // The return compares only the outbound's fare.
        assertFalse(tabs.findViewById<View>(R.id.tab1).isEnabled)
        assertTrue(tabs.findViewById<View>(R.id.tab3).isEnabled)
        steps.click(tabs.findViewById(R.id.tab3))
        steps.waitFor("the cart does not hold the Plus fare each way: ${chosen()}") { chosen() == listOf("MEX P", "CUN P") }
        assertEquals(row(back, 1).journey!!.reference, cart()!!.journeys[1].reference)
        val next = main.findViewById<Button>(R.id.continue_button)
        steps.click(next) // the first press points at the return flights; Continue goes on once they were scrolled through
        assertTrue(steps.shown<AddonsFragment>() == null)
        val scroll = main.findViewById<View>(R.id.scroll_layout)
        // Scroll until the return flights come into view, then on past them.
        var returnTop = 0
        var v: View = back
        while (v !== scroll) { returnTop += v.top; v = v.parent as View }
        val inView = maxOf(0, returnTop - scroll.height + 50)
        for (y in listOf(inView, inView + 150)) {
            scroll.scrollTo(0, y)
            // The window reports a scroll when it draws, which the test host does not do.
            ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
        }
        steps.click(next)
        steps.waitShown<AddonsFragment>(30)
    }

    @Test
    fun aDayWithNoFlightsKeepsContinueDisabled() {
        val main = steps.bookingTab()
        steps.search(40) // past the days on sale
        steps.waitShown<SelectFlightFragment>()
        val empty = main.findViewById<TextView>(R.id.outbound_empty)
        steps.waitFor("the results do not say the day has no flights") { empty.visibility == View.VISIBLE }
        assertFalse(main.findViewById<Button>(R.id.continue_button).isEnabled)
    }

    @Test
    fun aReturnDayBeforeTheDepartureMovesTheDepartureBack() {
        val main = steps.bookingTab()
        steps.search(5, 7)
        steps.waitShown<SelectFlightFragment>()
        val back = main.findViewById<RecyclerView>(R.id.inbound_list)
        steps.waitFor("the results list no return flights") { back.childCount > 0 }
        // The return date strip swiped to today + 3 (its centred day is two slots right of the page).
        main.findViewById<ViewPager>(R.id.inbound_scroll_header).currentItem = 3
        val form = steps.form()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        steps.waitFor("the departure did not follow the return day back") {
            form.selectedDates.map { day.format(it) } == listOf(day.format(steps.day(3)), day.format(steps.day(3)))
        }
    }
}
