package com.pritarel.tma.base.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.currencies.Currency
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.UserRepository
import com.welrarex.android.data.local.database.TMADatabase
import androidx.room.Room
import java.time.ZoneId
import java.util.Date
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.time.LocalDate

/** TMAService as the app builds it (AppModule, InterceptorModule, RemoteSourceModule) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MiddlewareTest {
    private lateinit var server: StubServer
    private lateinit var prefs: PreferencesHelper
    private lateinit var service: TMAService

    @Before
    fun start() {
        // Port 0 takes a free port. The property is set before ModuleSet reads the API URL.
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        val app = ModuleSet(RuntimeEnvironment.getApplication())
        prefs = app.prefs
        service = app.service
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so no later test picks up this server's URL.
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    /**
     * Builds the same chain the app's modules provide: the preferences, then the interceptor over
     * them, then the OkHttp client and the service.
     */
    private class ModuleSet(application: Application) {
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(application, appModule.providePreferencesName())
        val service: TMAService
        init {
            val remote = RemoteSourceModule()
            // The interceptor writes its token into these same preferences, which the tests then
            // read through prefs.
            val interceptor = InterceptorModule().provideInterceptor(
                prefs, appModule.provideClientHeaders(), appModule.provideApiUrl(), false, appModule.provideClientId(),
                appModule.provideAnonymouseClientId(), appModule.provideAnonymouseSecret(), appModule.provideAnonymouseGrantType())
            service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), appModule.provideApiUrl(), remote.provideGson())
        }
    }

    /**
     * All query values are strings. paxCount "2" matches isAvailable(2) below.
     */
    private fun availability(origin: String, destination: String, date: LocalDate) = service.getAvailability(
        hashMapOf("origin" to origin, "destination" to destination, "departureDate" to date.toString(), "paxCount" to "2"),
        emptyMap()).blockingGet()

    @Test
    fun searchGetsAnAnonymousTokenAndTheDaysFlights() {
        val response = availability("MEX", "CUN", LocalDate.now().plusDays(5))

        assertTrue(response.isSuccessful)
        // The search alone was enough for the interceptor to fetch an anonymous token and store
        // it.
        assertTrue(prefs.getAccessToken().access_token.isNotEmpty())
        val journeys = response.body()!!.outbound
        assertEquals(3, journeys.size)
        // Products come in a fixed order: three fares, then the same three as V Club.
        assertEquals(listOf("Basic", "Classic", "Plus", "V Club Basic", "V Club Classic", "V Club Plus"), journeys[0].products.map { it.name })
        assertTrue(journeys[0].products[0].isAvailable(2))
        assertTrue(journeys[0].products[0].displayPrice.totalPrice < journeys[0].products[2].displayPrice.totalPrice)
    }

    @Test
    fun aSearchThroughTheRepositoryIsKeptInTheHistoryAndAFailedOneIsNot() {
        // Main-thread queries are allowed because the repository and DAOs are called straight from
        // the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TMADatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = FlightRepository(service, db.searchFlightFormDao(), prefs)
        // The departure is local midnight five days ahead, turned into a Date.
        fun form(destination: String) = SearchFlightForm(origin = "MEX", destination = destination, ticket = Ticket(nbAdults = 2),
            selectedDates = mutableListOf(Date.from(LocalDate.now().plusDays(5).atStartOfDay(ZoneId.systemDefault()).toInstant())))

        val found = repository.search(form("CUN")).blockingGet()
        val failed = repository.search(form("XXX")).blockingGet()

        assertTrue(found.isSuccessful)
        assertEquals(3, found.data!!.outbound.size)
        // This is the same 1001 the raw call returns for an unknown route.
        assertEquals(1001, failed.error.errorCode)
        // Only the successful search reaches the history.
        assertEquals(listOf("CUN"), db.searchFlightFormDao().all.map { it.destination })
        db.close()
    }

    @Test
    fun anUnknownRouteIsAnErrorAnswer() {
        val response = availability("MEX", "XXX", LocalDate.now())

        assertFalse(response.isSuccessful)
        assertEquals(400, response.code())
        assertEquals(1001, Gson().fromJson(response.errorBody()!!.string(), BaseError::class.java).errorCode)
    }

    @Test
    fun aMemberRegistersLogsInAndTheirRecordIsKept() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TMADatabase::class.java)
            .allowMainThreadQueries().build()
        val users = UserRepository(service, db.userDao(), db.profileDao(), "tma-android", "client_credentials", "password", prefs)
        val user = User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez"))))

        val registered = users.register(user).blockingGet()
        // Registering the same user twice is answered with error 2002, not a second account.
        val again = users.register(user).blockingGet()
        users.loginUser("ana@example.com", "secret-123", "device-1").blockingGet()
        val read = users.getUser(true).blockingGet()

        assertTrue(users.isUserLoggedIn())
        assertEquals(2002, again.error.errorCode)
        assertEquals(registered.data!!.id, read.data!!.id)
        // Read from the Room record, so the registered profile must have been stored.
        assertEquals("Lopez", db.userDao().findById(registered.data!!.id).profiles[0].name.last)
        db.close()
    }

    @Test
    fun aReservedCartIsABookingFoundByLocatorAndLastName() = runBlocking {
        val journey: Journey = availability("GDL", "LAX", LocalDate.now().plusDays(2)).body()!!.outbound[0]
        val cart = CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez"))))

        val created = service.createCart(cart, emptyMap()).body()!!
        val reserved = service.reserveCart(created.id, emptyMap()).body()!!
        // The last name matches regardless of case: "lopez" finds Lopez's booking, while "Perez"
        // gets 404.
        val booking = service.getBooking(reserved.reference, "lopez", emptyMap()).blockingGet()

        assertEquals("CONFIRMED", booking.body()!!.status)
        assertEquals(404, service.getBooking(reserved.reference, "Perez", emptyMap()).blockingGet().code())
    }

    @Test
    fun aBookingFetchedThroughTheRepositoryIsStoredAndAWrongNameIsAnErrorAnswer() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TMADatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = RepositoryModule().provideBookingRepository(service, db.bookingDao(), db.bookingCardDao(),
            db.profileDao(), db.boardingPassDao(), db.timaticValidationDao(), prefs)
        val journey: Journey = availability("GDL", "LAX", LocalDate.now().plusDays(2)).body()!!.outbound[0]
        val created = service.createCart(CartRequest(journeys = mutableListOf(journey),
            passengers = mutableListOf(Passenger(paxType = "ADT", name = Name("Ana", "Lopez")))), emptyMap()).body()!!
        val reference = service.reserveCart(created.id, emptyMap()).body()!!.reference

        val wrongName = repository.fetchBooking(reference, "Perez").blockingGet()
        assertFalse(wrongName.isSuccessful)
        // A failed fetch stores nothing.
        assertEquals(null, repository.findBooking(reference))
        val found = repository.fetchBooking(reference, "lopez").blockingGet()

        assertEquals("CONFIRMED", found.data!!.status)
        assertEquals("CONFIRMED", repository.findBooking(reference)!!.status)
        db.close()
    }

    @Test
    fun firestoreStandInReadsTheServersCollections() {
        val task = FirebaseFirestore.getInstance().collection("currencies").get()
        // Task.getResult throws until the task is complete, so poll first.
        while (!task.isComplete) Thread.sleep(10)
        val currencies = task.result.map { it.toObject(Currency::class.java) }

        // Currencies come back in the server's order: MXN, then USD.
        assertEquals(listOf("MXN", "USD"), currencies.map { it.currencyCode3C })
    }
}
