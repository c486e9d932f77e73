/*
 * Backs a trips screen: it opens manage-booking sessions from a record locator and last name,
 * loads booking details, answers check-in questions per journey and sends Timatic validation
 * requests. Session starts run as coroutines on the IO dispatcher and write the loaded cart into
 * the shared BookingRepository (cart, cartBackup, cartLiveData), then post the outcome to one
 * LiveData chosen by flow type. Booking details and validation use RxJava chains held in one
 * CompositeDisposable. The reference, getLastName and getPassengersPerCheckedIn members read the
 * last value of bookingDetailResult, so they give empty results until getBookingDetails has
 * delivered a booking.
 */
package com.welrarex.android.ui.trips

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.boardingpass.BoardingPass
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.filterJorneyCheckinFlow
import com.welrarex.android.utils.lastName

import io.reactivex.disposables.CompositeDisposable

import java.math.BigDecimal
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Every dependency comes from the injected constructor, and all cart state lives in
 * BookingRepository, so other holders of that repository see the same cart this view model edits.
 */
class MyTripsViewModel @Inject constructor(
    private var bookingRepository: BookingRepository,
    private var userRepository: UserRepository,
    private var stationRepository: StationRepository,
    private var schedulersFacade: SchedulersFacade,
    var flightRepository: FlightRepository,
    var currenciesRepository: CurrenciesRepository
    ) :
    ViewModel() {

    /**
     * Created on first use and shared by getBookingDetails and validateMultipax, so clean()
     * cancels both kinds of request at once.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Reads cartBackup, which loginMMB sets to null for the pending payment flow and otherwise to
     * the response body, while the working cart gets body.deepCopy().
     */
    val originalCart: CartRequest?
        get() = bookingRepository.cartBackup

    /**
     * Every successful session start and every loaded booking posts the repository cart here.
     */
    val observableCart: MutableLiveData<CartRequest>
        get() = bookingRepository.cartLiveData

    var showLoadingDialog: MutableLiveData<Boolean> = MutableLiveData()
    var bookingDetailResult: MutableLiveData<Resource<Booking>> = MutableLiveData()
    var refreshBookingDetails: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val boardingPassResult: SingleLiveEvent<Resource<ArrayList<BoardingPass>>> =  SingleLiveEvent()
    var createMMBSessionResult: MutableLiveData<Resource<CartRequest>> =
        MutableLiveData()
    var createLastMinuteSessionResult: MutableLiveData<Resource<CartRequest>> =
        MutableLiveData()
    var createPPSessionResult: MutableLiveData<Resource<CartRequest>> =
        MutableLiveData()
    var createMMBForAddonsSessionResult: MutableLiveData<Resource<Booking>> =
        MutableLiveData()
    var createCheckinSessionResult: MutableLiveData<Resource<CartRequest>> =
        MutableLiveData()

    /**
     * Empty string until bookingDetailResult holds a booking.
     */
    val reference: String
        get() = bookingDetailResult.value?.data?.reference ?: ""

    /**
     * loginMMB may later overwrite this index with 1 for a return flight with one check-in
     * journey.
     */
    fun setSelectedJourney(journey: Int) {
        bookingRepository.selectedJourneyIndex = journey
    }

    fun loginCheckin(recordLocator: String, lastName: String) {
        // The check-in session flow is used, and the result goes to createCheckinSessionResult.
        loginMMB(recordLocator, lastName, TmaMMBFlow.CHECKIN, TMAFlowType.CHECKIN)
    }

    fun loginExtras(recordLocator: String, lastName: String) {
        loginMMB(recordLocator, lastName, TmaMMBFlow.MMB, TMAFlowType.ADD_EXTRAS)
    }

    fun loginLastMinute(recordLocator: String, lastName: String) {
        loginMMB(recordLocator, lastName, TmaMMBFlow.MMB, TMAFlowType.LAST_MINUTE)
    }

    fun loginPendingPayment(recordLocator: String, lastName: String) {
        // A null session flow still starts an MMB session, but it clears cartBackup and routes the
        // result to createPPSessionResult.
        loginMMB(recordLocator, lastName, null, TMAFlowType.PENDING_PAYMENT)
    }

    fun loginAddons(recordLocator: String, lastName: String, booking: Booking) {
        loginMMBForAddons(recordLocator, lastName, TmaMMBFlow.MMB, booking)
    }

    /**
     * flow picks the server session type (null falls back to MMB but also clears the backup);
     * realFlow only picks which result LiveData is posted.
     */
    private fun loginMMB(recordLocator: String, lastName: String, flow: TmaMMBFlow?, realFlow: TMAFlowType?) {
        showLoadingDialog.postValue(true)

        // Runs off the main thread, so every LiveData update here uses postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Exceptions from the request become a failed Result, handled in the isFailure branch
            // below instead of crashing the coroutine.
            val result = runCatching {
                bookingRepository.startMmbSession(recordLocator, lastName, flow ?: TmaMMBFlow.MMB)
            }
            if (result.isSuccess) {
                val response = result.getOrThrow()

                if (response.isSuccessful) {
                    val body = response.body()!!

                    // Converted before the copy, so the working cart and the backup both carry the
                    // converted SSR prices.
                    body.convertSSRToPriceForQuantity()

                    bookingRepository.cart = body.deepCopy()
                    val journeys = bookingRepository.cart.filterJorneyCheckinFlow(stationRepository)

                    //if is return flight and journeys has only one set the single journey
                    if (bookingRepository.cart.hasReturnFlight() && journeys.size == 1) {
                        // Example: a round trip where the filter leaves one journey sets index 1,
                        // which is the second journey of the cart.
                        bookingRepository.selectedJourneyIndex = 1
                    }

                    bookingRepository.cartBackup = if (flow == null) null else body

                    bookingRepository.cartLiveData.postValue(
                        bookingRepository.cart
                    )
                }
                // Loading is cleared even when the response is unsuccessful; the receiver then
                // gets that unsuccessful response wrapped in Resource.
                showLoadingDialog.postValue(false)
                try {
                    // Example: LAST_MINUTE posts to createLastMinuteSessionResult, while
                    // ADD_EXTRAS and null both fall to createMMBSessionResult.
                    when(realFlow) {
                        TMAFlowType.CHECKIN ->
                            createCheckinSessionResult.postValue(Resource(response))
                        TMAFlowType.LAST_MINUTE ->
                            createLastMinuteSessionResult.postValue(Resource(response))
                        TMAFlowType.PENDING_PAYMENT ->
                            createPPSessionResult.postValue(Resource(response))
                        else ->
                            createMMBSessionResult.postValue(Resource(response))
                    }
                } catch (e: Exception) {
                    // If wrapping the response throws, the same LiveData gets an error with an
                    // empty message, so observers always see exactly one result.
                    when(realFlow) {
                        TMAFlowType.CHECKIN ->
                            createCheckinSessionResult.postValue(Resource.error(""))
                        TMAFlowType.LAST_MINUTE ->
                            createLastMinuteSessionResult.postValue(Resource.error(""))
                        TMAFlowType.PENDING_PAYMENT ->
                            createPPSessionResult.postValue(Resource.error(""))
                        else ->
                            createMMBSessionResult.postValue(Resource.error(""))
                    }
                }
            }

            // A thrown request uses the same routing as above with an empty error message, then
            // clears loading.
            if (result.isFailure) {
                when(realFlow) {
                    TMAFlowType.CHECKIN ->
                        createCheckinSessionResult.postValue(Resource.error(""))
                    TMAFlowType.LAST_MINUTE ->
                        createLastMinuteSessionResult.postValue(Resource.error(""))
                    TMAFlowType.PENDING_PAYMENT ->
                        createPPSessionResult.postValue(Resource.error(""))
                    else ->
                        createMMBSessionResult.postValue(Resource.error(""))
                }
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Unlike loginMMB, it skips journey filtering, always keeps the body as cartBackup, and posts
     * the caller's booking rather than the response.
     */
    private fun loginMMBForAddons(recordLocator: String, lastName: String, flow: TmaMMBFlow, booking: Booking) {
        showLoadingDialog.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                bookingRepository.startMmbSession(recordLocator, lastName, flow)
            }
            if (result.isSuccess) {
                val response = result.getOrThrow()

                if (response.isSuccessful) {
                    val body = response.body()!!

                    body.convertSSRToPriceForQuantity()

                    bookingRepository.cart = body.deepCopy()
                    bookingRepository.cartBackup = body

                    bookingRepository.cartLiveData.postValue(
                        bookingRepository.cart
                    )

                    showLoadingDialog.postValue(false)
                    // The addons result is the booking passed in, posted as success once the cart
                    // has loaded.
                    createMMBForAddonsSessionResult.postValue(Resource.success(booking))
                } else {
                    // An unsuccessful response posts an empty error before clearing loading.
                    createMMBForAddonsSessionResult.postValue(Resource.error(""))
                    showLoadingDialog.postValue(false)
                }
            }

            if (result.isFailure) {
                // CHECKIN and MMB post the same error; any other flow posts nothing, though
                // loading is still cleared.
                when(flow) {
                    TmaMMBFlow.CHECKIN ->
                        createMMBForAddonsSessionResult.postValue(Resource.error(""))
                    TmaMMBFlow.MMB ->
                        createMMBForAddonsSessionResult.postValue(Resource.error(""))
                    else -> {}
                }
                showLoadingDialog.postValue(false)
            }
        }
    }
    /**
     * Work runs on the io scheduler and results arrive on the ui scheduler; doOnSubscribe and
     * doFinally bracket the request with the loading flag whether it succeeds, fails or is
     * disposed.
     */
    fun getBookingDetails(reference: String, name: String, hasInternet: Boolean = true, flow: TMAFlowType?) {
        disposables.add(
            bookingRepository.fetchBooking(reference, name, hasInternet)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe {
                    showLoadingDialog.postValue(true)
                }
                .doFinally {
                    showLoadingDialog.postValue(false)
                }
                .subscribe(
                    {
                        // The raw result is posted first; currency conversion and the cart update
                        // follow on the same booking object.
                        bookingDetailResult.postValue(it)
                        if (it.isSuccessful) {
                            it.data?.let { booking ->
                                if (flow == TMAFlowType.BOOKING) {
                                    // Example: a booking priced in EUR with app currency GBP asks
                                    // the repository for the GBP/EUR rate; a null rate leaves
                                    // prices as they are.
                                    val rate = currencyRate(booking.price.currency, flow)
                                    if (rate != null) {
                                        booking.convertCurrency(rate, appCurrency())
                                    }
                                }

                                booking.convertSSRToPriceForQuantity()
                                // Only fees, ssrs, seats and passengers are copied into the
                                // existing cart; every other cart field keeps its session value.
                                bookingRepository.cart.fees = booking.fees
                                bookingRepository.cart.ssrs = booking.ssrs
                                bookingRepository.cart.seats = booking.seats
                                bookingRepository.cart.passengers = booking.passengers
                                bookingRepository.cartLiveData.postValue(
                                    bookingRepository.cart
                                )
                            }
                        }
                    },
                    {
                        // Errors use code -1, and the repository's stored booking for the
                        // reference goes along as data so the screen can still show it.
                        val error = BaseError(
                            errorCode = -1,
                            message = it.localizedMessage ?: ""
                        )
                        bookingDetailResult.postValue(Resource.error(error, bookingRepository.findBooking(reference)))
                    }
                )
        )
    }

    /**
     * Returns null unless the flow is BOOKING and the search form currency differs from the
     * booking currency.
     */
    private fun currencyRate(remoteCurrency: String, flow: TMAFlowType?): BigDecimal? {
        val currency = flightRepository.searchFlightForm.currency
        return if (flow == TMAFlowType.BOOKING && currency != remoteCurrency) {
            currenciesRepository.getCurrencyRateForCode(currency, remoteCurrency)
        } else null
    }

    fun appCurrency(): String {
        // The app currency is whatever the flight search form holds, so conversion targets the
        // last searched currency.
        return flightRepository.searchFlightForm.currency
    }

    fun getStationName(code: String?): String {
        return stationRepository.getStationName(code)
    }

    fun getCityName(code: String?): String {
        return stationRepository.findStation(code).cityName
    }

    fun getDisplayedStation(code: String): String {
        return stationRepository.getStationDisplayName(code)
    }

    fun getOverHeadImageForStation(code: String) : String {
        return stationRepository.findStation(code).images.MEDIUM
    }

    fun clean() {
        // Loading is cleared because disposing stops pending chains.
        showLoadingDialog.postValue(false)
        disposables.clear()
        // Once disposed, the CompositeDisposable disposes anything added later at once, so later
        // getBookingDetails or validateMultipax calls on this instance deliver nothing.
        disposables.dispose()
    }

    fun logout() {
        // Stored bookings are cleared before the user session ends.
        bookingRepository.clearUserBookings()
        userRepository.logout()
    }

    fun refreshBookingDetails() {
        refreshBookingDetails.postValue(true)
    }

    fun getTimeZone(destination: String): TimeZone {
        return stationRepository.getStationTimeZone(destination)
    }

    /**
     * Starts as an empty Passenger until a screen assigns one.
     */
    var selectedBoardingPassPassenger = Passenger()

    /**
     * Uses segment info for the first segment of the given journey; journey must be a valid index
     * into booking.journeys. With checkedIn true it keeps passengers already checked in, and with
     * false those not checked in but enabled for check-in. Example: pax 1 checked in and pax 2
     * enabled gives [1] for true and [2] for false. The result keeps booking passenger order and
     * is empty when no booking or segment info is loaded.
     */
    fun getPassengersPerCheckedIn(journey: Int, checkedIn: Boolean): List<Passenger> {
        val booking = bookingDetailResult.value?.data

        val checkedListIds = ArrayList<Int?>()

        booking?.let {
            val checkedInSegmentPass = it.segmentInfo?.firstOrNull { info ->
                    info.segmentRef == booking.journeys[journey].segments.first().reference
                }
            checkedInSegmentPass?.passengers?.forEach { pas ->
                if (checkedIn) {
                    // checked in
                    if (pas.checkedIn) {
                        checkedListIds.add(pas.passengerNumber)
                    }
                } else {
                    // not checked in
                    if (!pas.checkedIn && pas.checkInEnabled) {
                        checkedListIds.add(pas.passengerNumber)
                    }
                }

            }
        }

        return booking?.passengers
            ?.filter { it.passengerNumber in checkedListIds }?.toMutableList() ?: arrayListOf()
    }

    /**
     * Finds the journey by reference, matches its first segment to segment info, and compares
     * passengerNumber as a string, so paxNr "2" matches 2. Any missing piece gives false.
     */
    fun isCheckedIn(
        booking: Booking?,
        paxNr: String,
        reference: String
    ) : Boolean {
        return booking?.segmentInfo?.firstOrNull { si ->
            booking.journeys.firstOrNull {
                it.reference == reference
            }?.segments?.first()?.reference == si.segmentRef
        }?.passengers?.firstOrNull {
            it.passengerNumber.toString() == paxNr
        }?.checkedIn ?: false
    }

    /**
     * Receives the outcome of validateMultipax.
     */
    var timeaticMultiPxa: MutableLiveData<Resource<List<TimaticValidation>>> = MutableLiveData()

    fun createValidationReq(booking: Booking, language: String) {
        // Infants and passengers without travel documents are excluded, and a null passenger
        // number becomes 0.
        val paxNumbers = ArrayList(booking.passengers.filter {
            it.paxType != TmaPaxType.INF.name && it.travelDocs.isNotEmpty()
        }.map {
            it.passengerNumber ?: 0
        })

        val allCheckedInIds: MutableMap<String, List<Int>> = mutableMapOf()
        val allJourneyIds = ArrayList<String>()
        // A journey enters the request only if its first segment has at least one checked-in
        // passenger. Example: outbound with pax 1 and 2 checked in and an empty return gives
        // journeys [outbound] and the map {outbound: [1, 2]}.
        booking.journeys.forEach { journey ->
            val checkedInSegmentPass = booking.segmentInfo.firstOrNull {
                journey.segments.first().reference == it.segmentRef
            }
            val checkedListIds = checkedInSegmentPass?.passengers?.filter {
                it.checkedIn
            }
            if (!checkedListIds.isNullOrEmpty()) {
                allJourneyIds.add(journey.reference)
                allCheckedInIds[journey.reference]  = checkedListIds.map {
                    it.passengerNumber
                }
            }
        }

        validateMultipax(TimaticValidationRequest(
            allJourneyIds,
            booking.reference,
            lastName = booking.passengers.first().lastName(),
            paxNumbers,
            language
        ), checkedIn = allCheckedInIds)
    }

    fun getLastName(): String {
        // Empty string until a booking with passengers is loaded.
        return bookingDetailResult.value?.data?.passengers?.firstOrNull()?.let {
            it.lastName()
        } ?: ""
    }

    /**
     * Runs on the io scheduler and posts to timeaticMultiPxa; thrown errors post code -1 with the
     * throwable's message.
     */
    fun validateMultipax(checkinRequest: TimaticValidationRequest, checkedIn: Map<String, List<Int>>) {
        disposables.add(
            bookingRepository.validateTimatic(checkinRequest, checkedIn)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    // A null result posts nothing.
                    it?.let {
                        if (it.isSuccessful) {
                            // On success it posts the repository's stored validations for the
                            // record locator, not the response body.
                            val validation = bookingRepository.findTimaticByPnr(checkinRequest.recordLocator)
                            timeaticMultiPxa.postValue(Resource(Response.success(validation)))
                        } else {
                            timeaticMultiPxa.postValue(Resource.error(it.error))
                        }
                    }
                }, {
                    timeaticMultiPxa.postValue(Resource.error(-1, it.localizedMessage))
                })
        )
    }

}
