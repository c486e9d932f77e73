/*
 * Holds the in-memory state of a booking flow (the cart, selected passengers and journeys, and SSR
 * and fee availability) and sends cart, payment, seat, check-in and Timatic calls to TMAService.
 * Every service call gets remoteConfig's default headers, and cart-scoped calls also get the
 * current cart.id. Bookings, booking cards and Timatic validations returned by the network are
 * written through the DAOs and read back from them. Methods such as sellSsrs or assignSeats use
 * whichever cart is current, so resetCart, resetCartKeepingId and resetState change the id that
 * later calls send. The nested fetch classes and the anonymous resources each decide, per request,
 * whether to call the network and what to store.
 */
package com.pritarel.tma.base.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pritarel.tma.base.models.insurance.QuoteResponse
import app.booking.dates.applyPnrToAll
import app.date.DateHelper
import app.network3.NetworkBoundResource
import app.network3.NetworkOnlyResource
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao
import com.pritarel.tma.base.data.local.database.dao.BookingDao
import com.pritarel.tma.base.data.local.database.dao.ProfileDao
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.accessToken
import com.pritarel.tma.base.models.booking.PassengerData
import com.pritarel.tma.base.models.mmb.TmaBookingUpdateResponse
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse
import com.pritarel.tma.base.models.cartSession.CartSessionResponse
import retrofit2.Response
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.SitecoreService
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.payment.TDSPaymentRequest
import io.reactivex.Single
import com.pritarel.tma.base.models.affinity.AffinityRequest
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.booking.BookingCardRequest
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.mmb.CheckInRequestVerifiedTravelDocs
import com.pritarel.tma.base.models.mmb.CheckinRequestNoVerifiedDoc
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.tma.base.models.mmb.TmaMMBLoginBody
import com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.FeeAvailability
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import okhttp3.Headers
import java.math.BigDecimal
import java.util.Locale
import java.util.TimeZone

/**
 * Repository for bookings, booking cards, the cart and Timatic validations.
 */
class BookingRepository(
        private val TMAService: TMAService,
        val sharedPreferencesHelper: PreferencesHelper,
        val bookingDao: BookingDao,
        val bookingCardDao: BookingCardDao,
        val profileDao: ProfileDao,
        private val boardingPassDao: BoardingPassDao,
        val timaticValidationDao: TimaticValidationDao?,
        private val remoteConfig: RemoteConfig,
        private val sitecoreService: SitecoreService? = null) {

    /**
     * LiveData of the stored booking list; clearUserBookings posts the remaining bookings here.
     * The setter is private, and resetState swaps in a new instance, so observers of the old
     * instance receive nothing further.
     */
    var fetchState = MutableLiveData<Resource<ArrayList<Booking>>>()
        private set
    val bookingResults = MutableLiveData<Any>()
    val internationalInsuranceQuote = MutableLiveData<QuoteResponse>()

    /**
     * The working cart for the current flow. Most service calls below send its id. The reset
     * methods replace the whole object rather than mutating it.
     */
    var cart = CartRequest()
    var cartBackup : CartRequest? = null
    var cartBackupAlt : CartRequest? = null
    /**
     * A non-null value marks the manage-booking case read by selectedJourneys. There, -1 means all
     * journeys and any other value picks one journey by index.
     */
    var selectedJourneyIndex: Int? = null
    /**
     * resetCart and resetCartKeepingId post a new empty CartRequest here rather than the cart
     * field itself, and resetState replaces this LiveData instance.
     */
    var cartLiveData = MutableLiveData<CartRequest>()
    var ssrAvailability = SSRAvailability()
    private var feeAvailability = FeeAvailability()
    private val seatAvailability = SeatAvailability()
    /**
     * Starts at SEARCH_FLIGHT, and resetState sets it back with setValue, which LiveData only
     * allows on the main thread.
     */
    val searchState = MutableLiveData<BookingState>(BookingState.SEARCH_FLIGHT)

    /**
     * Example: an index of 1 gives a new one-element list holding cart.journeys[1], while null or
     * -1 returns cart.journeys itself. An index outside cart.journeys throws.
     */
    val selectedJourneys: List<Journey>
        get() {
            val isMMB = selectedJourneyIndex != null
            return if (isMMB && selectedJourneyIndex != -1) {
                mutableListOf(cart.journeys[selectedJourneyIndex!!])
            } else {
                cart.journeys
            }
        }

    /**
     * Stored profiles that assignProfilesToPassengers copies into unnamed cart passengers.
     * resetCart clears it unless told not to, and resetState always clears it.
     */
    var passengerProfiles = ArrayList<Profile>()

    /**
     * When this is empty, getSelectedPassengers returns every cart passenger.
     */
    var selectedPassengerNumbers = ArrayList<Int>()
    var totalPrice: BigDecimal? = BigDecimal.ZERO

    /**
     * Reads only the local database; fetchBooking is the path that fills it from the network.
     */
    fun findBooking(reference: String): Booking? {
        return bookingDao.findById(reference)
    }

    /**
     * Returns null when the repository was built without a Timatic DAO.
     */
    fun findTimaticByPnr(pnr: String) : List<TimaticValidation>? {
        return timaticValidationDao?.getAllForPnr(pnr)
    }

    /**
     * Copies the DAO result into a new ArrayList, so callers can change the returned list without
     * affecting the DAO's list.
     */
    fun getAllBookings(): ArrayList<Booking> {
        return ArrayList(bookingDao.all)
    }

    /**
     * Mutates cart.passengers in place in two passes. First, each passenger whose first name is
     * null or empty takes the first unused profile of the same paxType. Then infant passengers are
     * added when the cart has fewer INF passengers than infant carriers, and each is filled from
     * the next unused INF profile.
     */
    private fun assignProfilesToPassengers() {
        // Indexes into passengerProfiles that have already been copied to a passenger. Both passes
        // share this list, so no profile is used twice.
        val usedIndexes = ArrayList<Int>()
        cart.passengers.forEach { passenger ->
            for ((index, profile) in passengerProfiles.withIndex()) {
                // A passenger who already has a first name keeps it, and only the first matching
                // unused profile is taken because of the break.
                if (profile.paxType == passenger.paxType &&
                        !usedIndexes.contains(index)
                        && (passenger.name?.first == null || passenger.name?.first?.isEmpty() == true)
                ) {
                    passenger.name = profile.name
                    passenger.dateOfBirth = profile.dateOfBirth
                    usedIndexes.add(index)
                    break
                }
            }
        }
        // A passenger counts as an infant carrier when the first SSR with code INFT has a
        // reference whose passengerNumber equals theirs. Only that first INFT SSR is examined.
        var infants = 0
        val infantCarriers = ArrayList<Passenger>()
        cart.passengers.forEach { passenger ->
            if (cart.ssrs.firstOrNull { it.code == "INFT" }?.references?.firstOrNull { ref -> ref.passengerNumber == passenger.passengerNumber } != null) {
                infants += 1
                infantCarriers.add(passenger)
            }
        }
        // Counts the infant passengers already in the cart, so the loop below only adds the
        // shortfall. For example, 2 INFT references and 1 existing "INF" passenger add exactly one
        // infant, with travellingWith 1.
        val passengersAndInfantSize = cart.passengers.filter {
            it.paxType == "INF"
        }.size

        // Add the missing infants, each taking the next unused infant profile
        for (x in passengersAndInfantSize until infants) {
            // Example with carriers numbered 0 and 2 and no INF passenger yet: x=0 adds an INF
            // passenger travelling with 0, then x=1 adds one travelling with 2. Each new infant is
            // numbered with the list size before it is added. If a carrier has no number, the loop
            // index x is used instead.
            cart.passengers.add(
                    Passenger(paxType = "INF",
                            passengerNumber = cart.passengers.size,
                            travellingWith = infantCarriers[x].passengerNumber?.toInt() ?: x
                    )
            )
            // Fills the infant just added, which is last in the list, from the first unused INF
            // profile. If no INF profile is left, the infant stays unnamed.
            for ((index, profile) in passengerProfiles.withIndex()) {
                if (!usedIndexes.contains(index) && profile.paxType == "INF") {
                    cart.passengers[cart.passengers.size - 1].name = profile.name
                    cart.passengers[cart.passengers.size - 1].dateOfBirth = profile.dateOfBirth
                    usedIndexes.add(index)
                    break
                }
            }
        }
    }

    /**
     * Calls assignProfilesToPassengers first, so the cart is changed before any filtering. When
     * numbers are selected, it returns a new list of those passengers plus every INF passenger
     * whose travellingWith is a selected number; for example, selecting [1] returns passenger 1
     * and an infant travelling with 1. When none are selected, it returns cart.passengers itself.
     */
    fun getSelectedPassengers(): List<Passenger> {
        assignProfilesToPassengers()
        return if (selectedPassengerNumbers.isNotEmpty()) {
            val filteredPassengers = arrayListOf<Passenger>()
            cart.passengers.forEach { passenger ->
                if (selectedPassengerNumbers.contains(passenger.passengerNumber?.toInt()) ||
                        (passenger.paxType == TmaPaxType.INF.name && selectedPassengerNumbers.contains(passenger.travellingWith))) {
                    filteredPassengers.add(passenger)
                }
            }
            filteredPassengers.toList()
        } else {
            cart.passengers
        }
    }

    // Every destination currently uses the device time zone
    private fun timeZoneFor(destination: String): TimeZone {
        return TimeZone.getDefault()
    }

    /**
     * Returns the journey of the first stored card for this reference that passes validBookingCard
     * and whose first segment has the same origin as the given journey's first segment, or null if
     * none does. Both journeys need at least one segment, because first() throws on an empty list.
     */
    private fun findMatchingJourney(reference: String, journey: BookingCardJourney): BookingCardJourney? {
        return bookingCardDao.getAllByReference(reference).firstOrNull {
            it.validBookingCard() &&
                    it.journey.segments.first()
                        .origin == journey.segments.first().origin
        }?.journey
    }

    /**
     * Does not update the ssrAvailability field; the Response is returned as it is.
     */
    suspend fun fetchSsrAvailability() : Response<SSRAvailability> {
        return TMAService.getSSRAvailability(cart.id, remoteConfig.defaultHeaderMap())
    }

    suspend fun fetchVoucherInfo(code:String) =
        TMAService.getVoucherInfo(cart.id, code, remoteConfig.defaultHeaderMap())

    suspend fun loadSeatAvailability(segment: Segment) =
        TMAService.getSeatAvailability(cart.id, segment, remoteConfig.defaultHeaderMap())

    /**
     * In Retrofit, isSuccessful covers status codes 200 to 299. Any other status becomes
     * Resource.error with the HTTP code, and the response body is not read.
     */
    suspend fun logProcess(logs: List<Any>): Resource<Boolean> {
        val result = @Suppress("UNCHECKED_CAST") TMAService.logProcess(logs as List<PassengerData>, remoteConfig.defaultHeaderMap())
        // isSuccessful, code() and message() belong to the Response of logProcess. The message is passed
        // through as the second argument of Resource.error.
        return if (result.isSuccessful) {
            Resource.success(true)
        } else {
            Resource.error(result.code(), result.message())
        }
    }

    /**
     * Deletes only the bookings stored under the current token's subject, which is the userId that
     * fetchBooking stamps. It then posts the remaining bookings to fetchState and finally resets
     * the cart, which also clears passengerProfiles through resetCart's default.
     */
    fun clearUserBookings() {
        bookingDao.deleteByUserId(this.sharedPreferencesHelper.accessToken.sub)
        fetchState.postValue(Resource.success(getAllBookings()))
        resetCart()
    }

    /**
     * Sends the whole current cart together with the optional pricingId. This resource overrides
     * only createCall.
     */
    fun priceCart2(pricingId: String?) =
        object : NetworkOnlyResource<CartRequest>(remoteConfig = remoteConfig) {
            override fun createCall() =
                TMAService.priceCart(cart, remoteConfig.defaultHeaderMap(), pricingId)
        }.load()

    /**
     * Deletes each stored booking whose first journey's first segment has an hours difference from
     * now, as reported by TMADateUtils for its departure, greater than 72. For example, 73 deletes
     * the booking and 72 keeps it. Bookings without journeys or segments are kept.
     */
    fun removeExpiredBookings() {
        bookingDao.all.forEach { booking ->
            val firstSegment = booking.journeys.firstOrNull()?.segments?.firstOrNull()
            firstSegment?.let {
                if (TMADateUtils.getHoursDifferenceFromNow(
                        timeZoneFor(it.destination),
                        firstSegment.departure
                    ) > 72
                ) {
                    bookingDao.deleteByReference(booking.reference)
                }
            }
        }
    }

    /**
     * After this, the next cart-scoped call sends the new empty cart's id. Observers of
     * cartLiveData receive a separate empty instance, not the cart field.
     */
    fun resetCart(clearProfiles: Boolean = true) {
        cart = CartRequest()
        cartLiveData.postValue(CartRequest())

        if (clearProfiles) {
            passengerProfiles.clear()
        }
    }

    /**
     * Works like resetCart but carries the server cart id over to the new cart and never clears
     * passengerProfiles.
     */
    fun resetCartKeepingId() {
        val cartId = cart.id
        cart = CartRequest().apply {
            id = cartId
        }
        cartLiveData.postValue(CartRequest())
    }

    /**
     * continueOnError and includeResponse are forwarded unchanged, and customHeaders are handed to
     * defaultHeaderMap together with the default headers.
     */
    suspend fun addPayment(paymentRequest: PaymentRequest, customHeaders: HashMap<String, String> = hashMapOf(), continueOnError: Boolean = true, includeResponse: Boolean = false)
            : Response<PaymentResponse> {
        return TMAService.addPaymentNoTDS(
                paymentRequest,
                continueOnError,
                includeResponse,
                remoteConfig.defaultHeaderMap(customHeaders)
        )
    }

    suspend fun addTDSPayment(request: TDSPaymentRequest): Response<PaymentResponse> {
        return TMAService.addTDSPayment(request, headers = remoteConfig.defaultHeaderMap())
    }

    /**
     * Returns an Rx Single instead of suspending, and wraps each emitted CartRequest in a
     * Resource. It does not write to the cart or internationalInsuranceQuote.
     */
    fun sellInternationalInsurance(): Single<Resource<CartRequest>> {
        return TMAService.insuranceSell(cart.id, remoteConfig.defaultHeaderMap()).map { Resource(it) }
    }

    suspend fun sellSsrs(availability: SSRAvailability) : Response<CartRequest> {
        return TMAService.sellSSRS(cart.id, availability, remoteConfig.defaultHeaderMap())
    }

    suspend fun assignSeats(sellSeatRequest: SellSeatRequest) : Response<CartRequest> {
        return TMAService.assignSeats(cart.id, sellSeatRequest, remoteConfig.defaultHeaderMap())
    }

    /**
     * Builds the request from the stored credentials for the given ids.
     */
    suspend fun updateCartSession(sessionId: String, navitarieId:String?, saSessionId:String) : Response<CartSessionResponse> {
        val sessionReq = sharedPreferencesHelper.getCredentials(
            sessionId,
            navitarieId
        )
        // If the stored navitarie username is null or blank, saSessionId is sent as the username
        // instead.
        if (sessionReq.navitarieLogin.username.isNullOrBlank()) {
            sessionReq.navitarieLogin.username = saSessionId
        }

        return TMAService.setCartSession(
            sessionReq,
            remoteConfig.defaultHeaderMap()
        )
    }

    suspend fun checkAgent(agentCheckRequest: AgentCheckRequest) : Response<AgentCheckResponse> {
        return TMAService.checkAgent(
            agentCheckRequest,
            remoteConfig.defaultHeaderMap()
        )
    }
    /**
     * Uses the endpoint for travellers without verified documents; checkInWithTravelDocs uses the
     * verified-documents endpoint.
     */
    suspend fun checkin(request: CheckinRequestNoVerifiedDoc) : Response<Booking> {
        return TMAService.checkinNoVerifiedDocs(request, remoteConfig.defaultHeaderMap())
    }

    suspend fun checkInWithTravelDocs(request: CheckInRequestVerifiedTravelDocs) : Response<Booking> {
        return TMAService.checkinVerifiedTravelDocs(request, remoteConfig.defaultHeaderMap())
    }

    /**
     * Goes further than resetCart: besides giving a new cart, without keeping its id, it replaces
     * fetchState and cartLiveData with fresh LiveData objects, so anything observing the old ones
     * must subscribe again. It also clears profiles and the SSR and fee availability. searchState
     * keeps its instance and is set with setValue, so this must run on the main thread.
     */
    fun resetState() {
        passengerProfiles.clear()
        fetchState = MutableLiveData()
        cart = CartRequest()
        cartLiveData = MutableLiveData()
        ssrAvailability = SSRAvailability()
        feeAvailability = FeeAvailability()
        searchState.setValue(BookingState.SEARCH_FLIGHT)
    }

    suspend fun cleanCart() =
        TMAService.cleanCart(cart.id, remoteConfig.defaultHeaderMap())

    suspend fun commitMmb(): Response<TmaBookingUpdateResponse> {
        return TMAService.commitMMB(cart.id, remoteConfig.defaultHeaderMap())
    }

    /**
     * Sends the current local cart as the body under the given id; the local cart's own id is not
     * changed here.
     */
    suspend fun createCartWithId(cartId: String): Response<CartRequest> {
        return TMAService.createCartWithId(cartId, cart, remoteConfig.defaultHeaderMap())
    }

    /**
     * sessionId may be null and is passed through as the first argument of the call.
     */
    suspend fun startMmbSession(reference:String, lastname:String, flow:TmaMMBFlow, sessionId: String? = null): Response<CartRequest> {
        return TMAService.startMMBSession(sessionId, TmaMMBLoginBody(
            reference, lastname, flow
        ), remoteConfig.defaultHeaderMap())
    }

    /**
     * Deletes the cart with an explicit id, whereas deleteCurrentCart uses cart.id. Neither method
     * resets the local cart.
     */
    suspend fun deleteCartById(id:String): Response<CartRequest> {
        return TMAService.deleteCart(id,
            remoteConfig.defaultHeaderMap())
    }
    suspend fun unassignSeats(sellSeatRequest: SellSeatRequest) : Response<CartRequest> {
        return TMAService.unAssignSeats(cart.id, sellSeatRequest, remoteConfig.defaultHeaderMap())
    }

    suspend fun deleteCurrentCart(): Response<CartRequest> {
        return TMAService.deleteCart(cart.id, remoteConfig.defaultHeaderMap())
    }

    suspend fun updatePassengers(request: UpdatePassengersRequest): Response<CartRequest> {
        return TMAService.updatePassenger(cart.id, request, remoteConfig.defaultHeaderMap())
    }
    suspend fun fetchAffinityPoints(request: AffinityRequest) =
        TMAService.getAffinityPoints(request, remoteConfig.defaultHeaderMap())

    /**
     * Mutates the request in place before sending it. With updateTitles, every passenger and
     * contact title is upper-cased with Locale.ROOT, so the result does not depend on the device
     * language; for example, "mr" becomes "MR". A name whose title is null gets an empty string, a
     * null name stays null, and every contact is opted into notifications.
     */
    suspend fun addPassengerWithTitles(request: UpdatePassengersRequest, updateTitles: Boolean = false) : Response<CartRequest> {
        if (updateTitles) {
            request.passengers.forEach {
                it.name?.let { name ->
                    name.title = it.name?.title?.uppercase(Locale.ROOT) ?: ""
                }
            }

            request.contactDetails.forEach {
                it.name?.let { name ->
                    name.title = it.name?.title?.uppercase(Locale.ROOT) ?: ""
                }
                it.notificationOptIn = true
            }
        }

        return TMAService.addPassenger(cart.id, request, remoteConfig.defaultHeaderMap())
    }

    /**
     * Uses the full-name endpoint only when firstName has non-blank text; otherwise it looks the
     * booking up by reference and last name.
     */
    fun fetchBooking(reference: String, lastName: String, forceFetch: Boolean = false, saveProfiles: Boolean = false, firstName: String? = null) =
        object : NetworkOnlyResource<Booking>(remoteConfig) {
            override fun createCall() =
                if (firstName?.isNotBlank() == true) {
                    TMAService.getBookingWithFullName(
                            reference,
                            firstName,
                            lastName,
                            remoteConfig.defaultHeaderMap())
                } else {
                    TMAService.getBooking(
                            reference,
                            lastName,
                            remoteConfig.defaultHeaderMap())
                }

            // Null results are ignored. Before the booking is stored, it gets the token subject as
            // userId, an empty Price if none came back, and the current time as lastUpdated. It is
            // then updated if its reference already exists and inserted otherwise.
            override fun saveCallResult(item: Booking?) {
                item ?: return
                Log.e("GetBooking", "Booking fetched")
                item.userId = sharedPreferencesHelper.accessToken.sub
                if (item.price == null) {
                    item.price = Price()
                }
                item.lastUpdated = DateHelper.formatNowIso()
                if (bookingDao.exist(item.reference) > 0) {
                    Log.e("GetBooking", "Updating")
                    bookingDao.update(item)
                } else {
                    Log.e("GetBooking", "Inserting")
                    bookingDao.insert(item)
                }
                try {
                    // Builds a Profile from each passenger and inserts it only when no profile
                    // with the same first and last name is stored; missing name parts are compared
                    // as empty strings. An exception here ends the profile loop, but the booking
                    // saved above stays stored.
                    if (saveProfiles) {
                        item.passengers.forEach {
                            val profile = Profile(it)
                            val storedProfile = profileDao.findByName(
                                    profile.name.first ?: "",
                                    profile.name.last ?: ""
                            )

                            if (storedProfile == null) {
                                profileDao.insert(profile)
                            }
                        }
                    }
                } catch (e: Exception) {}
            }

            // With forceFetch this returns true regardless of the stored copy; otherwise it
            // returns true only when no booking with this reference is stored.
            override fun shouldFetch(): Boolean {
                return if (forceFetch) {
                    true
                } else {
                    bookingDao.exist(reference) == 0
                }
            }


            override fun loadFromDb(): Booking? {
                return bookingDao.findById(reference)
            }
        }.load()

    /**
     * checkedInPax maps a reference to the checked-in passengers for it. TimaticValidationFetch
     * reads only the sizes of those lists and the size of the map itself.
     */
    fun validateTimatic(validateRequest: TimaticValidationRequest,
                        checkedInPax: Map<String, List<Any>>,
                        forceFetch: Boolean = false,
                        useSingle: Boolean = false) = TimaticValidationFetch(
            validateRequest, this, forceFetch, checkedInPax, useSingle, remoteConfig).load()


    suspend fun updateTravelDocs(request: UpdateTravelerDocsRequest): Response<TmaBookingUpdateResponse> {
        return TMAService.updateTravelDocs(cart.id, request, remoteConfig.defaultHeaderMap())
    }

    fun validateTimaticMultipax(validateRequest: TimaticValidationRequest
    ) = TimaticMultipaxFetch(validateRequest, this, remoteConfig).load()

    fun validateTimaticSingle(validateRequest: TimaticValidationRequest) = TimaticSinglePaxFetch(validateRequest, this, remoteConfig).load()

    /**
     * useSingle chooses between the single and the multipax validation endpoints, and both results
     * are stored the same way. shouldFetch narrows request.passengerNumbers in place to the
     * passengers without a stored record, so after it runs the same request object carries only
     * those numbers.
     */
    class TimaticValidationFetch(private val request: TimaticValidationRequest,
                                 private val repository: BookingRepository,
                                 val forceFetch: Boolean,
                                 val checkedInPax: Map<String, List<Any>>,
                                 val useSingle: Boolean,
                                 remoteConfig: RemoteConfig
    ) :
            NetworkOnlyResource<TimaticMultipax>(remoteConfig = remoteConfig) {
        override fun createCall() =
            if (useSingle) {
                repository.TMAService.validateTimatic(
                    request,
                    remoteConfig.defaultHeaderMap()
                )
            } else {
                repository.TMAService.validateTimaticMultipax(
                    request,
                    remoteConfig.defaultHeaderMap()
                )
            }

        // A null or empty multiPaxResponse stores nothing. Otherwise applyPnrToAll receives the
        // request's recordLocator before insertAll, and loadFromDb later reads the records back by
        // that locator.
        override fun saveCallResult(item: TimaticMultipax?) {
            item ?: return
            if (!item.multiPaxResponse.isNullOrEmpty()) {
                item.applyPnrToAll(request.recordLocator)
                item.multiPaxResponse?.let { repository.timaticValidationDao?.insertAll(it) }
            }
        }

        override fun shouldFetch(): Boolean {
            if (forceFetch) {
                return true
            }

            // Stays false unless a branch below finds requested passengers without stored
            // validations.
            var shouldFetch = false
            when {
                request.references.size == 1 -> {
                    // paxId and request reference validations for this request's PNR
                    val dbRecords = repository.timaticValidationDao?.getPaxIdsForReferenceExcludeNo(request.recordLocator, request.references.first())

                    // This branch runs when the number of requested passengers equals the number
                    // checked in for the reference. Example: a request for [1, 2] with dbRecords
                    // ["1"] differs in size, so it fetches and passengerNumbers becomes [2]. With
                    // dbRecords ["1", "2"] it fetches nothing.
                    if (checkedInPax[request.references.first()] != null && request.passengerNumbers.size == checkedInPax[request.references.first()]?.size) {
                        // Are all the validations we request already in the database?
                        shouldFetch = dbRecords == null || request.passengerNumbers.size != dbRecords.size
                        if (shouldFetch) {
                            // Keeps the requested numbers that are not in dbRecords. Ids are
                            // stored as strings, so each Int is compared through toString().
                            val unmapped = request.passengerNumbers.filter { requestedPax ->
                                dbRecords == null || dbRecords.none { it == requestedPax.toString() }
                            }
                            request.passengerNumbers = ArrayList(unmapped)
                        }
                    } else {
                        // Also compares against all ids stored for the PNR, but a fetch happens
                        // only when at least one requested number is missing from dbRecords.
                        // Example: a request for [1, 2] with dbRecords ["1", "2"] fetches nothing
                        // even when the PNR counts differ.
                        val pnrRecords = repository.timaticValidationDao?.getPaxIdsForPnr(request.recordLocator)
                        if (checkedInPax[request.references.first()]?.size != dbRecords?.size ||
                                pnrRecords == null || request.passengerNumbers.size != pnrRecords.size) {
                            val unmapped = request.passengerNumbers.filter { requestedPax ->
                                dbRecords == null || dbRecords.none { it == requestedPax.toString() }
                            }
                            if (unmapped.isNotEmpty()) {
                                shouldFetch = true
                                request.passengerNumbers = ArrayList(unmapped)
                            }
                        }
                    }
                }
                else -> {
                    // If not all passengers have been requested, load those that
                    // do not exist
                    val missingPaxIds = arrayListOf<Int>()
                    request.references.forEach {
                        // Every iteration queries the current reference. The toSet below removes
                        // duplicate ids found for several references.
                        val dbRecords = repository.timaticValidationDao?.getPaxIdsForReferenceExcludeNo(request.recordLocator, it)

                        // For each reference, applies the same two checks as the single-reference
                        // case, but missing numbers are collected into missingPaxIds instead of
                        // triggering a fetch right away.
                        if (checkedInPax[it] != null && request.passengerNumbers.size == checkedInPax[it]?.size) {
                            // Are all the validations we request already in the database?
                            if (dbRecords == null || request.passengerNumbers.size != dbRecords.size) {
                                val unmapped = request.passengerNumbers.filter { requestedPax ->
                                    dbRecords == null || dbRecords.none { it == requestedPax.toString() }
                                }
                                missingPaxIds.addAll(unmapped)
                            }
                        } else {
                            val dbRecords2 = repository.timaticValidationDao?.getPaxIdsForPnr(request.recordLocator)
                            // Are all the validations we request already in the database?
                            if (dbRecords == null || checkedInPax.size != dbRecords.size ||
                                    dbRecords2 == null || request.passengerNumbers.size != dbRecords2.size) {
                                val unmapped = request.passengerNumbers.filter { requestedPax ->
                                    dbRecords == null || dbRecords.none { it == requestedPax.toString() }
                                }
                                missingPaxIds.addAll(unmapped)
                            }
                        }
                    }

                    // Example: references A and B that both lack passenger 2 collect [2, 2], and
                    // toSet leaves [2] while keeping first-seen order.
                    if (missingPaxIds.isNotEmpty()) {
                        shouldFetch = true
                        request.passengerNumbers = ArrayList(missingPaxIds.toSet().toList())
                    }
                }
            }

            return shouldFetch
        }

        // Returns every stored validation for the PNR, not only the requested passengers. A
        // missing DAO or an empty result gives an empty TimaticMultipax.
        override fun loadFromDb(): TimaticMultipax {
            val allStored = repository.timaticValidationDao?.getAllForPnr(request.recordLocator)
            return TimaticMultipax(allStored?.let { ArrayList(it) } ?: ArrayList())
        }
    }



    /**
     * Always calls the multipax endpoint. Its shouldFetch looks only at the first passenger number
     * and the first reference, so both lists must be non-empty (first() throws otherwise), and it
     * returns true when the DAO is absent.
     */
    class TimaticMultipaxFetch(private val request: TimaticValidationRequest,
                               private val repository: BookingRepository,
                               remoteConfig: RemoteConfig
    ) :
            NetworkOnlyResource<TimaticMultipax>(remoteConfig = remoteConfig) {
        override fun createCall() =
            repository.TMAService.validateTimaticMultipax(request,
                    remoteConfig.defaultHeaderMap()
            )

        override fun saveCallResult(item: TimaticMultipax?) {
            item ?: return
            if (!item.multiPaxResponse.isNullOrEmpty()) {
                item.applyPnrToAll(request.recordLocator)
                item.multiPaxResponse?.let { repository.timaticValidationDao?.insertAll(it) }
            }
        }

        override fun shouldFetch(): Boolean {
            // Fetch unless a validation is stored for this PNR, passenger and reference
            return !(repository.timaticValidationDao?.validationExists(request.recordLocator,
                    request.passengerNumbers.first().toString(), request.references.first()) ?: false)
        }

        /**
         * Like TimaticValidationFetch, this returns every stored validation for the PNR.
         */
        override fun loadFromDb(): TimaticMultipax {
            val allStored = repository.timaticValidationDao?.getAllForPnr(request.recordLocator)
            return TimaticMultipax(allStored?.let { ArrayList(it) } ?: ArrayList())
        }
    }

    /**
     * Calls validateTimaticMultipax, like TimaticMultipaxFetch. shouldFetch always returns true,
     * and stored results are read back one record at a time.
     */
    class TimaticSinglePaxFetch(private val request: TimaticValidationRequest,
                        private val repository: BookingRepository,
                        remoteConfig: RemoteConfig
    ) :
            NetworkOnlyResource<TimaticMultipax>(remoteConfig = remoteConfig) {
        override fun createCall() =
            repository.TMAService.validateTimaticMultipax(request,
                    remoteConfig.defaultHeaderMap()
            )

        override fun saveCallResult(item: TimaticMultipax?) {
            item ?: return
            if (!item.multiPaxResponse.isNullOrEmpty()) {
                item.applyPnrToAll(request.recordLocator)
                item.multiPaxResponse?.let { repository.timaticValidationDao?.insertAll(it) }
            }
        }

        override fun shouldFetch(): Boolean {
            return true
        }

        override fun loadFromDb(): TimaticMultipax {
            // Returns at most one record: the stored validation for the first passenger number and
            // the first reference, or an empty list if there is none or the DAO is absent.
            return TimaticMultipax(repository.timaticValidationDao
                    ?.getPaxForPnrRef(request.recordLocator,
                            request.passengerNumbers.first().toString(),
                            request.references.first())?.let { arrayListOf(it) } ?: ArrayList())
        }
    }


    /**
     * For each card, it stamps userId from the token subject, replaces a null bookingStatus with
     * an empty string, sets lastUpdated, and then replaces any stored card for the same reference
     * whose journey starts from the same origin.
     */
    private fun storeCards(items: ArrayList<BookingCard>) {
        items.forEach { bookingCard ->
            bookingCard.run {
                userId = sharedPreferencesHelper.accessToken.sub
                if (bookingStatus == null) {
                    bookingStatus = ""
                }
                lastUpdated = DateHelper.formatNowIso()
                // The lookup must run before the insert below; otherwise the new card would match
                // itself and be deleted.
                val matchingJourney = findMatchingJourney(reference, journey)
                matchingJourney?.let {
                    bookingCardDao.deleteByReferenceAndJourney(reference, it)
                }
                bookingCardDao.insert(bookingCard)
            }
        }
    }

    /**
     * With the defaults, fromRemote is false and forceFetch is true, so shouldFetch relies only on
     * whether cards are stored.
     */
    fun fetchBookingCards(bookingCardReferences: List<BookingCardReference>,
                          fromRemote: Boolean = false, forceFetch: Boolean = true) =
        object : NetworkOnlyResource<ArrayList<BookingCard>>(remoteConfig) {
            override fun createCall() =
                TMAService.getBookingCards(
                        BookingCardRequest(bookingCardReferences),
                    remoteConfig.defaultHeaderMap())

            override fun saveCallResult(items: ArrayList<BookingCard>?) {
                items ?: return
                storeCards(items)
            }

            override fun shouldFetch(): Boolean {
                // Returns true only when both flags are set. Otherwise it returns true as soon as
                // any reference has no stored card; for example, three references with one missing
                // gives true.
                return if (fromRemote && forceFetch) {
                    true
                } else {
                    var isEmpty = false
                    bookingCardReferences.forEach { bRef ->
                        if (bookingCardDao.exist(bRef.reference) == 0) {
                            isEmpty = true
                        }
                    }

                    isEmpty
                }
            }

            // Builds one entry per reference, in the order given, using findById.
            override fun loadFromDb(): ArrayList<BookingCard>? {
                val cards = ArrayList<BookingCard>()
                bookingCardReferences.forEach { bRef ->
                    cards.add(bookingCardDao.findById(bRef.reference))
                }

                return cards
            }
        }.load()



    /**
     * Unlike fetchBookingCards, this requests the cards for the token's user, and its loadFromDb
     * returns every stored card rather than only the requested references. With the defaults, both
     * flags are true, so shouldFetch returns true; load is called with true.
     */
    fun observeBookingCards(bookingCardReferences: List<BookingCardReference>, fromRemote: Boolean = true, forceFetch: Boolean = true) =
        object : NetworkBoundResource<ArrayList<BookingCard>>(remoteConfig) {
            override fun createCall() =
                TMAService.getBookingCardsForUser(sharedPreferencesHelper.accessToken.sub,
                    BookingCardRequest(bookingCardReferences),
                    remoteConfig.defaultHeaderMap())

            // Stores the cards through storeCards; the response headers themselves are not used.
            override fun saveResponseHeaders(items: ArrayList<BookingCard>, headers: Headers) {
                storeCards(items)
            }

            override fun shouldFetch(): Boolean {
                return fromRemote && forceFetch
            }

            override fun loadFromDb(): ArrayList<BookingCard> = ArrayList(bookingCardDao.getAll())
        }.load(true)

    private var pendingPassengers: List<Passenger> = listOf()
    val pendingState = MutableLiveData<Any?>()
}
