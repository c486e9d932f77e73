package com.welrarex.android.ui.booking

import android.app.Application
import androidx.room.Room
import com.pritarel.Journey
import com.pritarel.PaxPrice
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.insurance.SellRequest
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.welrarex.android.data.local.database.TMADatabase
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import com.welrarex.android.utils.getTotalSSRPricePerJourney
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** After the fare choice: bags, seats, insurance and bundles sold into the cart the stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class BookingAddonsTest {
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

    /** A round trip MEX-CUN for two adults, Classic fares chosen, created and priced as the select screen does. */
    private fun pricedCart(id: String): CartRequest = runBlocking {
        val day = LocalDate.now().plusDays(5)
        val form = SearchFlightForm(origin = "MEX", destination = "CUN", ticket = Ticket(2, 0, 0), currency = "MXN",
            secondOrigin = "CUN", secondDestination = "MEX",
            selectedDates = listOf(day, day.plusDays(2)).map { Date.from(it.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()) }.toMutableList()
        ).apply { isReturn = true }
        val found = service.getAvailability(form.buildHashMap(null), emptyMap()).blockingGet().body()!!
        val journeys = listOf(found.outbound[0], found.inbound[0]).onEach { it.products = mutableListOf(it.products[1]) }
        val cart = CartRequest(journeys = journeys.toMutableList(),
            passengers = mutableListOf(Passenger(paxType = "ADT", passengerNumber = 0), Passenger(paxType = "ADT", passengerNumber = 1)))
        val created = service.createCart(cart, emptyMap(), id).body()!!
        service.priceCart(created, emptyMap(), created.id).blockingGet().body()!!
    }

    private fun request(code: String, pax: Int, journey: String, quantity: Int = 1) = SSRAvailability(mutableListOf(
        SSR(code = code, references = mutableListOf(SSRReference(pax, journey, null, false, quantity = quantity)))))

    private fun seat(cart: CartRequest, designator: String, pax: Int) = SellSeatRequest(
        cart.journeys[0].segments[0], mutableListOf(SeatDetail(designator, "Y", pax)))

    @Test
    fun bagsAddedPerPassengerAndJourneyRaiseThePrice() = runBlocking {
        val cart = pricedCart("BAGS")
        val fares = cart.getTotalBookingPriceNumerical()
        val offered = service.getSSRAvailability(cart.id, emptyMap()).body()!!
        val outbound = cart.journeys[0].reference
        val bag = offered.findSSR("BGBN", outbound, 1)!!.references.first { it.passengerNumber == 1 && it.journeyReference == outbound }

        // A sale states the whole selection.
        val both = SSRAvailability((request("BGBN", 1, outbound, 2).ssrs + request("CRB1", 0, cart.journeys[1].reference).ssrs).toMutableList())
        val sold = service.sellSSRS(cart.id, both, emptyMap()).body()!!

        assertEquals(4, offered.SSRSForGroup("check_in_baggage").first().references.size)
        val cabin = offered.findSSR("CRB1", outbound, 0)!!.references[0].price.total
        assertEquals(0, (bag.price.total * BigDecimal(2) + cabin).compareTo(BigDecimal(sold.getTotalAddonsPrice())))
        assertEquals(0, (fares + BigDecimal(sold.getTotalAddonsPrice())).compareTo(sold.getTotalBookingPriceNumerical()))
    }

    @Test
    fun aSeatChosenOnEachFlightIsHeldAndPriced() = runBlocking {
        val cart = pricedCart("SEATS")
        val map = service.getSeatAvailability(cart.id, cart.journeys[0].segments[0], emptyMap()).body()!!
        val window = map.getSeatByDesignator("1A")!!

        service.assignSeats(cart.id, seat(cart, "1A", 0), emptyMap())
        val back = SellSeatRequest(cart.journeys[1].segments[0], mutableListOf(SeatDetail("15C", "Y", 1)))
        val held = service.assignSeats(cart.id, back, emptyMap()).body()!!
        val again = service.getSeatAvailability(cart.id, cart.journeys[0].segments[0], emptyMap()).body()!!

        assertTrue(window.isWindowSeat() && window.assignable)
        assertEquals(listOf("1A", "15C"), held.seats.flatMap { s -> s.seatDetails.map { it.seatDesignator } })
        assertEquals("HELD_FOR_THIS_SESSION", again.getSeatByDesignator("1A")!!.seatAvailability)
        assertEquals(0, BigDecimal("172.84").add(BigDecimal("462.84")).compareTo(held.getTotalSeatPrice()))
        assertTrue(map.getFormattedPriceForSeat(window, 0).contains("462.84"))
    }

    @Test
    fun aSeatWithNoPriceForThePassengerIsShownWithoutACurrency() = runBlocking {
        val cart = pricedCart("SEATS")
        val map = service.getSeatAvailability(cart.id, cart.journeys[0].segments[0], emptyMap()).body()!!

        assertEquals(" 0 ", map.getFormattedPriceForSeat(map.getSeatByDesignator("1A"), 7))
    }

    @Test
    fun insuranceAndABundleAreQuotedAndSoldIntoTheCart() = runBlocking {
        val cart = pricedCart("EXTRAS")
        val fares = cart.getTotalBookingPriceNumerical()
        val quote = service.getChubbInsuranceQuote(cart.id, emptyMap()).body()!!
        val insured = service.sellChubbInsurance(cart.id, SellRequest(quote.offers[0].quoteId), emptyMap()).body()!!
        val bundles = service.getBundlesForCart(cart.id, emptyMap()).body()!!.bundle
        val bundled = service.putBundleOnCard(cart.id, bundles[1].bundleId, emptyMap()).body()!!

        assertTrue(quote.isValid())
        assertEquals(0, (fares + quote.offers[0].pricing!!.totalPrice!!).compareTo(insured.getTotalBookingPriceNumerical()))
        assertEquals("PLUS", bundled.bundle!!.bundleId)
        assertEquals(0, (insured.priceBreakdown.total + bundles[1].getTotalBundlePrice()).compareTo(bundled.priceBreakdown.total))
        assertFalse(service.sellChubbInsurance(cart.id, SellRequest("Q-OTHER"), emptyMap()).isSuccessful)
    }

    @Test
    fun travelInsuranceIsSoldOnlyFromTheCartsInsuranceSsrAndCarryOnWithinMexicoOnlyUnderItsDomesticCode() = runBlocking {
        val cart = pricedCart("ININ")
        val outbound = cart.journeys[0].reference
        val none = service.insuranceSell(cart.id, emptyMap()).blockingGet()
        service.sellSSRS(cart.id, request("ININ", 0, outbound), emptyMap())
        val sold = service.insuranceSell(cart.id, emptyMap()).blockingGet()

        assertEquals(400, none.code())
        assertTrue(sold.isSuccessful && sold.body()!!.ssrs.single().code == "ININ")
        assertEquals("Sold", server.data.carts[cart.id]!!.getAsJsonObject("insurance")["status"].asString)
        assertEquals(400, service.sellSSRS(cart.id, request("COB1", 0, outbound), emptyMap()).code())
    }

    @Test
    fun aSeatHeldByAnotherCartIsTakenForEveryoneElse() = runBlocking {
        val first = pricedCart("FIRST")
        val second = pricedCart("SECOND")
        service.assignSeats(first.id, seat(first, "7C", 0), emptyMap())

        val map = service.getSeatAvailability(second.id, second.journeys[0].segments[0], emptyMap()).body()!!
        val refused = service.assignSeats(second.id, seat(second, "7C", 1), emptyMap())

        assertEquals("RESERVED", map.getSeatByDesignator("7C")!!.seatAvailability)
        assertFalse(map.getSeatByDesignator("7C")!!.assignable)
        assertEquals(409, refused.code())
        assertTrue(service.assignSeats(second.id, seat(second, "7D", 1), emptyMap()).isSuccessful)
    }

    @Test
    fun noMoreBagsThanTheLimitAndTheOfferShrinksByWhatIsInTheCart() = runBlocking {
        val cart = pricedCart("LIMIT")
        val outbound = cart.journeys[0].reference
        val inCart = service.sellSSRS(cart.id, request("BGBN", 0, outbound, 3), emptyMap()).body()!!
        val offered = service.getSSRAvailability(cart.id, emptyMap()).body()!!

        val left = offered.filterAvailable(offered.ssrs, inCart).first { it.code == "BGBN" }
            .references.first { it.isSame(0, outbound) }.quantity
        val refused = service.sellSSRS(cart.id, request("BGBN", 0, outbound, 5), emptyMap())

        assertEquals(1, left)
        assertEquals(400, refused.code())
        assertTrue(service.sellSSRS(cart.id, request("BGBN", 0, outbound, 4), emptyMap()).isSuccessful)
    }

    @Test
    fun removingAnExtraRestoresThePrice() = runBlocking {
        val cart = pricedCart("UNDO")
        val before = cart.getTotalBookingPriceNumerical()
        val outbound = cart.journeys[0].reference
        service.sellSSRS(cart.id, request("PRIO", 1, outbound), emptyMap())
        service.assignSeats(cart.id, seat(cart, "12A", 1), emptyMap())
        service.sellChubbInsurance(cart.id, SellRequest("Q-UNDO"), emptyMap())

        service.cancelSSRS(cart.id, request("PRIO", 1, outbound), emptyMap())
        service.unAssignSeats(cart.id, seat(cart, "12A", 1), emptyMap())
        val after = service.cancelChubbInsurance(cart.id, emptyMap()).body()!!

        assertTrue(after.ssrs.isEmpty() && after.seats.all { it.seatDetails.isEmpty() } && after.fees.isEmpty())
        assertEquals(0, before.compareTo(after.getTotalBookingPriceNumerical()))
    }

    @Test
    fun aLocallyUpdatedCartCountsItsFeeOnce() = runBlocking {
        val cart = pricedCart("FEE")
        cart.status = "UPDATED_LOCALLY"
        cart.fees = arrayListOf(FeeObject(code = "SVCF", references = arrayListOf(
            SSRReference(0, null, null, true, price = SSRPrice(total = BigDecimal("25"))))))

        assertEquals(0, cart.getTotalBookingPriceNumerical().compareTo(cart.totalBookingPriceNumericalWithExclusions()))
    }

    @Test
    fun aSeatOnTheMiddleFlightOfAJourneyCountsInItsExtras() {
        val journey = Journey(segments = listOf("S1", "S2", "S3").map { Segment(reference = it) }, reference = "J1")
        val cart = CartRequest(journeys = mutableListOf(journey), seats = mutableListOf(SeatsForSegment("S2", mutableListOf(
            SeatDetail("12A", "Y", 0, price = PaxPrice(basePrice = BigDecimal("99.90")))))))

        assertEquals(0, BigDecimal("99.90").compareTo(cart.getTotalSSRPricePerJourney(true, false)))
        assertEquals(0, BigDecimal("99.90").compareTo(cart.getTotalAddonsPricePerJourney(true)))
    }

    @Test
    fun anInfantAddedForTheSecondAdultTravelsWithThatAdult() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val appModule = AppModule()
        val bookings = RepositoryModule().provideBookingRepository(service, db.bookingDao(), db.bookingCardDao(), db.profileDao(),
            db.boardingPassDao(), db.timaticValidationDao(), appModule.providesSharedPreferences(app, appModule.providePreferencesName()))
        // Only the second adult (passenger 1) carries an infant.
        bookings.cart = pricedCart("cart-infant").apply {
            ssrs = mutableListOf(SSR(code = "INFT", references = mutableListOf(SSRReference(1, journeys[0].reference, null, true))))
        }

        val infant = bookings.getSelectedPassengers().single { it.paxType == "INF" }
        assertEquals(1, infant.travellingWith)
        db.close()
    }
}
