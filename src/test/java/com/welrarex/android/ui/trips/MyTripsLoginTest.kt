package com.welrarex.android.ui.trips

import android.os.Looper
import androidx.room.Room
import com.google.firebase.firestore.FirebaseFirestore
import com.pritarel.Passenger
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.data.local.database.TMADatabase
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.LocalDate

/** Opening a booking from My trips: MyTripsViewModel as the Hilt map builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MyTripsLoginTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var db: TMADatabase
    private lateinit var bookingRepository: BookingRepository
    private lateinit var viewModel: MyTripsViewModel

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(app, appModule.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
            appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
        service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
        // In-memory, so each test starts empty. Main-thread queries are allowed because Room
        // otherwise throws when queried from the test's thread.
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val modules = RepositoryModule()
        val schedulers = SchedulersFacade()
        bookingRepository = modules.provideBookingRepository(service, db.bookingDao(), db.bookingCardDao(), db.profileDao(),
            db.boardingPassDao(), db.timaticValidationDao(), prefs)
        val localization: LocalizationRepository = modules.provideLocalizationRepository(service, db.localizationDao(),
            FirebaseFirestore.getInstance(), modules.provideSettingsRepository(app), schedulers)
        val countries: CountryRepository = modules.provideCountryRepository(service, db.countryDao(), FirebaseFirestore.getInstance(), localization, schedulers)
        val stations: StationRepository = modules.provideStationRepository(service, db.stationDao(), FirebaseFirestore.getInstance(), localization, countries, schedulers)
        val currencies: CurrenciesRepository = modules.provideCurrenciesRepository(service, db.currencyDao(), FirebaseFirestore.getInstance(), localization, schedulers)
        // newInstance takes the view model's constructor arguments in order, the same ones the
        // Hilt graph supplies. A changed constructor breaks this call.
        viewModel = MyTripsViewModel_Factory.newInstance(bookingRepository,
            modules.provideUserRepository(service, db.userDao(), db.profileDao(), appModule.provideClientId(),
                appModule.provideAnonymouseGrantType(), appModule.provideAuthGrantType(), prefs),
            stations, schedulers, modules.provideFlightRepository(service, db.searchFlightFormDao(), prefs), currencies)
    }

    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /** A booking of Ana Lopez from Guadalajara to Los Angeles, one day from today. */
    private fun book(): CartRequest = runBlocking {
        val journey = service.getAvailability(
            hashMapOf("origin" to "GDL", "destination" to "LAX", "departureDate" to LocalDate.now().plusDays(1).toString(), "paxCount" to "1"),
            emptyMap()).blockingGet().body()!!.outbound[0]
        val cart = CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"))))
        service.reserveCart(service.createCart(cart, emptyMap()).body()!!.id, emptyMap()).body()!!
    }

    /** Runs the main looper until the view model has posted a result (the login runs on Dispatchers.IO). */
    private fun <T> awaitPosted(result: () -> Resource<T>?): Resource<T> {
        // Up to 200 turns of 25 ms each, about 5 s plus idling time. Returns the first non-null
        // value, so each wait must read a LiveData not already set earlier in the test.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no result posted")
    }

    @Test
    fun checkInLoginMakesTheBookingTheCartAndKeepsTheServerCopy_pendingPaymentKeepsNone() {
        val booking = book()

        viewModel.loginCheckin(booking.reference, "Lopez")
        val checkin = awaitPosted { viewModel.createCheckinSessionResult.value }

        assertTrue(checkin.isSuccessful)
        assertEquals(booking.reference, bookingRepository.cart.reference)
        // A check-in login keeps a backup of the server's cart alongside the working cart.
        assertEquals(booking.reference, bookingRepository.cartBackup!!.reference)
        // The cart is a copy: edits to it leave the kept server cart as it was.
        bookingRepository.cart.promoCode = "EDITED"
        assertTrue(bookingRepository.cartBackup!!.promoCode != "EDITED")

        viewModel.loginPendingPayment(booking.reference, "Lopez")
        val pending = awaitPosted { viewModel.createPPSessionResult.value }

        assertNotNull(pending.data)
        // A pending-payment login drops that backup.
        assertNull(bookingRepository.cartBackup)
    }
}
