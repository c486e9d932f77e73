package com.welrarex.android.ui.mmb.checkin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.mmb.checkin.passports.CheckInValidationDialog
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocFragment
import com.welrarex.android.ui.trips.BookingDetailsActivity
import com.welrarex.android.ui.trips.TripDetailsFragment
import hostkeystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.LocalDate
import java.util.Calendar

/** Check-in from My trips: the travel documents entered in the passenger's panel and Timatic's answer, the emergency contact, the add-ons, the commit, the boarding pass. */
@RunWith(RobolectricTestRunner::class)
class CheckinFlowTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var prefs: PreferencesHelper
    private lateinit var details: org.robolectric.android.controller.ActivityController<BookingDetailsActivity>
    private lateinit var main: org.robolectric.android.controller.ActivityController<MainActivity>

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        // The app's tap windows are process-wide; the test process outlives one test's clock.
        for ((holder, field) in listOf("app.util.ViewUtilsKt" to "lastClickTime", "com.welrarex.android.utils.ViewExtensionsKt" to "mLastClickTime",
                "com.pritarel.tma.base.utils.View_extensionKt" to "mLastClickTime"))
            Class.forName(holder).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        val appModule = AppModule()
        prefs = appModule.providesSharedPreferences(RuntimeEnvironment.getApplication(), appModule.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
            appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
        service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
    }

    @After
    fun stop() {
        Screens.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun signUpAndLogIn() {
        service.register(User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez")))), emptyMap()).blockingGet()
        prefs.setAccessToken(service.loginUser(mapOf("grant_type" to "password", "username" to "ana@example.com",
            "password" to "secret-123", "client_id" to "tma-android"), emptyMap()).blockingGet().body()!!)
    }

    /** A booking of Ana Lopez (its contact too) from Guadalajara to Los Angeles, tomorrow; with [seat] bought with it when named. */
    private fun book(seat: String? = null, docs: ArrayList<TravelDocument> = arrayListOf()): CartRequest = runBlocking {
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        val cart = CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"), travelDocs = docs)), contactDetails = mutableListOf(Passenger(name = Name("Ana", "Lopez"))))
        val id = service.createCart(cart, emptyMap()).body()!!.id
        if (seat != null) service.assignSeats(id, com.pritarel.tma.base.models.seats.SellSeatRequest(journey.segments[0],
            mutableListOf(com.pritarel.tma.base.models.seats.SeatDetail(seat, "Y", 0))), emptyMap())
        service.reserveCart(id, emptyMap()).body()!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        view.performClick()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun <T : android.app.Activity> opened(from: android.app.Activity, type: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        var next: Intent? = null
        waitFor("no ${type.simpleName} was opened") { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(type.name, next!!.component?.className)
        return Screens.keep(Robolectric.buildActivity(type, next)).setup()
    }

    private fun card(activity: android.app.Activity, reference: String): View? {
        var found: View? = null
        fun walk(v: View) {
            if (found != null) return
            if (v is RecyclerView && v.isShown) {
                for (i in 0 until v.childCount) {
                    val ref = v.getChildAt(i).findViewById<android.widget.TextView>(R.id.booking_reference)
                    if (ref != null && ref.text.toString() == reference) found = v.getChildAt(i)
                }
            } else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** From the launcher to My trips, then the trip card's check-in with its one passenger: the travel documents step. */
    private fun openCheckin(seat: String? = null, docs: ArrayList<TravelDocument> = arrayListOf()): Pair<CheckinActivity, TravelDocFragment> {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(com.welrarex.android.ui.splash.SplashActivity::class.java)).setup().get()
        var next: Intent? = null
        waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup()
        val main = main.get()
        signUpAndLogIn()
        val booking = book(seat, docs)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        waitFor("the trip's card did not show") { card(main, booking.reference) != null }
        click(card(main, booking.reference)!!.findViewById(R.id.button_right))

        details = opened(main, BookingDetailsActivity::class.java)
        val trip = details.get().supportFragmentManager.fragments.first { it is TripDetailsFragment }
        var choose: androidx.fragment.app.DialogFragment? = null
        waitFor("the passengers to check in were not offered") {
            choose = trip.childFragmentManager.findFragmentByTag("checkinpaxselect") as androidx.fragment.app.DialogFragment?
            choose?.view?.findViewById<RecyclerView>(R.id.list_pax)?.childCount ?: 0 > 0
        }
        choose!!.requireView().findViewById<RecyclerView>(R.id.list_pax).getChildAt(0).performClick()
        click(choose!!.requireView().findViewById(R.id.select_pax_next))

        val checkin = opened(details.get(), CheckinActivity::class.java).get()
        var docs: TravelDocFragment? = null
        waitFor("the travel documents step did not open") {
            docs = checkin.supportFragmentManager.fragments.firstOrNull { it is TravelDocFragment && it.isAdded } as TravelDocFragment?
            docs?.view?.findViewById<ViewGroup>(R.id.panel_passports_container)?.childCount ?: 0 > 0
        }
        return checkin to docs!!
    }

    private fun panel(docs: TravelDocFragment): View = docs.requireView().findViewById<ViewGroup>(R.id.panel_passports_container).getChildAt(0)

    /** Taps [field] and picks [country] in the country (or state) picker it opens. */
    private fun pickCountry(docs: TravelDocFragment, field: Int, country: String) {
        click(docs.requireView().findViewById(field))
        var picker: Fragment? = null
        waitFor("no picker for $country") {
            picker = (docs.childFragmentManager.fragments + docs.parentFragmentManager.fragments)
                .firstOrNull { it is BaseBottomSheet && it.view?.findViewById<View>(R.id.list_countries) != null }
            picker != null
        }
        picker!!.requireView().findViewById<SearchView>(R.id.search_view).setQuery(country, false)
        idle()
        val list = picker!!.requireView().findViewById<RecyclerView>(R.id.list_countries)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue("$country is not offered", list.childCount > 0)
        list.getChildAt(0).performClick()
        idle()
    }

    /** Taps the passport's expiry and picks the date [monthsAway] months from today, within the picker's bounds. */
    private fun pickExpiry(docs: TravelDocFragment, monthsAway: Int): DatePicker {
        click(panel(docs).findViewById(R.id.input_passport_expiry_date))
        var picker: TmaDatePickerDialog? = null
        waitFor("no date picker") {
            picker = docs.childFragmentManager.fragments.firstOrNull { it is TmaDatePickerDialog && it.view != null } as TmaDatePickerDialog?
            picker != null
        }
        val dates = picker!!.requireView().findViewById<DatePicker>(R.id.datePicker)
        val c = Calendar.getInstance().apply { add(Calendar.MONTH, monthsAway) }
        dates.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker!!.dismiss()
        idle()
        return dates
    }

    /** A passport of [country] (the US unless named) with the contact and the address in the US that a flight to the US asks for. */
    private fun enterDocuments(docs: TravelDocFragment, expiryMonthsAway: Int, country: String = "United States"): DatePicker {
        val p = panel(docs)
        p.findViewById<EditText>(R.id.input_passport_number).setText("G1234567")
        pickCountry(docs, R.id.input_passport_nationality, country)
        pickCountry(docs, R.id.input_passport_issuing_country, country)
        val dates = pickExpiry(docs, expiryMonthsAway)
        p.findViewById<EditText>(R.id.input_contact_email).setText("ana@example.com")
        p.findViewById<EditText>(R.id.input_contact_phone).setText("3312345678")
        pickCountry(docs, R.id.input_travellingto_country, "United States")
        pickCountry(docs, R.id.input_travellingto_state, "California")
        p.findViewById<EditText>(R.id.input_travellingto_city).setText("Los Angeles")
        p.findViewById<EditText>(R.id.input_travellingto_postcode).setText("90045")
        p.findViewById<EditText>(R.id.input_travellingto_address).setText("1 World Way")
        return dates
    }

    /** The emergency contact, below the passenger's panel. */
    private fun enterEmergencyContact(docs: TravelDocFragment) {
        val v = docs.requireView()
        v.findViewById<EditText>(R.id.inputEmergencyFirstName).setText("Luis")
        v.findViewById<EditText>(R.id.inputEmergencyLastName).setText("Lopez")
        v.findViewById<EditText>(R.id.inputEmergencyContactPhone).setText("3398765432")
        v.findViewById<EditText>(R.id.inputEmergencyRelation).setText("Brother")
        pickCountry(docs, R.id.inputEmergencyContactCountry, "Mexico")
    }

    /** From the travel documents entered, through the add-ons, the hazardous materials and the check-in, back to the trip's details: the boarding pass's seat. */
    private fun checkInToTheBoardingPass(checkin: CheckinActivity, docs: TravelDocFragment): String {
        enterDocuments(docs, 24)
        enterEmergencyContact(docs)
        click(checkin.findViewById(R.id.continue_button))

        waitFor("the add-ons did not follow the travel documents") {
            checkin.supportFragmentManager.fragments.any { it is addons.AddonsFragment && it.isAdded }
        }
        assertEquals("Luis", server.data.bookings.values.single().getAsJsonObject("emergencyContact").get("firstName").asString)
        click(checkin.findViewById(R.id.continue_button))
        var hazmat: app.checkin.hazmat.CheckInHazmatFragment? = null
        waitFor("the hazardous materials step did not follow the add-ons") {
            hazmat = checkin.supportFragmentManager.fragments.firstOrNull { it is app.checkin.hazmat.CheckInHazmatFragment && it.view != null } as app.checkin.hazmat.CheckInHazmatFragment?
            hazmat != null
        }
        // The page the step shows finishes loading (as the device's web view reports it): the check-in button opens.
        fun webView(v: View): android.webkit.WebView? = v as? android.webkit.WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        val page = webView(hazmat!!.requireView())!!
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        idle()
        click(checkin.findViewById(R.id.continue_button))

        waitFor("the check-in did not complete") { checkin.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(checkin).resultCode)

        // Back on the trip's details (the check-in's result, then the screen shows again): the boarding pass.
        details.pause()
        shadowOf(details.get()).receiveResult(checkin.intent, shadowOf(checkin).resultCode, shadowOf(checkin).resultIntent)
        details.resume()
        return boardingPassSeat(details.get())
    }

    /** The seat on the boarding pass that the trip's details [screen] shows. */
    private fun boardingPassSeat(screen: BookingDetailsActivity): String {
        var pager: androidx.viewpager.widget.ViewPager? = null
        waitFor("the boarding pass did not show") {
            val bp = screen.supportFragmentManager.findFragmentByTag("bp") as androidx.fragment.app.DialogFragment?
            pager = bp?.view?.findViewById(R.id.boarding_pass_pager)
            (pager?.adapter?.count ?: 0) > 0
        }
        return pager!!.findViewWithTag<View>(pager!!.currentItem).findViewById<android.widget.TextView>(R.id.bp_seat).text.toString()
    }

    /** Ana's booking has seat 12C: her boarding pass shows it. */
    @Test
    fun checkInFromTheTripCardPassesTimaticTakesTheEmergencyContactAndShowsTheBoardingPass() {
        val (checkin, docs) = openCheckin("12C")
        assertEquals("12C", checkInToTheBoardingPass(checkin, docs))
    }

    /** Ana's booking has no seat: the check-in gives her the server's choice (30F, free), the booking keeps it as a sold seat and her pass shows it. */
    @Test
    fun aSeatGivenAtCheckInIsKeptOnTheBooking() {
        val (checkin, docs) = openCheckin()
        assertEquals("30F", checkInToTheBoardingPass(checkin, docs))
        val booking = service.getBooking(server.data.bookings.keys.single(), "Lopez", emptyMap()).blockingGet().body()!!
        assertEquals(0, booking.getCart().seats.single().seatDetails.single().price.total.signum())
    }

    /**
     * Back on My trips after the check-in, the trip's card offers the boarding pass instead of the check-in, and it opens
     * the pass; the trip's details then offer the boarding pass too.
     */
    @Test
    fun afterTheCheckInTheTripCardsOfferTheBoardingPass() {
        val (checkin, docs) = openCheckin()
        checkInToTheBoardingPass(checkin, docs)
        details.get().finish()
        main.pause().resume()
        val reference = server.data.bookings.keys.single()
        val boardingPass = main.get().getString(R.string.boarding_pass)
        fun button(screen: android.app.Activity) = card(screen, reference)?.findViewById<android.widget.Button>(R.id.button_right)
        waitFor("the trip's card did not offer the boarding pass") { button(main.get())?.text?.toString() == boardingPass }
        click(button(main.get())!!)
        val trip = opened(main.get(), BookingDetailsActivity::class.java).get()
        assertEquals("30F", boardingPassSeat(trip))
        waitFor("the trip's details did not offer the boarding pass") { button(trip)?.text?.toString() == boardingPass }
    }

    /** A Spanish passport needs no visa in the panel, but Timatic asks for one to enter the US: the check-in stops with its answer. */
    @Test
    fun aDocumentThatFailsTimaticStopsTheCheckIn() {
        val (checkin, docs) = openCheckin()
        enterDocuments(docs, 24, "Spain")
        click(checkin.findViewById(R.id.continue_button))

        var refusal: CheckInValidationDialog? = null
        waitFor("Timatic's refusal did not show") {
            refusal = docs.childFragmentManager.fragments.firstOrNull { it is CheckInValidationDialog && it.view != null } as CheckInValidationDialog?
            refusal != null
        }
        // One passenger: the popup's headline says what happened.
        assertEquals(checkin.getString(R.string.check_in_refused_title),
            refusal!!.requireView().findViewById<android.widget.TextView>(R.id.header_text).text.toString())
        click(refusal!!.requireView().findViewById(R.id.see_details))
        assertTrue(refusal!!.requireView().findViewById<android.widget.TextView>(R.id.validity_desc).text.toString()
            .contains("A visa or resident card of the destination country is required"))
        assertTrue(checkin.supportFragmentManager.fragments.none { it is addons.AddonsFragment })
        click(refusal!!.requireView().findViewById(R.id.back_home_btn))
        assertTrue(checkin.isFinishing)
    }

    /** Timatic's refusal, recreated by the system (rotation, process restore) without the check-in's callback, closes rather than offer buttons that reach nothing. */
    @Test
    fun aRecreatedTimaticRefusalClosesInsteadOfStallingTheCheckIn() {
        val (checkin, docs) = openCheckin()
        enterDocuments(docs, 24, "Spain")
        click(checkin.findViewById(R.id.continue_button))
        var refusal: CheckInValidationDialog? = null
        waitFor("Timatic's refusal did not show") {
            refusal = docs.childFragmentManager.fragments.firstOrNull { it is CheckInValidationDialog && it.view != null } as CheckInValidationDialog?
            refusal != null
        }

        // as the system recreates it: an empty instance given the saved state
        val fm = docs.childFragmentManager
        val state = fm.saveFragmentInstanceState(refusal!!)
        refusal!!.dismiss()
        idle()
        val again = fm.fragmentFactory.instantiate(checkin.classLoader, CheckInValidationDialog::class.java.name) as CheckInValidationDialog
        again.setInitialSavedState(state)
        again.showTmaDialog(fm)
        idle()
        assertFalse("the recreated refusal stays open, its buttons reaching no caller", again.isAdded)
    }

    /** A Mexican passport to the US needs a visa: chosen as the document but left empty, the panel says in words what to enter. */
    @Test
    fun aMissingVisaIsAskedForInWords() {
        val (checkin, docs) = openCheckin()
        enterDocuments(docs, 24, "Mexico")
        click(panel(docs).findViewById(R.id.input_visa_resident_type))
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        click(checkin.findViewById(R.id.continue_button))
        idle()
        fun error(id: Int) = panel(docs).findViewById<com.google.android.material.textfield.TextInputLayout>(id).error?.toString()
        assertEquals("Enter the visa number", error(R.id.input_layout_visa_resident_number))
        assertEquals("Select the issuing country", error(R.id.input_layout_visa_issuing_country))
        assertEquals("Enter the expiration date", error(R.id.input_layout_visa_expiry))
    }

    /** A resident card the passenger has on file fills the visa or resident card fields as a resident card. */
    @Test
    fun aStoredResidentCardIsShownAsAResidentCard() {
        val (checkin, docs) = openCheckin(docs = arrayListOf(TravelDocument(documentNumber = "R1234567", documentTravelType = "C")))
        val type = panel(docs).findViewById<EditText>(R.id.input_visa_resident_type)
        assertEquals("C", type.tag)
        assertEquals(checkin.getString(R.string.visa_resident_resident), type.text.toString())
        assertEquals("R1234567", panel(docs).findViewById<EditText>(R.id.input_visa_resident_number).text.toString())
    }

    /** The passport scan: the scanner reads the passport's machine-readable zone, and the passenger's panel takes its number, country and expiry. */
    @Test
    fun aScannedPassportFillsThePassengersPanel() {
        val (checkin, docs) = openCheckin()
        val button = panel(docs).findViewById<android.widget.Button>(R.id.scan_passport_button)
        assertEquals(checkin.getString(R.string.scan_passport), button.text.toString())
        assertTrue("the scan button shows no icon", button.compoundDrawablesRelative[0] != null)
        click(button)
        val scan = shadowOf(checkin).nextStartedActivityForResult
        assertEquals(com.ralrimex.documentscanner.DocumentScanActivity::class.java.name, scan.intent.component?.className)

        // What the camera's text recogniser reads: a noise line, spaces in the lines, the filler read as «.
        com.ralrimex.documentscanner.DocumentScanActivity.cameraText = "REPUBLIC\n" +
            "P<MEX LOPEZ<GARCIA<<ANA<MARIA«««<<<<<<<<<<<<<\n" +
            "G123456786MEX9004126F3501014<<<<<<<<<<<<<<<6\n\n"
        val scanner = shadowOf(Robolectric.buildActivity(com.ralrimex.documentscanner.DocumentScanActivity::class.java, scan.intent).setup().get())
        shadowOf(checkin).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)

        val number = panel(docs).findViewById<EditText>(R.id.input_passport_number)
        waitFor("the scan did not fill the panel") { number.text.toString() == "G12345678" }
        assertEquals(java.util.Locale("", "MX").displayName, panel(docs).findViewById<EditText>(R.id.input_passport_issuing_country).text.toString())
        assertTrue(panel(docs).findViewById<EditText>(R.id.input_passport_expiry_date).text.toString().contains("2035"))
    }

    /**
     * The expiry picker offers no day before today, so an expired passport can't be entered. (With Timatic on, as the
     * middleware has it, the panel leaves the six-month rule to Timatic.)
     */
    @Test
    fun anExpiredPassportCannotBeEntered() {
        val (_, docs) = openCheckin()
        val dates = pickExpiry(docs, 24)
        assertEquals(com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper.setTodayAsMinDate(), dates.minDate)
    }

    /** A state picked for one travelling-to country is dropped when another country is picked. */
    @Test
    fun anotherTravellingToCountryDropsTheStatePickedBefore() {
        val (_, docs) = openCheckin()
        pickCountry(docs, R.id.input_travellingto_country, "United States")
        pickCountry(docs, R.id.input_travellingto_state, "California")
        pickCountry(docs, R.id.input_travellingto_country, "Mexico")
        val state = panel(docs).findViewById<EditText>(R.id.input_travellingto_state)
        assertEquals(null, state.tag)
        assertEquals("", state.text.toString())
    }
}
