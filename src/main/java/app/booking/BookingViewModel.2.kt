package app.booking

import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.booking.WalletUiState
import app.util.getFirstNameOrTypeLabel
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.tool.ImagePicker
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.ContentRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.InstallmentRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PromoCodeRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.AppVersionRepository
import com.pritarel.tma.base.repository.BookingReservationRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.Locale

class BookingViewModel(
    private var welrarexPreferences: UserPreferences2,
    private var userRepository: UserProfileRepository,
    private var bookingRepository: BookingRepository,
    private var contentRepository: FirestoreContentRepository,
    private var contentPromotionsRepository: PromotionRepository,
    private var contentModalsRepository: ContentRepository,
    private var contentFaqsRepository: FaqContentRepository,
    private var contentDestinationsRepository: ContentDestinationRepository,
    private var contentBookingReservationsRepository: BookingReservationRepository,
    private var flightRepository: SearchFlightRepository,
    private var localizationRepository: LocalizationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var inValmeLioRepository: InValmeLioRepository,
    private var pdfRepository: PdfRepository,
    private var stationRepository: StationRepository,
    private var ssrGroupRepository: SsrGroupRepository,
    private var ssrRepository: SsrRepository,
    private var schedulersFacade: SchedulerProvider,
    private var countryRepository: CountryRepository,
    private val seatRepository: SeatRepository,
    private val promoCodesRepository: PromoCodeRepository,
    private val carriersRepository: CarrierRepository,
    private val installmentsRepository: InstallmentRepository,
    private val arbitraryValueRepository : ArbitraryValueRepository,
    private val settingsRepository: LanguageManager,
    private val currenciesRepository: CurrencyRepository,
    private val configurationsRepository: AppVersionRepository,
    private val walletRepository: WalletRepository,
    private val remoteConfig : RemoteConfig
    ): ViewModel() {
    // Lazy so the container is created only when the first subscription is added; every Rx call
    // here goes through it so the subscriptions can be disposed together.
    private val disposables by lazy { CompositeDisposable() }

    private val passengersState = SingleLiveEvent<Unit>()

    private val seatMapState = SingleLiveEvent<Unit>()
    private val updateCardsState = SingleLiveEvent<Unit>()
    val changeLanguage = MutableLiveData<Locale>()

    // Events are sent through a channel exposed as a flow, so each event goes to one collector
    // only and is not replayed to late ones.
    private val internalFlow = Channel<BookingEvent>()
    private val _sharedFlow = internalFlow.receiveAsFlow()
    var stationsState = SingleLiveEvent<Resource<Stations>?>()
    private var passengersLiveData = SingleLiveEvent<Unit>()
    private var bookingStateLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var updateCardsLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var bookingLiveData: SingleLiveEvent<Booking> = SingleLiveEvent()
    private var bookingLiveData2: SingleLiveEvent<Booking> = SingleLiveEvent()
    private var loadingLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var inboundTax: SingleLiveEvent<Int> = SingleLiveEvent()
    private var remoteConfig2: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var fareState: SingleLiveEvent<Fares> = SingleLiveEvent()
    private var checkInState: SingleLiveEvent<CheckinResponse> = SingleLiveEvent()
    private var contentLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var passengerUpdatedLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var affinityResult: SingleLiveEvent<AffinityResult?> = SingleLiveEvent()
    private var flightsLiveData: SingleLiveEvent<FlightsOfDay> = SingleLiveEvent()
    private var errorState: SingleLiveEvent<Resource<Booking>?> = SingleLiveEvent()

    private var extrasState: SingleLiveEvent<Resource<Booking>?> = SingleLiveEvent()
    private var addonsLiveData: SingleLiveEvent<Booking?> = SingleLiveEvent()
    private var insuranceState: SingleLiveEvent<List<Ssr>?> = SingleLiveEvent()
    // Starts as Idle; only the read-only view below is meant to be observed, while writes go
    // through the mutable flow.
    private var mutableStateFlow = MutableStateFlow<WalletUiState>(WalletUiState.Idle)
    private var walletState = mutableStateFlow.asStateFlow()

    private var imagePicker: ImagePicker = ImagePicker()

    private var cartLiveData2: MutableLiveData<ShoppingCart?> = MutableLiveData()
    private var submitLiveData: MutableLiveData<Availability?> = MutableLiveData()
    private var currentUser: User = User()
    private var profile: Profile = Profile()
    private var cartSessionLiveData: MutableLiveData<ShoppingCart> = MutableLiveData()

    private val resourceLiveData2: MutableLiveData<Boolean?> = MutableLiveData()
    private val passengerLiveData: SingleLiveEvent<UserData?> = SingleLiveEvent()
    private val bookingLiveData3: SingleLiveEvent<String> = SingleLiveEvent()
    private var insuranceLiveData: SingleLiveEvent<InsuranceData?> = SingleLiveEvent()

    // Starts at false so observers reading it before any refresh see a definite value instead of
    // null.
    private var refreshLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)
    private val localizationEvent = localizationRepository.localizationEvent

    private var isObjectCache = true
    private var paymentLiveData: SingleLiveEvent<Boolean?> = SingleLiveEvent()
    private var cartResult: SingleLiveEvent<ShoppingCart?> = SingleLiveEvent()
    private var cartLiveData: SingleLiveEvent<ShoppingCart> = SingleLiveEvent()

    private val agentCheckState = remoteConfig.blockObservable

    private var pdfLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var pdfLoaderState: SingleLiveEvent<Resource<HashMap<String, Any>>?> = SingleLiveEvent()
    private var checkProgressState : MutableLiveData<Boolean> = MutableLiveData()
    private var contentLiveData2: MutableLiveData<ArbitraryValue?> = MutableLiveData()

    private var bookingStateLiveData2: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var timaticState: SingleLiveEvent<ValidationResponse> = SingleLiveEvent()
    private var ssrState: SingleLiveEvent<SsrMapResponse?> = SingleLiveEvent()
    private var seatLiveData: SingleLiveEvent<SeatMapResponse?> = SingleLiveEvent()
    private var cartData: SingleLiveEvent<Unit?> = SingleLiveEvent()
    var timaticLiveData: SingleLiveEvent<List<*>> = SingleLiveEvent()
    var resourceState: SingleLiveEvent<Resource<*>?> = SingleLiveEvent()
    var passengersLiveData2: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var cartResult2: MutableLiveData<Boolean> = MutableLiveData()

    // -1 means no item is selected yet.
    var selectedIndex: Int = -1
    var isLoaded = false
    private var downloadName : String = ""
    var downloadUrl: String = ""
    private val _createGroupLiveData = MutableLiveData<Boolean?>()
    private val _createCartLiveData = MutableLiveData<Booking?>()

    // The cart result flag is set to true on error as well as on success, so a failed update still
    // lets the waiting screen continue; an unsuccessful response that does not throw sets nothing.
    private fun updateUser(user : User){
        disposables.add(userRepository.updateUserData(user)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .subscribe ( { resource ->
                if (resource.isSuccessful) {
                    cartResult2.value = true
                }
            }, { _ ->
                cartResult2.value = true
            })
        )
    }

    // Runs on the IO dispatcher in the ViewModel scope, so the work is cancelled if the ViewModel
    // is cleared first. The default argument passes null to the repository.
    private fun persistUser(user: User? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.deleteUser(user)
        }
    }

    // Sends a Timatic document check for every journey that has checked-in passengers,
    // then publishes the given result resource once the call has finished or failed.
    private fun requestTimaticValidation(
        booking: Booking,
        requestId: String,
        resultResource: Resource<*>?
    ) {
        // Collects passenger numbers for every non-infant who has at least one travel document; a
        // missing passenger number becomes 0 rather than being dropped, so the list length always
        // matches the filtered passengers.
        val nonInfantPassengerNumbers =
            ArrayList(
                booking.passengers
                    .filterNot { passenger -> passenger.paxType == "INF" || passenger.travelDocs.isEmpty() }
                    .map { passenger -> passenger.passengerNumber ?: 0 }
            )

        val segmentMap = mutableMapOf<String, List<Int?>>()
        val correctJourneyRefs = arrayListOf<String>()
        booking.journeys.forEach { journey ->
            val segmentInfo =
                booking.segmentInfo.firstOrNull { it.segmentRef == journey.segments.first().reference }
            val segmentAndPass = segmentInfo?.passengers?.filter { it.checkedIn }
            // Journeys without segment info, or with no checked-in passenger on that first
            // segment, are left out of both the reference list and the segment map.
            if (segmentAndPass != null && segmentAndPass.isNotEmpty()) {
                correctJourneyRefs.add(journey.reference)
                // The map is keyed by journey reference and holds the numbers of the checked-in
                // passengers, which may be null as they come from the segment info.
                segmentMap[journey.reference] = segmentAndPass.map { it.passengerNumber }
            }
        }

        // booking.passengers.first() throws on a booking with no passengers, so callers must only
        // pass bookings that have at least one.
        val timaticRequest = TimaticValidationRequest(
            correctJourneyRefs,
            booking.reference,
            booking.passengers.first().getFirstNameOrTypeLabel(),
            nonInfantPassengerNumbers,
            requestId
        )

        disposables.add(
            bookingRepository.validateTimatic(timaticRequest, segmentMap)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe {
                    // The flag goes true on subscribe and false in doFinally, which runs after
                    // success, error or disposal, so the indicator cannot stay on.
                    passengersLiveData2.value = true
                }
                .doFinally {
                    passengersLiveData2.value = false
                }
                .subscribe({ resource ->
                    if (resource != null) {
                        // Only the last entry of the multi-passenger response supplies the record
                        // locator used for the local lookup; earlier entries are not consulted.
                        val pnr = resource.data?.multiPaxResponse?.lastOrNull()?.pnr
                        if (pnr != null) {
                            val records = bookingRepository.findTimaticByPnr(pnr)
                            // A lookup that finds nothing still publishes an empty list, so
                            // observers always get a value after a successful call that carried a
                            // locator.
                            timaticLiveData.value = records ?: listOf()
                        }
                        // The caller's resource is published whether or not a locator came back,
                        // so the screen waiting on it moves on even when no Timatic records are
                        // shown.
                        resourceState.value = resultResource
                    }
                }, {
                    // On error the same resource is still published, so a failed validation never
                    // leaves the caller waiting; the failure itself is not passed on.
                    resourceState.value = resultResource
                })
        )
    }
}
