package app.booking

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.InstallationId
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.model.BookingClass2
import app.util.CurrencyConversions
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.booking.BookingCardSegment
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.Journey
import com.pritarel.Leg
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.welrarex.android.data.local.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BookingViewModel @Inject constructor(
    private var preferences: AppPreferences,
    private var userProfileRepository: UserProfileRepository,
    private var bookingRepository: BookingRepository,
    private var feeRepository: FirestoreContentRepository,
    private var searchFlightRepository: SearchFlightRepository,
    private var localizationRepository: LocalizationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var schedulerProvider: SchedulerProvider,
    private val arbitraryValueRepository: ArbitraryValueRepository,
    private val bookingCacheRepository: WalletRepository,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    val stateLiveData = MutableLiveData<Any?>()
    var actionEvent = SingleLiveEvent<Any?>()
    var messageEvent = SingleLiveEvent<Any?>()
    var resultEvent = SingleLiveEvent<Any?>()
    val resourceState = SingleLiveEvent<Any?>()
    var navigationEvent = SingleLiveEvent<Any?>()

    lateinit var currentUser: User

    private var selectedIndex = 0
    private var passengerName = ""
    private var bookingReference = ""

    fun loadBookings(forceRefresh: Boolean) {
        // Expired bookings are dropped first, so they are neither turned into card references nor
        // forwarded below.
        bookingRepository.removeExpiredBookings()
        val allBookings: MutableList<BookingCardReference?> =
            ArrayList<BookingCardReference?>()
        for (booking in bookingRepository.allBookings) {
            allBookings.add(
                BookingCardReference(
                    booking.reference,
                    booking.passengers.first().name?.last.orEmpty()
                )
            )
        }

        // A guest with no stored bookings skips the network fetch and forwards the repository list
        // as it stands.
        if (!userProfileRepository.isLoggedIn && allBookings.isEmpty()) {
            forwardBookings(bookingRepository.allBookings)
            return
        }

        pdfLoader.add(
            bookingRepository.fetchBookingCards(allBookings, forceRefresh)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .doOnSubscribe { s -> loadingState2.postValue(true) }
                .doFinally { loadingState2.postValue(false) }
                .subscribe(
                    Consumer { resource ->
                        if (resource.isSuccessful) {
                            bookingRepository.bookingResults.postValue(resource)
                        } else {
                            // Only the error code is read here, and nothing is done with it, so a
                            // failed resource is posted exactly as a successful one is.
                            resource.error.errorCode

                            bookingRepository.bookingResults.postValue(resource)
                        }
                    }, Consumer { error ->
                        loadingState2.postValue(false)
                        // A thrown error is wrapped as an error Resource with code -1 and an empty
                        // list, so observers of bookingResults see every outcome as a Resource and
                        // never a raw exception.
                        bookingRepository.bookingResults.postValue(
                            Resource.error<Any?>(
                                BaseError(-1, error?.localizedMessage ?: ""),
                                mutableListOf<Any?>()
                            )
                        )
                    })
        )
    }

    fun getVcupFee(): BigDecimal {
        // A missing fee, or no price in the current search currency, yields zero instead of null.
        return feeRepository.findFee("VCUP")
            ?.priceForCurrency(searchFlightRepository.searchFlightForm.currency)
            ?: BigDecimal.ZERO
    }

    fun loadBookingCard(
        booking: Booking,
        refreshType: Int,
        forceRefresh: Boolean,
        language: String
    ) {
        pdfLoader.add(
            boardingPassRepository.fetchBoardingPasses(
                booking,
                getCheckedInPassengers(booking),
                refreshType,
                forceRefresh
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .doOnSubscribe { s ->
                    loadingState2.postValue(
                        true
                    )
                }
                .doFinally { loadingState2.postValue(false) }
                .subscribe(
                    Consumer { resource ->
                        // An empty successful result falls back to the stored boarding passes
                        if (resource.isSuccessful && resource.data != null && resource.data!!.size == 0) {
                            // Applies only to a successful, non-null, empty list. A null data or a
                            // failed result is passed on unchanged.
                            resource.data = boardingPassRepository.findBoardingPassesByReference(booking.reference)
                        }

                        // A missing Timatic record posts an empty list, never null, so observers
                        // need no null check.
                        timaticLiveData.postValue(bookingRepository.findTimaticByPnr(booking.reference) ?: emptyList())

                        // With Timatic enabled, the result goes through onBookingLoaded instead of
                        // being posted straight to resourceState.
                        if (isTimaticEnabled) {
                            onBookingLoaded(booking, language, resource)
                        } else {
                            resourceState.postValue(resource)
                        }
                    }, Consumer { error ->
                        resourceState.postValue(
                            Resource.error<Any?>(
                                BaseError(0, error.localizedMessage ?: ""),
                                boardingPassRepository.findBoardingPassesByReference(booking.reference)
                            )
                        )
                    })
        )
    }

    // The step that comes before the current one in the booking flow.
    val currentBookingState: BookingState
        get() = when (bookingRepository.searchState.getValue()) {
            // Maps each step to the one before it. SEARCH_FLIGHT and any unlisted state fall back
            // to SEARCH_FLIGHT, so going back never moves past the first step.
            BookingState.SELECT_FLIGHT -> BookingState.SEARCH_FLIGHT
            BookingState.ADDONS -> BookingState.SELECT_FLIGHT
            BookingState.PAYMENT -> BookingState.ADDONS
            else -> BookingState.SEARCH_FLIGHT
        }


    fun fetchGoogleWalletPass(
        booking: Booking,
        segment: ArrayList<BookingCardSegment>,
        passenger: ArrayList<Passenger>,
        leg: Leg?
    ) {
        viewModelScope.launch {
            _walletUiState.update { WalletUiState.Loading }

            bookingCacheRepository.fetchGoogleWallet(booking, segment, passenger, leg)
                .onSuccess { response ->
                    response.googleWalletUrl?.let { url ->
                        _walletUiState.update { WalletUiState.GoogleWalletUrl(url) }
                    } ?: _walletUiState.update { WalletUiState.Error }
                }
                .onFailure {
                    _walletUiState.update { WalletUiState.Error }
                }
        }
    }

    
    val bookingReference2: String
        get() = bookingRepository.cart.reference

    fun isBasicBookingClass(bookingClass: String): Boolean {
        // Matches either basic code exactly. The comparison is case-sensitive.
        return bookingClass == BookingClass2.BASIC.code || bookingClass == BookingClass2.VCLUB_BASIC.code
    }


    fun loadSsrAvailability(flow: TMAFlowType) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                loadingState2.postValue(true)
                val response =
                    bookingRepository.fetchSsrAvailability().body()
                if (response != null) {
                    // The currency is taken from the first reference of the first SSR. If there
                    // are no SSRs, or any link in that chain is null, it falls back to "USD".
                    val ssrCurrency = response.ssrs.firstOrNull()?.references?.firstOrNull()?.price?.currency
                        ?: "USD"

                    // Prices are converted only when an exchange rate is available
                    val exchangeRate = getExchangeRate(ssrCurrency, flow)
                    // A null rate leaves the prices in their original currency, while the response
                    // is still stored below.
                    if (exchangeRate != null) {
                        CurrencyConversions.convertSsrAvailability(
                            response,
                            exchangeRate,
                            currency3
                        )
                    }

                    // Stored even when no conversion happened. It is skipped only when the
                    // response body is null.
                    bookingRepository.setSsrAvailability(response)
                }
            }
                .onSuccess {

                    // A null body still counts as success here, so observers get true without any
                    // availability having been stored.
                    loadingState2.postValue(false)
                    stationsLiveData.postValue(Resource.success<Boolean?>(true))
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }
                .onFailure {

                    loadingState2.postValue(false)
                    // Any exception in the block, including a failed fetch, ends here with loading
                    // cleared and an error posted.
                    stationsLiveData.postValue(Resource.error<Boolean?>(""))
                }
        }
    }

    val isFlightBookingEnabled: Boolean
        get() = localizationRepository.isLocalizationsEmpty


    fun setBookingState(state: BookingState) {
        bookingRepository.searchState.setValue(state)
    }

    fun isMexicoJourney(journey: Journey?): Boolean {
        // A null journey counts as not domestic rather than throwing.
        if (journey == null) {
            return false
        }

        val origin = findStation(journey.origin)
        val destination = findStation(journey.destination)

        // Only a trip that both starts and ends in "MX" counts. Stops in between are not checked.
        return origin.country == "MX" && destination.country == "MX"
    }

    fun setSearchCurrency(currency: String) {
        searchFlightRepository.searchFlightForm.currency = currency
    }

    val searchFlightForm: SearchFlightForm
        get() = searchFlightRepository.searchFlightForm

    fun isMexicoCardJourney(bookingCardJourney: BookingCardJourney): Boolean {
        // Uses the first segment's origin and the last segment's destination. first() and last()
        // throw on an empty segment list.
        val origin = findStation(bookingCardJourney.segments.first().origin)
        val destination = findStation(bookingCardJourney.segments.last().destination)

        return origin.country == "MX" && destination.country == "MX"
    }

    val cart: CartRequest
        get() = bookingRepository.cart

    fun isInboundToMexico(originCode: String, destinationCode: String): Boolean {
        val origin = findStation(originCode)
        val destination = findStation(destinationCode)

        // True only when the trip enters "MX" from another country. A domestic trip returns false.
        return origin.country != "MX" && destination.country == "MX"
    }

    fun setPassengerDetails(selectedIndex: Int, name: String, pnr: String) {
        this.selectedIndex = selectedIndex
        this.passengerName = name
        this.bookingReference = pnr
    }

    fun getLoadedBookings(): MutableLiveData<Resource<Booking?>?> {
        return bookingRepository.bookingResults
    }

    val isTimaticEnabled: Boolean
        get() = arbitraryValueRepository.getBooleanValue(TIMATIC_ENABLED_KEY) ?: false

    fun initDeviceId(context: Context) {
        // A null id is stored as an empty string, so deviceId is never null.
        preferences.deviceId = InstallationId.id(context) ?: ""
    }

    companion object {
        private const val TIMATIC_ENABLED_KEY = "timatic_enabled"
    }
}
