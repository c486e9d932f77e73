package com.welrarex.android.ui.trips

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.ui.Screens
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.mmb.boardingpass.requirements.RequirementsDialogFragment
import com.welrarex.android.utils.roundDecimal
import hostkeystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** My trips from the main screen: the member's booking cards, a booking found by code and last name, its details. */
@RunWith(RobolectricTestRunner::class)
class TripsTabTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var prefs: PreferencesHelper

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

    /** A booking of Ana Lopez from Guadalajara to Los Angeles, daysAway days from today. */
    private fun book(daysAway: Long): CartRequest = runBlocking {
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(daysAway).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        val cart = CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"))))
        service.reserveCart(service.createCart(cart, emptyMap()).body()!!.id, emptyMap()).body()!!
    }

    /** A tap, a moment after the last one (the app's click listeners drop taps that come too fast). */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        view.performClick()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** Starts the main screen, runs [before] (the app's preferences exist by then), then opens My trips. */
    private fun openTrips(before: () -> Unit = {}): MainActivity {
        // From the launcher, which loads the stations, countries and content the trips screens read.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("hasshownonboarding", true).commit()
        val splash = Screens.keep(Robolectric.buildActivity(com.welrarex.android.ui.splash.SplashActivity::class.java)).setup().get()
        var next: Intent? = null
        waitFor("the launcher opened no screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Screens.keep(Robolectric.buildActivity(MainActivity::class.java, next)).setup().get()
        before()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_my_trips
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The card view that shows [reference] in a visible list of [activity]. */
    private fun card(activity: android.app.Activity, reference: String): View? {
        var found: View? = null
        fun walk(v: View) {
            if (found != null) return
            if (v is RecyclerView && v.isShown) {
                for (i in 0 until v.childCount) {
                    val ref = v.getChildAt(i).findViewById<android.widget.TextView>(R.id.booking_reference)
                    if (ref != null && ref.text.toString() == reference) found = v.getChildAt(i)
                }
            } else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun awaitCard(activity: android.app.Activity, reference: String): View {
        waitFor("the card of $reference did not show") { card(activity, reference) != null }
        return card(activity, reference)!!
    }

    /** The screen [from] opened (through its activity launcher), started as Robolectric starts activities. */
    private fun <T : android.app.Activity> opened(from: android.app.Activity, type: Class<T>): T {
        var next: Intent? = null
        waitFor("no ${type.simpleName} was opened") { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(type.name, next!!.component?.className)
        return Screens.keep(Robolectric.buildActivity(type, next)).setup().get()
    }

    @Test
    fun aMembersTripsShowAsCards_checkInOpensOnlyNearDeparture() {
        lateinit var soon: CartRequest
        lateinit var later: CartRequest
        val main = openTrips { signUpAndLogIn(); soon = book(1); later = book(5) }

        val open = awaitCard(main, soon.reference).findViewById<Button>(R.id.button_right)
        val closed = awaitCard(main, later.reference).findViewById<Button>(R.id.button_right)
        val profile = main.supportFragmentManager.fragments.first { it is TripsFragment }.requireView()
            .findViewById<android.widget.ImageView>(R.id.toolbar_profile_icon)
        assertTrue("the profile button shows nothing", profile.drawable != null && profile.width > 0 && profile.height > 0)

        assertTrue(open.isEnabled)
        assertEquals(main.getString(R.string.check_in), open.text.toString())
        assertTrue(!closed.isEnabled)
    }

    /** Check-in opens 2 days out; a booking further out is managed from its card all the same. */
    @Test
    fun aBookingEightDaysOutOffersManage_whichOpensItsTripDetails() {
        lateinit var booking: CartRequest
        val main = openTrips { signUpAndLogIn(); booking = book(8) }
        val card = awaitCard(main, booking.reference)
        val manage = card.findViewById<Button>(R.id.button_left)
        assertEquals(View.VISIBLE, manage.visibility)
        // The countdown to check-in still shows beside it.
        assertTrue(!card.findViewById<Button>(R.id.button_right).isEnabled)
        assertEquals(main.getString(R.string.manage), manage.text.toString())
        click(manage)

        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        waitFor("the trip's details did not load") { fragment.booking != null }
        assertEquals(booking.reference, fragment.booking!!.reference)
    }

    /** Types the code and last name into My trips' search form and searches. */
    private fun search(main: MainActivity, reference: String, lastName: String) {
        main.findViewById<EditText>(R.id.input_booking_number).setText(reference)
        main.findViewById<EditText>(R.id.input_lastname).setText(lastName)
        click(main.findViewById(R.id.my_trips_search))
    }

    @Test
    fun aBookingCodeWithTheRightLastNameShowsItsTrip() {
        val booking = book(3)
        val main = openTrips()
        search(main, booking.reference, "Lopez")

        awaitCard(main, booking.reference)
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_bookings_found_container).visibility)
    }

    /** The search form hands the code and last name to the booking search, whose answer for a wrong last name is the empty page. */
    @Test
    fun aBookingCodeWithTheWrongLastNameFindsNoTrip() {
        val booking = book(3)
        val main = openTrips()
        search(main, booking.reference, "Perez")

        waitFor("the search did not answer with the empty page") {
            val found = main.supportFragmentManager.fragments.firstOrNull { it is MyTripsFragment }?.view
            found != null && found.findViewById<View>(R.id.upcoming_tabPage_title).visibility == View.GONE &&
                found.findViewById<View>(R.id.no_bookings_found_container).visibility == View.VISIBLE
        }
        assertEquals(null, card(main, booking.reference))
    }

    /** Ana's trip of tomorrow, priced and paid by card as the payment step pays it; returns the booking's reference. */
    private fun bookPaid(): String = runBlocking {
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        journey.products = mutableListOf(journey.products[0])
        val created = service.createCart(CartRequest(journeys = mutableListOf(journey), passengers = mutableListOf(Passenger(paxType = "ADT"))), emptyMap()).body()!!
        val cart = service.priceCart(created, emptyMap(), created.id).blockingGet().body()!!
        val pax = Passenger(paxType = "ADT", name = Name("Ana", "Lopez"), passengerNumber = 0, email = "ana@example.com")
        service.addPassenger(cart.id, UpdatePassengersRequest(listOf(pax), listOf(pax)), emptyMap())
        service.addPaymentNoTDS(PaymentRequest(cart.id, cart.priceBreakdown.balanceDue, "MXN",
            creditCard = CreditCard("123", "12", (LocalDate.now().year + 2).toString(), "ANA LOPEZ", "4111111111111111", "VI")),
            headers = emptyMap()).body()!!.orderId
    }

    @Test
    fun aTripPaidByCardShowsItsFlightsAndDoesNotReadAsPending() {
        lateinit var reference: String
        val main = openTrips { signUpAndLogIn(); reference = bookPaid() }
        click(awaitCard(main, reference).findViewById(R.id.button_left))

        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        waitFor("the trip's details did not load") { fragment.booking != null }
        assertEquals(reference, fragment.booking!!.reference)
        val outbound = details.findViewById<View>(R.id.journey_container_outbound)
        assertTrue("the trip's flight is not shown", outbound.findViewById<android.view.ViewGroup>(R.id.journey_container).childCount > 0)
        val expand = details.findViewById<android.widget.ImageView>(R.id.expand_arrow)
        assertTrue("the flight's expand button shows nothing", expand.drawable != null && expand.width > 0 && expand.height > 0)
        assertEquals(details.getString(R.string.itinerary), details.findViewById<android.widget.TextView>(R.id.my_booking_itinerary_text).text.toString())
        // The segment's total shows the paid price in whole pesos.
        val paid = server.data.bookings[reference]!!.getAsJsonObject("price").get("total").asBigDecimal.roundDecimal("MXN")
        assertEquals("the flight's segment total is not what was paid", details.getString(R.string.price_format_help, "$", paid.displayPrice()),
            outbound.findViewById<android.widget.TextView>(R.id.text_view_total_price).text.toString())
    }

    /** Add extras opens the add-ons in the extras host; leaving them with nothing added charges nothing and closes it. */
    @Test
    fun addExtrasFromTheTripOpensTheAddOns() {
        lateinit var booking: CartRequest
        val main = openTrips { signUpAndLogIn(); booking = book(1) }
        click(awaitCard(main, booking.reference).findViewById(R.id.button_left))
        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment } as TripDetailsFragment
        waitFor("the trip's details did not load") { fragment.booking != null }
        details.findViewById<View>(R.id.my_booking_add_extras).performClick()

        val extras = opened(details, com.welrarex.android.ui.mmb.extras.ExtrasActivity::class.java)
        waitFor("the add-ons did not open") { extras.supportFragmentManager.fragments.any { it is addons.AddonsFragment && it.isAdded } }
        click(extras.findViewById(R.id.continue_button))
        assertTrue(extras.isFinishing)
    }

    @Test
    fun checkInFromTheCardOpensTheTravelDocumentsStep() {
        lateinit var booking: CartRequest
        val main = openTrips { signUpAndLogIn(); booking = book(1) }
        click(awaitCard(main, booking.reference).findViewById(R.id.button_right))

        val details = opened(main, BookingDetailsActivity::class.java)
        val fragment = details.supportFragmentManager.fragments.first { it is TripDetailsFragment }
        var choose: androidx.fragment.app.DialogFragment? = null
        waitFor("the passengers to check in were not offered") {
            choose = fragment.childFragmentManager.findFragmentByTag("checkinpaxselect") as androidx.fragment.app.DialogFragment?
            choose?.view?.findViewById<RecyclerView>(R.id.list_pax)?.childCount ?: 0 > 0
        }
        choose!!.requireView().findViewById<RecyclerView>(R.id.list_pax).getChildAt(0).performClick()
        click(choose!!.requireView().findViewById(R.id.select_pax_next))

        val checkin = opened(details, com.welrarex.android.ui.mmb.checkin.CheckinActivity::class.java)
        waitFor("the travel documents step did not open") {
            checkin.supportFragmentManager.fragments.any { it is com.welrarex.android.ui.mmb.checkin.passports.TravelDocFragment && it.isAdded }
        }
    }

    /** Ana's trip of tomorrow, checked in; its card's boarding pass button opens the pass in the trip's details. */
    private fun openBoardingPass(): Pair<CartRequest, BookingDetailsActivity> {
        lateinit var booking: CartRequest
        val main = openTrips { signUpAndLogIn(); booking = book(1); checkIn(booking) }
        val button = awaitCard(main, booking.reference).findViewById<Button>(R.id.button_right)
        assertEquals(main.getString(R.string.boarding_pass), button.text.toString())
        click(button)

        val details = opened(main, BookingDetailsActivity::class.java)
        var pager: androidx.viewpager.widget.ViewPager? = null
        waitFor("the boarding pass did not show") {
            val dialog = details.supportFragmentManager.findFragmentByTag("bp") as androidx.fragment.app.DialogFragment?
            pager = dialog?.view?.findViewById(R.id.boarding_pass_pager)
            (pager?.adapter?.count ?: 0) > 0
        }
        return booking to details
    }

    @Test
    fun aCheckedInTripShowsItsBoardingPass_whichIsSharedAsAnImage() {
        val (_, details) = openBoardingPass()

        // The pass is shared as a picture of the page shown: the dialog's window gets a size, as a screen gives it.
        val dialogView = (details.supportFragmentManager.findFragmentByTag("bp") as androidx.fragment.app.DialogFragment).dialog!!.window!!.decorView
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dialogView.layout(0, 0, 1080, 1920)
        click(dialogView.findViewById(R.id.toolbar_settings_icon))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("boarding_pass.png"))
        val pager = dialogView.findViewById<androidx.viewpager.widget.ViewPager>(R.id.boarding_pass_pager)
        val page = pager.findViewWithTag<View>(pager.currentItem)
        assertEquals("Ana Lopez", page.findViewById<android.widget.TextView>(R.id.bp_name).text.toString())
        // The documents card and the wallet button show what they are.
        assertTrue("the documents card has no words", page.findViewById<android.widget.TextView>(R.id.documents_required_text).text.isNotBlank())
        val wallet = page.findViewById<android.widget.ImageView>(R.id.image_of_wallet)
        assertTrue("the wallet button shows nothing", wallet.drawable != null && wallet.width > 0 && wallet.height > 0)
    }

    @Test
    fun theTripsRequirementsAreRecreatedWithTheirPassengersAndDestination() {
        val (_, details) = openBoardingPass()
        val bp = details.supportFragmentManager.findFragmentByTag("bp") as androidx.fragment.app.DialogFragment
        val pager = bp.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.boarding_pass_pager)
        click(pager.findViewWithTag<View>(pager.currentItem).findViewById(R.id.documents_required_text_cv))
        val fm = bp.childFragmentManager
        var shown: RequirementsDialogFragment? = null
        waitFor("the trip's requirements did not show") {
            shown = fm.findFragmentByTag("logindialog") as RequirementsDialogFragment?
            shown?.view != null && shown!!.adapter.itemCount > 0
        }
        val title = { dialog: RequirementsDialogFragment -> dialog.requireView().findViewById<android.widget.TextView>(R.id.dialog_title).text.toString() }
        val before = title(shown!!)
        val listed = shown!!.adapter.itemCount

        // as the system recreates it on a configuration change or process restore: an empty instance given the saved state
        val state = fm.saveFragmentInstanceState(shown!!)
        shown!!.dismiss()
        val again = fm.fragmentFactory.instantiate(details.classLoader, RequirementsDialogFragment::class.java.name) as RequirementsDialogFragment
        again.setInitialSavedState(state)
        again.show(fm, "logindialog")
        waitFor("the recreated requirements did not show") { again.view != null }
        assertEquals(before, title(again))
        assertEquals(listed, again.adapter.itemCount)
    }

    @Test
    fun aCheckedInTripsBoardingPassIsSavedToGoogleWallet() {
        val (booking, details) = openBoardingPass()
        val wallet = com.google.android.gms.pay.Pay.getClient(details)
        wallet.savedPasses.clear()
        val pager = (details.supportFragmentManager.findFragmentByTag("bp") as androidx.fragment.app.DialogFragment)
            .requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.boarding_pass_pager)
        val addToWallet = pager.findViewWithTag<View>(pager.currentItem).findViewById<View>(R.id.add_to_google_wallet)
        waitFor("the wallet button did not show") { addToWallet.visibility == View.VISIBLE }
        click(addToWallet)

        waitFor("no pass reached the wallet") { wallet.savedPasses.isNotEmpty() }
        // The stand-in middleware's save link carries the pass it was asked for: this booking, Ana, her flight.
        val pass = com.google.gson.JsonParser.parseString(String(java.util.Base64.getUrlDecoder()
            .decode(wallet.savedPasses.single().substringAfterLast('/')))).asJsonObject
        assertEquals(booking.reference, pass["reference"].asString)
        assertEquals("Lopez", pass["passengers"].asJsonArray.single().asJsonObject["name"].asJsonObject["last"].asString)
        val leg = booking.journeys[0].segments[0].legs[0]
        assertEquals(leg.flightInfo.flightNumber, pass["leg"].asJsonObject["flightInfo"].asJsonObject["flightNumber"].asString)
        assertEquals(leg.origin, pass["leg"].asJsonObject["origin"].asString)
    }

    /**
     * Home shows a member's trip for tomorrow as a whole card (its buttons inside the pager) with
     * each time once; its Check in starts check-in, as My trips' card does.
     */
    @Test
    fun homeShowsTomorrowsTripWholeWithOneDepartureTime_itsCheckInStartsCheckIn() {
        lateinit var soon: CartRequest
        val main = openTrips { signUpAndLogIn(); soon = book(1) }
        awaitCard(main, soon.reference)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_home
        var pager: androidx.viewpager.widget.ViewPager? = null
        waitFor("Home showed no booking card") {
            pager = main.supportFragmentManager.fragments.firstOrNull { it is com.welrarex.android.ui.home.HomeFragment }
                ?.view?.findViewById(R.id.home_bookingcards_pager)
            (pager?.childCount ?: 0) > 0
        }
        val screen = main.window.decorView
        repeat(2) { // the pager takes its cards' height on the pass after it has made them
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 1080, 1920)
        }
        val card = pager!!.getChildAt(0)
        assertEquals(soon.reference, card.findViewById<android.widget.TextView>(R.id.booking_reference).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.flight_departure_hour).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.departure_delayed_hour).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.delayed_arrival_hour).visibility)
        val checkIn = card.findViewById<Button>(R.id.button_right)
        assertEquals(main.getString(R.string.check_in), checkIn.text.toString())
        card.measure(View.MeasureSpec.makeMeasureSpec(card.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertTrue("the card (${card.measuredHeight} px) is cut off by the pager (${pager!!.height} px)", card.measuredHeight in 1..pager!!.height)

        click(checkIn)
        val details = opened(main, BookingDetailsActivity::class.java)
        val trip = details.supportFragmentManager.fragments.first { it is TripDetailsFragment }
        waitFor("check-in did not offer the passengers") {
            trip.childFragmentManager.findFragmentByTag("checkinpaxselect") != null
        }
    }

    /** Ana checks in through the stand-in's own check-in endpoints, with a passport and a US visa. */
    private fun checkIn(booking: CartRequest) = runBlocking {
        val cart = service.startMMBSession(body = com.pritarel.tma.base.models.mmb.TmaMMBLoginBody(booking.reference, "Lopez",
            com.pritarel.tma.base.models.mmb.TmaMMBFlow.CHECKIN), headers = emptyMap()).body()!!
        fun doc(number: String, type: String, country: String) = com.pritarel.tma.base.models.user.TravelDocument(
            documentNumber = number, documentTravelType = type, expiryDate = "2035-01-01", issuedCountryCode = country, nationality = "MX")
        service.updateTravelDocs(cart.id, com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest(mutableListOf(
            com.pritarel.tma.base.models.mmb.PassengerTravelDoc(0, arrayListOf(doc("G1234567", "P", "MX"), doc("V7654321", "V", "US")), "1990-04-12", null, "Female"))), emptyMap())
        service.commitMMB(cart.id, emptyMap())
        service.checkin(com.pritarel.tma.base.models.mmb.CheckinRequest(arrayListOf(booking.journeys[0].reference), booking.reference, "Lopez",
            arrayListOf(0), arrayListOf(0)), emptyMap())
    }

    @Test
    fun aCardTakesTheOffsetOfItsJourneysDateAcrossDaylightSaving() {
        val zone = java.util.TimeZone.getTimeZone("America/Los_Angeles")
        // January or July next year, whichever is on the other side of daylight saving from today
        val date = listOf("01", "07").map { "${LocalDate.now().year + 1}-$it-15T10:00:00" }
            .first { (it[6] == '7') != zone.inDaylightTime(java.util.Date()) }
        val journey = com.pritarel.Journey(departure = date, segments = listOf(com.pritarel.Segment(departure = date)))
        val card = com.pritarel.tma.base.models.booking.Booking(journeys = arrayListOf(journey)).bookingCards(zone, zone)[0]
        assertEquals(date + if (date[6] == '7') "-07:00" else "-08:00", card.journey.segments[0].std)
    }
}
