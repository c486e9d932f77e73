/*
 * Drives the manage-booking, check-in, extras and pending-payment screens on top of one shared
 * cart held in BookingRepository. Each login starts a session, stores a deep copy of the returned
 * cart as the working cart and, except for pending payment, keeps the returned object as a backup.
 * Later calls work on that cart: SSR and seat availability, seat auto-assignment, check-in and
 * commit. Each call runs on the IO dispatcher and reports back as a Resource posted to a LiveData
 * or SingleLiveEvent. Price helpers read only what earlier calls cached, so SSR availability must
 * be loaded before priceFromGeneric, and seat availability before priceForSeats.
 */
package com.welrarex.android.ui.mmb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.mmb.CheckinRequestNoVerifiedDoc
import com.pritarel.tma.base.models.mmb.TmaBookingUpdateResponse
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatGroup
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import com.welrarex.android.ui.home.bookingCard.AddonUpsellData
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.filterJorneyCheckinFlow
import com.welrarex.android.utils.firstName
import com.welrarex.android.utils.lastName
import com.welrarex.android.utils.originalTotalBookingPriceNumerical1
import com.welrarex.android.utils.totalBookingPriceNumerical1
import com.welrarex.android.utils.customerType
import app.util.FeeCode
import app.util.TravelDocData as PaxPassportScan
import app.util.PaxDocumentData
import app.util.PaxTravelDocUpdate
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds almost no booking state of its own: the cart, its backup, the selected journey and
 * passenger numbers and the SSR availability all live in the injected BookingRepository, so other
 * holders of that repository see every change made here.
 */
class MMBViewModel @Inject constructor(
    private val welrarexPreferences: WelrarexPreferences,
    private val userRepository: UserRepository,
    private val bookingRepository: BookingRepository,
    private val stationRepository: StationRepository,
    private val arbitraryValuesRepository: ArbitraryValueRepository,
    val flightRepository: FlightRepository,
) : ViewModel() {

    /**
     * Created only on first access; clean() clears and then disposes it.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Makes the assignSeats calls started by autoAssignSeats run one after another, so each
     * response replaces the cart in turn and the autoAssigned flags are copied from the cart the
     * previous call left.
     */
    private val autoAssignMutex = Mutex()

    /**
     * Points at the repository's own LiveData, so updates made in UserRepository reach observers
     * of this field directly.
     */
    var userProfilesResult: MutableLiveData<Resource<ArrayList<Profile>>> = userRepository.userProfilesResult

    /**
     * Set to true when a call starts and to false when it ends; it is written with postValue
     * because most writers run on IO threads.
     */
    var showLoadingDialog: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * One-shot results: each posted Resource reaches an observer once, so a screen rotation does
     * not replay an old success or error.
     */
    var ssrAvailabilityResult = SingleLiveEvent<Resource<Boolean>>()
    var addonSsrAvailabilityResult = SingleLiveEvent<Resource<Booking>>()
    var addonSeatAvailabilityResult = SingleLiveEvent<Resource<Booking>>()
    var checkinSSRAvailabilityResult = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Maps a segment reference to the seat groups loaded by loadAddonsSeatAvailability and read by
     * priceForSeats; clean() does not clear it.
     */
    val seatDetailsForSegment = mutableMapOf<String, List<SeatGroup>>()

    /**
     * Can be posted once for each segment request made by autoAssignSeats, or once with the
     * unchanged cart when no passenger needs a seat.
     */
    val autoAssignSeatsResult = SingleLiveEvent<Resource<CartRequest>>()
    var mmbCommitResult: MutableLiveData<Resource<TmaBookingUpdateResponse>> = MutableLiveData()
    var updatePassportResult: MutableLiveData<Resource<TmaBookingUpdateResponse>> = MutableLiveData()
    var checkInResult: MutableLiveData<Resource<Booking>> = MutableLiveData()

    var createMMBSessionResult: MutableLiveData<Resource<CartRequest>> = MutableLiveData()
    var createCheckinSessionResult: MutableLiveData<Resource<CartRequest>> = MutableLiveData()
    var createPPSessionResult: MutableLiveData<Resource<CartRequest>> = MutableLiveData()

    /**
     * Holds the last passport scan; setScannedData uses postValue, so it can be called from any
     * thread.
     */
    val scannedData = SingleLiveEvent<Resource<PaxPassportScan>>()

    var deepLinkToBP: Int = -1

    var showAddonUpsellPrices: Boolean = true

    fun setScannedData(scannedData: PaxPassportScan) {
        this.scannedData.postValue(Resource.success(scannedData))
    }

    /**
     * Reads the repository's LiveData on each access rather than keeping a reference to it.
     */
    val observableCart: MutableLiveData<CartRequest>
        get() = bookingRepository.cartLiveData

    /**
     * Reads the repository cart on each access, so after a login or seat assignment replaces the
     * cart, this returns the new object.
     */
    val booking: CartRequest
        get() = bookingRepository.cart

    /**
     * Null in the pending-payment flow and after clean(); otherwise it is the cart as it came back
     * from the session start.
     */
    val originalShoppingCart: CartRequest?
        get() = bookingRepository.cartBackup

    fun appCurrency() = flightRepository.searchFlightForm.currency

    /**
     * Only the outbound journey counts: the booking is international when its origin and
     * destination stations are in different countries, and skipPassports is the inverse of this
     * result.
     */
    fun isInternational(): Boolean {
        val originStation = stationRepository.findStation(bookingRepository.cart.outBoundJourney().origin)
        val destinationStation = stationRepository.findStation(bookingRepository.cart.outBoundJourney().destination)
        return originStation.country != destinationStation.country
    }

    /**
     * The list is the repository's own, so removePaxFromCheckInSelection changes it in place.
     */
    fun getPaxSelection() = bookingRepository.selectedPassengerNumbers

    fun setPaxSelection(selection: ArrayList<Int>) {
        this.bookingRepository.selectedPassengerNumbers = selection
    }

    /**
     * For an ArrayList<Int>, Kotlin resolves remove(Int) to removing the element, so this drops
     * the first entry equal to the passenger number, not the entry at that index.
     */
    fun removePaxFromCheckInSelection(sequence: Int) {
        this.bookingRepository.selectedPassengerNumbers.remove(sequence)
    }

    fun getPassengers(): List<Passenger> {
        return bookingRepository.getSelectedPassengers()
    }

    fun setSelectedJourney(index: Int?) {
        bookingRepository.selectedJourneyIndex = index
    }

    val selectedJourney: Journey?
        get() {
            return bookingRepository.selectedJourneys.firstOrNull()
        }

    /**
     * Returns 0 when the first selected journey starts where the outbound journey starts,
     * otherwise 1. first() throws NoSuchElementException when no journey is selected.
     */
    val selectedJourneyIndex: Int
        get() {
            return if (bookingRepository.selectedJourneys.first().origin == bookingRepository.cart.outBoundJourney().origin) {
                0
            } else {
                1
            }
        }

    /**
     * Returns an empty string when no journey is selected or its station is not found;
     * destinationCountryForActiveJourney below works the same way.
     */
    fun originCountryForActiveJourney(): String {
        return stationRepository.findStation(selectedJourney?.origin)?.country ?: ""
    }

    fun destinationCountryForActiveJourney(): String {
        return stationRepository.findStation(selectedJourney?.destination)?.country ?: ""
    }

    fun skipPassports(): Boolean {
        return !isInternational()
    }

    /**
     * Blanks the saved credentials and the cart, then moves the search state back to
     * SEARCH_FLIGHT. It uses setValue, so it must be called on the main thread.
     */
    fun resetBookingFlow() {
        bookingRepository.cart = CartRequest()
        welrarexPreferences.saveBookingCredentials("", "")
        bookingRepository.cartLiveData.value = null
        bookingRepository.searchState.value = BookingState.SEARCH_FLIGHT
    }

    /**
     * setValue is synchronous and runs on the main thread only.
     */
    fun setBookingState(state: BookingState) {
        bookingRepository.searchState.value = state
    }

    fun getBookingState(): MutableLiveData<BookingState> {
        return bookingRepository.searchState
    }

    fun loginCheckin(recordLocator: String, lastName: String) {
        loginMMB(recordLocator, lastName, TmaMMBFlow.CHECKIN)
    }

    /**
     * Releases the seats added since the booking was loaded, then opens a new MMB session. Seats
     * found in both the backup and the working cart, matched by segment reference and seat
     * designator, are kept. Example: backup has 12A on segment S and the cart has 12A and 14C, so
     * only 14C is released. When the backup has no seats, every seat in the cart is released.
     */
    fun loginExtras(recordLocator: String, lastName: String) {
        val originalShoppingCart = bookingRepository.cartBackup
        val deletedSeats: MutableList<SeatDetail> = mutableListOf()
        val deletedSeats1 = originalShoppingCart?.seats ?: mutableListOf()
        // This is the cart's own seat list, so the removals below also remove the kept seats from
        // bookingRepository.cart.
        val newSeats = bookingRepository.cart.seats
        val unassignJobs = mutableListOf<Job>()
        if (deletedSeats1.isEmpty()) {
            val deletedSeats2 = mutableListOf<SeatDetail>()
            // Every seat from every segment goes into one list, and that same list is sent with
            // the request for each segment.
            newSeats.forEach { seats -> seats.seatDetails.forEach { deletedSeats2.add(it) } }
            bookingRepository.cart.journeys.forEach { journey ->
                journey.segments.forEach {
                    unassignJobs.add(unAssignSeats(SellSeatRequest(it, deletedSeats2)))
                }
            }
        } else {
            // Seats kept from the original booking are dropped from the new seats so they are not unassigned
            deletedSeats1.forEach { originalSegment ->
                originalSegment.seatDetails.forEach { originalSeat ->
                    val segment = newSeats.find { seatsForSegment -> seatsForSegment.reference == originalSegment.reference }
                    // A kept seat must match both the segment reference and the seat designator of
                    // a seat in the backup.
                    val keptSeat = segment?.seatDetails?.find { seatDetail ->
                        seatDetail.seatDesignator == originalSeat.seatDesignator
                    }
                    if (keptSeat != null) {
                        val segmentData = newSeats.find { seatsForSegment -> seatsForSegment.reference == originalSegment.reference }
                        segmentData?.seatDetails?.remove(keptSeat)
                    }
                }
            }
            // After the removals, whatever is left in the cart's seat lists is released.
            newSeats.forEach { seats ->
                seats.seatDetails.forEach { seatDetails ->
                    deletedSeats.add(seatDetails)
                }
            }
            bookingRepository.cart?.let {
                bookingRepository.cart?.journeys?.forEach { journey ->
                    journey.segments.forEach {
                        unassignJobs.add(unAssignSeats(SellSeatRequest(it, deletedSeats)))
                    }
                }
            }
        }
        // The session opens only once the seats are released, so it loads the cart without them.
        viewModelScope.launch {
            // unAssignSeats catches its own errors, so these jobs finish normally even when
            // releasing a seat fails, and the login always follows.
            unassignJobs.joinAll()
            loginMMB(recordLocator, lastName, TmaMMBFlow.MMB)
        }
    }

    /**
     * Returns the launched Job so the caller can wait for it. Any exception from the repository is
     * swallowed, and the loading dialog is hidden in both outcomes.
     */
    private fun unAssignSeats(sellSeatRequest: SellSeatRequest): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                bookingRepository.unassignSeats(sellSeatRequest)
            }.onSuccess {
                showLoadingDialog.postValue(false)
            }.onFailure {
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Passing null still opens an MMB session, but it leaves the backup empty and reports through
     * createPPSessionResult.
     */
    fun loginPendingPayment(recordLocator: String, lastName: String) {
        loginMMB(recordLocator, lastName, null)
    }

    /**
     * Each flow reports through its own LiveData: null goes to pending payment, CHECKIN to
     * check-in and MMB to manage booking. A response that returns but fails is still posted,
     * wrapped in Resource, and the cart is left unchanged. A thrown exception posts an error with
     * an empty message.
     */
    private fun loginMMB(recordLocator: String, lastName: String, tmaMMBFlow: TmaMMBFlow?) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val flow = tmaMMBFlow ?: TmaMMBFlow.MMB
                bookingRepository.startMmbSession(recordLocator, lastName, flow)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // The SSR prices are converted in the response body before it is copied, so
                    // the cart and the backup both carry the converted prices.
                    val shoppingCart = response.body()?.apply {
                        convertSSRToPriceForQuantity()
                    }
                    // The promo code comes from the cart the session replaces, because the server
                    // cart arrives without it. The working cart is a deep copy, so editing it does
                    // not change the backup.
                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = shoppingCart!!.deepCopy()
                    bookingRepository.cart.promoCode = promoCode
                    // Example: a return booking where the filter leaves one journey to check in
                    // selects index 1, the second journey; with two eligible journeys, the index
                    // is left as it was.
                    val journeysToCheckIn = bookingRepository.cart.filterJorneyCheckinFlow(stationRepository)
                    if (bookingRepository.cart.hasReturnFlight() && journeysToCheckIn.size == 1) {
                        bookingRepository.selectedJourneyIndex = 1
                    }
                    // Only the pending-payment flow, where tmaMMBFlow is null, clears the backup;
                    // the other flows keep the uncopied response as the baseline that
                    // liveBalanceDue and loginExtras compare against.
                    bookingRepository.cartBackup = when (tmaMMBFlow) {
                        null -> {
                            null
                        }
                        else -> {
                            shoppingCart
                        }
                    }
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    showLoadingDialog.postValue(false)
                }
                when (tmaMMBFlow) {
                    null -> {
                        createPPSessionResult.postValue(Resource(response))
                    }
                    TmaMMBFlow.CHECKIN -> {
                        createCheckinSessionResult.postValue(Resource(response))
                    }
                    TmaMMBFlow.MMB -> {
                        createMMBSessionResult.postValue(Resource(response))
                    }
                    else -> {}
                }
            }.onFailure {
                when (tmaMMBFlow) {
                    null -> {
                        createPPSessionResult.postValue(Resource.error(""))
                    }
                    TmaMMBFlow.CHECKIN -> {
                        createCheckinSessionResult.postValue(Resource.error(""))
                    }
                    TmaMMBFlow.MMB -> {
                        createMMBSessionResult.postValue(Resource.error(""))
                    }
                    else -> {}
                }
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Stores the SSR availability in the repository for priceFromGeneric and getAvailableSSRs. A
     * null body leaves the previous value in place but still reports success. The next two methods
     * do the same and differ only in the result they post.
     */
    fun getCheckinSSRAvailability() {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.ssrAvailability = it
                }
            }.onSuccess {
                checkinSSRAvailabilityResult.postValue(Resource.success(true))
                showLoadingDialog.postValue(false)
            }.onFailure {
                checkinSSRAvailabilityResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    fun getExtrasSSRAvailability() {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.ssrAvailability = it
                }
            }.onSuccess {
                ssrAvailabilityResult.postValue(Resource.success(true))
                showLoadingDialog.postValue(false)
            }.onFailure {
                ssrAvailabilityResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * On success the booking that was passed in is sent back unchanged, so the observer knows
     * which booking the loaded availability belongs to.
     */
    fun getAddonsSSRAvailability(booking: Booking) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.ssrAvailability = it
                }
            }.onSuccess {
                addonSsrAvailabilityResult.postValue(Resource.success(booking))
                showLoadingDialog.postValue(false)
            }.onFailure {
                addonSsrAvailabilityResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    fun getAddonsSeatAvailability(booking: Booking) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            loadAddonsSeatAvailability(booking)
        }
    }

    /**
     * Loads seats only for the first segment of each journey and stores them under that segment's
     * reference. An exception stops the loop and posts an error, but entries already stored stay
     * in seatDetailsForSegment.
     */
    private suspend fun loadAddonsSeatAvailability(booking: Booking) {
        runCatching {
            booking.journeys.forEach { journey ->
                journey.segments.first().let { segment ->
                    val response = bookingRepository.loadSeatAvailability(segment)
                    response.body()?.let {
                        seatDetailsForSegment.put(segment.reference, it.seatGroups)
                    }
                }
            }
        }.onSuccess {
            addonSeatAvailabilityResult.postValue(Resource.success(booking))
            showLoadingDialog.postValue(false)
        }.onFailure {
            addonSeatAvailabilityResult.postValue(Resource.error(""))
            showLoadingDialog.postValue(false)
        }
    }

    fun getAvailableSSRs(): SSRAvailability {
        return bookingRepository.ssrAvailability
    }

    /**
     * Returns the lowest positive price among all references of the SSRs in the group, formatted
     * for display, or "0". Example: prices 0, 12.50 and 8 give 8. When every price is zero or
     * below, the minimum is 9999, and the contains check turns that result into "0". With no SSRs
     * or no match in the group, the result stays "0".
     */
    fun priceFromGeneric(subGroup: String): String {
        var priceFromGeneric = "0"
        val ssrs = getAvailableSSRs().ssrs
        if (ssrs.isNotEmpty()) {
            val ssrsFilteredByGroup = ssrs.filter {
                it.group == subGroup
            }
            if (ssrsFilteredByGroup.isNotEmpty()) {
                val ssrReferences = arrayListOf<SSRReference>()
                ssrsFilteredByGroup.forEach {
                    ssrReferences.addAll(it.references)
                }
                if (ssrReferences.isNotEmpty()) {
                    // Non-positive prices count as 9999 so they are never picked as the cheapest
                    priceFromGeneric = ssrReferences.minOf {
                        if (it.price.total > BigDecimal.ZERO) {
                            it.price.total
                        } else {
                            BigDecimal(9999)
                        }
                    }.displayPrice()
                }
            }
        }
        return if (!priceFromGeneric.contains("9999")) {
            priceFromGeneric
        } else {
            "0"
        }
    }

    /**
     * Takes the first price detail of each seat group and keeps the lowest. Example: groups priced
     * 25, 10 and 40 give 10. While the running value equals zero, the next group's price replaces
     * it. A segment with no loaded seats gives zero, formatted.
     */
    fun priceForSeats(segmentRef: String): String {
        var priceForSeats = BigDecimal.ZERO
        val seatDetails = seatDetailsForSegment[segmentRef]
        if (!seatDetails.isNullOrEmpty()) {
            seatDetails.forEach {
                if (priceForSeats == BigDecimal.ZERO) {
                    priceForSeats = it.seatGroupDetails.first().seatPrice.totalPrice
                } else {
                    if (it.seatGroupDetails.first().seatPrice.totalPrice < priceForSeats) {
                        priceForSeats = it.seatGroupDetails.first().seatPrice.totalPrice
                    }
                }
            }
        }
        return priceForSeats.displayPrice()
    }

    /**
     * Returns one price for each addon, in the same order. The "seats" addon gets an empty string,
     * and any other addon code is used as the SSR group for priceFromGeneric.
     */
    fun getPricesForSellPossibilities(addons: List<AddonUpsellData>, segment: String): List<String> {
        val prices = arrayListOf<String>()
        addons.forEachIndexed { index, it ->
            prices.add(
                index,
                when (it.code) {
                    "seats" -> ""
                    else -> priceFromGeneric(it.code)
                }
            )
        }
        return prices
    }

    /**
     * Only the flight segments of the first selected journey are handled. For each one, every
     * selected passenger who is not an infant and has no seat on that segment gets a seat request
     * with an empty designator, so the server picks the seat. A passenger without a number is sent
     * as -1.
     */
    fun autoAssignSeats() {
        showLoadingDialog.postValue(true)
        val seatRequests = arrayListOf<SellSeatRequest>()
        bookingRepository.selectedJourneys.firstOrNull()?.segments?.filter { it.isFlight }?.forEach { segment ->
            val request = SellSeatRequest(segment, arrayListOf())
            getPassengers().filter { it.paxType != TmaPaxType.INF.name }.forEach { pax ->
                val seatsForSegment = bookingRepository.cart.seats.find { it.reference == segment.reference }
                if (seatsForSegment?.seatDetails?.any { it.passengerNumber == pax.passengerNumber } != true) {
                    request.seatRequests.add(SeatDetail(null, "", pax.passengerNumber ?: -1))
                }
            }

            // Each segment with at least one request gets its own coroutine, and the mutex makes
            // them run in order.
            if (request.seatRequests.isNotEmpty()) {
                seatRequests.add(request)
                viewModelScope.launch(Dispatchers.IO) {
                    autoAssignMutex.withLock {
                    runCatching {
                        bookingRepository.assignSeats(request)
                    }.onSuccess { response ->
                        if (response.isSuccessful) {
                            // Seats just requested are flagged as auto-assigned. Seats the old
                            // cart already flagged keep the flag, because the response does not
                            // carry it over.
                            val sellSeatResponse = response.body()
                            request.seatRequests.forEach { requestedSeat ->
                                sellSeatResponse?.seats?.find { it.reference == segment.reference }?.seatDetails?.find { seat -> seat.passengerNumber == requestedSeat.passengerNumber }?.autoAssigned = true
                            }
                            sellSeatResponse?.seats?.forEach { seatSegment ->
                                seatSegment.seatDetails.forEach { seat ->
                                    val foundThisSeatInCart = bookingRepository.cart.seats.find { it.reference == seatSegment.reference }?.seatDetails?.find { it.passengerNumber == seat.passengerNumber }?.autoAssigned == true
                                    if (foundThisSeatInCart) {
                                        seat.autoAssigned = true
                                    }
                                }
                            }
                            sellSeatResponse?.convertSSRToPriceForQuantity()
                            val promoCode = bookingRepository.cart.promoCode
                            // The working cart becomes a copy of the response, with the promo code
                            // restored. The backup's seats are replaced too, so loginExtras later
                            // treats these seats as part of the original booking and does not
                            // release them.
                            bookingRepository.cart = sellSeatResponse!!.deepCopy()
                            bookingRepository.cart.promoCode = promoCode
                            bookingRepository.cartBackup?.seats = sellSeatResponse.seats
                            bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                        }
                        autoAssignSeatsResult.postValue(Resource(response))
                    }.onFailure {
                        it.printStackTrace()
                        autoAssignSeatsResult.postValue(Resource.error(""))
                        showLoadingDialog.postValue(false)
                    }
                    }
                }
            }
        }

        // When every passenger already has a seat, success is reported at once with the current
        // cart and no request is sent.
        if (seatRequests.isEmpty()) {
            autoAssignSeatsResult.postValue(Resource.success(bookingRepository.cart))
        }
        showLoadingDialog.postValue(false)
    }

    /**
     * The same commit serves two screens: updatePassport chooses whether the result goes to
     * updatePassportResult or to mmbCommitResult.
     */
    fun commitMMB(updatePassport: Boolean = false) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.commitMmb()
            }.onSuccess {
                if (updatePassport) {
                    updatePassportResult.postValue(Resource(it))
                } else {
                    mmbCommitResult.postValue(Resource(it))
                }
                showLoadingDialog.postValue(false)
            }.onFailure {
                if (updatePassport) {
                    updatePassportResult.postValue(Resource.error(""))
                } else {
                    mmbCommitResult.postValue(Resource.error(""))
                }
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Checks in the journey at the selected index, or the first journey when none is selected, for
     * the selected passenger numbers. It identifies the booking by its reference and the first
     * passenger's last name.
     */
    fun checkIn() {
        showLoadingDialog.postValue(true)
        val journeysToCheckIn = booking.journeys
        val departureJourney = journeysToCheckIn[bookingRepository.selectedJourneyIndex ?: 0]
        val checkInRequest = CheckinRequestNoVerifiedDoc(arrayListOf(departureJourney.reference), reference, lastName, getPaxSelection())
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.checkin(checkInRequest)
            }.onSuccess {
                checkInResult.postValue(Resource(it))
                showLoadingDialog.postValue(false)
            }.onFailure {
                checkInResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Fire and forget: errors are swallowed and no result is posted.
     */
    fun deleteCart(cartId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.deleteCartById(cartId)
            }
        }
    }

    /**
     * The cart id is read before the cart is replaced, so the delete targets the old cart. After
     * this, the backup, the journey index and the passenger selection are all reset.
     */
    fun clean() {
        deleteCart(bookingRepository.cart.id)
        bookingRepository.cartBackup = null
        bookingRepository.cart = CartRequest()
        bookingRepository.selectedJourneyIndex = null
        bookingRepository.selectedPassengerNumbers = arrayListOf()
        disposables.clear()
        disposables.dispose()
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    /**
     * A logged-in user gets the profiles cached in the LiveData, or an empty list if none are
     * loaded yet; otherwise the profiles come from the repository.
     */
    fun getAllProfiles(): ArrayList<Profile> {
        return if (userRepository.isUserLoggedIn()) {
            userProfilesResult.value?.data ?: arrayListOf()
        } else {
            userRepository.getAllProfiles()
        }
    }

    fun getProfile(id: String): Profile? {
        return if (isLoggedIn()) {
            userRepository.userProfilesResult.value?.data?.find { it.id == id }
        } else {
            // For a guest the id is parsed as a Long, which throws NumberFormatException for an id
            // that is not numeric.
            userRepository.getLocalProfile(id.toLong())
        }
    }

    val reference: String
        get() = bookingRepository.cart.reference

    /**
     * Taken from the first passenger, or empty when the cart has no passengers; checkIn sends this
     * value.
     */
    val lastName: String
        get() = bookingRepository.cart.passengers.firstOrNull()?.lastName() ?: ""

    val passengerCount: Int
        get() = bookingRepository.cart.passengers.size

    val firstPassengerName: String
        get() = bookingRepository.cart.passengers.firstOrNull()?.firstName() ?: ""

    /**
     * Looks up the booking with this cart's reference in the repository's fetched list; returns
     * null when the list is not loaded or holds no match.
     */
    fun currentBooking(): Booking? {
        return bookingRepository.fetchState.value?.data?.find { it.reference == reference }
    }

    /**
     * Example: a current total of 180 against an original of 150 gives 30. Without a backup, the
     * original counts as zero, so the whole current total is due.
     */
    fun liveBalanceDue(): BigDecimal {
        val current = bookingRepository.cart.totalBookingPriceNumerical1
        val original = bookingRepository.cartBackup?.originalTotalBookingPriceNumerical1 ?: BigDecimal.ZERO
        return current.subtract(original)
    }

    fun balanceDue(): BigDecimal {
        return bookingRepository.cart.priceBreakdown.balanceDue
    }

    /**
     * Both subtractions read balanceDue before it is set to zero, so the order matters. Example:
     * total 200, ancillaries 50 and balance 30 become 170, 20 and 0.
     */
    fun updateBalanceDue() {
        val priceBreakdown: Price = bookingRepository.cart.priceBreakdown
        priceBreakdown.total = bookingRepository.cart.priceBreakdown.total.subtract(
            bookingRepository.cart.priceBreakdown.balanceDue
        )
        priceBreakdown.ancillaries = bookingRepository.cart.priceBreakdown.ancillaries.subtract(
            bookingRepository.cart.priceBreakdown.balanceDue
        )
        priceBreakdown.balanceDue = BigDecimal.ZERO
    }

    fun isUnderPaid(): Boolean {
        // compareTo ignores the scale, so 0.00 is not counted as underpaid.
        return (balanceDue().compareTo(BigDecimal.ZERO) > 0)
    }

    fun analyticsCustomerType(): String {
        return userRepository.customerType()
    }

    fun resetSpecificJorney() {
        bookingRepository.selectedJourneyIndex = null
    }

    /**
     * Falls back to a new, empty Passenger, so callers never receive null.
     */
    val bookingContact: Passenger
        get() {
            return bookingRepository.cart.contactDetails.firstOrNull() ?: Passenger()
        }

    val userResult: MutableLiveData<Resource<User>>
        get() {
            return userRepository.userResult
        }

    fun getSharedPreferences(): WelrarexPreferences {
        return welrarexPreferences
    }

    /**
     * The remote flag defaults to true when it is missing.
     */
    fun showPassportScan(): Boolean = arbitraryValuesRepository.getBooleanValue("passport_scanning") ?: true

    /**
     * An empty customer number becomes null.
     */
    fun getCustomerNumber() = welrarexPreferences.getAccessToken().customerNumber.ifEmpty { null }

    var seatRequests = mutableMapOf<Int, SellSeatRequest>()

    // tripdet
    fun hasFeeCodes(feeCodes: List<FeeCode>): Boolean {
        // True when any fee's code equals the name of one of the given FeeCode values.
        return bookingRepository.cart.fees.any { fee -> feeCodes.map { it.name }.contains(fee.code) }
    }

    /**
     * The remote page name, or "HomePage" when none is configured.
     */
    fun getCfrPageName(): Any {
        return arbitraryValuesRepository.getUrlValueByType("cfr1_page_name") ?: "HomePage"
    }

    // checkin3: members CheckinActivity calls (the check-in flow's, as app.booking2.BookingViewModel holds them)
    var checkInFlags = Pair(false, false)
    val visaScanResult = SingleLiveEvent<Resource<PaxTravelDocUpdate>>()
    val residentCardResult = SingleLiveEvent<Resource<PaxDocumentData>>()
    // travdoc: the passengers step's result is the seat auto-assignment TravelDocFragment starts once the documents pass
    val passengerBookingResult get() = autoAssignSeatsResult
    val paymentBookingResult = SingleLiveEvent<Resource<CartRequest>>()
    val flowResult = MutableLiveData<Resource<Any>>()
    /**
     * Leaves out infants by comparing against the string "INF" rather than TmaPaxType.INF.name.
     */
    val adultPassengers: List<Passenger>
        get() = getPassengers().filter { it.paxType != "INF" }

    fun getSelectedJourney(): Int? = bookingRepository.selectedJourneyIndex

    /**
     * Visa scanning defaults to on and the unmatched-DOB blocker defaults to off when no remote
     * value is set.
     */
    fun isVisaScanningEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("visa_scanning") ?: true
    }

    fun isUnmatchedDobBlockerEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("unmatchedDOBBlocker") ?: false
    }

    fun setVisaScan(visaScan: PaxTravelDocUpdate) {
        visaScanResult.postValue(Resource.success(visaScan))
    }

    fun setResidentCardResult(residentCard: PaxDocumentData) {
        residentCardResult.postValue(Resource.success(residentCard))
    }

    /**
     * Marks the selected passengers checked in on the segments of this journey in the loaded
     * booking.
     */
    fun markJourneyCheckedIn(journeyIndex: Int) {
        // Returns without change when the index has no journey or when the fetched booking is not
        // found. An empty passenger selection marks every passenger on the matched segments. The
        // changes go to the fetched booking objects, not to the cart.
        val segmentRefs = booking.journeys.getOrNull(journeyIndex)?.segments?.map { it.reference } ?: return
        currentBooking()?.segmentInfo?.filter { it.segmentRef in segmentRefs }?.forEach { info ->
            info.passengers.filter { getPaxSelection().isEmpty() || it.passengerNumber in getPaxSelection() }
                .forEach { it.checkedIn = true }
            info.hasCheckedInPassengers = true
        }
    }

    // Steps the check-in host back one screen (it observes paymentBookingResult).
    fun navigateBack(bookingState: BookingState) {
        // Uses setValue, so it must be called on the main thread; it posts the current cart as a
        // success.
        paymentBookingResult.value = Resource.success(bookingRepository.cart)
    }
}
