package com.welrarex.android.ui.booking

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.pritarel.Passenger
import com.pritarel.tma.android.calendar.CalendarPickerView
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.welrarex.android.R
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DataSet
import stubserver.StubServer
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The Booking tab's search and fare-choice calls, as the app builds them, against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
class BookingSearchTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(app, appModule.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
            appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
        service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun date(day: LocalDate): Date = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    private fun form(departure: LocalDate, returning: LocalDate? = null, promo: String = "") = SearchFlightForm(
        origin = "MEX", destination = "CUN", promoCode = promo, ticket = Ticket(2, 0, 0), currency = "MXN",
        secondOrigin = "CUN", secondDestination = "MEX",
        selectedDates = listOfNotNull(departure, returning).map { date(it) }.toMutableList()
    ).apply { isReturn = returning != null }

    private fun search(form: SearchFlightForm) = service.getAvailability(form.buildHashMap(null), emptyMap()).blockingGet()

    @Test
    fun searchOffersTheDaysWithFlightsAndEachFlightsFares() = runBlocking {
        val dates = service.getValidDates("MEX", "CUN", emptyMap()).body()!!.getValidDates()
        val day = LocalDate.now().plusDays(4)
        val result = search(form(day, day.plusDays(3))).body()!!

        assertEquals(DataSet.SALE_DAYS, dates.size)
        assertTrue("${day.dayOfMonth}-${day.monthValue}-${day.year}" in dates)
        assertEquals(3, result.outbound.size)
        assertEquals(3, result.inbound.size)
        assertEquals(listOf("Basic", "Classic", "Plus", "V Club Basic", "V Club Classic", "V Club Plus"), result.outbound[0].products.map { it.name })
    }

    @Test
    fun choosingFaresPricesTheCartForItsPassengersAndGivesTheirRules() = runBlocking {
        val day = LocalDate.now().plusDays(6)
        val journey = search(form(day)).body()!!.outbound[0]
        val classic = journey.products[1]
        journey.products = mutableListOf(classic)
        val cart = CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT"), Passenger(paxType = "ADT")))

        val created = service.createCart(cart, emptyMap()).body()!!
        val priced = service.priceCart(created, emptyMap(), created.id).blockingGet().body()!!
        val rules = service.retrieveFareRules(created, emptyMap()).blockingGet().body()!!

        val adult = classic.paxPrices[0]
        assertEquals(0, (adult.basePrice + adult.taxesAndFees).multiply(2.toBigDecimal()).compareTo(priced.priceBreakdown.total))
        assertEquals("MEX-CUN Classic", rules[0].pageTitle)
        assertEquals(3, rules[0].fareRuleSections.size)
    }

    @Test
    fun aPromoCodeTheServerRefusesIsTheErrorTheResultsScreenLooksFor() {
        val day = LocalDate.now().plusDays(5)
        val refused = search(form(day, promo = "NOPE"))
        val accepted = search(form(day, promo = "SPRING10"))

        assertFalse(refused.isSuccessful)
        val error = Gson().fromJson(refused.errorBody()!!.string(), BaseError::class.java)
        assertEquals(app.getString(R.string.promotion_not_found_error, "NOPE"), error.detailedMessage)
        assertTrue(accepted.isSuccessful)
    }

    @Test
    fun aDayWithNoSeatsLeftHasNoFlightsAndCannotBeChosen() = runBlocking {
        val full = LocalDate.now().plusDays(2)
        val route = server.data.route("MEX", "CUN")
        for (i in route.departures.indices) server.data.seatsSold[DataSet.flightKey(route, i, full)] = DataSet.SEATS

        val valid = service.getValidDates("MEX", "CUN", emptyMap()).body()!!.getValidDates()
        val invalid = service.getInvalidDates(com.pritarel.tma.base.models.flight.InvalidDatesRequest("MEX", "CUN"), emptyMap()).body()!!
        val picker = CalendarPickerView(app, null)
        val tz = TimeZone.getDefault()
        picker.init(Calendar.getInstance(tz), Calendar.getInstance(tz).apply { add(Calendar.DATE, 30) }, Locale.US, tz)
            .inMode(CalendarPickerView.SelectionMode.RANGE)
        picker.setValidDates(valid)

        assertTrue(search(form(full)).body()!!.outbound.isEmpty())
        assertEquals(listOf(full.toString()), invalid.disabledDates)
        assertFalse(picker.selectDate(date(full)))
        assertTrue(picker.selectDate(date(full.plusDays(1))))
        assertEquals(1, picker.selectedCals.size)
    }

    @Test
    fun aChosenRangeKeepsItsEndsWhenTheValidDatesArrive() {
        val picker = CalendarPickerView(app, null)
        val tz = TimeZone.getDefault()
        picker.init(Calendar.getInstance(tz), Calendar.getInstance(tz).apply { add(Calendar.DATE, 30) }, Locale.US, tz)
            .inMode(CalendarPickerView.SelectionMode.RANGE)
        val first = LocalDate.now().plusDays(3)
        picker.selectDate(date(first))
        picker.selectDate(date(first.plusDays(4)))

        picker.setValidDates((0L..30L).map { LocalDate.now().plusDays(it) }.map { "${it.dayOfMonth}-${it.monthValue}-${it.year}" })

        assertEquals(listOf(first, first.plusDays(4)), picker.selectedCals.map { it.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() })
    }

    @Test
    fun aValidDayCanBeChosenWhenTheDeviceIsInAnotherZone() {
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val picker = CalendarPickerView(app, null)
            val airport = TimeZone.getTimeZone("America/Mexico_City")
            picker.init(Calendar.getInstance(airport), Calendar.getInstance(airport).apply { add(Calendar.DATE, 30) }, Locale.US, airport)
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
            val day = LocalDate.now().plusDays(5)
            picker.setValidDates(listOf("${day.dayOfMonth}-${day.monthValue}-${day.year}"))

            assertTrue(picker.selectDate(date(day)))
            assertFalse(picker.selectDate(date(day.plusDays(1))))
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }
}
