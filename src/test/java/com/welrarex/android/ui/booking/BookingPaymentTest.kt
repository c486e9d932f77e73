package com.welrarex.android.ui.booking

import android.app.Application
import com.pritarel.Passenger
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.booking.BookingCardRequest
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.Invex
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.payment.TDSPaymentRequest
import com.pritarel.tma.base.models.payment.TDSResponse
import com.pritarel.tma.base.models.payment.Vouchers
import com.pritarel.tma.base.models.user.Name
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import java.time.Year
import java.time.ZoneId
import java.util.Date

/** The Booking tab's last steps (passengers, payment, 3-D Secure, booking) against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
class BookingPaymentTest {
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

    /** A priced MEX-CUN Classic cart for one adult, as the search and select steps leave it. */
    private fun pricedCart(): CartRequest {
        val day = LocalDate.now().plusDays(5)
        val form = SearchFlightForm(origin = "MEX", destination = "CUN", promoCode = "", ticket = Ticket(1, 0, 0),
            currency = "MXN", selectedDates = mutableListOf(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())))
        val journey = service.getAvailability(form.buildHashMap(null), emptyMap()).blockingGet().body()!!.outbound[0]
        // Keeps only the second product, the Classic fare.
        journey.products = mutableListOf(journey.products[1])
        val created = runBlocking {
            service.createCart(CartRequest(journeys = mutableListOf(journey), passengers = mutableListOf(Passenger(paxType = "ADT"))), emptyMap()).body()!!
        }
        return service.priceCart(created, emptyMap(), created.id).blockingGet().body()!!
    }

    private fun addPassenger(cart: CartRequest, first: String) = runBlocking {
        // The surname must match the one bookedUnderMyTrips looks the reference up by.
        val pax = Passenger(paxType = "ADT", name = Name(first, "Lopez"), passengerNumber = 0, email = "ana@example.com")
        service.addPassenger(cart.id, UpdatePassengersRequest(listOf(pax), listOf(pax)), emptyMap())
    }

    /**
     * A default expiry two years ahead keeps the card valid in any run year.
     */
    private fun card(number: String = "4111111111111111", year: Int = Year.now().value + 2) =
        CreditCard("123", "12", year.toString(), "ANA LOPEZ", number, "VI")

    private fun pay(cart: CartRequest, card: CreditCard? = null, voucher: String? = null, invex: String? = null): PaymentResponse =
        runBlocking {
            // Always pays the whole balance due. Vouchers and credit stay empty unless given, so
            // one helper covers card, voucher and credit payments.
            service.addPaymentNoTDS(PaymentRequest(cart.id, cart.priceBreakdown.balanceDue, "MXN",
                vouchers = listOfNotNull(voucher?.let { Vouchers(it) }), customerCredit = listOfNotNull(invex?.let { Invex(it) }),
                creditCard = card), headers = emptyMap()).body()!!
        }

    private fun bookedUnderMyTrips(reference: String) = service.getBookingCards(
        BookingCardRequest(listOf(BookingCardReference(reference, "Lopez"))), emptyMap()).blockingGet().body()!!.map { it.reference }

    @Test
    fun passengersThenACardPaymentBookTheCartWhichShowsUnderMyTrips() {
        val cart = pricedCart()
        assertTrue(addPassenger(cart, "Ana").isSuccessful)

        val paid = pay(cart, card())

        assertTrue(paid.successful)
        // The order id is the six-character reference that My Trips is searched by.
        assertEquals(6, paid.orderId.length)
        assertEquals(listOf(paid.orderId), bookedUnderMyTrips(paid.orderId))
    }

    @Test
    fun aVoucherOrInvexCreditPaysTheCart() = runBlocking {
        val byVoucher = pricedCart().also { addPassenger(it, "Ana") }
        val info = service.getVoucherInfo(byVoucher.id, "GIFT20000", emptyMap()).body()!!
        // The voucher is expected to cover exactly the balance due.
        assertEquals(0, byVoucher.priceBreakdown.balanceDue.compareTo(info.redeemableAmount))
        assertTrue(pay(byVoucher, voucher = "GIFT20000").successful)

        val byInvex = pricedCart().also { addPassenger(it, "Ana") }
        assertTrue(pay(byInvex, invex = "4631860000000006").successful)
    }

    @Test
    fun aCardEnrolledIn3DSecurePaysAfterTheIssuersPage() = runBlocking {
        val cart = pricedCart().also { addPassenger(it, "Ana") }
        val enrolled = card("4000000000003220")
        val first = pay(cart, enrolled)
        // An enrolled card's first attempt does not succeed but returns the 3-D Secure data
        // instead.
        assertFalse(first.successful)
        val tds = first.responseMap.tds
        assertTrue(tds.TDSAvailable())

        // What the code's TDSWebDialog form posts to the issuer, then what the page posts back to its TermUrl.
        val http = OkHttpClient()
        // A plain client, not the app's, posting the same form fields the dialog's page would.
        fun post(url: String, vararg fields: Pair<String, String>) = http.newCall(Request.Builder().url(url)
            .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()
        val acs = post(tds.acsUrl!!, "PaReq" to tds.paReq!!, "TermUrl" to "tdsSuccess", "MD" to tds.transactionId!!)
        // The non-greedy group takes the named input's value. find fails at !! if the page lacks
        // that input.
        fun input(html: String, name: String) = Regex("name=\"$name\" value=\"(.*?)\"").find(html)!!.groupValues[1]
        // The return address swaps acs for tdsSuccess in the issuer URL, e.g. .../acs/x becomes
        // .../tdsSuccess/x.
        val back = post(tds.acsUrl!!.replace("acs", "tdsSuccess"), "PaRes" to input(acs, "PaRes"), "MD" to input(acs, "MD"))

        // Pays with the PaRes and MD the page posted back, the same card, and the same balance.
        val paid = service.addTDSPayment(TDSPaymentRequest(cart.id, cart.priceBreakdown.balanceDue, "MXN", enrolled,
            mapOf("tds" to TDSResponse(input(back, "PaRes"), input(back, "MD"), ""))), headers = emptyMap()).body()!!
        assertTrue(paid.successful)
        assertEquals(listOf(paid.orderId), bookedUnderMyTrips(paid.orderId))
    }

    @Test
    fun badCardsAreDeclinedAndTheCartStaysPayable() {
        val cart = pricedCart().also { addPassenger(it, "Ana") }

        assertEquals("Invalid card number", pay(cart, card("4111111111111112")).responseMap.Error)
        assertEquals("Card expired", pay(cart, card(year = Year.now().value - 1)).responseMap.Error)
        // Neither a bad number nor an expired card leaves a booking behind.
        assertTrue(server.data.bookings.isEmpty())
        assertEquals("Declined by the card issuer", pay(cart, card("4000000000000002")).responseMap.Error)

        // After three refusals the same cart still pays by card.
        assertTrue(pay(cart, card()).successful)
    }

    @Test
    fun aVoucherThatDoesNotCoverTheAmountIsDeclined() {
        val cart = pricedCart().also { addPassenger(it, "Ana") }

        val paid = pay(cart, voucher = "GIFT500")

        assertFalse(paid.successful)
        assertEquals("The vouchers do not cover the amount", paid.responseMap.Error)
    }

    @Test
    fun invexCreditThatDoesNotCoverTheAmountIsDeclinedAndTheCartStays() {
        val cart = pricedCart().also { addPassenger(it, "Ana") }

        val paid = pay(cart, invex = "4631860000000014")

        assertFalse(paid.successful)
        assertEquals("The Invex credit does not cover the amount", paid.responseMap.Error)
        assertTrue(server.data.bookings.isEmpty())
        // The credit balance is still 800 after the refusal, so nothing was taken from it.
        assertEquals(0, BigDecimal("800").compareTo(server.data.invexCredit["4631860000000014"]))
        assertTrue(pay(cart, card()).successful)
    }

    @Test
    fun aPassengerWithAnEmptyNameIsRefused() {
        val cart = pricedCart()

        // A name of one space counts as empty and is refused with 400. With no passenger stored,
        // the payment then fails.
        assertEquals(400, addPassenger(cart, " ").code())
        assertFalse(pay(cart, card()).successful)
    }
}
