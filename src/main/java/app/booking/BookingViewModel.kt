/*
 * Serves the booking, trip and check-in screens: it forwards their calls to the injected
 * repositories and republishes the results through LiveData, SingleLiveEvent and a wallet
 * StateFlow. Network work runs either as RxJava chains subscribed on the io scheduler and observed
 * on the main one, held in disposables or pdfLoader until release() clears them, or as
 * viewModelScope coroutines that report with postValue. The cart and the search form live in the
 * repositories and many methods read and replace them, so results depend on earlier calls. During
 * flight selection prepareBookingCart runs first, and only its successful result starts
 * loadSsrAvailability through the flightSelectionResult mediator.
 */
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
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.AppVersionRepository
import com.pritarel.tma.base.repository.BookingReservationRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import com.pritarel.tma.base.models.content.FirebaseAppVersion
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.Locale
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import app.ui.base.ErrorHandlingActivity
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.flight.PassengerInfo
import com.pritarel.Journey
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.model.FareProducts as FareClass
import java.util.ArrayList
import com.ralrimex.android.analytics.TMAAnalytics
import android.annotation.SuppressLint
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.PaxPrice
import com.pritarel.tma.base.models.timatic.TimaticValidation
import app.res.TealiumManager
import util.ResolvedThreePack
import app.util.applyCurrencyToCart
import app.util.convertSsrAvailability
import app.util.divideCartSsrPrices
import util.hasActiveMembership
import util.hasIndividualRole
import util.hasMembershipRoleInList
import util.hasPremiumProgramLevel
import util.hasQuaternaryLevelUser
import util.hasRestrictedProgramLevel
import util.hasSecondaryLevelUser
import util.hasSecondaryProgramLevel
import util.hasSingleRole
import util.hasTertiaryLevelUser
import util.hasTertiaryProgramLevel
import util.isGroupMembership
import util.isIndividualAgent
import util.isIndividualMembership
import util.isMembershipValid
import util.isRestrictedAgent
import util.isRestrictedMember
import util.isVclubAgent
import util.isVclubGroupMember
import util.isVclubOrIndividualActive
import java.text.SimpleDateFormat
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue
import com.pritarel.tma.base.models.reset_password.ResetPasswordRequest
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.repository.FlightRepository
import faq.FAQsTopicModel as FaqsTopicModel
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.customerType
import com.welrarex.android.utils.emailForUser
import app.util.getLastNameOrNumber
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.affinity.AffinityRequest
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.repository.UserRepository
import java.io.FileInputStream
import app.booking.dates.InstallationId
import com.welrarex.android.model.FareProducts as BookingClass2
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.booking.BookingCardSegment
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.Leg
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import com.pritarel.tma.base.repository.ContentPromotionsRepository
import com.pritarel.tma.base.repository.ContentModalsRepository
import com.pritarel.tma.base.repository.ContentFaqsRepository
import com.pritarel.tma.base.repository.ContentDestinationsRepository
import com.pritarel.tma.base.repository.ContentBookingReservationsRepository
import com.pritarel.tma.base.repository.PromoCodesRepository
import com.pritarel.tma.base.repository.CarriersRepository
import com.pritarel.tma.base.repository.InstallmentsRepository
import com.pritarel.tma.base.repository.SettingsRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.ConfigurationsRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.LiveTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.functions.Consumer
import android.content.SharedPreferences
import com.pritarel.tma.base.models.content.ContentType
import com.pritarel.tma.base.models.agentCheck.AgentCheckArrayRequest
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue as ContentFirestoreCallCenterPhone
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal
import com.pritarel.tma.base.models.content.ContentFirestoreDestination
import com.pritarel.tma.base.models.content.ContentFirestoreFaq
import com.pritarel.tma.base.models.content.ContentFirestorePromotion
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.R
import app.util.toUpperNoDots
import com.welrarex.android.utils.emailForUser as userId
import com.welrarex.android.utils.customerType as userProperties
import androidx.lifecycle.Observer
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue
import com.pritarel.tma.base.models.reset_password.ResetPasswordResponse
import kotlin.jvm.internal.FunctionAdapter

/**
 * Hilt builds it with every repository injected. The view model keeps little data of its own: the
 * cart, the search form, the loaded user and the booking results live in the repositories and are
 * shared with whatever else holds them.
 */
@HiltViewModel
class BookingViewModel @Inject constructor(
    private var welrarexPreferences: WelrarexPreferences,
    private var userRepository: UserRepository,
    private var bookingRepository: BookingRepository,
    private var contentRepository: FirestoreContentRepository,
    private var contentPromotionsRepository: ContentPromotionsRepository,
    private var contentModalsRepository: ContentModalsRepository,
    private var contentFaqsRepository: ContentFaqsRepository,
    private var contentDestinationsRepository: ContentDestinationsRepository,
    private var contentBookingReservationsRepository: ContentBookingReservationsRepository,
    private var flightRepository: FlightRepository,
    private var localizationRepository: LocalizationRepository,
    private var boardingPassRepository: BoardingPassRepository,
    private var inValmeLioRepository: InValmeLioRepository,
    private var pdfRepository: PdfRepository,
    private var stationRepository: StationRepository,
    private var ssrGroupRepository: SsrGroupRepository,
    private var ssrRepository: SsrRepository,
    private var schedulersFacade: SchedulersFacade,
    private var countryRepository: CountryRepository,
    private val seatRepository: SeatRepository,
    private val promoCodesRepository: PromoCodesRepository,
    private val carriersRepository: CarriersRepository,
    private val installmentsRepository: InstallmentsRepository,
    private val arbitraryValueRepository : ArbitraryValueRepository,
    private val settingsRepository: SettingsRepository,
    private val currenciesRepository: CurrenciesRepository,
    private val configurationsRepository: ConfigurationsRepository,
    private val walletRepository: WalletRepository
) : ViewModel() {

    // Holds the subscriptions of updateUser, requestTimaticValidation, validateTimatic and
    // refreshProfile. release() clears it, which disposes the current ones and leaves the
    // container usable for later adds.
    private val disposables by lazy { CompositeDisposable() }

    private val passengersState = SingleLiveEvent<Unit>()

    private val seatMapState = SingleLiveEvent<Unit>()
    private val updateCardsState = SingleLiveEvent<Unit>()
    val changeLanguage = MutableLiveData<Locale>()

    private val internalFlow = Channel<Any>()
    private val _sharedFlow = internalFlow.receiveAsFlow()
    var stationsState = SingleLiveEvent<Resource<List<Station>>?>()
    private var passengersLiveData = SingleLiveEvent<Boolean>()
    private var bookingStateLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var updateCardsLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    private var bookingLiveData2: SingleLiveEvent<Booking> = SingleLiveEvent()
    private var contentLiveData: SingleLiveEvent<Resource<Boolean>?> = SingleLiveEvent()
    private var passengerUpdatedLiveData: SingleLiveEvent<Unit> = SingleLiveEvent()
    // prepareBookingCart sets it to true when the second journey leaves before the first one
    // lands, and then returns without sending the cart.
    private var errorState: SingleLiveEvent<Boolean> = SingleLiveEvent()

    // retrieveBookingByPnr posts the booking here on success. It posts Resource.error(pnr,
    // lastName) when the response fails, has no booking, or the request throws.
    private var extrasState: SingleLiveEvent<Resource<Booking>?> = SingleLiveEvent()
    // Wallet pass state, starting as Idle. fetchGoogleWalletPass sets Loading, then
    // GoogleWalletUrl or Error, and resetState sets Loading again. Screens read it through
    // walletState, flowEvents and showLoadingOfWallet.
    private var mutableStateFlow = MutableStateFlow<WalletUiState>(WalletUiState.Idle)
    private var walletState = mutableStateFlow.asStateFlow()

    // clearPhoto deletes the file at its imagePath and replaces it with a fresh ImagePicker, so a
    // new picker never points at a deleted photo.
    private var imagePicker: ImagePicker = ImagePicker()
    // clearSession sets it to true, and resetEvent() exposes it so screens can react to the
    // session ending.
    private var submitLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    private val resourceLiveData2: MutableLiveData<Boolean?> = MutableLiveData()
    private val passengerLiveData: SingleLiveEvent<User?> = SingleLiveEvent()
    private val bookingLiveData3: SingleLiveEvent<String> = SingleLiveEvent()
    private var insuranceLiveData: SingleLiveEvent<Any?> = SingleLiveEvent()
    private val localizationEvent = localizationRepository.localizationLiveData

    private var isObjectCache = true
    // createCartSession posts the new cart id here as a success, or the response or exception
    // message as an error. getCartResult() exposes it.
    private var cartResult: SingleLiveEvent<Resource<String>?> = SingleLiveEvent()

    // checkAgent and checkAgent2 post the agent check response here. memberSelectionStatus maps
    // every posted value through resolveAgentCheckAction, and memberSelectionType reads the latest
    // one.
    private val agentCheckState = SingleLiveEvent<Resource<AgentCheckResponse?>>()
    private var pdfLoaderState: SingleLiveEvent<Resource<HashMap<String, Any>>?> = SingleLiveEvent()
    // Progress flag of loadBookings, loadBookingCard and loadSsrAvailability: each sets it true
    // when its request starts and false when it ends.
    private var checkProgressState : MutableLiveData<Boolean> = MutableLiveData()
    // loadContent posts success(true) here once the current cart is deleted, or an error when
    // deleting throws. getContentLiveData() exposes it.
    private var contentLiveData2: MutableLiveData<Resource<Boolean>?> = MutableLiveData()

    private var bookingStateLiveData2: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var timaticState: SingleLiveEvent<Resource<TimaticMultipax>> = SingleLiveEvent()
    // retrieveBookingByPnr posts the found booking here, or an error. retrievedBooking() exposes
    // it cast to Resource<Booking>.
    var ssrState: SingleLiveEvent<Resource<Booking>?> = SingleLiveEvent()
        private set
    private var seatLiveData: SingleLiveEvent<Any?> = SingleLiveEvent()
    private var cartData: SingleLiveEvent<Unit?> = SingleLiveEvent()
    // updateUser sets it to true when the returned resource is successful or when the call errors.
    // An unsuccessful resource leaves it unchanged.
    var cartResult2: MutableLiveData<Boolean> = MutableLiveData()

    // Index of the chosen passenger, -1 when none. setPassengerDetails sets it, clearSelection
    // resets it and hasSelectedIndex tests it.
    var selectedIndex: Int = -1
    // clearSession sets it to false and syncPending sets it before loading the user.
    // hasPendingSync is therefore true only for a logged-in user whose data has not been loaded
    // since the session was last cleared.
    var isLoaded = false
    private var downloadName : String = ""
    var downloadUrl: String = ""
    private val _createGroupLiveData = MutableLiveData<Boolean?>()
    private val _createCartLiveData = MutableLiveData<Booking?>()

    // Sends the edited user off the main thread and handles the answer on the main thread, where
    // setting cartResult2 directly is allowed. updateBillingContact calls it after copying the
    // billing and contact fields into the user's first profile.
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

    // Runs userRepository.deleteUser on Dispatchers.IO inside viewModelScope. clearSession calls
    // it with the default argument, so the repository receives null.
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
        // Infants and passengers without travel documents are left out, and a missing passenger
        // number becomes 0. Example: adult 1 with documents, infant 2 and adult 3 without
        // documents give [1].
        val nonInfantPassengerNumbers =
            ArrayList(
                booking.passengers
                    .filterNot { passenger -> passenger.paxType == "INF" || passenger.travelDocs.isEmpty() }
                    .map { passenger -> passenger.passengerNumber ?: 0 }
            )

        // Maps each journey reference to the passengers checked in on the journey's first segment,
        // using the segmentInfo entry whose segmentRef matches that segment. A journey with no
        // such entry, or with no checked-in passenger, is left out of both segmentMap and
        // correctJourneyRefs, so the two always hold the same journeys. Every journey needs at
        // least one segment for first() to succeed.
        val segmentMap = mutableMapOf<String, List<Int?>>()
        val correctJourneyRefs = arrayListOf<String>()
        booking.journeys.forEach { journey ->
            val segmentInfo =
                booking.segmentInfo.firstOrNull { it.segmentRef == journey.segments.first().reference }
            val segmentAndPass = segmentInfo?.passengers?.filter { it.checkedIn }
            if (segmentAndPass != null && segmentAndPass.isNotEmpty()) {
                correctJourneyRefs.add(journey.reference)
                segmentMap[journey.reference] = segmentAndPass.map { it.passengerNumber }
            }
        }

        // The request carries the kept journeys, the booking reference, the first passenger's name
        // label, the passenger numbers and requestId. retrieveBoardingPass and loadBookingCard
        // pass their language string as requestId. The booking needs at least one passenger for
        // first().
        val timaticRequest = TimaticValidationRequest(
            correctJourneyRefs,
            booking.reference,
            booking.passengers.first().getFirstNameOrTypeLabel(),
            nonInfantPassengerNumbers,
            requestId
        )

        // passengersLiveData2 shows loading from subscription until the call ends, errors or is
        // disposed, since doFinally covers all three.
        disposables.add(
            bookingRepository.validateTimatic(timaticRequest, segmentMap as Map<String, List<Any>>)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe {
                    passengersLiveData2.value = true
                }
                .doFinally {
                    passengersLiveData2.value = false
                }
                .subscribe({ resource ->
                    if (resource != null) {
                        // The last multiPaxResponse entry gives the PNR. When there is one, the
                        // validations stored for it replace timaticLiveData, with an empty list
                        // when none are stored.
                        val pnr = resource.data?.multiPaxResponse?.lastOrNull()?.pnr
                        if (pnr != null) {
                            val records = bookingRepository.findTimaticByPnr(pnr)
                            timaticLiveData.value = records ?: listOf()
                        }
                        // The boarding pass result given by the caller is published whatever the
                        // validation returned, and the error branch publishes it too, so a failed
                        // validation never holds back the boarding passes.
                        resourceState.value = resultResource
                    }
                }, {
                    resourceState.value = resultResource
                })
        )
    }

    // Holds the booking, boarding pass, profile and credit subscriptions. clearBookingState and
    // release clear it, which disposes requests still running so their results are never
    // published.
    private val pdfLoader : CompositeDisposable by lazy { CompositeDisposable() }
    private var errorLiveData : SingleLiveEvent<String> = SingleLiveEvent()
    private var rPhotoLiveData : MutableLiveData<Bitmap> = MutableLiveData()
    private var pdfDownloadLiveData : SingleLiveEvent<Resource<Boolean>> = SingleLiveEvent()
    // Download progress in percent; null when no download runs.
    private val pdfProgressLiveData = SingleLiveEvent<Int?>()
    private var journeyPassengersLiveData : MutableLiveData<List<Passenger>> = MutableLiveData()
    private var selectedJourneyIndex = 0
    private var streamInfo: String? = null
    private var timaticUrl: String? = null
    private val ssrListLiveData : MutableLiveData<List<SSR>> = MutableLiveData()

    // Downloads url into the app's files directory under fileName and reports progress in percent
    // to pdfProgressLiveData. An empty url returns at once without touching any state. The
    // download runs on the io scheduler and the callbacks on the ui scheduler, so LiveData values
    // are set directly.
    private fun downloadPdf(context: Context, url: String, fileName: String) {
        if (url.isEmpty()) return
        val outputFile = File(context.filesDir, fileName)
        outputFile.exists()

        // timeout(1, SECONDS) fails the stream when no progress arrives within one second of
        // subscribing or of the previous emission. LATEST keeps only the newest percentage when
        // the main thread falls behind.
        createDownloadObservable(url, outputFile)
            .timeout(1, TimeUnit.SECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe(
                {
                    pdfProgressLiveData.value = it
                    Log.d("PDF", "Download_pdf: $it%")
                },
                {
                    // A failure, including a timeout, is reported on contentLiveData, not on
                    // pdfDownloadLiveData.
                    contentLiveData.value = Resource.error(it.message.toString())
                    Log.d("PDF", "Download_pdf: error! ${it.message}")
                },
                {
                    // Completion is the only success signal. createDownloadObservable calls
                    // onComplete only after the whole body has been written to the file.
                    pdfDownloadLiveData.value = Resource.success(true)
                    Log.d("PDF", "Download_pdf: success!")
                }
            )
    }

    // Drops expired bookings in the repository, then asks for the cards of every given booking,
    // keyed by reference and the first passenger's last name (empty when unknown). An empty list
    // stops at the isEmpty check without posting, so bookingResults keeps its earlier value. Each
    // booking needs a first passenger, or first() throws.
    private fun loadBookingCards(bookings: List<Booking>, showLoading: Boolean = true) {
        bookingRepository.removeExpiredBookings()
        val bookingSearchReferences = arrayListOf<BookingCardReference>()
        bookings.forEach { booking ->
            bookingSearchReferences.add(
                BookingCardReference(
                    booking.reference,
                    booking.passengers.first().name?.last ?: ""
                )
            )
        }

        if (bookingSearchReferences.isEmpty()) return
        pdfLoader.add(
            bookingRepository.fetchBookingCards(
                bookingSearchReferences,
                showLoading
            )
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { passengersLiveData.value = true }
            .doFinally { addonLiveData.value = false }
            .subscribe({
                // When the data is absent, the callback returns without posting. A non-empty list
                // posts the whole resource, and an empty one posts null, as does any error.
                val data = (it.data as ArrayList<*>?) ?: return@subscribe
                if (data.isNotEmpty()) bookingRepository.bookingResults.value = it
                else bookingRepository.bookingResults.value = null
            },{
                bookingRepository.bookingResults.value = null
            })
        )
    }

    // Returns how many passengers of one group count as nationals for the DNI and UKIN fees; the
    // group is the infants when infants is true, and everyone else otherwise. mexicanBooks counts
    // cart passengers of the group with any nationality filled in, and mexicansOnly counts those
    // with nationality MX. availableCount comes from the search ticket's nbInfants and param.
    private fun countNationalityPassengers(infants: Boolean): Int {
        val mexicanBooks = bookingRepository.cart.passengers.filter {
            (if (infants) it.paxType == "INF" else it.paxType != "INF") && !it.nationality.isNullOrBlank()
        }.size
        val mexicansOnly = bookingRepository.cart.passengers.filter {
            (if (infants) it.paxType == "INF" else it.paxType != "INF") && (it.nationality ?: "") == "MX"
        }.size

        // For infants, availableCount is min(nbInfants, param) when both are positive, else 0. For
        // everyone else it is param minus nbInfants when 0 < nbInfants <= param, param when
        // nbInfants <= 0, and 0 when nbInfants > param or param <= 0. Example: param 4 and
        // nbInfants 1 give 1 for infants and 3 for others.
        val availableCount = flightRepository.searchFlightForm.ticket.let {
            if (infants) {
                if (it.nbInfants > 0 && it.param > 0) {
                    if (it.nbInfants <= it.param) it.nbInfants else it.param
                } else 0
            } else {
                if (it.param > 0) {
                    if (it.nbInfants <= it.param && it.nbInfants > 0) it.param - it.nbInfants else if (it.nbInfants <= 0) it.param else 0
                } else {
                    0
                }
            }
        }
        val passengers = if (infants) flightRepository.searchFlightForm.ticket.nbInfants else flightRepository.searchFlightForm.ticket.getTotal()
        // availableCount is returned only when the passengers without a nationality number at
        // least availableCount and the MX nationals do not exceed it. Otherwise the MX count is
        // returned. Example, non-infants with ticket total 3 and availableCount 2: one MX
        // passenger and no other nationality set gives 3 - 1 = 2 >= 2 and 1 <= 2, so 2. Three
        // nationalities set, two of them MX, gives 0 < 2, so mexicansOnly, 2.
        if ((passengers - mexicanBooks) >= availableCount && mexicansOnly <= availableCount) return availableCount
        return mexicansOnly
    }

    // Per-journey DNI charge. The priced availability entry for journeyRef wins and is multiplied
    // by its quantity, e.g. total 150 with quantity 2 gives 300. Without such an entry or its
    // total, the DNI fee from content in the cart's currency is returned once, not multiplied, or
    // zero when there is none.
    private fun calculateDniFee(journeyRef: String): BigDecimal {
        val journeySSR = bookingRepository.ssrAvailability.ssrs.firstOrNull { it.code == "DNI" }
        val references = journeySSR?.references?.firstOrNull { it.journeyReference == journeyRef }
        references?.let {
            if (it.price?.total != null) return it.price!!.total!!.multiply(BigDecimal.valueOf(it.quantity.toLong()))
        }

        val dniFee = contentRepository.findFee("DNI")?.bigDecimalPriceForCurrency(bookingRepository.cart.currency)
        return dniFee ?: BigDecimal.ZERO
    }

    // Same lookup as calculateDniFee for the UKIN code: the availability price times its quantity
    // first, then the UKIN content fee in the cart currency, then zero.
    private fun calculateUkinFee(journeyRef: String): BigDecimal {
        val journeySSR = bookingRepository.ssrAvailability.ssrs.firstOrNull { it.code == "UKIN" }
        val references = journeySSR?.references?.firstOrNull { it.journeyReference == journeyRef }
        references?.let {
            if (it.price?.total != null) return it.price!!.total!!.multiply(BigDecimal.valueOf(it.quantity.toLong()))
        }

        val ukinFee = contentRepository.findFee("UKIN")?.bigDecimalPriceForCurrency(bookingRepository.cart.currency)
        return ukinFee ?: BigDecimal.ZERO
    }

    // Builds a cold Observable that performs the request synchronously on whichever thread
    // subscribes. FirebasePerfOkHttpClient.execute sends the call so Firebase Performance
    // Monitoring records it. A new OkHttpClient with default settings is built on each call. An
    // exception from the request or from writing the file reaches the subscriber as onError.
    private fun createDownloadObservable(url: String, file: File): Observable<Int> {
        val client = OkHttpClient.Builder()
        var okHttpClient = client.build()
        Log.e("PDF", "Downloading file internal")
        return Observable.create { emitter ->
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            val responseBody = response.body
            val code = response.code
            // Only a 2xx answer with a body is saved. Any other answer just logs, so neither
            // onNext nor onComplete is called, and the one-second timeout in downloadPdf ends the
            // stream with an error.
            if (code in 200..299 && responseBody != null) {
                val fileSize = responseBody.contentLength()
                val inputStream = responseBody.byteStream()

                // use closes the file even when reading or writing throws. The body is read in
                // chunks of up to 1024 bytes until read returns -1.
                FileOutputStream(file).use { output ->
                    val data = ByteArray(1024)

                    var count = inputStream.read(data)
                    var total = 0
                    while (count >= 0) {
                        output.write(data, 0, count)
                        total += count
                        count = inputStream.read(data)
                        // Emits after every written chunk, as a percentage of contentLength. For a
                        // 4096-byte body read in full 1024-byte chunks the emissions are 25, 50,
                        // 75 and 100, the last one after the read that returns -1.
                        emitter.onNext((total * 100 / fileSize).toInt())
                    }
                }
                emitter.onComplete()
                Log.e("PDF", "Save file complete: ${file.name}")
                file.exists()
                Log.e("a", "a")
            } else {
                Log.e("PDF", "Save file error: ${file.name} url didn't work")
            }
        }
    }

    // Recycles the held bitmap, which frees its pixels, then posts null so observers drop it. Then
    // deletes the photo file when imagePicker has a path, and starts a new picker.
    private fun clearPhoto() {
        if (rPhotoLiveData.value != null) {
            rPhotoLiveData.value!!.recycle()
            rPhotoLiveData.postValue(null)
        }

        if (!TextUtils.isEmpty(imagePicker.imagePath)) {
            val photoFile = File(imagePicker.imagePath)
            photoFile.delete()
        }
        imagePicker = ImagePicker()
    }

    // Clearing promoCodes makes promoCodes.isEmpty() true, and refreshData passes that to the
    // promo code loader, so the codes load again along with the other content.
    private fun resetFlow(activity: ErrorHandlingActivity) {
        promoCodesRepository.promoCodes.clear()
        refreshData(activity)
    }


    // A passenger counts as checked in when any segment of the booking has them checked in; each
    // number is collected once across all segmentInfo entries. Example: segment A has passenger 1
    // checked in and segment B has 1 and 2, so passengers 1 and 2 are kept, plus any infant
    // travelling with either.
    private fun getCheckedInPassengers(booking: Booking): List<Passenger> {
        val checkedIn = ArrayList<Int>()
        val segmentPassengers = ArrayList<PassengerInfo>()
        for (info in booking.segmentInfo) {
            segmentPassengers.addAll(info.passengers)
        }
        for (info in segmentPassengers) {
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
        // A cart SSR matches when its code fits the group and the text of any of its segment
        // references occurs inside the journey reference. This is a substring test, not an
        // equality test.
        return bookingRepository.cart.ssrs.any { ssr ->
            (if (forInfants) ssr.code == "UKIN" || ssr.code == "MXVI"
            else ssr.code == "DNI" || ssr.code == "MXVD") &&
                    ssr.references.firstOrNull { reference ->
                        journey.reference.contains(reference.segmentReference.toString())
                    } != null
        }
    }

    // Finds the stored booking and journey behind the card, and takes the booking class of the
    // first fare of the first product. Any step that finds nothing gives null, which matches
    // neither basic class, so the answer is false.
    private fun isBasicFare(card: BookingCard): Boolean {
        val bookingClass = bookingRepository.getAllBookings()
            .firstOrNull { it.reference == card.reference }
            ?.journeys?.firstOrNull { it.reference == card.journey.reference }
            ?.products?.firstOrNull()
            ?.fares?.firstOrNull()
            ?.bookingClass
        return bookingClass == FareClass.BASIC.key || bookingClass == FareClass.VCLUB_BASIC.key
    }

    // Returns true only the first time it is called for a key.
    private fun shouldRefresh(key: String): Boolean {
        if (welrarexPreferences.getPreferences().getBoolean("refresh$key", false)) {
            return false
        }
        // The flag is stored under "refresh" plus the key, so it outlives the process. apply()
        // writes to disk later but updates the in-memory preferences at once, so a second call
        // right after already returns false.
        welrarexPreferences.getPreferences().edit().putBoolean("refresh$key", true).apply()
        return true
    }

    // Charged for passengers flying from abroad into Mexico who have no matching SSR yet.
    private fun getDniFee(journey: Journey): BigDecimal {
        // A fee is computed only during SELECT_FLIGHT; any other step returns zero. count is the
        // ticket total minus countNationalityPassengers(false), and the fee is count times
        // calculateDniFee. Example: total 3, nationals 2 and a DNI price of 150, on a flight from
        // outside MX into MX with no DNI or MXVD SSR in the cart, give 150.
        if (bookingRepository.searchState.value == BookingState.SELECT_FLIGHT) {
            val nationals = countNationalityPassengers(false)
            val count = flightRepository.searchFlightForm.ticket.getTotal() - nationals
            val origin = stationRepository.findStation(journey.origin)
            val destination = stationRepository.findStation(journey.destination)
            val hasSsr = hasMatchingSsr(journey, false)
            return if (origin.country != "MX" && destination.country == "MX" && count > 0 && !hasSsr) {
                BigDecimal.valueOf(count.toLong()).multiply(calculateDniFee(journey.reference))
            } else {
                BigDecimal.ZERO
            }
        }
        return BigDecimal.ZERO
    }

    // Charged for infants flying from abroad into Mexico who have no matching SSR yet.
    private fun getUkinFee(journey: Journey): BigDecimal {
        // Mirrors getDniFee for infants: nbInfants minus countNationalityPassengers(true), times
        // calculateUkinFee, with UKIN or MXVI as the SSRs that remove the fee. Example: 2 infants,
        // 1 national and a unit price of 80 give 80.
        if (bookingRepository.searchState.value == BookingState.SELECT_FLIGHT) {
            val nationals = countNationalityPassengers(true)
            val count = flightRepository.searchFlightForm.ticket.nbInfants - nationals
            val origin = stationRepository.findStation(journey.origin)
            val destination = stationRepository.findStation(journey.destination)
            val hasSsr = hasMatchingSsr(journey, true)
            return if (origin.country != "MX" && destination.country == "MX" && count > 0 && !hasSsr) {
                BigDecimal.valueOf(count.toLong()).multiply(calculateUkinFee(journey.reference))
            } else {
                BigDecimal.ZERO
            }
        }
        return BigDecimal.ZERO
    }

    // Runs the agent check on Dispatchers.IO, so the result is written with postValue. Any
    // returned response counts as success and its body is posted. Only a thrown exception posts
    // Resource.error with an empty message.
    fun checkAgent(agentCheckRequest: AgentCheckRequest) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                bookingRepository.checkAgent(agentCheckRequest)
            }.onSuccess { apiResult ->
                agentCheckState.postValue(Resource.success(apiResult.body()))
            }.onFailure {
                agentCheckState.postValue(Resource.error(""))

            }
        }
    }


    fun getLocalizedName(code: String): String {
        return localizationRepository.getLocalized(code)
    }

    // For each route of the station, keeps the station with routes of the same code when it has
    // destination content; a station reached by several equal routes is added more than once.
    // Content comes from contentResource, which loadContent2 fills, so before that no station
    // matches. With no match the method returns every station with content, which may also be
    // empty.
    fun getDestinationStations(station: Station): ArrayList<Station> {
        var filteredStations: List<Station> = ArrayList()

        station.routes.forEach { route ->
            stationRepository.stationsWithRoutes.forEach { st ->
                val html = getContentHtml(st.code)
                if (route.code == st.code && !html.isBlank()) {
                    filteredStations = filteredStations.plus(st)
                }
            }
        }

        if (filteredStations.isEmpty()) {
            filteredStations = this.getStationsWithContent()
        }
        return filteredStations as ArrayList<Station>
    }

    fun getDocScanningBannerDescription(): String {
        return localizationRepository.getLocalized("docscanning_banner_description")
    }

    // && stops at the first false test, so the stored booking lookup in isBasicFare runs only for
    // a journey that starts and ends in MX.
    fun isEligibleForCard(
        bookingCard: BookingCard,
        hasSegment: Boolean
    ): Boolean {
        return isMexicoCardJourney(bookingCard.journey) &&
                isBasicFare(bookingCard) &&
                hasSegment
    }

    // prepareBookingCart posts Resource(response) here. flightSelectionResultLiveData listens to
    // it to decide whether the add-ons are loaded next.
    fun getResultLiveData(): SingleLiveEvent<Any> {
        return cartResultLiveData
    }

    fun resolveStationName(station: String?): String {
        return this.stationRepository.getStationName(station)
    }

    // Hides the loading flag, drops the photo, stops every pdfLoader request still running and
    // empties the repository's selected passenger numbers. resetAddons calls it before resetting
    // the cart.
    fun clearBookingState() {
        this.addonLiveData.postValue(false)
        this.clearPhoto()
        pdfLoader.clear()
        pdfLoader.clear()
        bookingRepository.selectedPassengerNumbers.clear()

    }

    fun getStationRepository() = stationRepository


    // Opens the server cart session for the booking flow, sending the loaded user's first role and
    // username, or empty text for each when missing. The user is read on the calling thread before
    // the coroutine starts. The request runs on Dispatchers.IO and reports with postValue. An
    // empty roles list makes first() throw inside runCatching, which ends in onFailure.
    fun createCartSession() {
        val user = userLiveData.value?.data
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                passengersLiveData2.postValue(true)
                bookingRepository.updateCartSession(
                    "BOOKING",
                    user?.roles?.first() ?: "",
                    user?.username ?: ""
                )
            }.fold(
                onSuccess = { result ->
                    passengersLiveData2.postValue(false)
                    // A successful response with no body or no id is reported as an error.
                    if (result.isSuccessful && result.body()?.id != null) {
                        // The id is saved in the shared cart before it is published, so a screen
                        // reacting to cartSessionOpened finds it in bookingRepository.cart.id.
                        result.body()?.let {
                            it.id?.let { id ->
                                bookingRepository.cart.id = id
                                getCartResult().postValue(Resource.success(id))
                                cartSessionOpened.postValue(Resource.success(id))
                            }
                        }
                    } else {
                        // A non-successful HTTP response, or one without an id, reports its status
                        // message. A thrown exception reports the exception's message instead.
                        getCartResult().postValue(Resource.error(result.message()))
                    }
                },
                onFailure = { error ->
                    passengersLiveData2.postValue(false)
                    getCartResult().postValue(Resource.error(error.message.toString()))
                }
            )
        }
    }



    private var isInitialized = false
    // Holds prepareBookingCart's result. getResultLiveData() exposes it, and the flight selection
    // mediator observes it.
    private var cartResultLiveData = SingleLiveEvent<Any>()

    /** The booking cards loadBookings posts (through the repository's bookingResults). */
    @Suppress("UNCHECKED_CAST")
    val resultLiveData: LiveData<Resource<List<BookingCard>>>
        get() = bookingRepository.bookingResults as LiveData<Resource<List<BookingCard>>>
    private var errorEvent = SingleLiveEvent<Any?>()
    private var photoBytes: MutableLiveData<Any> = MutableLiveData()
    private var cardsLiveData = MutableLiveData<Any?>()
    private val agentCheckEvent = SingleLiveEvent<Any?>()
    private val cartEvent = SingleLiveEvent<Any?>()
    private var isRefreshing = false
    private var loadingEvent = SingleLiveEvent<Any?>()
    private var tripLiveData = MutableLiveData<Any?>()

    private val _state = MutableStateFlow<WalletUiState>(WalletUiState.Loading)
    private var _isLoading = false
    fun isLoading() = _isLoading
    fun getContentLiveData() = contentLiveData2
    private var flightCodes = SingleLiveEvent<Boolean>()
    private val singleCheckin = SingleLiveEvent<Boolean>()
    fun getTimaticLiveData() = pdfProgressLiveData

    private val alertLiveData = SingleLiveEvent<Boolean>()
    fun getAlertLiveData() = alertLiveData
    fun getCartResult() = cartResult

    // The reference and the passenger number, as text, must both match. Returns null when
    // timaticLiveData has not been set or nothing matches.
    fun findTimaticValidation(reference: String, paxNr: String): TimaticValidation? {
        return timaticLiveData.value?.firstOrNull { it.reference == reference && it.passengerNumber == paxNr }
    }

    fun setPaymentAmount(value: BigDecimal) {
        bookingRepository.totalPrice = value
    }

    // Fills the cart for the chosen flights and sends it to the server under its existing id. The
    // steps run in order: restricted members take the first passenger slot, a missing infant price
    // is added, and the dates of a two-journey trip are checked. Only then does the request run in
    // viewModelScope. Its result goes to getResultLiveData, and failures go to stationsLiveData.
    @SuppressLint("SimpleDateFormat")
    fun prepareBookingCart() {
        // the logged-in profile takes the first passenger slot
        val user = getCurrentUser()
        // Applies only to a restricted member. The logged-in user's first profile replaces
        // passengerProfiles[0], or becomes the only entry when the list is empty. A user without
        // profiles leaves the list unchanged.
        if (user?.isRestrictedMember() == true) {
            getCurrentUser()?.let { loginUser ->
                val passengers = bookingRepository.passengerProfiles
                val size = passengers.size
                val loginProfile = loginUser.profiles.firstOrNull()
                if (size > 0) {
                    loginProfile?.let { passengers[0] = it }
                } else {
                    loginProfile?.let { passengers.add(it) }
                }
            }
        }

        // add the infant pax price when the first product does not count the infants
        for (journey in bookingRepository.cart.journeys) {
            for (segment in journey.segments) {
                // Adds one INF price entry to the first product when infants were searched, the
                // product's counts do not add up to totalWithInf, and it has no INF entry yet.
                // Example: 2 adults and 1 infant searched, with product counts summing to 2 rather
                // than 3, get an INF entry with count 1. The inner loop runs once per segment, but
                // after the first addition the INF check fails, so each journey gets the entry at
                // most once.
                if (journey.products.size > 0 && journey.products.first().paxPrices.sumOf { it.count } != flightRepository.searchFlightForm.ticket.totalWithInf() && flightRepository.searchFlightForm.ticket.nbInfants > 0 && !journey.products.first().paxPrices.any { it.paxType == "INF" }) {
                    journey.products.first()
                        .paxPrices.add(PaxPrice(currency = bookingRepository.cart.currency, paxType = "INF", count = flightRepository.searchFlightForm.ticket.nbInfants))
                }
            }
        }

        // With two or more journeys, the second must not leave before the first arrives. Both
        // times are parsed with the same pattern in the default zone. Example: arrival at 14:00
        // and a return departure at 13:00 the same day set errorState and stop here. Text that
        // does not parse is skipped, and the cart is still sent.
        if (bookingRepository.cart.journeys.size > 1) {
            val arrivalDate = bookingRepository.cart.journeys[0].arrival
            val depDate = bookingRepository.cart.journeys[1].departure
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            try {
                val d1 = format.parse(arrivalDate)
                val d2 = format.parse(depDate)
                if (d2.before(d1)) {
                    errorState.value = true
                    return
                }
            } catch (e: Exception) {

            }
        }

        // viewModelScope runs on the main dispatcher, so values are set rather than posted.
        // runCatching turns a thrown request into onFailure.
        viewModelScope.launch {
            runCatching {
                passengersLiveData2.value = true
                bookingRepository.createCartWithId(bookingRepository.cart.id)
            }.onSuccess {
                if (it.isSuccessful) {
                    it.body()!!.let { cart2 ->
                        val exchange2 = getExchangeRate(cart2.currency, TMAFlowType.BOOKING)
                        if (exchange2 != null) {
                            cart2.applyCurrencyToCart(exchange2, currency3 ?: "")
                        }
                        cart2.divideCartSsrPrices()
                        // The returned cart replaces the shared one but keeps the promo code of
                        // the cart it replaces. A non-empty promo code from the search form takes
                        // precedence over both.
                        val promo = bookingRepository.cart.promoCode
                        bookingRepository.cart = cart2
                        bookingRepository.cart.promoCode = promo
                        if (!flightRepository.searchFlightForm.promoCode.isNullOrEmpty()) {
                            bookingRepository.cart.promoCode = flightRepository.searchFlightForm.promoCode
                        }
                    }
                }
                // A response code of 5003 clears the whole session, logging the user out, before
                // the result is published.
                if (it.code() == 5003) {
                    clearSession()
                }
                // The cart is published first, then the raw response goes to getResultLiveData,
                // where a successful one starts loadSsrAvailability. An exception here is reported
                // on stationsLiveData, which the same mediator forwards. The loading flag is
                // turned off on every path.
                try {
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                    getResultLiveData().value = Resource(it)
                    passengersLiveData2.value = false
                } catch (e: Exception) {
                    stationsLiveData.value = Resource.error("")
                    passengersLiveData2.value = false
                }
            }.onFailure {
                // A thrown request also reaches the flight selection result, through
                // stationsLiveData.
                stationsLiveData.value = Resource.error("")
                passengersLiveData2.value = false
            }

        }
    }

    // An empty customer number is returned as null, so callers need only a null check.
    fun getCustomerNumber(): String? {
        return if (welrarexPreferences.getAccessToken().customerNumber.isEmpty()) null else welrarexPreferences.getAccessToken().customerNumber
    }

    // A rate is given only in the booking flow, and only when the search form's currency differs
    // from the remote one. Otherwise the result is null, which callers read as no conversion.
    // Example: a search in MXN with prices in USD looks up the rate for (MXN, USD); both in MXN
    // give null.
    fun getExchangeRate(remoteCurrency: String, type: TMAFlowType): BigDecimal? {
        val localCurrency = flightRepository.searchFlightForm.currency
        return if(type != TMAFlowType.BOOKING) null
               else if (localCurrency != remoteCurrency) currenciesRepository.getCurrencyRateForCode(localCurrency, remoteCurrency) else null
    }

    fun getTerminal(code: String?) = stationRepository.findStation(code).terminal

    // Keeps stations with routes whose destination content has non-blank HTML. The list stays
    // empty until loadContent2 has filled contentResource.
    fun getStationsWithContent(): List<Station> {
        val stations = stationRepository.stationsWithRoutes
        val filteredList = mutableListOf<Station>()
        stations.forEach {
            if (getContentHtml(it.code).isNotBlank()) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    // Reads contentResource only when it holds a success, and returns the HTML of the first entry
    // with the code. Any other case gives empty text, which the station filters treat as no
    // content. findImagesByCode does the same lookup for image lists.
    fun getContentHtml(code: String): String {
        if (contentResource.value?.status == Resource.Status.SUCCESS) {
            contentResource.value?.data!!.forEach {
                if (code == it.code) {
                    return it.html
                }
            }
        }
        return ""
    }

    fun getTimeZone(code: String?): TimeZone {
        return stationRepository.getStationTimeZone(code)
    }

    // Falls back to the code itself when content has no booking class for it.
    fun getBookingClassName(bookingClass: String): String {
        return contentRepository.findBookingClass(bookingClass)?.name ?: bookingClass
    }

    /**
     * Decides which membership action the UI should offer for the current search.
     *
     * @param agentProfile  agent check result, used when no user is logged in
     * @return              the action to show
     */
    fun resolveAgentCheckAction(
        agentProfile: AgentCheckResponse?
    ): ResolvedThreePack {
        val totalPax = flightRepository.searchFlightForm.ticket.getTotal()
        val user: User? = getCurrentUser()

        // Starts as none. Each when below takes its first true branch, so when a user fits several
        // branches their order decides the result.
        var decision = ResolvedThreePack.none
        if (isLoggedIn()) {
            // logged-in user
            when {
                // More than nine passengers blocks a logged-in user before any membership test.
                totalPax > 9 -> decision = ResolvedThreePack.blockedPaxlimit
                // Active members: an individual role with more than one passenger is offered an
                // upgrade, and a group member gets nothing. Inactive ones: secondary-level users
                // renew, with an upgrade when more than one passenger travels; quaternary-level
                // users renew individually for one passenger and as a group otherwise; anyone else
                // gets none.
                user != null && user.isVclubOrIndividualActive() -> {
                    when {
                        user.hasActiveMembership() -> {
                            if (user.hasIndividualRole()) {
                                if (totalPax > 1) decision = ResolvedThreePack.upgrade
                            }
                            else if (user.isVclubGroupMember()) {
                                // no action
                            }
                        }
                        else -> {
                            decision =
                                if (user.hasSecondaryLevelUser()) {
                                    if (totalPax > 1) ResolvedThreePack.renewAndUpgrade
                                    else ResolvedThreePack.renewIndividual
                                } else if (user.hasQuaternaryLevelUser()) {
                                    if (totalPax == 1) ResolvedThreePack.renewIndividual
                                    else ResolvedThreePack.renewGroup
                                } else ResolvedThreePack.none
                        }
                    }
                }
                // Restricted-level users: an inactive membership blocks the booking, an individual
                // role with more than one passenger is not allowed, and a group member gets none.
                user != null && user.hasRestrictedProgramLevel() -> {
                    when {
                        !user.hasActiveMembership() ->
                            decision = ResolvedThreePack.blockedExpired

                        user.hasIndividualRole() ->
                            if (totalPax > 1) decision = ResolvedThreePack.notAllowed

                        user.isVclubGroupMember() -> {
                            // no action
                        }
                    }
                }
                // Tertiary-level users: an active membership with more than one passenger is
                // blocked by that level's passenger limit, and with one passenger gets none. An
                // inactive membership is blocked as expired.
                user != null && user.hasTertiaryLevelUser() -> {
                    decision =
                        if (user.hasActiveMembership()) {
                            if (totalPax > 1) ResolvedThreePack.blockedPaxlimitVPass else ResolvedThreePack.none
                        } else ResolvedThreePack.blockedExpiredVPass
                }
                // Single-role users start as webmember, which stays when their membership is
                // active. With no membership they are asked to sign up, as a group when more than
                // one passenger travels. With an inactive one, an individual membership renews,
                // with an upgrade above one passenger. A group membership renews individually for
                // one passenger and as a group otherwise, and any other kind buys an individual or
                // group membership by passenger count.
                user != null && user.hasSingleRole() -> {
                    decision = ResolvedThreePack.webmember

                    when {
                        user.membership == null ->
                            decision =
                                if (totalPax > 1) ResolvedThreePack.signUpGroup
                                else ResolvedThreePack.signUpIndividual

                        !user.hasActiveMembership() ->
                            decision =
                                if (user.isIndividualMembership()) {
                                    if (totalPax > 1) ResolvedThreePack.renewAndUpgrade else ResolvedThreePack.renewIndividual
                                } else if (user.isGroupMembership())
                                    if (totalPax == 1)
                                        ResolvedThreePack.renewIndividual
                                        else ResolvedThreePack.renewGroup
                                    else if (totalPax == 1) ResolvedThreePack.webmemberBuysInd else ResolvedThreePack.webmemberBuysGroup
                    }
                }
                else ->
                    decision = if (totalPax > 1) ResolvedThreePack.signUpGroup else ResolvedThreePack.signUpIndividual
            }
            // A search of only children (at least one child, no adults, no infants) replaces
            // whatever was decided, the passenger limit included. Example: 10 children first give
            // blockedPaxlimit, then flightWMinors.
            if ((flightRepository.searchFlightForm.ticket.nbChildren >= 1) &&
                ((flightRepository.searchFlightForm.ticket.nbAdults == 0) && (flightRepository.searchFlightForm.ticket.nbInfants == 0))
            ) {
                decision = ResolvedThreePack.flightWMinors
            }
        } else if (agentProfile != null) {
            // agent check result
            when {
                // Without a logged-in user, the agent check result decides, and this branch has no
                // children-only override. More than nine passengers blocks first.
                totalPax > 9 -> decision = ResolvedThreePack.blockedPaxlimit
                // Premium-level agents: with a valid membership, an individual agent with more
                // than one passenger is offered an upgrade. Otherwise a secondary-level agent
                // renews, with an upgrade above one passenger, and a tertiary-level one renews
                // individually or as a group. A premium agent matching none of these keeps none.
                agentProfile.hasPremiumProgramLevel() -> {
                    when {
                        agentProfile.isMembershipValid() -> {
                            if (agentProfile.isIndividualAgent()) {
                                if (totalPax > 1) decision = ResolvedThreePack.upgrade
                            }
                            else if (agentProfile.isVclubAgent()) {
                                // no action
                            }
                        }
                        agentProfile.hasSecondaryProgramLevel() -> {
                            decision = if (totalPax > 1) ResolvedThreePack.renewAndUpgrade
                                else ResolvedThreePack.renewIndividual
                        }
                        agentProfile.hasTertiaryProgramLevel() -> {
                            decision = if (totalPax == 1) ResolvedThreePack.renewIndividual
                                else ResolvedThreePack.renewGroup
                        }
                    }
                }
                // Restricted agents, and agents whose role is in the list, get none. Any other
                // agent is asked to sign up by passenger count.
                agentProfile.isRestrictedAgent() || agentProfile.hasMembershipRoleInList() -> {
                    // no action
                }

                else -> decision = if (totalPax > 1) ResolvedThreePack.signUpGroup else ResolvedThreePack.signUpIndividual
            }
        } else {
            // guest: 1 pax -> sign up, more pax -> group sign up, only children -> flightWMinors
            decision = if (totalPax > 1) ResolvedThreePack.signUpGroup else ResolvedThreePack.signUpIndividual
            if ((flightRepository.searchFlightForm.ticket.nbChildren >= 1) &&
                ((flightRepository.searchFlightForm.ticket.nbAdults == 0) && (flightRepository.searchFlightForm.ticket.nbInfants == 0))
            ) {
                decision = ResolvedThreePack.flightWMinors
            }
        }

        return decision
    }

    fun getPassengerName(): String? {
        return passengerName
    }

    fun getBookingReference() = bookingReference

    // Ends the session: it resets the cart, clears the user's bookings, logs out, deletes the
    // stored user and signals resetEvent(). It also replaces currentUser with an empty User, drops
    // the photo, blanks the analytics and customer ids and removes the stored password. isLoaded
    // goes false first, so hasPendingSync asks for a new load after the next login. submitLiveData
    // is set directly, so this must run on the main thread.
    fun clearSession() {
        this.isLoaded = false
        bookingRepository.resetCart()
        bookingRepository.clearUserBookings()
        userRepository.logout()
        persistUser()
        submitLiveData.value = true
        currentUser = User()
        clearPhoto()
        TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setAdditionalValues("")
        TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setUserId("")
        TealiumManager.setCustomerId("")
        welrarexPreferences.preferencesSnapshot.edit().remove("logged_password").apply()
    }

    fun resetFlightCache() {
        flightRepository.deleteAllLastSearches()
    }

    // Only a logged-in, loaded user whose first profile is the billing profile is changed. Its
    // address is copied, and its email and phones too when it is also the contact profile. The
    // edited user is then sent by updateUser; in every other case nothing is sent.
    fun updateBillingContact(billingProfile: Profile, contactProfile: Profile) {
        if (userRepository.isUserLoggedIn()) {
            val user = userRepository.userResult.value
            user?.data?.let { loginUser ->
                if (loginUser.profiles[0].id == billingProfile.id) {
                    loginUser.profiles[0].address = billingProfile.address

                    if (loginUser.profiles[0].id == contactProfile.id) {
                        loginUser.profiles[0].email = contactProfile.email
                        loginUser.profiles[0].phones = contactProfile.phones
                    }

                    loginUser.let {
                        updateUser(it)
                    }
                }
            }
        }
    }

    // Puts the wallet state back to Loading, which showLoadingOfWallet reports as true.
    fun resetState() {
        mutableStateFlow.update { WalletUiState.Loading }
    }

    // Deletes the current cart on Dispatchers.Default and posts the outcome to contentLiveData2:
    // success(true), or an error with empty text when deletion throws.
    fun loadContent() {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                bookingRepository.deleteCurrentCart()
            }.onSuccess {
                contentLiveData2.postValue(Resource.success(true))
            }.onFailure {
                contentLiveData2.postValue(Resource.error(""))
            }

        }
    }

    fun getBalanceDue(): BigDecimal {
        return bookingRepository.cart.priceBreakdown.balanceDue
    }
    // validateTimatic and refreshProfile raise and lower it around their requests.
    var isLoading = SingleLiveEvent<Boolean>()
    private var bookingState = SingleLiveEvent<Boolean>()
    private var contentEvent = SingleLiveEvent<Any>()
    private var updateEvent = SingleLiveEvent<Any>()
    private var questionResource =
        SingleLiveEvent<Resource<List<ContentFirestoreBase>>>()
    // validateTimatic posts the multi-passenger validation result here, or Resource.error(-1,
    // message) when the request fails.
    var baggageLiveData = SingleLiveEvent<Resource<TimaticMultipax>>()

    // Password reset result. A success carries the link from the response body, which may be null;
    // a failure carries empty text.
    val loadingState = MutableLiveData<Resource<String?>>()


    fun findImagesByCode(code: String): ArrayList<String> {
        if (contentResource.value?.status == Resource.Status.SUCCESS) {
            contentResource.value?.data!!.forEach { content ->
                if (code == content.code) {
                    return content.images
                }
            }
        }
        return arrayListOf()
    }

    // TimeZone.getTimeZone returns GMT for an id it does not know, so a station with an
    // unrecognised zone id still yields a zone.
    fun getStationTimeZone(station: String): TimeZone {
        return TimeZone.getTimeZone(stationRepository.findStation(station).timeZoneId)
    }

    fun getSsrName(ssrCode: String): String {
        return ssrRepository.getName(ssrCode) ?: ssrCode
    }

    fun getContentResource(): SingleLiveEvent<Resource<List<ContentFirestoreBase>>> {
        return contentResource
    }

    fun getTicketTotal(): Int {
        return flightRepository.searchFlightForm.ticket.getTotal()
    }

    // Posts true to bookingState, reloads all content with fresh promo codes through resetFlow,
    // then deletes the current cart through loadContent.
    fun beginCheckIn(activity: ErrorHandlingActivity) {
        bookingState.postValue(true)
        resetFlow(activity)
        loadContent()
    }

    fun getUpdateEvent(): SingleLiveEvent<Any> {
        return updateEvent
    }

    fun getAirportUsageFee(): String {
        return localizationRepository.getLocalized("airport_usage_fee_TUA")
    }

    fun getContentEvent(): SingleLiveEvent<Any> {
        return contentEvent
    }



    fun isEmailValidityEnabled(): Boolean {
        return arbitraryValueRepository.getBooleanValue("email_validity_vclub") ?: false
    }

    // Returns the booking flow to its start. It empties the cart and its LiveData, blanks the
    // saved booking credentials, sets the step to SEARCH_FLIGHT, and empties the content cart and
    // the selected passengers. setValue requires the main thread.
    fun resetBooking() {
        bookingRepository.resetCart()
        welrarexPreferences.saveBookingCredentials("", "")
        bookingRepository.cartLiveData.value = null
        bookingRepository.searchState.value = BookingState.SEARCH_FLIGHT
        contentRepository.setCart(arrayListOf())
        bookingRepository.selectedPassengerNumbers.clear()
    }

    fun clearSelection() {
        selectedIndex = -1
        passengerName = ""
        bookingReference = ""
    }

    // Looks up the values stored for the key and picks the one for the app language. Returns empty
    // text when either is missing.
    fun getLocalizedString(key: String, context: Context): String {
        val list = arbitraryValueRepository.getUrlValueByType(key)
        return list?.get(getAppLanguage(context).key) ?: ""
    }

    // Validates the documents on every journey of the booking. The request sends the booking
    // reference (or the stored one when booking is null), the first passenger's
    // getLastNameOrNumber(), segmentIndex as the list's only entry, and the language. isLoading is
    // on from subscription until the stream terminates.
    fun validateTimatic(booking: Booking?, segmentIndex: Int, language: String) {

        val references = booking?.journeys?.map { it.reference } ?: emptyList()
        val request = TimaticValidationRequest(
            ArrayList(references),
            booking?.reference ?: getBookingReference(),
            booking?.passengers?.firstOrNull()?.getLastNameOrNumber() ?: "",
            arrayListOf(segmentIndex),
            language
        )

        disposables.add(
            bookingRepository.validateTimaticMultipax(request)
                .subscribeOn(schedulersFacade.getIoScheduler())
                .observeOn(schedulersFacade.getMainScheduler())
                .doOnSubscribe {
                    isLoading.postValue(true)
                }.doAfterTerminate { isLoading.postValue(false) }
                .subscribe({
                    if (it != null) {
                        // Here the first multiPaxResponse gives the PNR, while
                        // requestTimaticValidation uses the last. Its stored validations replace
                        // timaticLiveData, and the whole resource goes to baggageLiveData.
                        it.data?.multiPaxResponse?.firstOrNull()?.pnr?.let { pnr ->
                            timaticLiveData.postValue(
                                bookingRepository.findTimaticByPnr(pnr) ?: emptyList()
                            )
                        }

                        baggageLiveData.postValue(it)
                    }
                }, {
                    baggageLiveData.postValue(
                        Resource.error(
                            -1,
                            it.localizedMessage ?: ""
                        )
                    )
                })
        )
    }

    fun getPdfLiveData(): SingleLiveEvent<Resource<PDFArbitraryValue>> {
        return pdfLiveData
    }

    // Both reset methods send a reset request for the email on Dispatchers.IO and end with
    // loadingState holding the link or an empty error. This one switches back to the main
    // dispatcher to set the value, while requestPasswordReset posts it instead.
    fun resetPasswordForCustomer(customerId: String, email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.resetPassword(ResetPasswordRequest(email))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    viewModelScope.launch {
                        loadingState.value = Resource.success(response.body()?.link)
                    }
                } else {
                    viewModelScope.launch {
                        loadingState.value = Resource.error("")
                    }
                }
            }.onFailure {
                viewModelScope.launch {
                    loadingState.value = Resource.error("")
                }
            }
        }
    }

    fun requestPasswordReset(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.resetPassword(ResetPasswordRequest(email))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    loadingState.postValue(Resource.success(response.body()?.link))
                } else {
                    loadingState.postValue(Resource.error(""))
                }
            }.onFailure {
                loadingState.postValue(Resource.error(""))
            }
        }
    }


    // Replaces the in-flight menu PDF. It removes the old copy in the cache directory and, only
    // when that copy existed, the flight_menu file in the files directory. It then downloads the
    // flight_menu document from pdfRepository under the document's own name. When no such document
    // exists, nothing is downloaded.
    fun downloadValmeLio(context: Context) {
        val language = localizationRepository.settingsRepository.getStoredLanguage().value
        val documents = pdfRepository.pdfs.find { it.type == "flight_menu" }
        val existingFile = File(context.cacheDir, "in_flight_menu.pdf")
        if (existingFile.exists()) {
            Log.d("PDF", "Delete old PDF")
            existingFile.delete()
            val existingFile2 = File(context.filesDir, "flight_menu")
            if (existingFile2.exists()) existingFile2.delete()
        }
        if (documents != null) {
            // Falls back to the English menu when none exists for the current language
            var url = if (!documents.urlValue[language].isNullOrEmpty())
                documents.urlValue[language] ?: ""
            else
                documents.urlValue["en"] ?: ""
            if (!url.startsWith("http")) {
                url = "https://$url"
            }
            Log.e("PDF", "Downloading pdf")
            downloadPdf(context, url, documents.name)
        }
    }

    // Builds the FAQ topics from contentListLiveData when it holds a success, which loadContent2
    // provides; otherwise the list is empty. Both sorts are stable, so entries end up ordered by
    // title, with equal titles kept in summary order. groupBy keeps the order in which codes first
    // appear, and each topic takes its title from its first entry.
    fun getGroupedContent(): List<FaqsTopicModel> {
        val topics = mutableListOf<FaqsTopicModel>()
        if (contentListLiveData.value?.status == Resource.Status.SUCCESS) {
            val groupedContent =
                contentListLiveData.value?.data?.sortedBy { it.summary }
                    ?.sortedBy { it.title } ?: emptyList()
            val groupedByCode = groupedContent.groupBy { it.code }

            for (code in groupedByCode.keys) {
                val contents = groupedByCode[code]
                if (contents.isNullOrEmpty()) continue
                val faqTopicClass = FaqsTopicModel(
                    contents.first().title,
                    contents
                )
                topics.add(faqTopicClass)
            }
        }
        return topics
    }

    // Loads the user and posts it to userRepository.userResult. The loading flag is raised only
    // for a forced refresh but is always lowered at the end.
    fun refreshProfile(refresh: Boolean) {
        disposables.add(
            userRepository.getUser(refresh)
                .subscribeOn(schedulersFacade.getIoScheduler())
                .observeOn(schedulersFacade.getMainScheduler())
                .doOnSubscribe {
                    if (refresh) isLoading.postValue(true)
                }.doAfterTerminate { isLoading.postValue(false) }
                .subscribe({
                    userRepository.userResult.postValue(it)
                }, {
                    userRepository.userResult.postValue(
                        Resource.error(
                            it.localizedMessage ?: ""
                        )
                    )
                })
        )
    }

    // loadContent2 posts the promotions here.
    val checkInState = SingleLiveEvent<Resource<*>>()
    val checkInState2 = SingleLiveEvent<Resource<*>>()

    // calculateTaxTotal posts the outbound XV/XD amount per passenger here.
    var fareState = SingleLiveEvent<BigDecimal>()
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

    // Read-only view of the wallet state. showLoadingOfWallet derives its flag from it.
    var flowEvents: StateFlow<WalletUiState> = walletState
        private set

    private var bookingLiveData = MutableLiveData<Resource<*>>()

    var resultFareLiveData = MutableLiveData<Resource<*>>()
        private set

    private var profile: Profile? = null

    val trackingLiveData = SingleLiveEvent<Resource<*>>()

    var voucherLiveData = SingleLiveEvent<Resource<*>>()
        private set

    private var pdfLiveData = SingleLiveEvent<Resource<PDFArbitraryValue>>()

    val resultCredits = MutableLiveData<Resource<*>>()

    var fareResult = MutableLiveData<Resource<*>>()
        private set

    // StatusHandler posts success(true) here when the content status reaches 19.
    var insuranceState = SingleLiveEvent<Resource<*>>()
        private set

    var paymentMethodsState = SingleLiveEvent<Resource<*>>()
        private set

    // Its JVM getter is named apart from getTimaticLiveData(), which returns the PDF progress.
    @get:JvmName("getTimaticValidations")
    var timaticLiveData = SingleLiveEvent<List<TimaticValidation>>()
        private set

    // requestAffinity posts the points response body here, or an empty error when the request
    // throws.
    val affinityResult = MutableLiveData<Resource<*>>()

    // Fetches a booking by reference and name. The response, successful or not, goes to
    // loadingLiveData. calculateTaxTotal also posts its tax total there, so observers of it see
    // both kinds of value.
    fun retrieveBookingByReference(reference: String, name: String, skipPayment: Boolean) {
        // Loading starts on subscribe and is cleared when the request finishes or is disposed.
        pdfLoader.add(bookingRepository.fetchBooking(reference, name, skipPayment)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { passengersLiveData2.value = true }
                .doFinally { passengersLiveData2.value = false }
                .subscribe(
                        { response ->
                            loadingLiveData.value = response
                        },
                        { error ->
                            loadingLiveData.value = (Resource.error<Booking>(error.localizedMessage ?: ""))
                        }))
    }

    val currentUserId: String
        get() = userRepository.emailForUser()

    fun findBookingClass(bookingClassCode: String?): BookingClass? {
        return contentRepository.findBookingClass(bookingClassCode)
    }

    fun getAccessToken(): AccessToken = welrarexPreferences.getAccessToken()

    fun requestAffinity(affinityRequest: AffinityRequest) {
        // Work runs on Dispatchers.IO, so the result is written with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.fetchAffinityPoints(affinityRequest)
            }.onSuccess { result ->
                affinityResult.postValue(Resource.success(result.body()))
            }.onFailure {
                affinityResult.postValue(Resource.error<Any>(""))
            }
        }
    }

    // Empty text unless a user is logged in and loaded. Otherwise returns the email of the first
    // profile, or empty text when there is none.
    val userEmail: String
        get() {
            if (!isLoggedIn()) {
                return ""
            }
            if (userRepository.userResult.value == null) {
                return ""
            }
            return userRepository.userResult.value?.data?.profiles?.firstOrNull()?.email ?: ""
        }

    // Requests the boarding passes of every passenger in the booking. The result then goes to
    // requestTimaticValidation when that feature flag is on, or straight to resourceState.
    fun retrieveBoardingPass(booking: Booking, autoCheckin: Boolean, language: String) {
        val passengers = ArrayList<Passenger>()
        // Passengers are added once per journey and then made unique by number, so each passenger
        // is asked for once. Example: 2 journeys with 3 passengers give 6 entries, reduced to 3. A
        // missing passenger number is sent as 0.
        booking.journeys.forEachIndexed { _, _ ->
            passengers.addAll(booking.passengers)
        }
        // keep a single entry per passenger number
        val uniquePassengers = passengers.distinctBy { it.passengerNumber }.toMutableList()
        // doFinally clears loading on success, error or dispose, as in the other requests.
        pdfLoader.add(boardingPassRepository.fetchAllBoardingPasses(booking, uniquePassengers.map { PassengerInfo(passengerNumber = it.passengerNumber ?: 0) }, autoCheckin)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { passengersLiveData2.value = true }
                .doFinally { passengersLiveData2.value = false }
                .subscribe(
                        { resource ->
                            if (resource.isSuccessful && resource.data != null) {
                                if (resource.data!!.size == 0) {
                                    // nothing returned: use the boarding passes saved for this booking
                                    resource.data = boardingPassRepository.findBoardingPassesByReference(booking.reference)
                                }
                            }
                            // The validations stored for the booking reference are shown first,
                            // before any new validation replaces them.
                            val items = bookingRepository.findTimaticByPnr(booking.reference)
                            timaticLiveData.value = items ?: emptyList()
                            // language is passed as requestId. requestTimaticValidation publishes
                            // this resource once its own call ends.
                            if (isTimaticEnabled) {
                                requestTimaticValidation(booking, language, resource)
                            } else {
                                resourceState.value = resource
                            }
                        },
                        { error ->
                            resourceState.value = Resource.error(
                                    BaseError(message = error.localizedMessage ?: ""),
                                    boardingPassRepository.findBoardingPassesByReference(booking.reference))
                        }))
    }

    // Falls back to the key itself when no localization exists, so missing text shows its key.
    fun getLocalizedValue(key: String): String {
        val value = localizationRepository.getLocalized(key)
        return if (value.isNotEmpty()) value else key
    }

    fun getLoginName(): String = welrarexPreferences.userId ?: ""

    fun getDisclaimer(context: Context): String? {
        val language = getAppLanguage(context)
        val values = arbitraryValueRepository.getUrlValueByName("my_trips_disclaimer")
        val text = values?.get(language.key)
        // fall back to the Spanish text when there is none for the app language
        return if (text == null || text.isBlank()) values?.get("es") else text
    }

    // Only a logged-in user's credit is requested. The result, or an error with the message, goes
    // to userRepository.invexCredit.
    fun fetchSummaryPayment(currency: String) {
        if (isLoggedIn()) {
            // the credits are always requested in MXN
            pdfLoader.add(userRepository.getInvexCredit("MXN")
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.ui())
                    .doOnSubscribe { passengersLiveData2.value = true }
                    .doFinally { passengersLiveData2.value = false }
                    .subscribe(
                            { response -> userRepository.invexCredit.value = response },

                            { error -> userRepository.invexCredit.value = (Resource.error(error.localizedMessage)) }
                    ))
        }
    }

    fun getBookingsResource() = bookingRepository.bookingResults

    // Retrieve booking by pnr
    fun retrieveBookingByPnr(pnr: String, lastName: String) {
        // Posts a retrieved booking to both ssrState and extrasState. A successful response
        // without a booking sets only extrasState to an error and leaves ssrState as it was. An
        // unsuccessful response sets ssrState to its detailed message, and a thrown error sets
        // ssrState to an empty error. extrasState errors always carry the pnr and the last name.
        pdfLoader.add(
            bookingRepository.fetchBooking(pnr, lastName, true)
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.ui())
                    .doOnSubscribe {
                        passengersLiveData2.value = true
                    }
                    .doFinally { passengersLiveData2.value = false }
                    .subscribe(
                            { response ->

                                response.apply {
                                    if (isSuccessful) {
                                        data?.let { booking ->
                                            ssrState.value = Resource.success(booking)
                                            extrasState.value = Resource.success(booking)
                                        } ?: run { extrasState.value = Resource.error(pnr, lastName) }
                                    } else {
                                        ssrState.value = (Resource.error(error.detailedMessage))
                                        extrasState.value = Resource.error(pnr, lastName)
                                    }
                                }

                            },

                            { _ ->

                                ssrState.value = Resource.error("")
                                extrasState.value = Resource.error(pnr, lastName)

                            }
                    )
        )
    }

    fun getUserList() = userRepository.getAllProfiles()

    val userLiveData
        get() = userRepository.userResult

    fun getTimaticResults(): List<*>? {
        return timaticLiveData.value
    }

    fun getDestinations() = contentDestinationsRepository.destinations

    fun openFileStream(context: Context, fileName: String): FileInputStream? = pdfRepository.openInputStream(context, fileName)

    fun isWalletEnabled() = arbitraryValueRepository.getBooleanValue("wallet_enabled") ?: false


    val stateLiveData = MutableLiveData<Any>()
    var actionEvent = SingleLiveEvent<Any?>()
    var messageEvent = SingleLiveEvent<Any?>()
    var resultEvent = SingleLiveEvent<Any>()
    // Boarding pass results land here, either directly from the loads or after
    // requestTimaticValidation finishes.
    val resourceState = SingleLiveEvent<Any?>()
    var navigationEvent = SingleLiveEvent<Any?>()

    // Its JVM getter is named apart from getCurrentUser(), which reads the loaded user.
    @get:JvmName("getCurrentUserValue")
    var currentUser: User = User()
    // Passenger name and booking reference that go with selectedIndex. setPassengerDetails fills
    // them and clearSelection empties them.
    private var passengerName = ""
    private var bookingReference = ""

    // Loads the booking cards for every stored booking after dropping expired ones. A logged-in
    // user's request is sent even when no booking is stored, while a logged-out user with none
    // goes through loadBookingCards, which posts nothing for an empty list. Any response,
    // successful or not, is posted unchanged to bookingResults. A thrown error posts an error with
    // code -1 and an empty list as data.
    fun loadBookings(forceRefresh: Boolean) {
        bookingRepository.removeExpiredBookings()
        val allBookings: MutableList<BookingCardReference?> =
            ArrayList<BookingCardReference?>()
        for (booking in bookingRepository.getAllBookings()) {
            allBookings.add(
                BookingCardReference(
                    booking.reference,
                    booking.passengers.first().name?.last.orEmpty()
                )
            )
        }

        if (!userRepository.isUserLoggedIn() && allBookings.isEmpty()) {
            loadBookingCards(bookingRepository.getAllBookings())
            return
        }

        pdfLoader.add(
            bookingRepository.fetchBookingCards(allBookings.filterNotNull(), forceRefresh)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe { s -> checkProgressState.postValue(true) }
                .doFinally { checkProgressState.postValue(false) }
                .subscribe(
                    Consumer { resource ->
                        if (resource.isSuccessful) {
                            bookingRepository.bookingResults.postValue(resource)
                        } else {
                            resource.error.errorCode

                            bookingRepository.bookingResults.postValue(resource)
                        }
                    }, Consumer { error ->
                        checkProgressState.postValue(false)
                        bookingRepository.bookingResults.postValue(
                            Resource.error<Any?>(
                                BaseError(-1, error?.localizedMessage ?: ""),
                                mutableListOf<Any?>()
                            )
                        )
                    })
        )
    }

    // Uses the search form's currency, whereas the DNI and UKIN fallbacks use the cart's. Returns
    // zero when no VCUP fee exists.
    fun getVcupFee(): BigDecimal {
        return contentRepository.findFee("VCUP")
            ?.priceForCurrency(flightRepository.searchFlightForm.currency)
            ?: BigDecimal.ZERO
    }

    // Works like retrieveBoardingPass, but asks only for passengers checked in on some segment,
    // plus infants travelling with them, and passes refreshType and forceRefresh on. Results are
    // posted with postValue.
    fun loadBookingCard(
        booking: Booking,
        refreshType: Int,
        forceRefresh: Boolean,
        language: String
    ) {
        pdfLoader.add(
            boardingPassRepository.fetchBoardingPasses(
                booking,
                getCheckedInPassengers(booking).map { PassengerInfo(passengerNumber = it.passengerNumber ?: 0) },
                refreshType,
                forceRefresh
            )
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe { s ->
                    checkProgressState.postValue(
                        true
                    )
                }
                .doFinally { checkProgressState.postValue(false) }
                .subscribe(
                    Consumer { resource ->
                        // An empty successful result falls back to the stored boarding passes
                        if (resource.isSuccessful && resource.data != null && resource.data!!.size == 0) {
                            resource.data = boardingPassRepository.findBoardingPassesByReference(booking.reference)
                        }

                        // The validations stored for the booking are posted before any new
                        // validation starts.
                        timaticLiveData.postValue(bookingRepository.findTimaticByPnr(booking.reference) ?: emptyList())

                        if (isTimaticEnabled) {
                            requestTimaticValidation(booking, language, resource)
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
            // Maps each step to the one before it. SEARCH_FLIGHT, any other step and an unset
            // value all give SEARCH_FLIGHT.
            BookingState.SELECT_FLIGHT -> BookingState.SEARCH_FLIGHT
            BookingState.ADDONS -> BookingState.SELECT_FLIGHT
            BookingState.PAYMENT -> BookingState.ADDONS
            else -> BookingState.SEARCH_FLIGHT
        }


    // Requests a wallet pass for the booking and passengers. First and last names go as two
    // parallel lists in passenger order, with empty text for a missing name, and an empty Leg is
    // sent when leg is null. The state is set to Loading before the request. A response with a URL
    // gives GoogleWalletUrl; a response without one, or a failure, gives Error.
    fun fetchGoogleWalletPass(
        booking: Booking,
        segment: ArrayList<com.pritarel.Segment>,
        passenger: ArrayList<Passenger>,
        leg: Leg?
    ) {
        viewModelScope.launch {
            mutableStateFlow.update { WalletUiState.Loading }

            walletRepository.fetchGoogleWallet(booking, ArrayList(passenger.map { it.name?.first.orEmpty() }), ArrayList(passenger.map { it.name?.last.orEmpty() }), leg ?: Leg())
                .onSuccess { response ->
                    response.googleWalletUrl?.let { url ->
                        mutableStateFlow.update { WalletUiState.GoogleWalletUrl(url) }
                    } ?: mutableStateFlow.update { WalletUiState.Error }
                }
                .onFailure {
                    mutableStateFlow.update { WalletUiState.Error }
                }
        }
    }

    
    val bookingReference2: String
        get() = bookingRepository.cart.reference

    // FareClass and BookingClass2 are two import aliases of the same FareProducts type, so this
    // test matches the one in isBasicFare.
    fun isBasicBookingClass(bookingClass: String): Boolean {
        return bookingClass == BookingClass2.BASIC.key || bookingClass == BookingClass2.VCLUB_BASIC.key
    }


    // Loads the SSR availability on Dispatchers.IO and stores it in the repository. When
    // getExchangeRate gives a rate, convertSsrAvailability runs with it; the currency comes from
    // the first price found, or USD when there is none. A missing body leaves the stored
    // availability unchanged but still reports success. Success and failure go to
    // stationsLiveData, which the flight selection mediator forwards.
    fun loadSsrAvailability(flow: TMAFlowType) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                checkProgressState.postValue(true)
                val response =
                    bookingRepository.fetchSsrAvailability().body()
                if (response != null) {
                    val ssrCurrency = response.ssrs.firstOrNull()?.references?.firstOrNull()?.price?.currency
                        ?: "USD"

                    // Prices are converted only when an exchange rate is available
                    val exchangeRate = getExchangeRate(ssrCurrency, flow)
                    if (exchangeRate != null) {
                        response.convertSsrAvailability(
                            exchangeRate,
                            currency3 ?: ""
                        )
                    }

                    bookingRepository.ssrAvailability = response
                }
            }
                .onSuccess {

                    checkProgressState.postValue(false)
                    stationsLiveData.postValue(Resource.success<Boolean?>(true))
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }
                .onFailure {

                    checkProgressState.postValue(false)
                    stationsLiveData.postValue(Resource.error<Boolean?>(""))
                }
        }
    }

    val isFlightBookingEnabled: Boolean
        get() = localizationRepository.isLocalizationsEmpty()


    // setValue requires the main thread.
    fun setBookingState(state: BookingState) {
        bookingRepository.searchState.setValue(state)
    }

    // True only when both stations are known and in MX. A null journey or an unknown station gives
    // false.
    fun isMexicoJourney(journey: Journey?): Boolean {
        if (journey == null) {
            return false
        }

        val origin = findStation(journey.origin)
        val destination = findStation(journey.destination)

        return origin?.country == "MX" && destination?.country == "MX"
    }

    fun setSearchCurrency(currency: String) {
        flightRepository.searchFlightForm.currency = currency
    }

    val searchFlightForm: SearchFlightForm
        get() = flightRepository.searchFlightForm

    // Uses the first segment's origin and the last segment's destination, so a card with a stop
    // outside MX still counts when it starts and ends in MX. The journey must have at least one
    // segment.
    fun isMexicoCardJourney(bookingCardJourney: BookingCardJourney): Boolean {
        val origin = findStation(bookingCardJourney.segments.first().origin)
        val destination = findStation(bookingCardJourney.segments.last().destination)

        return origin?.country == "MX" && destination?.country == "MX"
    }

    val cart: CartRequest
        get() = bookingRepository.cart

    // An unknown origin station gives a null country, which is not MX, so it counts as coming from
    // abroad. An unknown destination gives false.
    fun isInboundToMexico(originCode: String, destinationCode: String): Boolean {
        val origin = findStation(originCode)
        val destination = findStation(destinationCode)

        return origin?.country != "MX" && destination?.country == "MX"
    }

    fun setPassengerDetails(selectedIndex: Int, name: String, pnr: String) {
        this.selectedIndex = selectedIndex
        this.passengerName = name
        this.bookingReference = pnr
    }

    fun getLoadedBookings(): MutableLiveData<Any> {
        return bookingRepository.bookingResults
    }

    // Read on every access, so a change in the stored flags applies to the next boarding pass
    // load. A missing value means off.
    val isTimaticEnabled: Boolean
        get() = arbitraryValueRepository.getBooleanValue(TIMATIC_ENABLED_KEY) ?: false

    // A null installation id is stored as empty text.
    fun initDeviceId(context: Context) {
        welrarexPreferences.setDeviceId(InstallationId.getInstallationId(context) ?: "")
    }

    companion object {
        private const val TIMATIC_ENABLED_KEY = "timatic_enabled"
    }

    private var contentListLiveData: SingleLiveEvent<Resource<List<ContentFirestoreFaq>>?> = SingleLiveEvent()
    // Carries the result of loadSsrAvailability and the failures of prepareBookingCart. The flight
    // selection mediator forwards every value.
    val stationsLiveData = SingleLiveEvent<Resource<Boolean?>>()

    private var cardLoadState: SingleLiveEvent<Resource<List<ContentFirestoreContentModal>>?> = SingleLiveEvent()
    val modalsLiveData
        get() = cardLoadState

    private var addonLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    // Loading flag shared by the booking, boarding pass, validation and cart requests. It is the
    // same object as addonLiveData, which StatusHandler and clearBookingState set to false.
    val passengersLiveData2
        get() = addonLiveData

    private var flightListLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val flightsLiveData
        get() = flightListLiveData

    private var addonGroupsLiveData: SingleLiveEvent<Resource<List<Any>>?> = SingleLiveEvent()
    val addonsLiveData
        get() = addonGroupsLiveData

    private var bookingsLiveData: SingleLiveEvent<Resource<List<ContentFirestoreBookingReservation>>?> = SingleLiveEvent()
    val bookingsLiveData2
        get() = bookingsLiveData

    private var cartSessionLiveData = MutableLiveData<String>()
    val loadingLiveData2: MutableLiveData<String>
        get() = cartSessionLiveData

    private var paymentLiveData: SingleLiveEvent<Resource<Unit>?> = SingleLiveEvent()

    // Destination content posted by loadContent2. getContentHtml and findImagesByCode read it only
    // when it holds a success.
    private var contentResource: SingleLiveEvent<Resource<List<ContentFirestoreBase>>> = SingleLiveEvent()

    private var cartLiveData2 = MutableLiveData<Any>()
    val cartLiveData
        get() = cartLiveData2

    // Starts as false, so the observer that observeAndRefresh adds receives that value once the
    // activity is started, and runs refreshData then.
    private var refreshLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)

    // Starts every content load with one shared status tracker that begins at 0 and is observed
    // through StatusHandler for the activity's lifecycle. Each loader also receives a flag built
    // from its cache, true when that cache is empty. Stations are also flagged the first time
    // shouldRefresh sees the stations key, and booking classes when hasEmptyCodeShareFares() is
    // true.
    fun refreshData(activity: ErrorHandlingActivity) {
        val status = LiveTracker().apply { value = 0 }
        status.observe(activity, FunctionObserver(StatusHandler(status, this)))
        promoCodesRepository.loadFireStorePromoCodes(welrarexPreferences, status, promoCodesRepository.promoCodes.isEmpty())
        currenciesRepository.loadFireStoreCurrencies(welrarexPreferences, status, currenciesRepository.currencies.isEmpty())
        countryRepository.loadCountries(welrarexPreferences, status, countryRepository.isCacheEmpty())
        stationRepository.loadStations(welrarexPreferences, status, shouldRefresh("stations") || stationRepository.isStationsEmpty())
        ssrRepository.loadSsrs(welrarexPreferences, status, ssrRepository.ssrList.isEmpty())
        ssrGroupRepository.loadGroups(welrarexPreferences, status, ssrGroupRepository.isCacheEmpty)
        contentRepository.loadFirestoreFareInfos(welrarexPreferences, status, contentRepository.isFareInfosEmpty())
        contentRepository.loadFireStoreBookingClasses(welrarexPreferences, status, contentRepository.hasEmptyCodeShareFares() || contentRepository.isBookingClassesEmpty())
        contentRepository.loadFireStoreFee(welrarexPreferences, status, contentRepository.isFeesEmpty())
        contentPromotionsRepository.loadFireStoreContentPromotions(welrarexPreferences, status, contentPromotionsRepository.promotions.isEmpty())
        contentModalsRepository.loadFireStoreContentModalContent(welrarexPreferences, status, contentModalsRepository.contentModals.isEmpty())
        contentFaqsRepository.loadFireStoreFaqContent(welrarexPreferences, status, contentFaqsRepository.faqs.isEmpty())
        contentDestinationsRepository.loadFireStoreDestinationContent(welrarexPreferences, status, contentDestinationsRepository.destinations.isEmpty())
        contentBookingReservationsRepository.loadFireStoreBookingReservationsContent(welrarexPreferences, status, contentBookingReservationsRepository.bookingReservations.isEmpty())
        // The PDF documents are fetched with the application context and get no cache flag.
        pdfRepository.fetchPdfs(activity.applicationContext, welrarexPreferences, status)
        carriersRepository.loadFireStoreCarriers(welrarexPreferences, status, carriersRepository.carriers.isEmpty())
        // Seats are the only load given the activity itself, into whose files their images are
        // cached; fromRefresh stays false, as every answer (network or Room) names its images
        // afresh and the seat map draws them from the cached files.
        seatRepository.loadSeats(activity, welrarexPreferences, status, false, seatRepository.isSeatsEmpty())
        installmentsRepository.loadFireStoreInstallments(welrarexPreferences, status, installmentsRepository.installments.isEmpty())
        arbitraryValueRepository.load(welrarexPreferences, status, arbitraryValueRepository.isStorageEmpty())
    }

    val searchResults
        get() = bookingRepository.searchState

    // Search form currency, passed with the exchange rate to applyCurrencyToCart and
    // convertSsrAvailability.
    val currency3: String?
        get() = flightRepository.searchFlightForm.currency

    // Ties refreshData to the activity through refreshLiveData, so each later value posted there
    // reloads the content too. It also starts loading the localizations.
    fun observeAndRefresh(activity: ErrorHandlingActivity) {
        refreshLiveData.observe(activity) {
            refreshData(activity)
        }
        localizationRepository.loadLocalizations(welrarexPreferences)
    }

    // Feature flags read from the stored arbitrary values. A missing value counts as false.
    fun isAffinityHomeEnabled(): Boolean {
        return arbitraryValueRepository.getBooleanValue("affinity_enabled_home") ?: false
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    fun isAffinityConfirmationEnabled(): Boolean {
        return arbitraryValueRepository.getBooleanValue("affinity_enabled_confirmation") ?: false
    }

    fun isAffinityFlightSelectEnabled(): Boolean {
        return arbitraryValueRepository.getBooleanValue("affinity_enabled_flight_select") ?: false
    }

    fun isPreselectDisabled(): Boolean {
        return arbitraryValueRepository.getBooleanValue("disable_preselect") ?: false
    }

    fun hasSelectedIndex(): Boolean {
        return selectedIndex != -1
    }

    // Adds the per-journey DNI and UKIN prices of the outbound and inbound journeys. Unlike
    // getDniFee, it neither counts passengers nor checks the route. Example: DNI 300 each way and
    // no UKIN price give 600. Only the journey references come from the argument; the prices and
    // currency come from the repository's availability and cart.
    fun calculateTotal(cart: CartRequest): BigDecimal {
        val outboundAdult = calculateDniFee(cart.outBoundJourney().reference)
        val outboundInfant = calculateUkinFee(cart.outBoundJourney().reference)
        val inboundAdult = calculateDniFee(cart.inBoundJourney().reference)
        val inboundInfant = calculateUkinFee(cart.inBoundJourney().reference)
        return outboundAdult.add(outboundInfant)
            .add(inboundAdult.add(inboundInfant))
    }

    fun getBookingCart(): CartRequest? {
        return bookingRepository.cart
    }

    // The user of the latest user result, null until loadData or refreshProfile has delivered one.
    fun getCurrentUser(): User? {
        return userRepository.userResult.value?.data
    }

    // Runs an agent check for every contact in the cart on Dispatchers.Default. The body goes to
    // stations (see getStations), or an empty error when the request throws.
    fun checkAgentContacts() {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                val agentList = bookingRepository.cart.contactDetails.map {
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
                    AgentCheckRequest(ArrayList(agentList))
                )
            }.onSuccess {
                stations.postValue(Resource.success(it.body()))
            }.onFailure {
                stations.postValue(Resource.error<Any>(""))
            }
        }
    }

    // Call center entries from the stored values, ordered by their sorting field, ascending.
    fun getCallCenters(): List<ContentFirestoreCallCenterPhone> {
        return arbitraryValueRepository.filterByType("call_center")
            .sortedBy { it.sorting }
    }

    // Publishes the cached content, each kind filtered to its content type: promotions to
    // checkInState, destinations to contentResource, and booking reservations, FAQs and content
    // modals to their own LiveData. It then starts loading the configurations. postValue applies
    // later on the main thread, so getContentHtml called right after still sees the previous
    // destinations.
    fun loadContent2() {
        checkInState.postValue(Resource
            .success(contentPromotionsRepository.promotions.filter { it.type == ContentType.PROMOTION.value }))

        contentResource.postValue(Resource
            .success(contentDestinationsRepository.destinations.filter { it.type == ContentType.DESTINATION.value }))

        bookingsLiveData.postValue(Resource.success(contentBookingReservationsRepository.bookingReservations
            .filter { it.type == ContentType.BOOKING.value }))

        contentListLiveData.postValue(Resource
            .success(contentFaqsRepository.faqs.filter { it.type == ContentType.FAQ.value }))

        // This value is set directly, so loadContent2 must run on the main thread.
        cardLoadState.value = Resource
            .success(contentModalsRepository.contentModals.filter { it.type == ContentType.CBX.value })

        configurationsRepository.loadFireStoreConfigurations(welrarexPreferences)
    }

    // Logs the non-null entries through the repository on Dispatchers.Default. The outcome is
    // ignored.
    fun submitPassengers(passData: List<Any?>) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                bookingRepository.logProcess(passData.filterNotNull())
            }.onSuccess {
            }.onFailure {
            }
        }
    }

    fun getSharedPreferences(): SharedPreferences {
        return this.welrarexPreferences.preferencesSnapshot
    }

    val userId: String
        get() = userRepository.customerType()
    private val stations: SingleLiveEvent<Any?> = SingleLiveEvent()
    private var singleEvent: SingleLiveEvent<Any?> = SingleLiveEvent()
    // Written by retrieveBookingByReference with the fetched booking, and by calculateTaxTotal
    // with the tax total.
    private var loadingLiveData: SingleLiveEvent<Any?> = SingleLiveEvent()
    private var inboundTax: SingleLiveEvent<Any?> = SingleLiveEvent()

    // Sums the XV/XD taxes of all passengers on both journeys of a Mexican booking
    fun calculateTaxTotal(cartRequest: CartRequest): BigDecimal {
        if (bookingRepository.cart.journeys.isEmpty()) {
            return BigDecimal.ZERO
        }
        var returnTaxTotal = BigDecimal.ZERO
        var fareAmount = BigDecimal.ZERO
        var inboundFareAmount = BigDecimal.ZERO
        val outboundJourneySsrReference = bookingRepository.cart.outBoundJourney().reference
        val inboundJourneySsrReference = bookingRepository.cart.inBoundJourney().reference

        // When the breakdown is empty, nothing is posted and zero is returned. An outbound journey
        // that is not within MX posts null to loadingLiveData and returns zero. Each journey's
        // price comes from the breakdown map that holds its reference.
        if (bookingRepository.cart.priceBreakdown.journeyBreakDown.isNotEmpty()) {
            if (isMexicoJourney(bookingRepository.cart.outBoundJourney())) {
                val outboundPrice = bookingRepository.cart.priceBreakdown.journeyBreakDown.find { it.containsKey(outboundJourneySsrReference) }?.get(outboundJourneySsrReference)
                val inboundPrice = bookingRepository.cart.priceBreakdown.journeyBreakDown.find { it.containsKey(inboundJourneySsrReference) }?.get(inboundJourneySsrReference)

                // Only the first XV or XD entry of each passenger type counts. fareAmount keeps
                // the amount of the last type. Example: ADT count 2 and CHD count 1, each with an
                // XD of 50, add 150, and fareAmount ends as 50.
                outboundPrice?.paxBreakDown?.forEach {
                    val taxXD = it.taxesAndServices.find { it.code == "XV" || it.code == "XD" }
                    returnTaxTotal += BigDecimal.valueOf(it.count.toLong()).multiply(taxXD?.amount ?: BigDecimal.ZERO)
                    fareAmount = taxXD?.amount ?: BigDecimal.ZERO
                }

                inboundPrice?.paxBreakDown?.forEach {
                    val taxXD = it.taxesAndServices.find { it.code == "XV" || it.code == "XD" }
                    returnTaxTotal += BigDecimal.valueOf(it.count.toLong()).multiply(taxXD?.amount ?: BigDecimal.ZERO)
                    inboundFareAmount = taxXD?.amount ?: BigDecimal.ZERO
                }

                // A zero total is posted as null. The outbound test repeats the one above, so
                // fareState is always posted here, while inboundTax is posted only when the
                // inbound journey is within MX.
                loadingLiveData.postValue(if (returnTaxTotal > BigDecimal.ZERO) returnTaxTotal else null)

                if (isMexicoJourney(bookingRepository.cart.outBoundJourney())) {
                    fareState.postValue(fareAmount)
                }

                if (isMexicoJourney(bookingRepository.cart.inBoundJourney())) {
                    inboundTax.postValue(inboundFareAmount)
                }
            } else {
                loadingLiveData.postValue(null)
            }
        }

        return returnTaxTotal
    }

    fun getStations(): SingleLiveEvent<Any?> {
        return stations
    }

    fun findStation(code: String): Station? {
        return stationRepository.findStation(code)
    }

    // For a logged-in user, loads the saved profiles and the user in two parallel requests. Each
    // raises and lowers passengersLiveData and posts its resource, or an error with the message,
    // to the repository. Nothing happens when no user is logged in.
    fun loadData() {
        if (userRepository.isUserLoggedIn()) {
            pdfLoader.add(
                    userRepository.getUserProfiles()
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.ui())
                    .doOnSubscribe { passengersLiveData.postValue(true) }
                    .doFinally { passengersLiveData.postValue(false) }
                    .subscribe(
                        { resource ->
                            userRepository.userProfilesResult.postValue(resource)
                            // userProperties() and userId() are import aliases of customerType and
                            // emailForUser, so the analytics providers receive the customer type
                            // as extra values and emailForUser's value as the user id.
                            val analytics = TMAAnalytics
                            analytics.getInstance().getProviderByName("Amplitude")?.setAdditionalValues(userRepository.userProperties())
                            analytics.getInstance().getProviderByName("Amplitude")?.setUserId(userRepository.userId())
                            analytics.getInstance().getProviderByName("Appsflyer")?.setAdditionalValues(userRepository.userProperties())
                        }
                    )
                        { error ->
                            userRepository.userProfilesResult.postValue(Resource.error(error.localizedMessage ?: "Unknown error occurred"))
                        }
            )

            pdfLoader.add(
                userRepository
                    .getUser(false)
                    .subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.ui())
                    .doOnSubscribe { passengersLiveData.postValue(true) }
                    .doFinally { passengersLiveData.postValue(false) }
                    .subscribe(
                        { resource ->
                            userRepository.userResult.postValue(resource)
                        }
                    )
                        { error ->
                            userRepository.userResult.postValue(Resource.error(error.localizedMessage ?: "Unknown error occurred"))
                        }
            )
        }
    }

    fun registerDevice(
                       context: Context,
                       token: String,
                       types: String) {
    }

    // Each station with routes is listed under its country name when that is the primary_country
    // or secondary_country string, and under other_countries otherwise. Each name is added once,
    // in the order first met. Example: stations in the primary country, elsewhere, and the primary
    // country again give [primary, other countries].
    fun getCountries(context: Context): ArrayList<String> {
        val countries = ArrayList<String>()
        stationRepository.stationsWithRoutes.forEach { station ->
            val stationCountry = countryNameOf(station)
            val countryName = if (stationCountry == context.getString(R.string.primary_country) || stationCountry == context.getString(R.string.secondary_country)) stationCountry else context.getString(R.string.other_countries)
            if (!countries.contains(countryName!!)) {
                countries.add(countryName)
            }
        }
        return countries
    }

    // Keeps stations outside the primary and secondary countries that have destination content.
    fun getAvailableStations(context: Context): ArrayList<Station> {
        val stations = ArrayList<Station>()
        stationRepository.stationsWithRoutes.forEach { station ->
            val stationZone = getContentHtml(station.code)
            if (countryNameOf(station) != context.getString(R.string.primary_country) && countryNameOf(station) != context.getString(R.string.secondary_country) && stationZone.isNotBlank()) {
                stations.add(station)
            }
        }

        return stations
    }

    fun formatDateTime(date: String?, format: String, stationCode: String?): String {
        getTimeZone(stationCode)
        return TMADateUtils.formatTime(date, format).toUpperNoDots()
    }

    // Does the same as checkAgent, written with Result flags. A Result is either a success or a
    // failure, so exactly one of the two posts runs.
    fun checkAgent2(agentCheckRequest: AgentCheckRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            val bankPayuInfo = runCatching { bookingRepository.checkAgent(agentCheckRequest) }

            if (bankPayuInfo.isSuccess) {
                agentCheckState.postValue(Resource.success(bankPayuInfo.getOrThrow().body()))
            }

            if (bankPayuInfo.exceptionOrNull() != null) {
                agentCheckState.postValue(Resource.error(""))
            }
        }
    }

    // Empty text when content has no mapping for the input.
    fun normalizeText(input: String?): String {
        return contentRepository.mapFareClassCode(input) ?: ""
    }

    fun getStationsForCountry(country: String): java.util.ArrayList<Station> {
        val countries = java.util.ArrayList<Station>()
        stationRepository.stationsWithRoutes.forEach { station ->
            val stationZone = getContentHtml(station.code)
            // Matches on the exact country name; blank zone content also excludes a station.
            if (country == countryNameOf(station) && stationZone.isNotBlank()) {
                countries.add(station)
            }
        }
        return countries
    }

    /**
     * The station's country name. Stations and countries load side by side at the start, so a
     * station loaded before the countries has no name yet: the country repository names it, or
     * its code stands when the country is unknown.
     */
    private fun countryNameOf(station: Station): String =
        station.countryName?.takeIf { it.isNotEmpty() } ?: countryRepository.getCountryName(station.country)

    fun convertDateFormat(date: String?, oldFormat: String, format: String, stationCode: String?): String {
        getTimeZone(stationCode)
        return TMADateUtils.formatTime(date, oldFormat, format)
    }


    // Set when the integrity check blocks this install; the launcher and the main screen open
    // the block screen on it.
    val userResource: LiveData<Boolean>
        get() = localizationRepository.remoteConfig.blockObservable

    // Returns the same LiveData as userResource.
    fun integrityFailed(): LiveData<Boolean> = userResource

    fun analyticsCustomerType(): String {
        return userRepository.customerType()
    }

    fun appCurrency(): String {
        return flightRepository.searchFlightForm.currency
    }

    // The main screen's booking-flow members (MainActivity).

    /** The shared cart, as the booking screens post it to the repository. */
    fun cartRequest(): LiveData<CartRequest> = bookingRepository.cartLiveData

    // Holds the last amount maxRedeemableCredits computed.
    private val redeemableCreditsLiveData = MutableLiveData<BigDecimal>()
    fun redeemableCredits(): LiveData<BigDecimal> = redeemableCreditsLiveData

    /** The user's credit that can pay for this cart: never more than the cart total. */
    fun maxRedeemableCredits(cartRequest: CartRequest): BigDecimal {
        val credit = userRepository.userCredit.value?.data?.amount ?: BigDecimal.ZERO
        // The credit is capped by the cart total and is never negative. Example: a credit of 500
        // with a total of 320 gives 320, a credit of 200 gives 200, and a missing credit gives 0.
        val max = credit.min(cartRequest.getTotalBookingPriceNumerical()).max(BigDecimal.ZERO)
        redeemableCreditsLiveData.value = max
        return max
    }

    // A single pair of the balance due and the cart currency, set by onCartUpdated.
    private val balanceDueLiveData = MutableLiveData<List<Pair<BigDecimal, String>>>()
    fun balanceDue(): LiveData<List<Pair<BigDecimal, String>>> = balanceDueLiveData

    private val fullPriceLiveData = MutableLiveData<Boolean?>()
    fun fullPriceEnabled(): LiveData<Boolean?> = fullPriceLiveData

    /** A cart the server accepted: its balance due, the full-price flag and the cart itself go out. */
    fun onCartUpdated(flow: TMAFlowType) {
        // The balance and the flag are read on each call, so a changed full_price_enabled value
        // applies to the next accepted cart. The values are set directly, so this runs on the main
        // thread.
        balanceDueLiveData.value = listOf(getBalanceDue() to bookingRepository.cart.currency)
        fullPriceLiveData.value = arbitraryValueRepository.getBooleanValue("full_price_enabled") ?: false
        bookingRepository.cartLiveData.value = bookingRepository.cart
    }

    fun addonsResult(): LiveData<Resource<List<Any>>?> = addonsLiveData

    /** Set when the session is cleared (clearSession). */
    fun resetEvent(): LiveData<Boolean?> = submitLiveData

    /** A new login token: the profile is read again. */
    fun sessionRefreshed(): LiveData<Resource<AccessToken>> = userRepository.loginResult

    /** A logged-in user whose data was not read since the session was cleared. */
    fun hasPendingSync(): Boolean = isLoggedIn() && !isLoaded

    // isLoaded is set before loading, so hasPendingSync turns false at once and callers checking
    // it do not start the loads twice.
    fun syncPending(activity: ErrorHandlingActivity) {
        isLoaded = true
        loadData()
    }

    // Clears both containers, disposing every running Rx request. clear() keeps them usable, so
    // later loads still work.
    fun release() {
        disposables.clear()
        pdfLoader.clear()
    }

    fun userProperties(): String = userRepository.userProperties()

    fun appVersion(): LiveData<FirebaseAppVersion> = configurationsRepository.appVersion

    private val backPressedLiveData = SingleLiveEvent<Boolean>()
    fun backPressed(): MutableLiveData<Boolean> = backPressedLiveData

    /** Leaving the addons or payment step: the selections go, the server-side cart id stays. */
    fun resetAddons() {
        // clearBookingState runs first, stopping the pdfLoader requests and clearing the selected
        // passengers. Then the cart is reset, keeping its server id.
        clearBookingState()
        bookingRepository.resetCartKeepingId()
    }

    /** The continue button on flight selection: the selection screen scrolls on or validates. */
    val autoScroll = SingleLiveEvent<Boolean>()
    fun searchRequested(): MutableLiveData<Boolean> = autoScroll

    /** Posted by the flight selection screen once its choice is complete. */
    val nextSelectFlight = SingleLiveEvent<Boolean>()
    /**
     * The choice is sent as the server cart (prepareBookingCart), then its add-ons are read (loadSsrAvailability).
     * Its result is an event, as SingleLiveEvent delivers one: once, not again to an observer added for a later choice.
     */
    private val flightSelectionResultLiveData: LiveData<Resource<*>?> by lazy {
        // A MediatorLiveData with one pending flag shared by all observers. Each value goes to the
        // first observer that sees it. Later observers, or a redelivery to a new observer, get
        // nothing until the next value.
        object : androidx.lifecycle.MediatorLiveData<Resource<*>?>() {
            private val pending = java.util.concurrent.atomic.AtomicBoolean(false)
            override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: Observer<in Resource<*>?>) =
                super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
            /**
             * pending is raised before super.setValue dispatches, so the wrapped observers find it
             * raised.
             */
            override fun setValue(value: Resource<*>?) { pending.set(true); super.setValue(value) }
        }.apply {
            // A value on nextSelectFlight starts prepareBookingCart. The mediator listens to its
            // sources only while it has an active observer, so selections made with no observer do
            // nothing.
            addSource(nextSelectFlight) { prepareBookingCart() }
            // A successful cart result continues with loadSsrAvailability for the booking flow,
            // whose outcome arrives through stationsLiveData. A failed result is published as the
            // final result.
            addSource(getResultLiveData()) { if ((it as Resource<*>).isSuccessful) loadSsrAvailability(TMAFlowType.BOOKING) else value = it }
            // The flow ends here with the add-on load's success or failure, or with
            // prepareBookingCart's exceptions.
            addSource(stationsLiveData) { value = it }
        }
    }
    fun flightSelectionResult(): LiveData<Resource<*>?> = flightSelectionResultLiveData

    /** Posted by the flight selection screen when its choice allows going on. */
    val onNextButtonEnabled = SingleLiveEvent<Boolean>()
    fun continueEnabled(): LiveData<Boolean> = onNextButtonEnabled

    /**
     * A cart session createCartSession opened; its data is the cart id. An event of its own: the
     * getCartResult event is taken by its one observer, which also shows the session's errors.
     */
    private val cartSessionOpened = SingleLiveEvent<Resource<String>>()
    fun flightSelection(): LiveData<Resource<String>> = cartSessionOpened

    /** The booking retrieveBookingByPnr posts. */
    @Suppress("UNCHECKED_CAST")
    fun retrievedBooking(): LiveData<Resource<Booking>> = ssrState as LiveData<Resource<Booking>>

    /** The membership decision for each agent check result. */
    fun memberSelectionStatus(): LiveData<ResolvedThreePack> = agentCheckState.map { resolveAgentCheckAction(it.data) }

    // Resolves the last agent check result. With none posted yet, null sends
    // resolveAgentCheckAction to the logged-in or guest branch.
    fun memberSelectionType(): ResolvedThreePack = resolveAgentCheckAction(agentCheckState.value?.data)

    // Observer logic for refreshData's status tracker. It ignores its argument and reads the
    // tracker's current value. At 19 it turns off both loading flags, republishes the shared cart
    // and posts success to insuranceState.
    internal class StatusHandler(private val statusEvent: SingleLiveEvent<Int>, private val this_: BookingViewModel) :
        Function1<Int, Unit> {
        override fun invoke(status: Int) {
            val value = this.statusEvent.value
            // Status 19 clears both flags and publishes the current check-in value
            if (value != null && value == 19) {
                this.this_.passengersLiveData2.postValue(false)
                this.this_.flightsLiveData.postValue(false)
                this.this_.cartLiveData.postValue(this.this_.bookingRepository.cart)
                this.this_.insuranceState.postValue(Resource.success(true))
            }
        }
    }

    // Adapts a Kotlin function to a LiveData Observer. equals and hashCode follow the wrapped
    // function, so two wrappers of the same function compare equal.
    internal class FunctionObserver<T : Any?>(private val function: Function1<T, Unit>) :
        Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return this.function
        }

        override fun onChanged(value: T) {
            this.function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    // Orders stored values by their sorting field. compareValues puts null before any value.
    class SortingComparator : Comparator<ArbitraryValue> {
        override fun compare(a: ArbitraryValue, b: ArbitraryValue): Int {
            return compareValues(a.sorting, b.sorting)
        }
    }

    // These two order content by summary or by title, the same keys getGroupedContent sorts on.
    // compareValues puts null first.
    class SummaryComparator : Comparator<ContentFirestoreBase> {
        override fun compare(a: ContentFirestoreBase, b: ContentFirestoreBase): Int {
            return compareValues(a.summary, b.summary)
        }
    }

    class TitleComparator : Comparator<ContentFirestoreBase> {
        override fun compare(a: ContentFirestoreBase, b: ContentFirestoreBase): Int {
            return compareValues(a.title, b.title)
        }
    }

    // payment: LiveData SelectFlightFragment observes and posts
    val totalTuaPrice = MutableLiveData<BigDecimal?>()
    val tuaPriceInvolved = MutableLiveData<Boolean>()
    val outboundTuaPrice = MutableLiveData<BigDecimal?>()
    val inboundTuaPrice = MutableLiveData<BigDecimal?>()
    val selectRegular = MutableLiveData<Boolean>()
    val inputInvalidDate = SingleLiveEvent<Any>()

    // member3: the saved traveller profiles ProfileListDialog lists
    val bookingsList: ArrayList<Profile>
        get() = userRepository.getAllProfiles()
    // pay3: the cart the payment and confirmation screens observe, and a country by its code
    val observableCart: MutableLiveData<CartRequest>
        get() = bookingRepository.cartLiveData
    // Returns the first country with that code, or null when none matches.
    fun getCountry(code: String?): com.pritarel.tma.base.models.country.Country? =
        countryRepository.countries.firstOrNull { it.countryCode == code }
    // tripdet
    /** The domestic baggage disclaimer: a card within Mexico, on a basic fare, without carry-on. */
    fun shouldShowDomesticDisclaimer(card: BookingCard, noCarryOn: Boolean): Boolean {
        val segments = card.journey.segments
        // No segments, or no booking class on the first one, give false before any station lookup.
        val bookingClass = segments.firstOrNull()?.bookingClass ?: return false
        // All four tests must hold: no carry-on, first origin and last destination in MX, and a
        // basic booking class. Example: a card from one MX station to another on BASIC without
        // carry-on shows the disclaimer; the same card with carry-on does not.
        return noCarryOn && findStation(segments.first().origin)?.country == "MX" &&
            findStation(segments.last().destination)?.country == "MX" && isBasicBookingClass(bookingClass)
    }
    // bpass: the boarding pass's record-locator tap, and the wallet button's progress while a pass is requested
    val showItineraryDialog = SingleLiveEvent<Boolean>()
    // asLiveData collects the wallet state while observed. The flag is true only for Loading, so
    // the initial Idle, a URL or an error all give false.
    val showLoadingOfWallet: LiveData<Boolean> = flowEvents.asLiveData().map { it == WalletUiState.Loading }
}
