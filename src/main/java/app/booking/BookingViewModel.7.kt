package app.booking

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.util.AppHelpers
import app.util.primaryEmail
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.affinity.AffinityRequest
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.AppVersionRepository
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FeeRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.welrarex.android.data.local.preferences.Preferences
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingViewModel(
    private var preferences: Preferences,
    private var repository: UserRepository,
    private var bookingRepository: BookingRepository,
    private var feeRepository: FeeRepository,
    private var appVersionRepository: AppVersionRepository,
    private var stationRepository: StationRepository,
    private var searchFlightRepository: SearchFlightRepository,
    private var seatRepository: SeatRepository,
    private var localizationRepository: LocalizationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var promotionRepository: PromotionRepository,
    private var pdfRepository: PdfRepository,
    private var inValmeLioRepository: InValmeLioRepository,
    private var ssrRepository: SsrRepository,
    private var ssrGroupRepository: SsrGroupRepository,
    private var analyticsTracker: SchedulerProvider,
    private val faqContentRepository: FaqContentRepository,
    private val arbitraryValueRepository: ArbitraryValueRepository,
    private val firestoreContentRepository: FirestoreContentRepository,
    private val contentDestinationRepository: ContentDestinationRepository
) : ViewModel() {

    private var isLoaded = false

    val checkInState = SingleLiveEvent<Resource<*>>()
    val checkInState2 = SingleLiveEvent<Resource<*>>()

    var fareState = SingleLiveEvent<Resource<*>>()
        private set

    private var baggageState = SingleLiveEvent<Resource<*>>()

    var searchState = SingleLiveEvent<Resource<*>>()
        private set

    var flightLiveData = SingleLiveEvent<Resource<*>>()
        private set

    var bookingCardState = SingleLiveEvent<Resource<*>>()
        private set

    var paymentState = SingleLiveEvent<Resource<*>>()
        private set

    lateinit var flowEvents: sb.w_2<*>
        private set

    private var bookingLiveData = MutableLiveData<Resource<*>>()

    var resultFareLiveData = MutableLiveData<Resource<*>>()
        private set

    private var profile: Profile? = null

    val trackingLiveData = SingleLiveEvent<Resource<*>>()

    var voucherLiveData = SingleLiveEvent<Resource<*>>()
        private set

    private var pdfLiveData = SingleLiveEvent<Resource<*>>()

    val resultCredits = MutableLiveData<Resource<*>>()

    var fareResult = MutableLiveData<Resource<*>>()
        private set

    var insuranceState = SingleLiveEvent<Resource<*>>()
        private set

    var paymentMethodsState = SingleLiveEvent<Resource<*>>()
        private set

    var timaticLiveData = SingleLiveEvent<Resource<List<*>>>()
        private set

    val affinityResult = MutableLiveData<Resource<*>>()

    fun retrieveBookingByReference(reference: String, name: String, skipPayment: Boolean) {
        // Loading starts on subscribe and is cleared only on dispose, so it stays true after the
        // request finishes until the subscription is disposed.
        pdfLoader.add(bookingRepository.fetchBooking(reference, name, skipPayment)
                .subscribeOn(analyticsTracker.io())
                .observeOn(analyticsTracker.ui())
                .doOnSubscribe { passengersLiveData2.value = true }
                .doOnDispose { passengersLiveData2.value = false }
                .subscribe(
                        { response ->
                            loadingLiveData.value = response
                        },
                        { error ->
                            loadingLiveData.value = (Resource.error(error.localizedMessage ?: ""))
                        }))
    }

    val currentUserId: String
        get() = repository.primaryEmail

    fun findBookingClass(bookingClassCode: String?): BookingClass {
        return feeRepository.findBookingClass(bookingClassCode)
    }

    fun getAccessToken(): AccessToken = preferences.accessToken

    fun requestAffinity(affinityRequest: AffinityRequest) {
        // Work runs on Dispatchers.IO, so the result is written with value off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchAffinityPoints(affinityRequest)
            }.onSuccess { result ->
                affinityResult.value = Resource.success(result.body())
            }.onFailure {
                // Any failure, including one thrown by the repository, gives an empty error
                // message.
                affinityResult.value = Resource.error("")
            }
        }
    }

    val userEmail: String
        get() {
            // An empty string stands for no email, both when logged out and when no user is
            // loaded.
            if (!isLoggedIn()) {
                return ""
            }
            if (repository.getUserLiveData().value == null) {
                return ""
            }
            // Only the first profile is read; no profiles or a missing email also give an empty
            // string.
            return repository.getUserLiveData().value?.data?.profiles?.firstOrNull()?.email ?: ""
        }

    fun retrieveBoardingPass(booking: Booking, autoCheckin: Boolean, language: String) {
        val passengers = ArrayList<Passenger>()
        // Each journey adds the full passenger list again, so a booking with two journeys holds
        // every passenger twice until the distinctBy below.
        booking.journeys.forEachIndexed { _, _ ->
            passengers.addAll(getPassengers(booking))
        }
        // keep a single entry per passenger number
        val uniquePassengers = passengers.distinctBy { it.passengerNumber }.toMutableList()
        // doFinally clears loading on success, error or dispose, unlike the doOnDispose used by
        // the other requests.
        pdfLoader.add(boardingPassRepository.getBoardingPasses(booking, uniquePassengers, autoCheckin)
                .subscribeOn(analyticsTracker.io())
                .observeOn(analyticsTracker.ui())
                .doOnSubscribe { passengersLiveData2.value = true }
                .doFinally { passengersLiveData2.value = false }
                .subscribe(
                        { resource ->
                            if (resource.isSuccessful && resource.data != null) {
                                // An empty successful result is replaced by the boarding passes
                                // saved under the booking reference; an error keeps its data, and
                                // a null data is left as is.
                                if (resource.data!!.size == 0) {
                                    // nothing returned: use the boarding passes saved for this booking
                                    resource.data = boardingPassRepository.getSavedBoardingPasses(booking.reference)
                                }
                            }
                            // Booking items are published on success whatever the boarding pass
                            // result, and a null from the repository becomes an empty list.
                            val items = bookingRepository.getBookingItems(booking.reference)
                            bookingItemsLiveData.value = items ?: emptyList()
                            // When boarding passes are stored, boardingPassLiveData is not set
                            // here, so the result reaches observers only through
                            // storeBoardingPasses.
                            if (shouldStoreBoardingPasses()) {
                                storeBoardingPasses(booking, language, resource)
                            } else {
                                boardingPassLiveData.value = resource
                            }
                        },
                        { error ->
                            boardingPassLiveData.value = Resource.error(
                                    BaseError(message = error.localizedMessage ?: ""),
                                    boardingPassRepository.getSavedBoardingPasses(booking.reference))
                        }))
    }

    fun getLocalizedValue(key: String): String {
        val value = localizationRepository.getTranslation(key)
        // A key with no translation is returned as its own text, so callers always get a non-empty
        // string for a non-empty key.
        return if (value.isNotEmpty()) value else key
    }

    fun getLoginName(): String = preferences.userId

    fun getDisclaimer(context: Context): String? {
        val language = AppHelpers.getAppLanguage(context)
        val values = arbitraryValueRepository.getUrlValueByName("my_trips_disclaimer")
        // A null language entry and a blank one both fall back; the result is null only when the
        // value is missing or has no Spanish text.
        val text = values?.get(language.code)
        // fall back to the Spanish text when there is none for the app language
        return if (text == null || text.isBlank()) values?.get("es") else text
    }

    fun fetchSummaryPayment(currency: String) {
        // Nothing is requested when logged out, so credentialsLiveData keeps its earlier value;
        // the currency argument is not used.
        if (isLoggedIn()) {
            // the credits are always requested in MXN
            pdfLoader.add(repository.getInvexCredit2("MXN")
                    .subscribeOn(analyticsTracker.io())
                    .observeOn(analyticsTracker.ui())
                    .doOnSubscribe { passengersLiveData2.value = true }
                    .doOnDispose { passengersLiveData2.value = false }
                    .subscribe(
                            { response -> repository.credentialsLiveData.value = response },

                            { error -> repository.credentialsLiveData.value = (Resource.error(error.localizedMessage)) }
                    ))
        }
    }

    fun getBookingsResource() = bookingRepository.getBookingsLiveData()

    // Retrieve booking by pnr
    fun retrieveBookingByPnr(pnr: String, lastName: String) {
        pdfLoader.add(
            bookingRepository.fetchBooking(pnr, lastName, true)
                    .subscribeOn(analyticsTracker.io())
                    .observeOn(analyticsTracker.ui())
                    .doOnSubscribe {
                        passengersLiveData2.value = true
                    }
                    .doOnDispose { passengersLiveData2.value = false }
                    .subscribe(
                            { response ->

                                response.apply {
                                    // Both ssrState and walletState get the booking on success;
                                    // any failure, including a successful response with no
                                    // booking, gives walletState an error built from the pnr and
                                    // last name.
                                    if (isSuccessful) {
                                        data?.let { booking ->
                                            ssrState.value = Resource.success(booking)
                                            walletState.value = Resource.success(booking)
                                        } ?: run { walletState.value = Resource.error(pnr, lastName) }
                                    } else {
                                        // The detailed message of the response error is passed on
                                        // to ssrState, while the thrown-error branch below gives
                                        // ssrState an empty message.
                                        ssrState.value = (Resource.error(error.detailedMessage))
                                        walletState.value = Resource.error(pnr, lastName)
                                    }
                                }

                            },

                            { _ ->

                                ssrState.value = Resource.error("")
                                walletState.value = Resource.error(pnr, lastName)

                            }
                    )
        )
    }

    fun getUserList() = repository.getUserList()

    val userLiveData
        get() = repository.getUserLiveData()

    fun getTimaticResults(): List<*>? {
        // Only a successful result is returned; a loading or failed value gives null, as does no
        // value yet.
        return if (timaticLiveData.value?.isSuccessful == true) timaticLiveData.value?.data else null
    }

    fun getDestinations() = contentDestinationRepository.getDestinationsLiveData()

    fun openFileStream(context: Context, fileName: String): FileInputStream = pdfRepository.openFile(context, fileName)

    /**
     * A missing flag counts as disabled.
     */
    fun isWalletEnabled() = arbitraryValueRepository.getBooleanValue("wallet_enabled") ?: false
}
