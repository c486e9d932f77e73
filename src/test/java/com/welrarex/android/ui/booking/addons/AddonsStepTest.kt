package com.welrarex.android.ui.booking.addons

import addons.AddonsFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.BookingViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.welrarex.android.R
import com.welrarex.android.databinding.ListItemSelectFlightBinding
import com.welrarex.android.di.AppModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.base.tmaseatpickerview.SeatPickerView
import com.welrarex.android.ui.base.tmaseatpickerview.SeatViewCanvas
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.booking.addons.picker.SeatPickerFragmentDialog
import com.welrarex.android.ui.booking.addons.picker.SegmentCheckboxPicker
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.mLastClickTime
import com.pritarel.tma.base.utils.mLastClickTime as baseLastClickTime
import hostkeystore.AndroidKeyStoreStandIn
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AddonHandler
import stubserver.StubServer
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The add-ons step of a booking, reached from the main screen through a search and a fare choice.
 */
@RunWith(RobolectricTestRunner::class)
class AddonsStepTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private lateinit var step: AddonsFragment

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The single-click guards' last taps (the cart bar's Continue uses the base one) are statics that outlive a
        // test, while each test's clock starts again near 0: start them as a new process does.
        mLastClickTime = 0L
        baseLastClickTime = 0L
        Class.forName("app.util.ViewUtilsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun waitFor(what: String, seconds: Int = 60, test: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** A user's tap: the app's single-click guard drops one within 1.2 s of the last. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Main screen (with the launcher's content load) -> Booking tab: [origin]-[destination] in 3 days, the first flight's first fare, Continue. */
    private fun openAddons(origin: String = "MEX", destination: String = "CUN") {
        main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        // The launcher's content load (SplashActivity: observeAndRefresh), which brings the add-on sections (content/ssrGroup).
        ViewModelProvider(main)[BookingViewModel::class.java].observeAndRefresh(main)
        waitFor("no add-on sections loaded") { ViewModelProvider(main)[AddonsViewModel::class.java].getSSRGroupsGeneric().isNotEmpty() }
        searchAndContinue(origin, destination)
    }

    /** Booking tab of the main screen: [origin]-[destination] in [days] days, the first flight's first fare, Continue. */
    private fun searchAndContinue(origin: String, destination: String, days: Int = 3) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_booking
        shadowOf(Looper.getMainLooper()).idle()
        val form = ViewModelProvider(main)[SharedViewModel::class.java].getSearchFlightForm()
        form.origin = origin
        form.destination = destination
        form.selectedDates = mutableListOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time)
        form.isReturn = false
        tap(main.findViewById<Button>(R.id.button_search_flight))
        val list = { main.findViewById<RecyclerView>(R.id.outbound_list) }
        waitFor("no flights") { (list()?.childCount ?: 0) > 0 }
        tap(DataBindingUtil.getBinding<ListItemSelectFlightBinding>(list().getChildAt(0))!!.tab1)
        val cont = main.findViewById<Button>(R.id.continue_button)
        // As a user who reads the fare's price before Continue: the cart that Continue creates carries it.
        waitFor("the fare was not chosen", 10) { cart.journeys.firstOrNull()?.products?.isNotEmpty() == true && cont.isEnabled && cart.priceBreakdown.total.signum() > 0 }
        tap(cont)
        waitFor("the add-ons step did not open", 30) {
            main.supportFragmentManager.fragments.filterIsInstance<AddonsFragment>().firstOrNull { it.isResumed }?.also { step = it } != null
        }
    }

    private val cart get() = ViewModelProvider(main)[BookingViewModel::class.java].cart

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { v.isShown && it.isNotBlank() })

    /** The add-on section whose header reads [title]. */
    private fun section(title: String): View {
        fun find(v: View): View? {
            if (v is CardView && v.getChildAt(0).id == R.id.addon_subgroup_container &&
                v.findViewById<TextView>(R.id.addon_subgroup_title)?.text == title) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        return find(step.requireView().findViewById(R.id.addon_container)) ?: throw AssertionError("no section $title")
    }

    /** The whole-booking add-on (insurance) whose large header reads [title], or null when it is not offered. */
    private fun bookingAddon(title: String): View? {
        fun find(v: View): View? {
            if (v is CardView && v.findViewById<TextView>(R.id.addon_large_subgroup_title)?.text == title) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        return find(step.requireView().findViewById(R.id.addon_container))
    }

    /** Taps a section and returns the picker sheet it opens. */
    private fun picker(title: String): View = picker(section(title))

    private fun picker(section: View): View {
        tap(section)
        var sheet: Fragment? = null
        waitFor("no picker") { sheet = step.childFragmentManager.findFragmentByTag("tma.dialog"); sheet?.view != null }
        return sheet!!.requireView()
    }

    /** The cart bar's total, as the user reads it ("$ 1,682"). */
    private fun barTotal() = main.findViewById<TextView>(R.id.total_price).text.toString()

    /** The bar total once the price loads a change started have all answered (it holds for a second), as a user reads it. */
    private fun settledTotal(): String {
        var last = barTotal()
        var since = System.currentTimeMillis()
        waitFor("the price did not settle") {
            if (barTotal() != last) { last = barTotal(); since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 1000
        }
        return last
    }

    /**
     * One booking through the add-ons step, each job in turn: bags, a seat, an extra, then on to payment.
     */
    @Test
    fun bagsASeatAndAnExtraAreAddedThenContinueOpensPayment() {
        openAddons()
        assertEquals("insurance is offered on a domestic trip", null, bookingAddon("Travel insurance"))
        assertEquals(listOf("Payment"), texts(step.requireView().findViewById(R.id.tab_payment)))
        bagsPerPassengerAndJourneyStopAtTheLimitAndRemovingThemRestoresThePrice()
        aSeatIsPickedOnTheSeatMapButNotOneSomeoneElseHolds()
        anExtraRaisesThePriceAndContinueSellsItAndOpensPayment()
    }

    /** A domestic Basic fare without carry-on: the step's baggage notice reads as words (the middleware's localizations), not as its key. */
    /** An add-on picked per flight segment: its picker, recreated by the system (rotation, process restore), still shows that add-on. */
    @Test
    fun aRecreatedSegmentPickerKeepsItsAddon() {
        openAddons()
        val addons = ViewModelProvider(main)[AddonsViewModel::class.java]
        val priority = addons.getSSRGroupsGeneric().flatMap { it.subGroups.orEmpty() }.first { it.code == "priority" }
        // as a segment-picked add-on's panel opens it
        val shown = SegmentCheckboxPicker.newInstance(addons.getAvailableSSRs().getSSRsByGroup(priority.code).firstOrNull(), priority, {})
        shown.showTmaDialog(step.childFragmentManager)
        waitFor("the segment picker did not show") { shown.view != null }
        val header = { sheet: Fragment -> listOf(R.id.titlebar_bs_title, R.id.addon_picker_header_description).map { sheet.requireView().findViewById<TextView>(it).text.toString() } }
        val before = header(shown)
        assertEquals(listOf(priority.title, priority.description), before)

        // as the system recreates it: an empty instance given its arguments and saved state
        val fm = step.childFragmentManager
        val args = shown.arguments
        val state = fm.saveFragmentInstanceState(shown)
        shown.dismiss()
        val again = fm.fragmentFactory.instantiate(main.classLoader, SegmentCheckboxPicker::class.java.name) as SegmentCheckboxPicker
        again.arguments = args
        again.setInitialSavedState(state)
        again.showTmaDialog(fm)
        waitFor("the recreated segment picker did not show") { again.view != null }
        assertEquals(before, header(again))
    }

    /** The step opened for some sections only (as last minute opens it), recreated by the system (rotation, process restore), still shows only those. */
    @Test
    fun aRecreatedStepKeepsItsSections() {
        openAddons()
        val again = main.supportFragmentManager.fragmentFactory.instantiate(main.classLoader, AddonsFragment::class.java.name) as AddonsFragment
        again.arguments = AddonsFragment.newInstance(list = listOf("priority")).arguments
        main.supportFragmentManager.beginTransaction().add(step.id, again).commitNow()
        step = again
        section("Priority boarding")
        assertFalse(texts(again.requireView()).toString(), texts(again.requireView()).contains("Checked bags"))
    }

    @Test
    fun aDomesticTripsBaggageNoticeShowsItsText() {
        openAddons()
        val notice = step.requireView().findViewById<TextView>(R.id.domestic_warning)
        assertTrue(notice.isShown)
        assertTrue(notice.text.toString(), notice.text.startsWith("On flights within Mexico, your Basic fare includes one personal item"))
    }

    /** On an international trip more than a day away insurance is offered; confirming it sells it for the booking, Remove takes it off the cart and the bar total again. */
    @Test
    fun insuranceIsOfferedOnAnInternationalTripAndAddedToTheBooking() {
        openAddons("GDL", "LAX")
        val before = settledTotal()
        val insurance = bookingAddon("Travel insurance") ?: throw AssertionError("insurance is not offered")

        var sheet = picker(insurance)
        tap(sheet.findViewById(R.id.addon_picker_confirm))
        val sold = { server.data.carts[cart.id]!!.getAsJsonArray("ssrs")?.any { it.asJsonObject["code"].asString == "ININ" } == true }
        waitFor("the insurance was not sold") { sold() }
        waitFor("the price did not change") { barTotal() != before }
        assertFalse("the insurance's price left the bar total", settledTotal() == before)

        sheet = picker(insurance)
        assertEquals(main.getString(R.string.remove), sheet.findViewById<TextView>(R.id.addon_picker_confirm).text.toString())
        tap(sheet.findViewById(R.id.addon_picker_confirm))
        waitFor("the insurance stayed in the cart") { !sold() }
        assertEquals("the insurance's price stayed in the bar total", before, settledTotal())
    }

    /** Travel insurance added on an international trip is sold before payment and itemized on the confirmation; the stand-in's booking holds the policy. */
    @Test
    fun aBookingWithTravelInsuranceIsConfirmedWithTheInsuranceItemized() {
        openAddons("GDL", "LAX")
        tap(picker(bookingAddon("Travel insurance")!!).findViewById(R.id.addon_picker_confirm))
        waitFor("the insurance was not sold") { cart.ssrs.any { it.code == "ININ" } }
        val shown = payByCard()

        val booking = server.data.bookings.values.single()
        assertEquals("Sold", booking.getAsJsonObject("insurance")["status"].asString)
        assertTrue(booking.getAsJsonArray("ssrs").any { it.asJsonObject["code"].asString == "ININ" })
        val insured = shown.findViewById<TextView>(R.id.insurance_name)
        assertEquals(main.getString(R.string.international_insurance), insured?.text?.toString())
        assertTrue(texts(shown).toString(), shown.findViewById<TextView>(R.id.insurance_price).text.contains("219"))
    }

    /** A domestic Basic fare's carry-on is sold under the domestic code the app reads, so Continue asks no weight question. */
    @Test
    fun aDomesticCarryOnIsNotAskedForAgainOnContinue() {
        openAddons()
        val sheet = picker("Carry-on bag")
        sheet.findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).performClick()
        sheet.findViewById<View>(R.id.addon_picker_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CRB1"), cart.ssrs.map { it.code })

        var asked = false
        tap(main.findViewById(R.id.continue_button))
        waitFor("the payment step did not open", 20) {
            asked = asked || step.childFragmentManager.findFragmentByTag("DeleteProfileDialog") != null
            asked || main.supportFragmentManager.fragments.any { it is PaymentFragment }
        }
        assertFalse("the weight question was asked", asked)
        assertEquals("CRB1", server.data.carts[cart.id]!!.getAsJsonArray("ssrs")[0].asJsonObject["code"].asString)
    }

    /** A seat chosen, then cleared on the seat map, leaves the cart without a seat entry, and Continue opens payment. */
    @Test
    fun aSeatChosenThenClearedLeavesNoSeatAndTheBookingContinues() {
        openAddons("GDL", "LAX")
        val held = { server.data.carts[cart.id]!!.getAsJsonArray("seats")?.size() ?: 0 }
        var map = seatMap()
        (map.requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview).getChildAt(0) as SeatViewCanvas)
            .selectIfAvailable(map.seatAvailability!!.getSeatByDesignator("12C")!!)
        tap(map.requireView().findViewById(R.id.seat_bottom_confirm))
        waitFor("the seat was not held") { held() == 1 && cart.seats.isNotEmpty() }

        map = seatMap()
        tap(map.requireView().findViewById(R.id.titlebar_seats_btn_right))
        tap(map.requireView().findViewById(R.id.seat_bottom_confirm))
        waitFor("the seat stayed in the cart") { held() == 0 && cart.seats.isEmpty() }
        tap(main.findViewById(R.id.continue_button))
        waitFor("the payment step did not open", 20) { main.supportFragmentManager.fragments.any { it is PaymentFragment } }
    }

    /**
     * A bag and priority boarding added on a domestic trip are listed by name, with their prices, among the passenger's
     * lines on the confirmation, whose flight names its carrier (the middleware's content lists).
     */
    @Test
    fun theConfirmationOfABookingWithABagListsTheBag() {
        openAddons()
        val sheet = picker("Checked bags")
        sheet.findViewById<View>(R.id.stepper_btn_plus).performClick()
        sheet.findViewById<View>(R.id.addon_picker_confirm).performClick()
        waitFor("the bag was not chosen") { cart.ssrs.any { it.group == "check_in_baggage" } }
        val priority = picker("Priority boarding")
        priority.findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).performClick()
        priority.findViewById<View>(R.id.addon_picker_confirm).performClick()
        waitFor("priority boarding was not chosen") { cart.ssrs.any { it.code == "PRIO" } }
        val shown = payByCard()

        val list = shown.findViewById<RecyclerView>(R.id.passengersList)
        val row = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0) }.itemView
        val lines = row.findViewById<ViewGroup>(R.id.list_item_cart_passenger_addons_list).let { g ->
            (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.addon_name).text.toString() + " " + g.getChildAt(it).findViewById<TextView>(R.id.addon_price).text }
        }
        assertTrue(lines.toString() + " " + server.data.bookings.values.single()["ssrs"], lines.any { it.contains("checked bag", true) && it.endsWith("450") })
        assertTrue(lines.toString(), lines.any { it.contains("Priority boarding") && it.endsWith("150") })
        assertEquals("Welrarex", shown.findViewById<TextView>(R.id.text_view_operator).text.toString())
    }

    /** After a booking's Done, a second booking in the same main screen sends its own cart and is confirmed with its own record locator. */
    @Test
    fun aSecondBookingAfterTheFirstsDoneIsConfirmedWithItsOwnRecordLocator() {
        openAddons("MEX", "GDL")
        val first = payByCard()
        val firstPnr = first.findViewById<TextView>(R.id.booking_number).text.toString()
        tap(first.findViewById(R.id.dialog_txtbtn_left))

        searchAndContinue("GDL", "MEX", 9)
        val number = payByCard().findViewById<TextView>(R.id.booking_number)
        // The first booking's details, still held, are shown until the second's are loaded.
        waitFor("the second booking's number") { number.text.toString() != firstPnr }
        val second = number.text.toString()
        assertEquals(setOf(firstPnr, second), server.data.bookings.keys)
        assertEquals("GDL", server.data.bookings[second]!!.getAsJsonArray("journeys")[0].asJsonObject["origin"].asString)
    }

    /** Taps Seats and returns the seat map once its seats are shown. */
    private fun seatMap(): SeatPickerFragmentDialog {
        openSeatMap()
        var map: SeatPickerFragmentDialog? = null
        waitFor("no seat map") {
            map = main.supportFragmentManager.fragments.filterIsInstance<SeatPickerFragmentDialog>().firstOrNull { it.isAdded && it.seatAvailability != null }
            map != null
        }
        return map!!
    }

    /** Continue from the add-ons step, then pay by card for one adult as the user enters the payment step; returns the confirmation. */
    private fun payByCard(): View {
        tap(main.findViewById(R.id.continue_button))
        var payment: PaymentFragment? = null
        waitFor("the payment step did not open", 20) {
            (step.childFragmentManager.findFragmentByTag("DeleteProfileDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.let {
                tap(it.window!!.decorView.findViewById(R.id.white_button))
            }
            payment = main.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull { it.isResumed }
            payment != null
        }
        val root = payment!!.requireView()
        fun type(panel: View, id: Int, text: String) = panel.findViewById<EditText>(id).setText(text)
        fun focus(field: View): List<Fragment> {
            if (!field.requestFocus()) field.onFocusChangeListener.onFocusChange(field, true)
            shadowOf(Looper.getMainLooper()).idle()
            return payment!!.childFragmentManager.fragments + payment!!.parentFragmentManager.fragments
        }
        fun date(field: View, year: Int, month: Int) = focus(field).filterIsInstance<TmaDatePickerDialog>().last { it.isAdded }.run {
            requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(year, month, 10)
            dismiss()
        }
        fun country(field: View, position: Int) {
            val list = focus(field).filterIsInstance<CountryPickerDialog>().last { it.isAdded }.requireView().findViewById<RecyclerView>(R.id.list_countries)
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(position))
            list.adapter!!.bindViewHolder(holder, position)
            holder.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pax = root.findViewById<View>(R.id.panel_passengers_container)
        type(pax, R.id.input_pax_first, "Ana")
        type(pax, R.id.input_pax_last, "Lopez")
        date(pax.findViewById(R.id.input_pax_dob), 1990, 4)
        country(pax.findViewById(R.id.input_pax_nationality), 0)
        val contact = root.findViewById<View>(R.id.panel_contact_container)
        type(contact, R.id.input_first_name, "Ana")
        type(contact, R.id.input_last_name, "Lopez")
        type(contact, R.id.input_contact_email, "ana@example.com")
        type(contact, R.id.input_contact_phone, "5512345678")
        country(contact.findViewById(R.id.input_contact_nationality), 0)
        val card = root.findViewById<View>(R.id.panel_card_container)
        card.findViewById<CheckBox>(R.id.radioButtonCreditCard).isChecked = true
        type(card, R.id.inputCardNumberCreditCardPayment, "4111111111111111")
        date(card.findViewById(R.id.inputCardExpiration), Calendar.getInstance().get(Calendar.YEAR) + 2, 11)
        type(card, R.id.inputCardCvv, "123")
        // A billing address in Costa Rica (no state to pick).
        val billing = root.findViewById<View>(R.id.panel_billing_container)
        type(billing, R.id.input_first_name, "Ana")
        type(billing, R.id.input_last_name, "Lopez")
        type(billing, R.id.input_billing_address, "Reforma 222")
        type(billing, R.id.input_billing_city, "San Jose")
        type(billing, R.id.input_billing_postcode, "10101")
        country(billing.findViewById(R.id.input_billing_country), 2)
        type(billing, R.id.input_contact_email, "ana@example.com")
        type(billing, R.id.input_contact_phone, "88123456")
        root.findViewById<CheckBox>(R.id.payment_toc_checkbox).isChecked = true
        val pay = main.findViewById<Button>(R.id.continue_button)
        waitFor("the pay button stays disabled", 10) { pay.isEnabled }
        tap(pay)
        var shown: ConfirmationFragment? = null
        waitFor("the confirmation did not open", 30) {
            shown = main.supportFragmentManager.fragments.filterIsInstance<ConfirmationFragment>().firstOrNull { it.isResumed }
            shown != null
        }
        return shown!!.requireView()
    }

    private fun bagsPerPassengerAndJourneyStopAtTheLimitAndRemovingThemRestoresThePrice() {
        val before = barTotal()
        var sheet = picker("Checked bags")
        val plus = sheet.findViewById<View>(R.id.stepper_btn_plus)
        assertTrue("the bags' + button has no size", plus.width > 0 && plus.height > 0)
        val close = sheet.findViewById<android.widget.ImageView>(R.id.titlebar_bs_btn_left)
        assertTrue("the sheet's close button shows nothing", close.drawable != null && close.width > 0 && close.height > 0)
        var presses = 0
        while (plus.isEnabled && presses < 10) { plus.performClick(); presses++ }
        assertEquals(5, presses)
        assertEquals("5", sheet.findViewById<TextView>(R.id.stepper_value).text.toString())
        sheet.findViewById<View>(R.id.addon_picker_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bags = cart.ssrs.filter { it.group == "check_in_baggage" }.flatMap { it.references }
        assertEquals(listOf(0), bags.map { it.passengerNumber }.distinct())
        assertEquals(listOf(cart.journeys[0].reference), bags.map { it.journeyReference }.distinct())
        assertEquals(5, bags.sumOf { it.quantity })
        assertTrue(texts(section("Checked bags")).toString(), texts(section("Checked bags")).any { it.contains("2,610") })
        assertFalse(before == barTotal())

        sheet = picker("Checked bags")
        val minus = sheet.findViewById<View>(R.id.stepper_btn_minus)
        while (minus.isEnabled) minus.performClick()
        sheet.findViewById<View>(R.id.addon_picker_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cart.ssrs.none { it.group == "check_in_baggage" })
        assertEquals(before, barTotal())
    }

    /** Holds [seat] for another traveller through the stand-in's own endpoints (a second cart on the same flight). */
    private fun holdForSomeoneElse(seat: String) {
        val http = OkHttpClient()
        val base = server.baseUrl()
        val json = "application/json".toMediaType()
        val token = Gson().fromJson(http.newCall(Request.Builder().url(base + "oauth/token")
            .post(FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "other").build()).build())
            .execute().body!!.string(), Map::class.java)["access_token"]
        fun post(path: String, body: Any) = Gson().fromJson(http.newCall(Request.Builder().url(base + path)
            .header("Authorization", "Bearer $token").post(Gson().toJson(body).toRequestBody(json)).build())
            .execute().body!!.string(), Map::class.java)
        val other = post("api/v1/cart", mapOf("journeys" to cart.journeys))["id"]
        post("api/v1/seats/$other/assign", mapOf("segmentDTO" to cart.journeys[0].segments[0],
            "seatRequests" to listOf(mapOf("seatDesignator" to seat, "passengerNumber" to 0))))
    }

    /** Taps Seats; as on a device, the map is laid out before its seats come over the network (it sizes them from its width). */
    private fun openSeatMap() {
        val laidOut = CountDownLatch(1)
        server.add { r -> if (r.path.startsWith("api/v1/seats/") && r.path.endsWith("/availability")) laidOut.await(10, TimeUnit.SECONDS); null }
        tap(section("Seats"))
        laidOut.countDown()
    }

    private fun aSeatIsPickedOnTheSeatMapButNotOneSomeoneElseHolds() {
        holdForSomeoneElse("7C")
        openSeatMap()
        var map: SeatPickerFragmentDialog? = null
        waitFor("no seat map") {
            map = main.supportFragmentManager.fragments.filterIsInstance<SeatPickerFragmentDialog>().firstOrNull { it.seatAvailability != null }
            map != null
        }
        // Once the seats are shown, the loading image no longer covers them.
        val loading = map!!.requireView().findViewById<View>(R.id.progress_gif)
        assertTrue(generateSequence(loading) { it.parent as? View }.any { it.visibility != View.VISIBLE })
        val seats = map!!.seatAvailability!!
        val canvas = map!!.requireView().findViewById<SeatPickerView>(R.id.dialog_seatpickerview).getChildAt(0) as SeatViewCanvas
        // The map draws each seat (its image inside the map, to the pixel) and each row's number.
        val drawn = mutableListOf<RectF>()
        val written = mutableListOf<String>()
        canvas.draw(object : Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { drawn.add(RectF(left, top, left + bitmap.width, top + bitmap.height)) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { written.add(text) }
        })
        assertEquals(AddonHandler.ROWS * AddonHandler.LETTERS.length, drawn.distinct().size)
        assertTrue(drawn.toString(), drawn.all { !it.isEmpty && it.left >= 0 && it.top >= 0 && it.right <= canvas.width + 1 && it.bottom <= canvas.height + 1 })
        assertTrue(written.toString(), written.containsAll((1..AddonHandler.ROWS).map { "$it" }))
        canvas.selectIfAvailable(seats.getSeatByDesignator("7C")!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(map!!.seatRequests.values.flatMap { it.seatRequests }.isEmpty())

        canvas.selectIfAvailable(seats.getSeatByDesignator("20A")!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("20A"), map!!.seatRequests.values.flatMap { it.seatRequests.map { s -> s.seatDesignator } })
        assertTrue(texts(map!!.requireView()).toString(), texts(map!!.requireView()).any { it.startsWith("20A - ") })
        tap(map!!.requireView().findViewById(R.id.seat_bottom_confirm))
        waitFor("the seat map stayed open", 10) { !map!!.isAdded }
        assertEquals(listOf("20A"), step.let { ViewModelProvider(it)[AddonsViewModel::class.java] }.seatRequests.values.flatMap { it.seatRequests.map { s -> s.seatDesignator } })
    }

    private fun anExtraRaisesThePriceAndContinueSellsItAndOpensPayment() {
        val before = barTotal()
        val sheet = picker("Priority boarding")
        sheet.findViewById<AppCompatCheckBox>(R.id.addon_picker_checkbox).performClick()
        sheet.findViewById<View>(R.id.addon_picker_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("PRIO"), cart.ssrs.map { it.code })
        assertFalse(before == barTotal())

        // A domestic basic fare without carry-on asks once whether more weight is needed.
        var asked: androidx.fragment.app.DialogFragment? = null
        val paying = { main.supportFragmentManager.fragments.any { it is PaymentFragment } }
        // The sale runs off the main thread: payment may open within the tap itself.
        tap(main.findViewById(R.id.continue_button))
        waitFor("neither the weight question nor payment", 20) { asked = step.childFragmentManager.findFragmentByTag("DeleteProfileDialog") as? androidx.fragment.app.DialogFragment; asked?.dialog != null || paying() }
        asked?.let { tap(it.requireDialog().window!!.decorView.findViewById(R.id.white_button)) }
        waitFor("the payment step did not open", 20) { paying() }
        assertEquals(com.pritarel.tma.base.models.booking.BookingState.PAYMENT, ViewModelProvider(main)[BookingViewModel::class.java].searchResults.value)
        val held = server.data.carts[cart.id]!!.getAsJsonArray("ssrs")
        assertEquals("PRIO", held[0].asJsonObject["code"].asString)
    }
}
