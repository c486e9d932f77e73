package com.welrarex.android.ui.booking.selectflight

import android.os.Looper
import androidx.room.Room
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.data.local.database.TMADatabase
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import java.time.ZoneId
import java.util.Date
import java.util.TimeZone

/** The select-flight step through SelectFlightViewModel as the Hilt component builds it, against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
class SelectFlightViewModelTest {
    private lateinit var server: StubServer
    private lateinit var db: TMADatabase
    private lateinit var viewModel: SelectFlightViewModel

    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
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
        viewModel = SelectFlightViewModel(
            localization,
            r.provideBookingRepository(service, db.bookingDao(), db.bookingCardDao(), db.profileDao(),
                db.boardingPassDao(), db.timaticValidationDao(), prefs),
            r.provideContentRepository(service, firestore, FirebaseStorage.getInstance(), FirebaseAuth.getInstance(), localization,
                db.bookingClassDao(), db.feeDao(), db.fareInfoDao(), db.contentFirestoreDao(), schedulers, prefs),
            r.provideSSRRepository(service, db.ssrDao(), firestore, localization, schedulers),
            r.provideUserRepository(service, db.userDao(), db.profileDao(), m.provideClientId(),
                m.provideAnonymouseGrantType(), m.provideAuthGrantType(), prefs),
            r.provideStationRepository(service, db.stationDao(), firestore, localization,
                r.provideCountryRepository(service, db.countryDao(), firestore, localization, schedulers), schedulers),
            r.provideFlightRepository(service, db.searchFlightFormDao(), prefs),
            schedulers,
            r.provideCarriersRepository(service, db.carrierDao(), firestore, localization, schedulers),
            r.provideCurrenciesRepository(service, db.currencyDao(), firestore, localization, schedulers)
        )
    }

    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aSearchListsTheDaysFlightsInDepartureOrderAndAChosenFareIsPricedInTheCart() {
        val day = LocalDate.now().plusDays(5)
        viewModel.flightRepository.searchFlightForm = SearchFlightForm(origin = "MEX", destination = "CUN", promoCode = "",
            ticket = Ticket(1, 0, 0), currency = "MXN",
            selectedDates = mutableListOf(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())))

        viewModel.search()
        shadowOf(Looper.getMainLooper()).idle()

        val item = viewModel.getAvailabilityResults().value!!
        val departures = item.searchResult.outbound.map { TMADateUtils.formatLongDate().parse(it.departure)!! }
        assertEquals(3, departures.size)
        assertEquals(departures.sorted(), departures)
        assertEquals(item, viewModel.getSearchItem(viewModel.getSearchFlightForm()))

        val journey = item.searchResult.outbound[0]
        viewModel.addSelectionToCart(journey, journey.products[1], BookingState.SELECT_FLIGHT)
        viewModel.priceCart()
        shadowOf(Looper.getMainLooper()).idle()

        val cart = viewModel.getObservableCart().value!!
        assertEquals(journey.products[1], cart.journeys[0].products.single())
        assertTrue(cart.priceBreakdown.total > BigDecimal.ZERO)
    }

    @Test
    fun aFlightsDurationIsTheSameInWinterAndInSummer() {
        // GDL-LAX flies 3h 45m; Los Angeles keeps daylight saving time and Guadalajara does not.
        val gdl = TimeZone.getTimeZone("America/Mexico_City")
        val lax = TimeZone.getTimeZone("America/Los_Angeles")
        assertEquals("3h 45m", TMADateUtils.getDisplayedDuration(gdl, lax, "2027-01-15T10:10:00", "2027-01-15T11:55:00", "d", "h", "m"))
        assertEquals("3h 45m", TMADateUtils.getDisplayedDuration(gdl, lax, "2027-07-15T10:10:00", "2027-07-15T12:55:00", "d", "h", "m"))
    }
}
