/*
 * Coordinates a booking and manage-booking flow on Android. It reads and replaces the cart held by
 * BookingRepository, tracks per-passenger document state for check-in, and drives seat, passenger,
 * SSR and session calls on the IO dispatcher. Most network actions post true to loadingResult, run
 * the repository call inside runCatching, then post a Resource to one result LiveData and clear
 * the loading flag. Whenever a fresh cart arrives from the server, its SSR prices are split, the
 * existing promo code is carried over, and cartLiveData is notified. Passenger document selections
 * live only here, are seeded from the cart at construction, and feed the verified-documents
 * check-in request.
 */
package app.booking2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.SingleLiveEvent
import app.util.FeeCode
import app.util.PaxDocumentData
import app.util.PaxTravelDocUpdate
import app.util.TravelDocData
import app.util.divideCartSsrPrices
import app.util.getFirstNameOrTypeLabel
import app.util.getLastNameOrNumber
import app.util.hasSsrForPassenger
import app.util.journeysNotDeparted
import app.util.setPassengerName
import app.util.userTypeLabel
import app.baggage.AddonUpsellData
import app.emergencycontact.PassportType
import app.emergencycontact.SecondaryDocument
import app.checkin.DocRequirement
import app.checkin.PassengerSelection
import com.welrarex.android.data.local.preferences.UserPreferences2
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.mmb.CheckInRequestVerifiedTravelDocs
import com.pritarel.tma.base.models.mmb.TmaMMBFlow
import com.pritarel.tma.base.models.mmb.TravelDoc
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Collections

class BookingViewModel(
    val welrarexPreferences: UserPreferences2,
    private val userRepository: UserProfileRepository,
    private val bookingRepository: BookingRepository,
    private val stationRepository: StationRepository,
    private val arbitraryValuesRepository: ArbitraryValueRepository,
    private val flightRepository: SearchFlightRepository
) : ViewModel() {
    private val cartManager by lazy { Ca.b_2() }
    private val userResult = userRepository.getUserProfileLiveData()
    val loadingResult = MutableLiveData<Boolean>()
    /**
     * searchState and the cart getters read through to the repository on every access, so they
     * reflect the repository's current cart rather than a snapshot taken at construction.
     */
    val searchState get() = bookingRepository.searchState

    val cartRequest get() = bookingRepository.cart
    val cartBackup get() = bookingRepository.cartBackup
    /**
     * Both name getters use only the first passenger of the cart and fall back to an empty string
     * when the cart has no passengers; the last name is what verifyCheckInDocs sends as lastName.
     */
    val passengerSecondName get() = cartRequest.passengers.firstOrNull()?.getLastNameOrNumber().orEmpty()
    val passengerName get() = cartRequest.passengers.firstOrNull()?.getFirstNameOrTypeLabel().orEmpty()
    /**
     * Country lookups resolve the first selected journey's station codes through StationRepository
     * and yield an empty string when there is no journey or the station is not found.
     */
    val destinationCountry get() = stationRepository.findStation(firstJourney?.destination)?.country.orEmpty()
    val originCountry get() = stationRepository.findStation(firstJourney?.origin)?.country.orEmpty()
    val ssrAvailability get() = bookingRepository.ssrAvailability
    /**
     * A positive balanceDue makes hasBalanceDue true; zero or a negative amount counts as nothing
     * owed.
     */
    val balanceDue: BigDecimal get() = cartRequest.priceBreakdown.balanceDue
    val bookingReference: String get() = cartRequest.reference

    var currentIndex = -1

    val visaScanResult = SingleLiveEvent<Resource<PaxTravelDocUpdate>>()
    val residentCardResult = SingleLiveEvent<Resource<PaxDocumentData>>()

    /**
     * The first value becomes true when passenger number 0 is renamed by updatePassengerName, and
     * the second becomes true only when a later passport check succeeds while the first is already
     * set.
     */
    var checkInFlags = Pair(false, false)
    private val passengerMap = mutableMapOf<Int, PassengerDetails>()

    val userLiveData get() = userRepository.profilesLiveData

    val cartLiveData get() = bookingRepository.cartLiveData

    val firstJourney
        get() = bookingRepository.selectedJourneys.firstOrNull()

    /**
     * Yields 0 when the first selected journey starts where the cart's outbound journey starts,
     * otherwise 1; first() throws if no journey is selected, so read this only after a selection
     * exists.
     */
    val journeyIndex
        get() = if (bookingRepository.selectedJourneys.first().origin == cartRequest.outBoundJourney().origin) 0 else 1

    fun isCrossBorderJourney(): Boolean {
        val originStation = stationRepository.findStation(cartRequest.outBoundJourney().origin)
        val destinationStation = stationRepository.findStation(cartRequest.outBoundJourney().destination)
        return originStation.country != destinationStation.country
    }

    /**
     * True when the selected journey index is 1, the value retrieveBooking and updateAddonsState
     * choose when only the return leg of a round trip has not departed.
     */
    fun isSingleFlightCount(): Boolean {
        return bookingRepository.selectedJourneyIndex == 1
    }

    /**
     * Despite the parameter name, this stores the selected journey index used by check-in and SSR
     * lookups; null makes those lookups fall back to index 0.
     */
    fun setPassengerNumber(index: Int?) {
        bookingRepository.selectedJourneyIndex = index
    }

    fun hasBalanceDue(): Boolean {
        return balanceDue > BigDecimal.ZERO
    }

    /**
     * Feature flags are read from arbitraryValuesRepository, and each fallback applies only when
     * the repository returns null. Mexican visa, passport scanning and visa scanning default to
     * on, while the remaining boolean flags default to off.
     */
    fun isMexicanVisaEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("mexican_visa_enabled") ?: true
    }

    fun isPassportScanningEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("passport_scanning") ?: true
    }

    fun isVisaScanningEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("visa_scanning") ?: true
    }

    fun isUnmatchedDobBlockerEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("unmatchedDOBBlocker") ?: false
    }

    fun isMandatoryScanEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("mandatory_scan_enabled") ?: false
    }

    /**
     * When no value is configured, the name-match threshold is 70.
     */
    fun getNameMatchThreshold(): Int {
        return arbitraryValuesRepository.getIntValue("passport_scanning_name_match") ?: 70
    }

    /**
     * Subtracts the backup cart's original total from the current total. For example, 120 now
     * against 100 originally gives 20; with no backup, the full 120 is returned.
     */
    fun getPriceDifference(): BigDecimal {
        return cartRequest.totalBookingPriceNumerical1 - (cartBackup?.originalTotalBookingPriceNumerical1 ?: BigDecimal.ZERO)
    }

    fun isNotCrossBorder(): Boolean {
        return !isCrossBorderJourney()
    }

    /**
     * Falls back to "HomePage" when no value of that type is configured.
     */
    fun getCfrPageName(): Any {
        return arbitraryValuesRepository.getUrlValueByType("cfr1_page_name") ?: "HomePage"
    }

    fun isValvoNoBannerVisible(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("docscanning_banner_visible") ?: false
    }

    fun isRevampedScanEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("revamped_scan_enabled") ?: false
    }

    fun isFirstLoadValue() = isFirstLoad

    /**
     * Only existing entries are replaced; an index with no PassengerSelection, such as a passenger
     * who had no number at construction, is ignored.
     */
    fun setPassengerSelected(index: Int, isSelected: Boolean) {
        passengerSelections[index]?.let { selection ->
            passengerSelections[index] = selection.copy(selected = isSelected)
        }
    }

    /**
     * Produces one string per group, in the same order. The "seats" group gets an empty string,
     * and every other group gets the cheapest price of its SSR group from getSsrPriceDisplay.
     */
    fun buildGroupSummaries(
        groups: List<AddonUpsellData>,
        reference: String
    ): List<String> {
        return groups.mapIndexed { _, group ->
            when (group.code) {
                "seats" -> ""
                else -> getSsrPriceDisplay(group.code)
            }
        }
    }

    /**
     * Changes only the visa's required flag, keeping provided and doc; a missing visa entry is
     * replaced by a default DocRequirement.
     */
    fun setTravelDocRequired(index: Int, isVisaRequired: Boolean) {
        passengerSelections[index]?.let { selection ->
            passengerSelections[index] = selection.copy(
                visa = passengerSelections[index]?.visa?.copy(required = isVisaRequired)
                    ?: DocRequirement()
            )
        }
    }

    /**
     * resident decides both whether the passport counts as provided and whether a PASSPORT
     * TravelDoc is stored. Passing false clears any earlier document while leaving the required
     * flag as it was.
     */
    fun setPassportDetails(
        index: Int,
        resident: Boolean,
        issuingCountry: String,
        documentNumber: String
    ) {
        passengerSelections[index]?.let { selection ->
            passengerSelections[index] = selection.copy(
                passport = passengerSelections[index]?.passport?.copy(
                    provided = resident,
                    doc = if (resident) TravelDoc(
                        "PASSPORT",
                        issuingCountry,
                        documentNumber
                    ) else null
                ) ?: DocRequirement()
            )
        }
    }

    /**
     * Follows the same pattern as setPassportDetails for the visa slot. The document type comes
     * from PassportType.find on the secondary document code and issuing country, falling back to
     * "VISA" when nothing matches.
     */
    fun setVisaDetails(index: Int, residentVisa: Boolean, issuingCountry: String, documentNumber: String, secondaryDocument: SecondaryDocument) {
        passengerSelections[index]?.let { selection ->
            passengerSelections[index] = selection.copy(
                visa = passengerSelections[index]?.visa?.copy(
                    provided = residentVisa,
                    doc = if (residentVisa) TravelDoc(
                        PassportType.find(secondaryDocument.code, issuingCountry)?.type ?: "VISA",
                        issuingCountry,
                        documentNumber
                    ) else null
                ) ?: DocRequirement()
            )
        }
    }

    /**
     * Sends the check-in for the selected journey (index 0 when none is set). The request carries
     * the booking reference, the first passenger's last name and the passengers chosen through
     * setPassengers2, and the outcome is posted to checkInDocsResult.
     */
    fun verifyCheckInDocs()
    {
        loadingResult.postValue(true)
        var orignalListPassenger: ArrayList<Int> = ArrayList()
        var originalMapVisa: Map<String, List<TravelDoc>> = mapOf()
        // With the verified-documents flag off, the request still goes out, but it carries an
        // empty passenger list and an empty document map.
        when(isVerifiedDocEnabled())
        {
            true -> {
                orignalListPassenger = validPassengerNumbers
                originalMapVisa = docsByPassengerNumber()
            }
            else -> {
                orignalListPassenger = arrayListOf()
                originalMapVisa = mapOf()
            }
        }
        val request = CheckInRequestVerifiedTravelDocs(
            journeyKeys = arrayListOf(cartRequest.journeys[bookingRepository.selectedJourneyIndex ?: 0].reference),
            recordLocator = bookingReference,
            lastName = passengerSecondName,
            mmbPassengerList = mmbPassengerList,
            verifiedPassengerNumbers = orignalListPassenger,
            verifiedTravelDocs = originalMapVisa
        )

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.checkInWithTravelDocs(request)
            }.onSuccess {
                checkInDocsResult.postValue(Resource(it))
                loadingResult.postValue(false)
            }.onFailure {
                // A thrown exception is reported as an error Resource with an empty message.
                checkInDocsResult.postValue(Resource.error(""))
                loadingResult.postValue(false)
            }
        }
    }


    fun isVerifiedDocEnabled(): Boolean {
        return arbitraryValuesRepository.getBooleanValue("verifiedDoc_Android") ?: false
    }

    /**
     * index is matched against passengerNumber, not list position. Only that passenger's first and
     * last name change; all other passengers and the contact details are resent unchanged.
     */
    fun updatePassengerName(index: Int, firstName: String, lastName: String) {
        val updatedPassengers = cartRequest.passengers.map {
            if (it.passengerNumber == index) {
                    it.copy(
                        name = it.name?.copy(
                            first = firstName,
                            last = lastName))
            } else it
        }
        val contacts = cartRequest.contactDetails
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.updatePassengers(
                    UpdatePassengersRequest(
                        passengers = updatedPassengers,
                        contactDetails = contacts
                    )
                )
            }.onSuccess {
                // The local name is updated only from the server's response, and only when it
                // returns both a first and a last name for this passenger number; otherwise a
                // successful response posts nothing.
                if (it.isSuccessful) {
                    val passengerDetails = it.body()?.passengers
                        ?.firstOrNull { it.passengerNumber == index }
                        ?.let { Pair(it.name?.first.orEmpty(), it.name?.last.orEmpty()) }

                    if (passengerDetails != null && passengerDetails.first.isNotEmpty() && passengerDetails.second.isNotEmpty()) {
                        // The rename is applied to the selected passengers list, so a passenger
                        // not chosen through setPassengers2 is not updated locally and no result
                        // is posted.
                        getPassengers2().firstOrNull { it.passengerNumber == index }?.let { p ->
                            if (p.passengerNumber == 0) checkInFlags = Pair(true, false)
                            p.setPassengerName(
                                passengerDetails.first,
                                passengerDetails.second
                            )
                            val newName = "${passengerDetails.first} ${passengerDetails.second}"
                            // For example, renaming passenger 2 to Jane Doe posts Pair(2, "Jane
                            // Doe").
                            passengerUpdateResult.postValue(Resource.success(Pair<Int, String>(index, newName)))
                        }
                    }
                } else {
                    passengerUpdateResult.postValue(Resource.error(""))
                }
            }.onFailure {
                passengerUpdateResult.postValue(Resource.error(""))
            }
        }
    }

    /**
     * Auto-assigns seats on the first selected journey. Each flight segment gets one
     * SellSeatRequest listing the non-infant selected passengers who have no seat on it yet, with
     * a null seat and the passenger number (or -1). For example, two adults on a two-segment
     * journey, where one adult already sits on segment 1, give one request with a single seat and
     * one with two.
     */
    fun prepareSeatSelection(bookingState: BookingState = BookingState.PASSENGER) {
        loadingResult.postValue(true)

        // The list is synchronized because each request's coroutine removes its own request on
        // completion. The completion that empties the list posts the final result.
        val seatRequests = Collections.synchronizedList(ArrayList<SellSeatRequest>())

        bookingRepository.selectedJourneys.firstOrNull()?.segments?.filter { it.isFlight }?.forEach { segment ->
            val request = SellSeatRequest(segment, ArrayList())
            getPassengers2()
                .filterNot { it.paxType == "INF" }
                .forEach { passenger ->
                    val alreadySelected = cartRequest.seats
                        .firstOrNull { it.reference == segment.reference }
                        ?.seatDetails
                        ?.any { it.passengerNumber == passenger.passengerNumber } ?: false

                    if (!alreadySelected) {
                        request.seatRequests.add(
                            SeatDetail(null, "", passenger.passengerNumber ?: -1)
                        )
                    }
                }
            // Requests with nobody to seat, or whose segment starts or ends at "TJX", are not
            // sent.
            if (request.seatRequests.isNotEmpty() && request.segmentDTO.origin != "TJX" && request.segmentDTO.destination != "TJX") {
                seatRequests.add(request)
            }
        }

        // One coroutine per segment runs in parallel; the method returns here and results arrive
        // later.
        if (seatRequests.isNotEmpty()) {
            seatRequests.forEach { sr ->
                viewModelScope.launch(Dispatchers.IO) {
                    runCatching {
                        bookingRepository.sellSeats(sr)
                    }.onSuccess { booking ->
                        if (booking.isSuccessful) {
                            val updatedCart = booking.body()
                            // mark the seats requested here as auto-assigned
                            sr.seatRequests.forEach { seatRequest ->
                                updatedCart?.seats?.firstOrNull {
                                    // Seats are matched by segment reference, then by passenger
                                    // number; a seat the response does not contain is skipped.
                                    it.reference == sr.segmentDTO.reference
                                }?.seatDetails?.firstOrNull {
                                    it.passengerNumber == seatRequest.passengerNumber
                                }?.autoAssigned = true
                            }
                            // keep the auto-assigned flag of seats already auto-assigned in the current cart
                            updatedCart?.seats?.forEach { segment ->
                                segment.seatDetails.forEach { seatDetail ->
                                    val wasAutoAssigned = bookingRepository.cart.seats.firstOrNull {
                                        it.reference == segment.reference
                                    }?.seatDetails?.firstOrNull {
                                        it.passengerNumber == seatDetail.passengerNumber
                                    }?.autoAssigned == true
                                    // Flags are read from the cart as it stood before this
                                    // response replaced it, so seats auto-assigned by an earlier
                                    // parallel request keep their marker.
                                    if (wasAutoAssigned) {
                                        seatDetail.autoAssigned = true
                                    }
                                }
                            }
                            updatedCart?.let {
                                divideCartSsrPrices(it)
                            }
                            // The promo code is saved before the cart is replaced by a deep copy
                            // of the response and written back afterwards, so the response cannot
                            // erase it.
                            val tempVoucherCode = bookingRepository.cart.promoCode
                            bookingRepository.cart = updatedCart!!.deepCopy()
                            bookingRepository.cart.promoCode = tempVoucherCode
                            // The backup cart receives the new seats and passengers as well, so
                            // sellSeatsAndRetrieve later drops these seats from the ones it
                            // resends.
                            bookingRepository.cartBackup?.seats = updatedCart.seats
                            booking.body()?.passengers?.let {
                                bookingRepository.cart.passengers = it
                                bookingRepository.cartBackup?.passengers = it
                            }
                            bookingRepository.cartLiveData.postValue(bookingRepository.cart)

                        }
                        // Only a received response, successful or not, removes its request. The
                        // state argument chooses which result LiveData gets the last response; any
                        // other state posts nothing but still clears loading.
                        synchronized(seatRequests) {
                            seatRequests.remove(sr)

                            if (seatRequests.isEmpty()) {
                                if (bookingState == BookingState.PASSENGER) {
                                    passengerBookingResult.postValue(Resource(booking))
                                } else if (bookingState == BookingState.CONFIRM_PAYMENT) {
                                    paymentBookingResult.postValue(Resource(booking))
                                }
                                loadingResult.postValue(false)
                            }
                        }
                    }.onFailure {
                        // A thrown exception posts an error and clears loading at once; the
                        // request stays in the list.
                        it.printStackTrace()
                        if (bookingState == BookingState.PASSENGER) {
                            passengerBookingResult.postValue(Resource.error(""))
                        } else if (bookingState == BookingState.CONFIRM_PAYMENT) {
                            paymentBookingResult.postValue(Resource.error(""))
                        }
                        loadingResult.postValue(false)
                    }
                }
            }
            return
        }

        // With nothing to sell, the unchanged current cart is posted as success synchronously.
        if (bookingState == BookingState.PASSENGER) {
            passengerBookingResult.postValue(Resource.success(bookingRepository.cart))
        } else if (bookingState == BookingState.CONFIRM_PAYMENT) {
            paymentBookingResult.postValue(Resource.success(bookingRepository.cart))
        }
        loadingResult.postValue(false)
    }

    /**
     * Despite its name, this calls unassignSeats with the given request. Loading is toggled around
     * the call, and the outcome is not reported anywhere else.
     */
    private fun sellSeat(params: SellSeatRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loadingResult.postValue(true)
                bookingRepository.unassignSeats(params)
            }.onSuccess {
                loadingResult.postValue(false)
            }.onFailure {
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * These three setters only forward a value from another screen, wrapped as a success Resource.
     */
    fun setScannedData(scannedData: TravelDocData) {
        scannedDataResult.postValue(Resource.success(scannedData))
    }

    fun setVisaScan(visaScan: PaxTravelDocUpdate) {
        visaScanResult.postValue(Resource.success(visaScan))
    }

    fun setResidentCardResult(residentCard: PaxDocumentData) {
        residentCardResult.postValue(Resource.success(residentCard))
    }

    /**
     * Refreshes SSR availability in the repository and reports success on checkInResult. A
     * response without a body still counts as success and leaves the previous availability in
     * place.
     */
    fun submitCheckIn() {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.setSsrAvailability(it)
                }
            }.onSuccess {
                checkInResult.postValue(Resource.success(true))
                loadingResult.postValue(false)
            }.onFailure {
                checkInResult.postValue(Resource.error(""))
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * Stores the passenger numbers chosen for check-in. mmbPassengerList reads them back for
     * verifyCheckInDocs, and removeSsr deletes from the same list.
     */
    fun setPassengers2(pax: ArrayList<Int>)
    {
        bookingRepository.selectedPassengerNumbers = pax
    }

    val checkInResult = SingleLiveEvent<Resource<Any>>()

    val scannedDataResult = SingleLiveEvent<Resource<TravelDocData>>()

    val seatChangeResult = SingleLiveEvent<Resource<Any>>()

    val bookingResult = SingleLiveEvent<Resource<Booking>>()

    val passengerBookingResult = SingleLiveEvent<Resource<CartRequest>>()

    val availabilityResult = SingleLiveEvent<Resource<Any>>()

    /**
     * Uses setValue rather than postValue, so it must run on the main thread. It clears the cart,
     * the saved booking credentials and the cart LiveData, and returns the search state to flight
     * search.
     */
    fun resetBookingSession() {
        bookingRepository.cart = CartRequest()
        welrarexPreferences.saveBookingCredentials("", "")
        bookingRepository.cartLiveData.value = null
        bookingRepository.searchState.value = BookingState.SEARCH_FLIGHT
    }

    val mmbResult = MutableLiveData<Resource<Any>>()

    val checkinFlowResult = MutableLiveData<Resource<Any>>()

    val flowResult = MutableLiveData<Resource<Any>>()

    /**
     * passengerSelections is declared before the init block, so it already exists when
     * initPassengerSelections fills it.
     */
    private var isFirstLoad: Boolean = true
    private var passengerSelections = mutableMapOf<Int, PassengerSelection>()

    init {
        initPassengerSelections()
    }

    /**
     * Entries are keyed by passengerNumber; passengers without a number are left out, and an empty
     * passenger list leaves the map untouched. This runs only at construction, so passengers added
     * to the cart afterwards get no selection entry.
     */
    private fun initPassengerSelections() {
        cartRequest.passengers
            .takeIf { it.isNotEmpty() }
            ?.filter { it.passengerNumber != null }
            ?.associate {
                it.passengerNumber!! to PassengerSelection()
            }?.let {
                passengerSelections.apply {
                    clear()
                    putAll(it)
                }
            }
    }

    private var passengerDocs = mutableMapOf<Int, PassengerDetails>()

    /**
     * A passenger is valid when selected and every required document is provided. For example,
     * passenger 2 with a required, provided passport and no visa requirement is kept, while
     * passenger 3 whose required visa is missing is dropped.
     */
    private val validPassengerNumbers
        get() = passengerSelections.filterValues {
            it.selected && (!it.passport.required || it.passport.provided) && (!it.visa.required || it.visa.provided)
        }.keys.map { it }.toCollection(ArrayList())

    val mmbPassengerList
        get() = bookingRepository.selectedPassengerNumbers

    val checkInDocsResult = MutableLiveData<Resource<Any>>()

    /**
     * isPassport picks which result LiveData receives the outcome. Only a successful passport
     * check can complete checkInFlags, and only after a rename of passenger 0 has set its first
     * value.
     */
    fun checkPassportScan(isPassport: Boolean = false) {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.checkPassport()
            }.onSuccess {
                if (isPassport) {
                    passportResult.postValue(Resource(it))

                    if (checkInFlags.first) {
                        checkInFlags = Pair(true, true)
                    }

                } else {
                    visaResult.postValue(Resource(it))
                }
                loadingResult.postValue(false)
            }.onFailure {
                if (isPassport) {
                    passportResult.postValue(Resource.error(""))
                } else {
                    visaResult.postValue(Resource.error(""))
                }
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * Uses the same filter as validPassengerNumbers, then maps each kept passenger number, as a
     * string, to its non-null documents with the passport before the visa. For example, the result
     * is {"2": [passport]} when only a passport is stored.
     */
    private fun docsByPassengerNumber(): Map<String, List<TravelDoc>> {
        return passengerSelections.filterValues {
            it.selected &&
                    (!it.passport.required || it.passport.provided) &&
                    (!it.visa.required || it.visa.provided)
        }.mapKeys { it.key.toString() }.mapValues {
            listOfNotNull(
                it.value.passport.doc,
                it.value.visa.doc
            )
        }
    }

    val passportResult = SingleLiveEvent<Resource<Any>>()

    val visaResult = MutableLiveData<Resource<Any>>()

    /**
     * First obtains a cart session for the flow (MMB when flow is null), using the profile's
     * username as email or an empty string when no profile is loaded. It then hands the new
     * session id to retrieveBooking.
     */
    private fun startCartSession(
        recordLocator: String,
        lastName: String,
        flow: TmaMMBFlow?,
        resultState: BookingState? = null
    ) {

        val user = userLiveData.value?.data
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loadingResult.postValue(true)
                bookingRepository.updateCartSession(
                    flow = flow?.name ?: TmaMMBFlow.MMB.name, // if null trigger MMB
                    reference = null,
                    email = user?.username ?: ""
                )
            }.onSuccess {
                if (it.isSuccessful) {
                    // retrieveBooking runs only when the response carries a session id, and that
                    // call clears the loading flag when it finishes.
                    it.body()?.id?.let { sessionId ->
                        retrieveBooking(recordLocator, lastName, flow, sessionId, resultState)
                    }
                } else {
                    // The flow decides which LiveData gets the error: null goes to flowResult, MMB
                    // to mmbResult, and CHECKIN to checkinFlowResult with the response message.
                    // Any other flow posts nothing.
                    when (flow) {
                        null -> flowResult.postValue(Resource.error(""))
                        TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                        TmaMMBFlow.CHECKIN -> checkinFlowResult.postValue(Resource.error(it.message()))
                        else -> {}
                    }
                    loadingResult.postValue(false)
                }
            }.onFailure {
                when (flow) {
                    null -> flowResult.postValue(Resource.error(""))
                    TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                    TmaMMBFlow.CHECKIN -> checkinFlowResult.postValue(Resource.error(""))
                    else -> {}
                }
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * Loads the booking into the session and makes it the current cart, with SSR prices split and
     * the previous promo code kept. It then posts the raw response to the flow's result LiveData.
     */
    private fun retrieveBooking(recordLocator: String, lastName: String, flow: TmaMMBFlow?, sessionId: String, resultState: BookingState?) {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.startMmbSession(
                    recordLocator,
                    lastName,
                    flow ?: TmaMMBFlow.MMB,
                    sessionId = sessionId
                )
            }.onSuccess {
                if (it.isSuccessful) {
                    val booking = it.body()
                    booking?.let { cart ->
                        divideCartSsrPrices(cart)
                    }
                    val tempVoucherCode =
                        bookingRepository.cart.promoCode
                    bookingRepository.cart = booking!!.deepCopy()
                    bookingRepository.cart.promoCode = tempVoucherCode

                    //check if there are journeys for select
                    val availableJourneys =
                        bookingRepository.cart.journeysNotDeparted(stationRepository)

                    // If the booking has a return flight and only one journey has not departed,
                    // the return journey (index 1) becomes the selected one.
                    if (bookingRepository.cart.hasReturnFlight() && availableJourneys.count() == 1) {
                        bookingRepository.selectedJourneyIndex = 1 // this takes the return journey
                    }

                    // A lookup without a flow keeps no backup, so getPriceDifference uses the full
                    // total. MMB and CHECKIN keep the retrieved booking as the comparison
                    // baseline.
                    when (flow) {
                        null ->  bookingRepository.cartBackup = null
                        else ->  bookingRepository.cartBackup = booking
                    }
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    loadingResult.postValue(false)
                }

                // The raw response is posted to the flow's result even when it was unsuccessful.
                // In that case the loading flag is cleared after posting.
                when (flow) {
                    null -> flowResult.postValue(Resource(it))
                    TmaMMBFlow.MMB -> mmbResult.postValue(Resource(it))
                    TmaMMBFlow.CHECKIN -> checkinFlowResult.postValue(Resource(it))
                    else -> {}
                }
                if (!it.isSuccessful) loadingResult.postValue(false)
            }.onFailure {
                when (flow) {
                    null -> flowResult.postValue(Resource.error(""))
                    TmaMMBFlow.MMB -> mmbResult.postValue(Resource.error(""))
                    TmaMMBFlow.CHECKIN -> checkinFlowResult.postValue(Resource.error(""))
                    else -> {}
                }
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * The deletion runs in the background, and its outcome is ignored.
     */
    private fun removeBookingSession(recordLocator: String) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.deleteCartById(recordLocator)
            }.onSuccess {
            }.onFailure {}
        }
    }

    /**
     * Writes the value directly, so call this on the main thread.
     */
    fun setBookingState(state: BookingState) {
        bookingRepository.searchState.value = state
    }

    /**
     * Refreshes SSR availability before handing the given booking to bookingResult; the booking
     * itself is not changed.
     */
    fun loadBookingResult(booking: Booking) {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.setSsrAvailability(it)
                }
            }.onSuccess {
                bookingResult.postValue(Resource.success(booking))
                loadingResult.postValue(false)
            }.onFailure {
                bookingResult.postValue(Resource.error(""))
                loadingResult.postValue(false)
            }
        }
    }

    val passengerUpdateResult = SingleLiveEvent<Resource<Any>>()

    val paymentBookingResult = SingleLiveEvent<Resource<CartRequest>>()

    val confirmPaymentResult = SingleLiveEvent<Resource<Any>>()

    /**
     * Performs the same refresh as submitCheckIn but reports on availabilityResult.
     */
    fun loadSsrAvailability() {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchSsrAvailability().body()?.let {
                    bookingRepository.setSsrAvailability(it)
                }
            }.onSuccess {
                availabilityResult.postValue(Resource.success(true))
                loadingResult.postValue(false)
            }.onFailure {
                availabilityResult.postValue(Resource.error(""))
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * Passing no flow posts the outcome to flowResult and leaves no backup cart.
     */
    fun retrieveBookingByLocator(
        recordLocator: String,
        lastName: String,
    ) {
        startCartSession(recordLocator, lastName, null)
    }

    /**
     * Takes the lowest total among all references of the SSRs in subGroup, treating zero or
     * negative totals as 9999 so they lose to any real price. With totals 0, 25 and 40, the result
     * is the display of 25. With only 0, the minimum is 9999 and the final check turns it into
     * "0", as it does when the group has no SSRs.
     */
    fun getSsrPriceDisplay(subGroup: String): String {
        val price = ssrAvailability.ssrs.takeIf { it.isNotEmpty() }
            ?.filter { it.group == subGroup }
            ?.takeIf { it.isNotEmpty() }
            ?.flatMap { it.references }
            ?.takeIf { it.isNotEmpty() }
            ?.minOf { if (it.price.total > BigDecimal.ZERO) it.price.total else BigDecimal(9999) }
            ?.displayPrice() ?: "0"
        return price.takeIf { !it.contains("9999") } ?: "0"
    }

    /**
     * Resends seats for every segment of the cart, then restarts an MMB session for the booking.
     * The seat calls run in their own coroutines and are not awaited, so the session may start
     * before they finish.
     */
    fun sellSeatsAndRetrieve(recordLocator: String, lastName: String) {
        val cancelSeatList: List<SeatsForSegment> = cartBackup?.seats ?: ArrayList()
        val seatsList = cartRequest.seats

        // With no backup seats, every seat of the current cart is sent; each segment's request
        // carries the full flattened list across all segments.
        val retain = cancelSeatList.isEmpty()
        if (retain) {
            val seatDetails = seatsList.map {
                it.seatDetails
            }.flatten().toCollection(ArrayList())

            cartRequest.journeys.map {
                it.segments
            }.flatten().forEach {
                sellSeat(params = SellSeatRequest(it, seatDetails))
            }
        } else {
            // drop seats of the backup cart that are still booked in the current cart
            cancelSeatList.forEach { segment ->
                segment.seatDetails.forEach { seat ->
                    val bookedSeat = seatsList.find { s -> s.reference == segment.reference }
                        ?.seatDetails?.find { sl -> sl.seatDesignator == seat.seatDesignator }
                    // Removal edits the current cart's seat lists in place. For example, with 12A
                    // in the backup and 12A and 14C now on the same segment, only 14C remains in
                    // the list that is sent.
                    if (bookedSeat != null) {
                        seatsList.find { s -> s.reference == segment.reference }
                            ?.seatDetails?.remove(bookedSeat)
                    }
                }
            }

            val seatDetails = seatsList.map {
                it.seatDetails
            }.flatten().toCollection(ArrayList())

            cartRequest.journeys
                .map { j -> j.segments }.flatten()
                .forEach { s ->
                    sellSeat(params = SellSeatRequest(s, seatDetails))
                }
        }
        startCartSession(recordLocator, lastName, flow = TmaMMBFlow.MMB)
    }

    fun hasSsrCodes(index: Int, ssrCodes: List<String>): Boolean {
        return cartRequest.hasSsrForPassenger(index, ssrCodes)
    }

    val addonsResult = SingleLiveEvent<Resource<Boolean>>()

    /**
     * Returns the first contact entry, or a blank Passenger when none exists.
     */
    fun getContactPassenger(): Passenger {
        return cartRequest.contactDetails.firstOrNull() ?: Passenger()
    }

    /**
     * True when the cart has an MXVD or MXVI SSR referencing a segment whose reference text
     * appears inside the selected journey's reference (index 0 when none is selected). A missing
     * journey gives false.
     */
    fun hasMxvdSsr() : Boolean{
        return cartRequest.ssrs.any {currentSsr  ->
            (currentSsr.code == "MXVD" || currentSsr.code == "MXVI") && currentSsr.references.any { r ->
                cartRequest.journeys.getOrNull(bookingRepository.selectedJourneyIndex ?: 0)?.reference?.contains(r.segmentReference.toString()) == true
            }
        }
    }

    /**
     * True only when a visa is both required and provided; a passenger with no visa requirement or
     * no selection entry gives false.
     */
    fun hasVisaDocument(index: Int): Boolean {
        return if (passengerSelections[index]?.visa?.required == true) {
            passengerSelections[index]?.visa?.provided ?: false
        } else {
            false
        }
    }

    /**
     * Compares each cart fee code with the enum names in feeCodes and stops at the first match; an
     * empty fee list or an empty feeCodes gives false.
     */
    fun hasFeeCodes(feeCodes: List<FeeCode>): Boolean {
        var hasFee = false

        if (cartRequest.fees.isNotEmpty()) {
            for (fee in cartRequest.fees) {
                if (feeCodes.map { it.name }.contains(fee.code)) {
                    hasFee = true
                    break
                }
            }
        }
        return hasFee
    }

    /**
     * Mirrors hasVisaDocument for the passport slot.
     */
    fun hasPassportDocument(index: Int): Boolean {
        return if (passengerSelections[index]?.passport?.required == true) {
            passengerSelections[index]?.passport?.provided ?: false
        } else {
            false
        }
    }

    fun getPassengerCount() : Int {
        return cartRequest.passengers.size
    }

    /**
     * Returns the selected journey index as stored, or null when none is set.
     */
    fun getFailedCountValue(): Int? {
        return bookingRepository.selectedJourneyIndex;
    }

    fun getUserNumber(): String {
        return userTypeLabel(userRepository)
    }
    /**
     * An empty customer number from the access token is reported as null.
     */
    fun getCustomerNumber4(): String? {
        val customerNumber: String = welrarexPreferences.accessToken.customerNumber
        return if (customerNumber.isEmpty()) null else customerNumber
    }

    fun getPassengers2(): List<Passenger> {
        return bookingRepository.selectedPassengers;
    }

    /**
     * The cart id is read before the cart is replaced, so the deletion targets the session being
     * cleared. The following lines reset the backup, the journey index and the passenger
     * selection.
     */
    fun clearFlightSession() {
        removeBookingSession(cartRequest.id)
        bookingRepository.cartBackup = null
        bookingRepository.cart = CartRequest()
        bookingRepository.selectedJourneyIndex = null
        bookingRepository.selectedPassengerNumbers = ArrayList()
        cartManager.f()
        cartManager.d()
    }

    /**
     * Reloads the cart from the server and, unlike retrieveBooking, always keeps the response as
     * the backup cart. The state chooses where the outcome goes: CONFIRM_PAYMENT to
     * confirmPaymentResult and ADDONS to addonsResult; any other state posts nothing but still
     * clears loading.
     */
    fun updateAddonsState(bookingState: BookingState) {
        loadingResult.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchCart()
            }.onSuccess {
                if (it.isSuccessful) {
                    val cart = it.body()
                    cart?.let { updated ->
                        divideCartSsrPrices(updated)
                    }
                    val tempVoucherCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = cart!!.deepCopy()
                    bookingRepository.cart.promoCode = tempVoucherCode

                    val availableJourneys =
                        bookingRepository.cart.journeysNotDeparted(stationRepository)

                    if (bookingRepository.cart.hasReturnFlight() && availableJourneys.count() == 1) {
                        bookingRepository.selectedJourneyIndex = 1
                    }
                    bookingRepository.cartBackup = cart
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    if (bookingState == BookingState.CONFIRM_PAYMENT) {
                        confirmPaymentResult.postValue(Resource.success(true))
                    } else if (bookingState == BookingState.ADDONS) {
                        addonsResult.postValue(Resource.success(true))
                    }
                } else if (bookingState == BookingState.CONFIRM_PAYMENT) {
                    confirmPaymentResult.postValue(Resource.error(""))
                } else if (bookingState == BookingState.ADDONS) {
                    addonsResult.postValue(Resource.error(""))
                }
                loadingResult.postValue(false)
            }.onFailure {
                if (bookingState == BookingState.CONFIRM_PAYMENT) {
                    confirmPaymentResult.postValue(Resource.error(""))
                } else if (bookingState == BookingState.ADDONS) {
                    addonsResult.postValue(Resource.error(""))
                }
                loadingResult.postValue(false)
            }
        }
    }

    /**
     * Removes the entry whose value equals index, not the element at that position, which drops
     * that passenger number from the check-in selection.
     */
    fun removeSsr(index: Int) {
        bookingRepository.selectedPassengerNumbers.remove(index)
    }

}
