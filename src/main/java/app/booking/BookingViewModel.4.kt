package app.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.flight.PassengerInfo
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.welrarex.android.data.local.preferences.UserPreferences2
import fares.FareClass
import app.booking.dates.SingleLiveEvent
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Part of the booking view model. This section holds its state fields and the
// handling for agent checks, the cart session, station lookups and the
// DNI and UKIN fee calculations. Members used here but declared elsewhere in
// the class:
//   private fun getPdfLoader(): Ca.b_2
//   private fun calculateDniFee(journeyReference: String): BigDecimal
//   private fun calculateUkinFee(journeyReference: String): BigDecimal
//   private fun clearPhoto()
//   private fun countNationalityPassengers(infants: Boolean): Int
//   fun getStationsWithContent(): List<Station>
//   fun getCartResult(): SingleLiveEvent<Resource<String>>
//   fun getContentHtml(code: String): String
//   fun getTripState(): SingleLiveEvent<Resource<Any?>>
//   fun getUserLiveData(): MutableLiveData<Resource<User>>
//   fun isMexicoCardJourney(bookingCardJourney: BookingCardJourney): Boolean
//   fun getPassengersLiveData2(): SingleLiveEvent<Boolean>
//   fun getCartRequest2(): CartRequest
class BookingViewModel(
    private var preferences: UserPreferences2,
    private var repository: UserProfileRepository,
    private var bookingRepository: BookingRepository,
    private var apiRepository: PromotionRepository,
    private var walletRepository: WalletRepository,
    private var addonRepository: SearchFlightRepository,
    private var feeRepository: FirestoreContentRepository,
    private var configRepository: CountryRepository,
    private var stationRepository: StationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var configRepository2: LocalizationRepository,
    private val ssrRepository: SsrRepository,
    private val cacheRepository: LanguageManager,
    private val eventBus: rb.d_2,
    private val sessionFlow: sb.e_2,
) : ViewModel() {

    private fun getCheckedInPassengers(booking: Booking): List<Passenger> {
        // Each passenger number is kept once even when it is checked in on several segments.
        val checkedIn = ArrayList<Int>()
        val segmentPassengers = ArrayList<PassengerInfo>()
        for (info in booking.segmentInfo) {
            segmentPassengers.addAll(info.passengers)
        }
        for (info in segmentPassengers) {
            // A passenger checked in on any single segment is treated as checked in for the whole
            // booking.
            if (info.checkedIn && !checkedIn.contains(info.passengerNumber)) {
                checkedIn.add(info.passengerNumber)
            }
        }
        // Infants count as checked in when the adult they travel with is.
        return booking.passengers.filter { passenger ->
            checkedIn.contains(passenger.passengerNumber) ||
                    (checkedIn.contains(passenger.travellingWith) && passenger.paxType == "INF")
        }.toList()
    }

    // Whether the cart already holds a UKIN/MXVI (infants) or DNI/MXVD SSR
    // for one of the journey's segments.
    private fun hasMatchingSsr(journey: Journey, forInfants: Boolean): Boolean {
        // A segment matches when the journey reference contains the SSR's segment reference as
        // text. An SSR with no references never matches.
        return getCartRequest2().ssrs.any { ssr ->
            (if (forInfants) ssr.code == "UKIN" || ssr.code == "MXVI"
            else ssr.code == "DNI" || ssr.code == "MXVD") &&
                    ssr.references.firstOrNull { reference ->
                        journey.reference.contains(reference.segmentReference.toString())
                    } != null
        }
    }

    private fun isBasicFare(card: BookingCard): Boolean {
        // The fare class is read from the first product and first fare of the matching journey. If
        // the booking or journey is not found, the class is null and the card is not basic.
        val bookingClass = bookingRepository.getBookings()
            .firstOrNull { it.reference == card.reference }
            ?.journeys?.firstOrNull { it.reference == card.journey.reference }
            ?.products?.firstOrNull()
            ?.fares?.firstOrNull()
            ?.bookingClass
        return bookingClass == FareClass.BASIC.code || bookingClass == FareClass.VCLUB_BASIC.code
    }

    // Returns true only the first time it is called for a key.
    private fun shouldRefresh(key: String): Boolean {
        // The flag lives in shared preferences, so it persists across launches: after the first
        // true, this key always returns false.
        if (preferences.getSharedPreferences().getBoolean("refresh$key", false)) {
            return false
        }
        // apply() writes asynchronously, but the in-memory preferences already hold the flag, so
        // an immediate second call still sees it.
        preferences.getSharedPreferences().edit().putBoolean("refresh$key", true).apply()
        return true
    }

    // Charged for passengers flying from abroad into Mexico who have no matching SSR yet.
    private fun getDniFee(journey: Journey): BigDecimal {
        // The fee applies only while the booking is in the SELECT_FLIGHT state; every other state
        // returns zero without consulting stations or the cart.
        if (bookingRepository.getBookingState().value == BookingState.SELECT_FLIGHT) {
            val nationals = countNationalityPassengers(false)
            // Non-national count is the search ticket total minus nationals, e.g. 4 tickets with 1
            // national gives 3. A zero or negative result charges nothing.
            val count = addonRepository.getSearchRequest().ticket.total - nationals
            val origin = stationRepository.getStation(journey.origin)
            val destination = stationRepository.getStation(journey.destination)
            val hasSsr = hasMatchingSsr(journey, false)
            // Only a journey whose origin country is not MX and whose destination country is MX is
            // charged. An SSR already in the cart for any of its segments suppresses the fee, so
            // it is not charged twice.
            return if (origin.country != "MX" && destination.country == "MX" && count > 0 && !hasSsr) {
                // The per-passenger fee for this journey is multiplied by the count, e.g. 3
                // passengers at 250 gives 750.
                BigDecimal.valueOf(count.toLong()).multiply(calculateDniFee(journey.reference))
            } else {
                BigDecimal.ZERO
            }
        }
        return BigDecimal.ZERO
    }

    // Charged for infants flying from abroad into Mexico who have no matching SSR yet.
    private fun getUkinFee(journey: Journey): BigDecimal {
        if (bookingRepository.getBookingState().value == BookingState.SELECT_FLIGHT) {
            val nationals = countNationalityPassengers(true)
            // Only infants are counted here, e.g. 2 infants with 1 national infant gives 1
            // chargeable infant.
            val count = addonRepository.getSearchRequest().ticket.nbInfants - nationals
            val origin = stationRepository.getStation(journey.origin)
            val destination = stationRepository.getStation(journey.destination)
            val hasSsr = hasMatchingSsr(journey, true)
            return if (origin.country != "MX" && destination.country == "MX" && count > 0 && !hasSsr) {
                BigDecimal.valueOf(count.toLong()).multiply(calculateUkinFee(journey.reference))
            } else {
                BigDecimal.ZERO
            }
        }
        return BigDecimal.ZERO
    }

    fun checkAgent(agentCheckRequest: AgentCheckRequest) {
        // The request runs on the IO dispatcher, so results are delivered with postValue instead
        // of setValue.
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                bookingRepository.checkAgent(agentCheckRequest)
            }.onSuccess { apiResult ->
                getTripState().postValue(Resource.success(apiResult.body()))
            }.onFailure {
                // Any exception, including a network failure, is reported as an error with an
                // empty message.
                getTripState().postValue(Resource.error(""))

            }
        }
    }


    fun getLocalizedName(code: String): String {
        return configRepository2.getLocalizedName(code)
    }

    fun getDestinationStations(station: Station): ArrayList<Station> {
        var filteredStations: List<Station> = ArrayList()

        // For each route, every station is scanned, so the cost is routes times stations. A
        // station is kept only if it has non-blank content HTML.
        station.routes.forEach { route ->
            stationRepository.getStations().forEach { st ->
                val html = getContentHtml(st.code)
                if (route.code == st.code && !html.isBlank()) {
                    filteredStations = filteredStations.plus(st)
                }
            }
        }

        // When no routed station has content, all stations with content are returned instead, so
        // the result is not empty just because routes are missing.
        if (filteredStations.isEmpty()) {
            filteredStations = this.getStationsWithContent()
        }
        // This cast relies on the runtime list type produced by plus or by getStationsWithContent.
        return filteredStations as ArrayList<Station>
    }

    fun getDocScanningBannerDescription(): String {
        return feeRepository.getString("docscanning_banner_description")
    }

    fun isEligibleForCard(
        bookingCard: BookingCard,
        hasSegment: Boolean
    ): Boolean {
        // All three conditions must hold. The fare lookup runs only when the journey qualifies for
        // the Mexico card.
        return isMexicoCardJourney(bookingCard.journey) &&
                isBasicFare(bookingCard) &&
                hasSegment
    }

    fun getResultLiveData(): SingleLiveEvent<Any> {
        return resultLiveData
    }

    fun resolveStationName(station: String?): String {
        return this.stationRepository.getStationName(station)
    }

    /**
     * The loader calls and the clearing of selections run on the calling thread, while the addon
     * flag is posted and is applied later.
     */
    fun clearBookingState() {
        this.addonLiveData.postValue(false)
        this.clearPhoto()
        getPdfLoader().f()
        getPdfLoader().d()
        bookingRepository.getSelections().clear()

    }

    fun getCurrentUser() = currentUser

    fun getStationRepository() = stationRepository


    fun createCartSession() {
        // The user is read before launching, so a user that changes afterwards does not affect
        // this session request.
        val user = getUserLiveData().value?.data
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The loading flag is set before the request and cleared on both the success and
                // failure paths.
                getPassengersLiveData2().postValue(true)
                // first() throws when the roles list is empty. That exception is caught by
                // runCatching and reported as a cart error.
                bookingRepository.updateCartSession(
                    "BOOKING",
                    user?.roles?.first(),
                    user?.username ?: ""
                )
            }.fold(
                onSuccess = { result ->
                    getPassengersLiveData2().postValue(false)
                    if (result.isSuccessful) {
                        // On a successful response with no body or no id, nothing is posted, so
                        // observers get neither success nor error.
                        result.body()?.let {
                            it.id?.let { id ->
                                bookingRepository.getCart().id = id
                                getCartResult().postValue(Resource.success(id))
                            }
                        }
                    } else {
                        // A non-successful HTTP response reports its status message. A thrown
                        // exception reports the exception's message instead.
                        getCartResult().postValue(Resource.error(result.message()))
                    }
                },
                onFailure = { error ->
                    getPassengersLiveData2().postValue(false)
                    getCartResult().postValue(Resource.error(error.message.toString()))
                }
            )
        }
    }

    fun getSessionFlow() = sessionFlow


    private var isInitialized = false
    private var resultLiveData = SingleLiveEvent<Any>()
    private var addonLiveData = SingleLiveEvent<Boolean>()
    private var errorEvent = SingleLiveEvent<Any?>()
    private var sessionState: sb.r_2? = null
    private var photoBytes: MutableLiveData<Any> = MutableLiveData()
    private var bookingsLiveData = MutableLiveData<Any?>()
    private var currentUser: User? = null
    private var profile: Profile? = null
    private var cardsLiveData = MutableLiveData<Any?>()
    private val stationsLiveData = MutableLiveData<Any?>()
    private val agentCheckEvent = SingleLiveEvent<Any?>()
    private val cartEvent = SingleLiveEvent<Any?>()
    private var isRefreshing = false
    private var loadingEvent = SingleLiveEvent<Any?>()
    private var messageEvent = SingleLiveEvent<Any?>()
    private var navigationEvent = SingleLiveEvent<Any?>()
    private var userLiveData = MutableLiveData<Any?>()
    private var tripLiveData = MutableLiveData<Any?>()

}
