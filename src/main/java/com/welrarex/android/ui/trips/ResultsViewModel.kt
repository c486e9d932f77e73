/*
 * Holds the screen state for a looked-up trip: it fetches the booking through RxJava, opens cart
 * sessions through coroutines for the check-in, extras, last-minute, pending-payment and
 * manage-booking flows, and runs Timatic document checks. Each session flow runs in two steps.
 * First, updateCartSession returns a session id. Then startMmbSession with that id returns the
 * cart. The cart is saved into bookingRepository (working copy, cartBackup, cartLiveData) and the
 * response goes to the LiveData chosen by the flow type. The loading flag is posted true when a
 * request starts and false on its end paths. The UI reads every result through the getters, which
 * return the backing LiveData objects.
 */
package com.welrarex.android.ui.trips

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.filterJorneyCheckinFlow
import com.welrarex.android.utils.lastName as getLastNameOrNumber
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository as UserProfileRepository
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.math.BigDecimal

class ResultsViewModel(
    private val bookingRepository: BookingRepository,
    private val userRepository: UserProfileRepository,
    private val stationRepository: StationRepository,
    private val schedulersFacade: SchedulerProvider,
    private val flightRepository: FlightRepository,
    private val currenciesRepository: CurrencyRepository
) : ViewModel(){

    /**
     * Collects the RxJava subscriptions made by validateTimatic and loadBooking; it is created
     * lazily on first use.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Written only by loadBooking, and read back by getSelectablePassengers, so that method
     * returns an empty list until a booking has been posted here.
     */
    private val bookingResult = MutableLiveData<Resource<Booking>>()

    /**
     * Second step of startFlow, which calls it from its own IO coroutine once a session id exists.
     * It launches a further coroutine and hands every result write to CartSessionLoader, posting
     * loading again so the flag stays true across both steps.
     */
    private fun loadCartSession(recordLocator: String, lastName: String, flow: TmaMMBFlow?, type: TMAFlowType?, sessionId: String) {
        loading.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            CartSessionLoader(
                sessionId,
                this@ResultsViewModel,
                recordLocator,
                lastName,
                flow,
                type
            ).runSuspend()
        }
    }

    /**
     * Values are set with postValue because most writes happen on IO threads.
     */
    private val loading = MutableLiveData<Boolean>()
    private val eventMessage = SingleLiveEvent<String>()
    private val eventBuffer = SingleLiveEvent<String>()

    /**
     * These four channels receive the startMmbSession response from the startFlow path. CHECKIN,
     * LAST_MINUTE and PENDING_PAYMENT each get their own channel; ADD_EXTRAS, any other type and a
     * null type all land in defaultResult.
     */
    private val defaultResult = MutableLiveData<Resource<CartRequest>>()
    private val lastMinuteResult = MutableLiveData<Resource<CartRequest>>()
    private val pendingPaymentResult = MutableLiveData<Resource<CartRequest>>()
    /**
     * Fed only by the startMmbBooking/submitCart path; on success it carries the booking passed in
     * by the caller, not the cart from the response.
     */
    private val mmbResult = MutableLiveData<Resource<Booking>>()
    private val checkInResult = MutableLiveData<Resource<CartRequest>>()
    private val timaticResult = MutableLiveData<Resource<List<Any>>>()
    private var passenger: Passenger = Passenger()

    /**
     * Nested class, so it can write the view model's private LiveData and repositories directly
     * through the viewModel reference.
     */
    private class CartSessionLoader(
        private val sessionId: String?,
        private val viewModel: ResultsViewModel,
        private val recordLocator: String,
        private val lastName: String,
        private val flow: TmaMMBFlow?,
        private val type: TMAFlowType?
    ) {

        suspend fun runSuspend() {
            runCatching {
                // An empty id is sent as null, so "" and null behave alike and "abc" passes
                // through unchanged; a null flow falls back to MMB.
                val safeSessionId = if (sessionId.isNullOrEmpty()) null else sessionId
                viewModel.bookingRepository.startMmbSession(recordLocator, lastName, flow ?: TmaMMBFlow.MMB, safeSessionId)
            }.onSuccess { results ->
                if(results.isSuccessful){
                    val cart = results.body()!!
                    // Runs before the copy below, so whatever it changes on cart is carried into
                    // both the working copy and the backup.
                    cart.convertSSRToPriceForQuantity()

                    // The repository's working cart is a deepCopy, while the original object may
                    // become cartBackup below, so the two are held as different objects.
                    viewModel.bookingRepository.cart = cart.deepCopy()

                    val dates = viewModel.bookingRepository.cart.filterJorneyCheckinFlow(viewModel.stationRepository)

                    // A return booking for which filterJorneyCheckinFlow yields one entry selects
                    // index 1, the second journey; a one-way cart or a two-entry result leaves the
                    // index as it was.
                    if (viewModel.bookingRepository.cart.hasReturnFlight() && dates.size == 1) {
                        viewModel.bookingRepository.selectedJourneyIndex = 1
                    }


                    // Only flows with a non-null flow keep a backup; startPendingPayment passes
                    // null, so its backup is cleared here.
                    viewModel.bookingRepository.cartBackup = if (flow == null) null else cart
                    viewModel.bookingRepository.cartLiveData.postValue(viewModel.bookingRepository.cart)
                }
                // Loading is cleared before the result is posted, and both successful and
                // unsuccessful responses reach the channel wrapped by Resource(results).
                viewModel.loading.postValue(false)

                // If wrapping the response throws, the same channel gets an error with an empty
                // message instead, so observers still receive a value.
                try {
                    when (type) {
                        TMAFlowType.CHECKIN -> viewModel.checkInResult.postValue(Resource(results))
                        TMAFlowType.LAST_MINUTE -> viewModel.lastMinuteResult.postValue(Resource(results))
                        TMAFlowType.PENDING_PAYMENT -> viewModel.pendingPaymentResult.postValue(Resource(results))
                        else -> viewModel.defaultResult.postValue(Resource(results))
                    }
                } catch (e: Exception) {
                    when (type) {
                        TMAFlowType.CHECKIN -> viewModel.checkInResult.postValue(Resource.error(""))
                        TMAFlowType.LAST_MINUTE -> viewModel.lastMinuteResult.postValue(Resource.error(""))
                        TMAFlowType.PENDING_PAYMENT -> viewModel.pendingPaymentResult.postValue(Resource.error(""))
                        else -> viewModel.defaultResult.postValue(Resource.error(""))
                    }
                }
            }.onFailure {
                // Reached when startMmbSession throws; the type picks the channel exactly as in
                // the success branch.
                when (type) {
                    TMAFlowType.CHECKIN -> viewModel.checkInResult.postValue(Resource.error(""))
                    TMAFlowType.LAST_MINUTE -> viewModel.lastMinuteResult.postValue(Resource.error(""))
                    TMAFlowType.PENDING_PAYMENT -> viewModel.pendingPaymentResult.postValue(Resource.error(""))
                    else -> viewModel.defaultResult.postValue(Resource.error(""))
                }
                viewModel.loading.postValue(false)

            }
        }

    }

    /**
     * Counterpart of CartSessionLoader for the manage-booking path. It passes sessionId unchanged,
     * always stores the raw cart as cartBackup and reports only through mmbResult.
     */
    private fun submitCart(recordLocator: String, lastName: String, flow: TmaMMBFlow, booking: Booking, sessionId: String?) {
        loading.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.startMmbSession(recordLocator, lastName, flow, sessionId)
            }.onSuccess { results ->
                if(results.isSuccessful){
                    val cart = results.body()!!
                    cart.convertSSRToPriceForQuantity()
                    bookingRepository.cart = cart.deepCopy()
                    bookingRepository.cartBackup = cart
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    // The booking passed in is posted as success only when the cart response was
                    // successful.
                    mmbResult.postValue(Resource.success(booking))
                }else{
                    // Only CHECKIN and MMB post an error; any other flow just clears loading and
                    // leaves mmbResult untouched. startMmbFlow always passes MMB.
                    when (flow) {
                        TmaMMBFlow.CHECKIN -> mmbResult.postValue(Resource.error(""))
                        TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                        else -> {}
                    }
                }
                loading.postValue(false)

            }.onFailure {
                when (flow) {
                    TmaMMBFlow.CHECKIN -> mmbResult.postValue(Resource.error(""))
                    TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                    else -> {}
                }
                loading.postValue(false)
            }
        }
    }

    /**
     * On a successful response the posted list comes from bookingRepository.findTimaticByPnr, not
     * from the response body. A failed response posts its error, a thrown error posts code -1, and
     * a null item posts nothing.
     */
    private fun validateTimatic(request: TimaticValidationRequest, passengers: Map<String, List<Int>>) {
        disposables.add(bookingRepository.validateTimatic(request, passengers)
            .subscribeOn(schedulersFacade.getIoScheduler())
            .observeOn(schedulersFacade.getMainScheduler())
            .subscribe({
                if (it != null) {
                    if (it.isSuccessful) {
                        val timatic = bookingRepository.findTimaticByPnr(request.recordLocator)
                        timaticResult.postValue(Resource(Response.success(timatic)))
                    } else {
                        timaticResult.postValue(Resource.error(it.error))
                    }
                }
            }, {
                timaticResult.postValue(Resource.error(-1, it.localizedMessage ?: ""))
            })
        )
    }

    /**
     * Returns a rate only for the BOOKING flow when the search currency differs from the
     * booking's. For example, search EUR with booking GBP gives getRate(EUR, GBP); equal
     * currencies or any other flow give null, so no conversion happens.
     */
    private fun computeFareDifference(bookingCurrency: String, flow: TMAFlowType?): BigDecimal? {
        val searchCurrency = flightRepository.searchFlightForm.currency
        if (flow == TMAFlowType.BOOKING && searchCurrency != bookingCurrency) {
            return currenciesRepository.getRate(searchCurrency, bookingCurrency)
        }
        return null
    }

    private fun startFlow(recordLocator: String, lastName: String, flow: TmaMMBFlow?, type: TMAFlowType?) {
        // The user is read on the calling thread before the coroutine starts; with no user, the
        // session is opened with an empty username.
        val user: User? = userRepository.userResult.value?.data

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loading.postValue(true)
                // A null flow is sent by the name "MMB", so pending payment opens its session
                // under that name.
                bookingRepository.updateCartSession(flow?.name ?: "MMB", null, user?.username ?: "")
            }.onSuccess { results ->
                if(results.isSuccessful){
                    // A successful response whose body has no id posts no result and does not
                    // clear loading.
                    results.body()?.id?.let { loadCartSession(recordLocator, lastName, flow, type, it) }
                }else{
                    when (type) {
                        TMAFlowType.CHECKIN -> checkInResult.postValue(Resource.error(""))
                        TMAFlowType.LAST_MINUTE -> lastMinuteResult.postValue(Resource.error(""))
                        TMAFlowType.PENDING_PAYMENT -> pendingPaymentResult.postValue(Resource.error(""))
                        else -> defaultResult.postValue(Resource.error(""))
                    }
                    loading.postValue(false)
                }
            }.onFailure {
                when (type) {
                    TMAFlowType.CHECKIN -> checkInResult.postValue(Resource.error(""))
                    TMAFlowType.LAST_MINUTE -> lastMinuteResult.postValue(Resource.error(""))
                    TMAFlowType.PENDING_PAYMENT -> pendingPaymentResult.postValue(Resource.error(""))
                    else -> defaultResult.postValue(Resource.error(""))
                }
                loading.postValue(false)
            }
        }
    }

    /**
     * Same first step as startFlow, but the session id goes to submitCart and every outcome is
     * reported through mmbResult.
     */
    private fun startMmbBooking(recordLocator: String, lastName: String, flow: TmaMMBFlow, booking: Booking) {
        val user: User? = userRepository.userResult.value?.data
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loading.postValue(true)
                bookingRepository.updateCartSession(flow.name, null, user?.username ?: "")
            }.onSuccess { results ->
                if(results.isSuccessful){
                    val sessionId = results.body()?.id
                    sessionId?.let { submitCart(recordLocator, lastName, flow, booking, it) }
                }else{
                    when (flow) {
                        TmaMMBFlow.CHECKIN -> mmbResult.postValue(Resource.error(""))
                        TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                        else -> {}
                    }
                    loading.postValue(false)
                }

            }.onFailure {
                when (flow) {
                    TmaMMBFlow.CHECKIN -> mmbResult.postValue(Resource.error(""))
                    TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                    else -> {}
                }
                loading.postValue(false)
            }
        }
    }

    /**
     * Like the other getters, it returns the MutableLiveData itself, so a caller holding it can
     * also post values.
     */
    fun getBookingResult(): MutableLiveData<Resource<Booking>> {
        return bookingResult
    }

    fun getCheckInResult(): MutableLiveData<Resource<CartRequest>> {
        return checkInResult
    }

    fun getLastMinuteResult(): MutableLiveData<Resource<CartRequest>> {
        return lastMinuteResult
    }

    fun getMmbResult(): MutableLiveData<Resource<Booking>> {
        return mmbResult
    }

    fun getDefaultResult(): MutableLiveData<Resource<CartRequest>> {
        return defaultResult
    }

    fun getPendingPaymentResult(): MutableLiveData<Resource<CartRequest>> {
        return pendingPaymentResult
    }

    /**
     * Looks up the station by reference and returns its MEDIUM image entry.
     */
    fun getMediumImageUrl(reference: String): String {
        return stationRepository.findStation(reference).images.MEDIUM
    }

    /**
     * Finds the segment info for the first segment of journey index. It keeps passengers that are
     * checked in when checkedIn is true, or those not checked in but enabled when it is false. For
     * example, with pax 1 checked in, pax 2 enabled and pax 3 enabled null, true gives [1] and
     * false gives [2].
     */
    fun getSelectablePassengers(index: Int, checkedIn: Boolean): List<Passenger> {
        val booking = bookingResult.value?.data
        var passengers = mutableListOf<Int>()

        booking?.let {
            if (booking.segmentInfo != null) {
                val segmentInfo = booking.segmentInfo?.firstOrNull {
                    it.segmentRef == booking.journeys[index].segments.first().reference
                }

                segmentInfo?.passengers?.forEach { info ->
                    if (checkedIn){
                        if (info.checkedIn)
                            passengers.add(info.passengerNumber)
                    }else{
                        // A null checkInEnabled counts as false, so such a passenger is never
                        // selectable for check-in.
                        if (!info.checkedIn && info.checkInEnabled?:false)
                            passengers.add(info.passengerNumber)
                    }
                }
            }
        }

        // Filtering the booking's own list keeps its passenger order; a missing booking or segment
        // info yields an empty list.
        return booking?.passengers?.filter { passengers.contains(it.passengerNumber) } ?: mutableListOf()
    }

    fun getEventMessage(): SingleLiveEvent<String> {
        return eventMessage
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getStationName(reference: String): String {
        return stationRepository.getStationName(reference)
    }

    fun getTimaticResult(): MutableLiveData<Resource<List<Any>>> {
        return timaticResult
    }

    fun getUserResource(): MutableLiveData<Resource<User>> {
        return userRepository.userResult
    }

    /**
     * Matches the journey by reference, the segment info by that journey's first segment, then the
     * passenger by comparing the number as text, so paxNr "2" matches passengerNumber 2. Any
     * failed lookup returns false.
     */
    fun isPassengerCheckedIn(booking: Booking?, paxNr: String, reference: String): Boolean {
        return booking?.let {
            val segmentInfo = booking.segmentInfo ?: return false
            segmentInfo.firstOrNull { info ->
                info.segmentRef == booking.journeys.firstOrNull { it.reference == reference }?.segments?.first()?.reference
            }
                ?.passengers
                ?.firstOrNull { it.passengerNumber.toString() == paxNr }
                ?.checkedIn == true
        } ?: false
    }

    fun startMmbFlow(recordLocator: String, lastName: String, booking: Booking){
        startMmbBooking(recordLocator, lastName, TmaMMBFlow.MMB, booking)
    }

    fun startCheckIn(recordLocator: String, lastName: String) {
        startFlow(recordLocator, lastName, TmaMMBFlow.CHECKIN, TMAFlowType.CHECKIN)
    }

    fun startAddExtras(recordLocator: String, lastName: String) {
        startFlow(recordLocator, lastName, TmaMMBFlow.MMB, TMAFlowType.ADD_EXTRAS)
    }

    fun startLastMinute(recordLocator: String, lastName: String) {
        startFlow(recordLocator, lastName, TmaMMBFlow.MMB, TMAFlowType.LAST_MINUTE)
    }

    /**
     * Passing a null flow makes CartSessionLoader default to MMB for the session call while
     * clearing cartBackup.
     */
    fun startPendingPayment(recordLocator: String, lastName: String) {
        startFlow(recordLocator, lastName, null, TMAFlowType.PENDING_PAYMENT)
    }

    /**
     * Clears the stored bookings before logging the user out.
     */
    fun resetSession() {
        bookingRepository.clearUserBookings()
        userRepository.logout()
    }

    fun setSelectedPassengerCount(index: Int) {
        // Sets the same journey index that CartSessionLoader may force to 1 for return carts.
        bookingRepository.selectedJourneyIndex = index
    }

    fun getCurrency(): String? {
        return flightRepository.searchFlightForm.currency
    }

    /**
     * Builds a Timatic request from the booking's check-in state and sends it through
     * validateTimatic. For example, J1 with pax 1 and 2 checked in and J2 with none gives journeys
     * [J1] and map {J1: [1, 2]}.
     */
    fun checkTimatic(booking: Booking, language: String) {
        // Infants and passengers without travel documents are left out; a null passenger number is
        // sent as 0.
        val passengerNumbers = ArrayList(booking.passengers
            .filter { passenger -> passenger.paxType != "INF" && passenger.travelDocs.isNotEmpty() }
            .map { passenger -> passenger.passengerNumber ?: 0 })

        val passengers = mutableMapOf<String, List<Int>>()
        val journeys = ArrayList<String>()

        // Only each journey's first segment is checked, and journeys with no checked-in passengers
        // are left out of both the list and the map.
        booking.journeys.forEach { journey ->
            val segmentInfo = booking.segmentInfo?.firstOrNull {
                it.segmentRef == journey.segments.first().reference
            }
            val checkedInPaxNumbers = segmentInfo?.passengers?.filter { it.checkedIn }

            checkedInPaxNumbers?.let {
                if (it.isNotEmpty()) {
                    journeys.add(journey.reference)
                    passengers[journey.reference] = it.map { paxNumber -> paxNumber.passengerNumber }
                }
            }
        }

        // The last name comes from the first passenger, so the booking must have at least one
        // passenger.
        val timaticRequest = TimaticValidationRequest(
            journeys, booking.reference,
            booking.passengers.first().getLastNameOrNumber(),
            passengerNumbers, language
        )

        validateTimatic(timaticRequest, passengers)
    }

    /**
     * Fetches the booking, posts it unchanged to bookingResult, and on success with data converts
     * currency and copies its extras into the shared cart. loading is set on subscribe and cleared
     * in doFinally, whether the call ends in success or error.
     */
    fun loadBooking(reference: String, name: String, retrieveBarcodes: Boolean = true, flowType: TMAFlowType?) {
        val bookingApi = bookingRepository.fetchBooking(reference, name, retrieveBarcodes)
        disposables.add(bookingApi
            .subscribeOn(schedulersFacade.getIoScheduler())
            .observeOn(schedulersFacade.getMainScheduler())
            .doOnSubscribe {
                loading.postValue(true)
            }
            .doFinally {
                loading.postValue(false)
            }
            .subscribe({
                // The Resource is posted before the conversions below run on the same booking
                // object.
                bookingResult.postValue(it)
                if (it.isSuccessful) {
                    if (it.data != null) {
                        val booking: Booking = it.data!!
                        // Convert prices when the search currency differs from the booking's
                        if (flowType == TMAFlowType.BOOKING) {
                            // Conversion uses getCurrency() as the target, which is the search
                            // currency compared in computeFareDifference.
                            computeFareDifference(booking.price.currency, flowType)?.let { rate ->
                                booking.convertCurrency(
                                    rate,
                                    getCurrency()!!
                                )
                            }
                        }

                        booking.convertSSRToPriceForQuantity()
                        // Only fees, ssrs, seats and passengers are overwritten; the cart's other
                        // fields keep the values set by the session flows.
                        bookingRepository.cart.fees = booking.fees
                        bookingRepository.cart.ssrs = booking.ssrs
                        bookingRepository.cart.seats = booking.seats
                        bookingRepository.cart.passengers = booking.passengers
                        bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    }
                }
            }, {
                // The error keeps code -1 and carries the locally stored booking from findBooking,
                // so observers still have data to show.
                bookingResult.postValue(Resource.error(BaseError(-1, it.localizedMessage ?: ""), bookingRepository.findBooking(reference)))
            }))
    }
}
