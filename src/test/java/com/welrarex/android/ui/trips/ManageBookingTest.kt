package com.welrarex.android.ui.trips

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.pritarel.Passenger
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.boardingpass.BoardingPassRequest
import com.pritarel.tma.base.models.boardingpass.WalletRequest
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.mmb.CheckinRequest
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.tma.base.models.mmb.TmaMMBLoginBody
import com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.booking.BookingCardRequest
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.User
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
import retrofit2.Response
import stubserver.StubServer
import java.time.LocalDate

/** Manage booking, check-in and boarding passes through TMAService as the app builds it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ManageBookingTest {
    private lateinit var server: StubServer
    private lateinit var service: TMAService
    private lateinit var prefs: PreferencesHelper

    @Before
    fun start() {
        server = StubServer.start(0)
        // Set before the modules are built, so their API URL is this server's. Cleared again in
        // stop().
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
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
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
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

    private fun open(booking: CartRequest, lastName: String, flow: TmaMMBFlow) = runBlocking {
        // Returns the whole Response, not just the body, so tests can read status and error codes.
        service.startMMBSession(body = TmaMMBLoginBody(booking.reference, lastName, flow), headers = emptyMap())
    }

    private fun passport(expiry: String) =
        TravelDocument(documentNumber = "G1234567", documentTravelType = "P", expiryDate = expiry, issuedCountryCode = "MX", nationality = "MX")

    private fun saveDocuments(cartId: String, vararg docs: TravelDocument) = runBlocking {
        service.updateTravelDocs(cartId, UpdateTravelerDocsRequest(mutableListOf(
            PassengerTravelDoc(0, arrayListOf(*docs), "1990-04-12", null, "Female"))), emptyMap())
    }

    private fun timatic(booking: CartRequest) = service.validateTimatic(TimaticValidationRequest(
        arrayListOf(booking.journeys[0].reference), booking.reference, "Lopez", arrayListOf(0), "en"), emptyMap()).blockingGet().body()!!

    /**
     * An OkHttp error body can be read only once, so call this at most once per response. On a
     * success errorBody() is null and the !! throws.
     */
    private fun errorCode(response: Response<*>) = Gson().fromJson(response.errorBody()!!.string(), BaseError::class.java).errorCode

    @Test
    fun aMembersTripsAreListedAsCardsWithCheckInOpenOnlyNearDeparture() {
        service.register(User(username = "ana@example.com", password = "secret-123",
            profiles = arrayListOf(Profile(email = "ana@example.com", name = Name("Ana", "Lopez")))), emptyMap()).blockingGet()
        prefs.setAccessToken(service.loginUser(mapOf("grant_type" to "password", "username" to "ana@example.com",
            "password" to "secret-123", "client_id" to "tma-android"), emptyMap()).blockingGet().body()!!)
        val soon = book(1)
        val later = book(5)

        // Sent with an empty reference list. The cards come back for the user identified by the
        // token's sub.
        val cards = service.getBookingCardsForUser(prefs.getAccessToken().sub, BookingCardRequest(emptyList()), emptyMap()).blockingFirst().body()!!

        assertEquals(setOf(soon.reference, later.reference), cards.map { it.reference }.toSet())
        // Check-in is open one day out and closed five days out. The exact cut-off between them is
        // not fixed by this test.
        assertTrue(cards.first { it.reference == soon.reference }.bookingCardButtons.checkin)
        assertFalse(cards.first { it.reference == later.reference }.bookingCardButtons.checkin)
    }

    @Test
    fun aBookingIsFoundByItsCodeAndLastNameOnly() {
        val booking = book(3)

        // Lower-case "lopez" still opens the booking, so the last-name match ignores case. Only a
        // different name is refused.
        val opened = open(booking, "lopez", TmaMMBFlow.MMB)
        val wrongName = open(booking, "Perez", TmaMMBFlow.MMB)

        assertEquals(booking.reference, opened.body()!!.reference)
        assertEquals(404, wrongName.code())
        assertEquals(3003, errorCode(wrongName))
    }

    @Test
    fun checkInWithValidDocumentsGivesABoardingPassForTheWallet() = runBlocking {
        val booking = book(1)
        val cart = open(booking, "Lopez", TmaMMBFlow.CHECKIN).body()!!
        // A passport plus a US-issued visa. The passport-only test shows that the passport alone
        // gets "NO".
        val visa = TravelDocument(documentNumber = "V7654321", documentTravelType = "V", expiryDate = "2035-01-01", issuedCountryCode = "US", nationality = "MX")

        assertTrue(saveDocuments(cart.id, passport("2035-01-01"), visa).isSuccessful)
        assertTrue(service.commitMMB(cart.id, emptyMap()).isSuccessful)
        assertEquals("YES", timatic(booking).multiPaxResponse!![0].result)
        val checkedIn = service.checkin(CheckinRequest(arrayListOf(booking.journeys[0].reference), booking.reference, "Lopez",
            arrayListOf(0), arrayListOf(0)), emptyMap()).body()!!
        assertTrue(checkedIn.segmentInfo[0].passengers[0].checkedIn)
        val segments = ArrayList(booking.journeys[0].segments)
        val passes = service.getBoardingPass(BoardingPassRequest(booking.reference, segments, checkedIn.passengers), emptyMap()).blockingFirst().body()!!
        assertEquals(1, passes.size)
        // Names in the barcode appear as SURNAME/GIVEN in capitals.
        assertTrue(passes[0].barcodeData.contains("LOPEZ/ANA"))
        val wallet = service.getGoogleWallet(WalletRequest(booking.reference, segments, checkedIn.passengers), emptyMap())
        assertTrue(wallet.googleWalletUrl!!.isNotEmpty())
    }

    @Test
    fun checkInIsClosedForAFlightDaysAway() {
        // Five days out, opening a check-in session is refused outright with a 400.
        val opened = open(book(5), "Lopez", TmaMMBFlow.CHECKIN)

        assertEquals(400, opened.code())
        assertEquals(3101, errorCode(opened))
    }

    @Test
    fun aMexicanPassportAloneFailsTimaticForTheUs() {
        val booking = book(1)
        val cart = open(booking, "Lopez", TmaMMBFlow.CHECKIN).body()!!
        saveDocuments(cart.id, passport("2035-01-01"))
        runBlocking { service.commitMMB(cart.id, emptyMap()) }

        assertEquals("NO", timatic(booking).multiPaxResponse!![0].result)
    }

    @Test
    fun anExpiredPassportIsRefused() {
        val cart = open(book(1), "Lopez", TmaMMBFlow.CHECKIN).body()!!

        // Yesterday's date is in the past whenever the test runs. Saving the document is itself
        // refused, before any Timatic check.
        val saved = saveDocuments(cart.id, passport(LocalDate.now().minusDays(1).toString()))

        assertEquals(400, saved.code())
        assertEquals(3102, errorCode(saved))
    }
}
