package app.booking

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.SingleLiveEvent
import app.content.ContentType
import app.ui.base.ErrorHandlingActivity
import app.util.getFirstNameOrTypeLabel
import app.util.getLastNameOrNumber
import app.util.userTypeLabel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckArrayRequest
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation
import com.pritarel.tma.base.models.content.ContentFirestoreCallCenterPhone
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal
import com.pritarel.tma.base.models.content.ContentFirestoreDestination
import com.pritarel.tma.base.models.content.ContentFirestoreFaq
import com.pritarel.tma.base.models.content.ContentFirestorePromotion
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.AppVersionRepository
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.BookingReservationRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.ContentRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InstallmentRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PromoCodeRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingViewModel @Inject constructor(
    private var preferences: UserPreferences2,
    private var repository: UserProfileRepository,
    private var bookingRepository: BookingRepository,
    private var feeRepository: FirestoreContentRepository,
    private var apiRepository: PromotionRepository,
    private var contentModalsRepository: ContentRepository,
    private var cartRepository: FaqContentRepository,
    private var configRepository: ContentDestinationRepository,
    private var bookingReservationRepository: BookingReservationRepository,
    private var addonRepository2: SearchFlightRepository,
    private var configRepository2: LocalizationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var arbitraryValueRepository: PdfRepository,
    private var stationRepository: StationRepository,
    private var fareRepository: SsrGroupRepository,
    private var ssrRepository: SsrRepository,
    private var authRepository: CountryRepository,
    private val flightRepository: SeatRepository,
    private val flightScheduleRepository: PromoCodeRepository,
    private val carriersRepository: CarrierRepository,
    private val installmentsRepository: InstallmentRepository,
    private val remoteConfig: ArbitraryValueRepository,
    private val addonRepository: CurrencyRepository,
    private val configurationsRepository: AppVersionRepository
) : ViewModel() {

    private var selectedIndex: Int = -1

    private var contentListLiveData: SingleLiveEvent<Resource<List<ContentFirestoreFaq>>?> = SingleLiveEvent()

    private lateinit var baggageLiveData: SingleLiveEvent<Resource<List<Any>>?>
    val stationsLiveData
        get() = baggageLiveData

    private lateinit var cardLoadState: SingleLiveEvent<Resource<List<ContentFirestoreContentModal>>?>
    val modalsLiveData
        get() = cardLoadState

    private lateinit var addonLiveData: SingleLiveEvent<Resource<List<Any>>?>
    val passengersLiveData2
        get() = addonLiveData

    private lateinit var flightListLiveData: SingleLiveEvent<Resource<List<Any>>?>
    val flightsLiveData
        get() = flightListLiveData

    private lateinit var addonGroupsLiveData: SingleLiveEvent<Resource<List<Any>>?>
    val addonsLiveData
        get() = addonGroupsLiveData

    private var bookingsLiveData: SingleLiveEvent<Resource<List<ContentFirestoreBookingReservation>>?> = SingleLiveEvent()
    val bookingsLiveData2
        get() = bookingsLiveData

    private var cartSessionLiveData = MutableLiveData<String>()
    val loadingLiveData2: MutableLiveData<String>
        get() = cartSessionLiveData

    private var paymentLiveData: SingleLiveEvent<Resource<Unit>?> = SingleLiveEvent()

    private var checkInState: SingleLiveEvent<Resource<List<ContentFirestorePromotion>>?> = SingleLiveEvent()

    private var contentResource: SingleLiveEvent<Resource<List<ContentFirestoreDestination>>?> = SingleLiveEvent()

    private var cartLiveData2 = MutableLiveData<Any>()
    val cartLiveData
        get() = cartLiveData2

    private var flightLiveData: SingleLiveEvent<Resource<List<Any>>?> = SingleLiveEvent()

    private val refreshLiveData = SingleLiveEvent<Resource<Unit?>>()

    /**
     * Every load below shares one status event, seeded with 0 and observed with an empty observer
     * so it stays active for the activity's lifecycle. Each call's last flag decides whether that
     * load is forced, usually when its local cache is empty.
     */
    fun refreshData(activity: ErrorHandlingActivity) {
        val status = SingleLiveEvent<Int>().apply { value = 0 }
        status.observe(activity) { }
        flightScheduleRepository.fetchPromoCodes(preferences, status, flightScheduleRepository.isPromoCodesEmpty())
        addonRepository.loadCurrencies(preferences, status, addonRepository.isCurrencyCacheEmpty())
        authRepository.loadCountries(preferences, status, authRepository.isCacheEmpty())
        // Because of short-circuiting, isStationsEmpty() is only consulted when
        // markRefreshOnce("stations") returns false. Either condition forces the station reload.
        stationRepository.loadStations(preferences, status, markRefreshOnce("stations") || stationRepository.isStationsEmpty())
        ssrRepository.loadSsr(preferences, status, ssrRepository.isCacheEmpty())
        fareRepository.loadGroups(preferences, status, fareRepository.isCacheEmpty())
        feeRepository.loadFareInfos(preferences, status, feeRepository.isFareInfosEmpty())
        // Booking classes are reloaded when code-share fares are empty, even if the booking class
        // cache itself is filled.
        feeRepository.loadBookingClasses(preferences, status, feeRepository.hasEmptyCodeShareFares() || feeRepository.isBookingClassesEmpty())
        feeRepository.loadFees(preferences, status, feeRepository.isFeesEmpty())
        apiRepository.loadFireStoreContentPromotions(preferences, status, apiRepository.isCacheEmpty())
        contentModalsRepository.loadContent(preferences, status, contentModalsRepository.isContentEmpty())
        cartRepository.loadFaqs(preferences, status, cartRepository.isCacheEmpty())
        configRepository.loadDestinations(preferences, status, configRepository.isCacheEmpty())
        bookingReservationRepository.loadBookingReservations(preferences, status, bookingReservationRepository.hasNoReservations())
        // PDFs take no force flag here, so they are fetched on every refresh. This call needs the
        // application context rather than the activity.
        arbitraryValueRepository.fetchPdfs(activity.applicationContext, preferences, status)
        carriersRepository.loadCarriers(preferences, status, carriersRepository.isCarrierCacheEmpty())
        // Seats are the only load given the activity itself, plus a fixed true argument ahead of
        // the empty-cache flag.
        flightRepository.loadSeats(activity, preferences, status, true, flightRepository.isSeatsEmpty())
        installmentsRepository.loadInstallments(preferences, status, installmentsRepository.isInstallmentsEmpty())
        remoteConfig.load(preferences, status, remoteConfig.isStorageEmpty())
    }

    val searchResults
        get() = bookingRepository.searchState

    val currency3: String?
        get() = addonRepository2.searchFlightForm.currency

    /**
     * Each emission of refreshLiveData reruns the whole refreshData sequence while the activity is
     * observing. Localizations load once per call, whether or not anything is ever emitted.
     */
    fun observeAndRefresh(activity: ErrorHandlingActivity) {
        refreshLiveData.observe(activity) {
            refreshData(activity)
        }
        configRepository2.loadLocalizations(preferences)
    }

    /**
     * When the remote value is missing, the feature counts as disabled. The other flag getters
     * below follow the same rule.
     */
    fun isAffinityHomeEnabled(): Boolean {
        return remoteConfig.getBooleanValue("affinity_enabled_home") ?: false
    }

    fun isLoggedIn(): Boolean {
        return repository.isLoggedIn()
    }

    fun isAffinityConfirmationEnabled(): Boolean {
        return remoteConfig.getBooleanValue("affinity_enabled_confirmation") ?: false
    }

    fun isAffinityFlightSelectEnabled(): Boolean {
        return remoteConfig.getBooleanValue("affinity_enabled_flight_select") ?: false
    }

    fun isPreselectDisabled(): Boolean {
        return remoteConfig.getBooleanValue("disable_preselect") ?: false
    }

    /**
     * A selectedIndex of -1 means nothing is selected, and it is the initial value.
     */
    fun hasSelectedIndex(): Boolean {
        return selectedIndex != -1
    }

    /**
     * The total is the sum of adult and infant surcharges for both journeys. For example, outbound
     * 10.00 + 5.00 and inbound 12.00 + 0 give 27.00. BigDecimal.add keeps the scale exact, so no
     * rounding happens here.
     */
    fun calculateTotal(cart: CartRequest): BigDecimal {
        val outboundAdult = calculateAdultSurcharge(cart.outBoundJourney())
        val outboundInfant = calculateInfantSurcharge(cart.outBoundJourney())
        val inboundAdult = calculateAdultSurcharge(cart.inBoundJourney())
        val inboundInfant = calculateInfantSurcharge(cart.inBoundJourney())
        return outboundAdult.add(outboundInfant)
            .add(inboundAdult.add(inboundInfant))
    }

    fun getBookingCart(): CartRequest? {
        return bookingRepository.cart
    }

    fun getCurrentUser(): User? {
        return repository.user.value?.data
    }

    /**
     * This runs on Dispatchers.Default, so results go out through postValue rather than value.
     */
    fun checkAgentContacts() {
        viewModelScope.launch(Dispatchers.Default) {
            // Any exception, whether from building the list or from the remote call, ends up in
            // onFailure instead of crashing the coroutine.
            runCatching {
                // Nullable fields passed through toString() become the literal text "null" rather
                // than being dropped.
                val agentList = cartRequest.contactDetails.map {
                    AgentCheckArrayRequest(
                        it.email.toString(),
                        it.getFirstNameOrTypeLabel(),
                        it.getLastNameOrNumber(),
                        it.gender.toString(),
                        it.dateOfBirth.toString(),
                        it.nationality.toString()
                    )
                }

                bookingRepository.checkAgent(
                    AgentCheckRequest(agentList)
                )
            }.onSuccess {
                stations.postValue(Resource.success(it.body()))
            }.onFailure {
                // The error resource carries an empty message, so observers cannot tell failure
                // causes apart.
                stations.postValue(Resource.error(""))
            }
        }
    }

    /**
     * sortedBy is stable, so entries with equal order keep the sequence returned by filterByType.
     */
    fun getCallCenters(): List<ContentFirestoreCallCenterPhone> {
        return remoteConfig.filterByType("call_center")
            .sortedBy { it.order }
    }

    /**
     * Each list is narrowed to the single content type its LiveData represents, because the
     * repositories may return mixed types.
     */
    fun loadContent2() {
        // postValue delivers asynchronously on the main thread, so observers may see these updates
        // after the modal list set below.
        checkInState.postValue(Resource
            .success(apiRepository.getPromotions().filter { it.type == ContentType.PROMOTION.code() }))

        contentResource.postValue(Resource
            .success(configRepository.getContentDestinations().filter { it.type == ContentType.DESTINATION.code() }))

        bookingsLiveData.postValue(Resource.success(bookingReservationRepository.getBookingReservations()
            .filter { it.type == ContentType.BOOKING.code() }))

        contentListLiveData.postValue(Resource
            .success(cartRepository.getFaqs().filter { it.type == ContentType.FAQ.code() }))

        // Assigning value is synchronous and must happen on the main thread, unlike the postValue
        // calls above.
        cardLoadState.value = Resource
            .success(contentModalsRepository.getContentModals().filter { it.type == ContentType.CBX.code() })

        configurationsRepository.loadConfigurations(preferences)
    }

    /**
     * The log runs in the background, and both success and failure are ignored, so callers get no
     * signal either way.
     */
    fun submitPassengers(passData: List<Any?>) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                bookingRepository.logProcess(passData)
            }.onSuccess {
            }.onFailure {
            }
        }
    }

    /**
     * This exposes the preferences snapshot held by UserPreferences2 rather than a separately
     * opened SharedPreferences.
     */
    fun getSharedPreferences(): SharedPreferences {
        return this.preferences.preferencesSnapshot
    }

    val userId: String
        get() = repository.userTypeLabel()

}
