package com.welrarex.android.ui.booking.payment

import android.os.Looper
import androidx.room.Room
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.Passenger
import com.welrarex.android.data.local.database.TMADatabase
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.math.BigDecimal
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId
import java.util.Date

/** The payment step through PaymentViewModel as the Hilt component builds it, against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private lateinit var server: StubServer
    private lateinit var viewModel: PaymentViewModel
    private lateinit var db: TMADatabase

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val m = AppModule()
        val prefs = m.providesSharedPreferences(app, m.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, m.provideClientHeaders(), m.provideApiUrl(), false, m.provideClientId(),
            m.provideAnonymouseClientId(), m.provideAnonymouseSecret(), m.provideAnonymouseGrantType())
        val service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), m.provideApiUrl(), remote.provideGson())
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val r = RepositoryModule()
        val firestore = FirebaseFirestore.getInstance()
        val schedulers = SchedulersFacade()
        val localization = r.provideLocalizationRepository(service, db.localizationDao(), firestore, r.provideSettingsRepository(app), schedulers)
        val bookings = r.provideBookingRepository(service, db.bookingDao(), db.bookingCardDao(), db.profileDao(),
            db.boardingPassDao(), db.timaticValidationDao(), prefs)
        viewModel = PaymentViewModel(
            bookings,
            r.providePaymentRepository(service, prefs),
            r.provideCurrenciesRepository(service, db.currencyDao(), firestore, localization, schedulers),
            r.provideUserRepository(service, db.userDao(), db.profileDao(), m.provideClientId(),
                m.provideAnonymouseGrantType(), m.provideAuthGrantType(), prefs),
            schedulers,
            r.provideStationRepository(service, db.stationDao(), firestore, localization,
                r.provideCountryRepository(service, db.countryDao(), firestore, localization, schedulers), schedulers),
            r.provideInstallmentRepository(service, db.installmentDao(), firestore, localization, schedulers),
            r.provideSSRGroupRepository(service, db.ssrGroupDao(), firestore, localization, schedulers),
            r.provideFlightRepository(service, db.searchFlightFormDao(), prefs)
        )
        // The cart the select and passenger steps leave: MEX-CUN Classic for one named adult, priced.
        val day = LocalDate.now().plusDays(5)
        val form = SearchFlightForm(origin = "MEX", destination = "CUN", promoCode = "", ticket = Ticket(1, 0, 0),
            currency = "MXN", selectedDates = mutableListOf(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())))
        viewModel.flightRepository.searchFlightForm = form
        val journey = service.getAvailability(form.buildHashMap(null), emptyMap()).blockingGet().body()!!.outbound[0]
        journey.products = mutableListOf(journey.products[1])
        val pax = Passenger(paxType = "ADT", name = Name("Ana", "Lopez"), passengerNumber = 0, email = "ana@example.com")
        val created = runBlocking {
            service.createCart(CartRequest(journeys = mutableListOf(journey), passengers = mutableListOf(pax)), emptyMap()).body()!!
        }
        runBlocking { service.addPassenger(created.id, com.pritarel.tma.base.models.passengers.UpdatePassengersRequest(listOf(pax), listOf(pax)), emptyMap()) }
        bookings.cart = service.priceCart(created, emptyMap(), created.id).blockingGet().body()!!.apply {
            contactDetails = mutableListOf(pax)
        }
    }

    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    private fun card(number: String) = TmaPaymentForm(methodCode = "VI", cardNumber = number, cardHolder = "ANA LOPEZ",
        firstName = "Ana", lastName = "Lopez", cvv = "123", expirationMonth = 12, expirationYear = Year.now().value + 2)

    /** Runs the main looper (where the view model posts its results) until [done] holds. */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aCardPaymentBooksTheCartAndTheOrderBecomesTheCartsReference() {
        assertTrue(viewModel.balanceDue() > BigDecimal.ZERO)

        viewModel.addPayment(card("4111111111111111"), "device-1", creditCard = true, flow = TMAFlowType.BOOKING)
        await { viewModel.getBooking().reference.isNotEmpty() }

        val paid = viewModel.getAddPaymentResponse()!!
        assertTrue(paid.successful)
        assertEquals(paid.orderId, viewModel.getPnr())
        assertEquals(paid.orderId, viewModel.getBooking().reference)
        assertEquals(setOf(paid.orderId), server.data.bookings.keys)
    }

    @Test
    fun aCardPaymentGoesThroughWhenTheBalanceIsConvertedAtAnExchangeRate() {
        // The route's base currency (USD for a station the app has not loaded) differs from the
        // search's MXN, so the balance is divided by a rate whose quotient does not terminate.
        viewModel.currenciesRepository.currencies.add(Currency(currencyCode3C = "MXN", rates = mapOf("USD" to 0.0573)))

        viewModel.addPayment(card("4111111111111111"), "device-1", creditCard = true, flow = TMAFlowType.BOOKING)
        await { viewModel.getBooking().reference.isNotEmpty() }

        assertEquals(viewModel.getAddPaymentResponse()!!.orderId, viewModel.getBooking().reference)
    }

    @Test
    fun aCardEnrolledIn3DSecureIsHandedOnForVerificationInsteadOfFailing() {
        viewModel.addPayment(card("4000000000003220"), "device-1", creditCard = true, flow = TMAFlowType.BOOKING)
        await { viewModel.getTDSPaymentResult().value != null }

        val tds = viewModel.getTDSPaymentResult().value!!
        assertTrue(tds.data!!.responseMap.tds.TDSAvailable())
        assertEquals("", viewModel.getBooking().reference)
    }
}
