package app.booking

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.reset_password.ResetPasswordRequest
import com.pritarel.Passenger
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FeeRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.welrarex.android.data.local.preferences.AppPreferences
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import dispatch.DispatcherProvider
import faq.FaqsTopicModel
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.base.ErrorHandlingActivity
import app.util.AppHelpers
import util.getLastNameOrNumber

class BookingViewModel(
    private var preferences: AppPreferences,
    private var userProfileRepository: UserProfileRepository,
    private var bookingRepository: BookingRepository,
    private var firestoreContentRepository: FirestoreContentRepository,
    private var faqContentRepository: FaqContentRepository,
    private var countryRepository: CountryRepository,
    private var contentDestinationRepository: ContentDestinationRepository,
    private var feeRepository: FeeRepository,
    private var localizationRepository: LocalizationRepository,
    private var pdfRepository: PdfRepository,
    private var stationRepository: StationRepository,
    private var ssrRepository: SsrRepository,
    private var schedulerProvider: SchedulerProvider,
    private var flightRepository: FlightRepository,
    private val remoteConfig: ArbitraryValueRepository,
    private val promotionRepository: PromotionRepository,
    private val walletRepository: WalletRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    private var isLoaded = false
    var isLoading = SingleLiveEvent<Boolean>()
    var timaticLiveData = SingleLiveEvent<List<TimaticValidation>>()
    private var bookingState = SingleLiveEvent<Boolean>()
    private var profile: Profile? = null
    private var passengersLiveData: MutableLiveData<Resource<List<Passenger>>>? = null
    private var pdfLiveData = SingleLiveEvent<Resource<PDFArbitraryValue>>()
    private var contentEvent = SingleLiveEvent<Any>()
    private var resultEvent = SingleLiveEvent<Any>()
    private var stateLiveData = MutableLiveData<Any>()
    private var updateEvent = SingleLiveEvent<Any>()
    private var contentResource: SingleLiveEvent<Resource<List<ContentFirestoreBase>>> =
        SingleLiveEvent<Resource<List<ContentFirestoreBase>>>()
    private var questionResource =
        SingleLiveEvent<Resource<List<ContentFirestoreBase>>>()
    var baggageLiveData = SingleLiveEvent<Resource<TimaticMultipax>>()
    private var selectedIndex = -1

    private var passengerName: String? = null

    private var bookingReference: String? = null

    val loadingState = MutableLiveData<Resource<String?>>()


    fun findImagesByCode(code: String): ArrayList<String> {
        // Lookup only happens after content has loaded successfully; a code that is absent, or not
        // yet loaded, yields a new empty list.
        if (contentResource.value?.status == Resource.Status.SUCCESS) {
            contentResource.value?.data!!.forEach { content ->
                if (code == content.code) {
                    // The first content item with a matching code wins, so any later duplicates
                    // are ignored.
                    return content.images
                }
            }
        }
        return arrayListOf()
    }

    fun getStationTimeZone(station: String): TimeZone {
        return TimeZone.getTimeZone(stationRepository.getStation(station).timeZoneId)
    }

    fun getSsrName(ssrCode: String): String {
        // An SSR code with no known name is shown as the raw code.
        return ssrRepository.getSsrName(ssrCode) ?: ssrCode
    }

    fun getContentResource(): SingleLiveEvent<Resource<List<ContentFirestoreBase>>> {
        return contentResource
    }

    fun getTicketTotal(): Int {
        return feeRepository.getPriceSummary().ticket.total
    }

    fun beginCheckIn(activity: ErrorHandlingActivity) {
        // The booking state is posted before the flow reset and content load, so observers see it
        // first.
        bookingState.postValue(true)
        resetFlow(activity)
        loadContent()
    }

    fun getUpdateEvent(): SingleLiveEvent<Any> {
        return updateEvent
    }

    fun getAirportUsageFee(): String {
        return localizationRepository.getString("airport_usage_fee_TUA")
    }

    fun getContentEvent(): SingleLiveEvent<Any> {
        return contentEvent
    }

    fun getStateLiveData(): MutableLiveData<Any> {
        return stateLiveData
    }

    fun getResultEvent(): SingleLiveEvent<Any> {
        return resultEvent
    }

    fun isEmailValidityEnabled(): Boolean {
        // A remote config flag that is missing counts as disabled.
        return remoteConfig.getBooleanValue("email_validity_vclub") ?: false
    }

    fun resetBooking() {
        bookingRepository.resetCart(CartRequest())
        // Stored booking credentials are overwritten with empty values rather than removed.
        preferences.saveBookingCredentials("", "")
        bookingRepository.getCartLiveData().value = null
        // The booking flow returns to the flight search step.
        bookingRepository.getAllBookings().value = BookingState.SEARCH_FLIGHT
        feeRepository.setCart(arrayListOf())
        // The selected passenger numbers live in the repository, so clearing them here affects
        // every screen that shares it.
        bookingRepository.getSelectedPassengerNumbers().clear()
    }

    fun clearSession() {
        bookingRepository.clearUserBookings()
    }

    fun clearSelection() {
        // -1 marks that no index is selected.
        selectedIndex = -1
        passengerName = ""
        bookingReference = ""
    }

    fun getLocalizedString(key: String, context: Context): String {
        val list = remoteConfig.getUrlValueByType(key)
        // A key or language with no entry yields an empty string.
        return list?.get(AppHelpers.getAppLanguage(context).languageCode) ?: ""
    }

    fun validateTimatic(booking: Booking?, segmentIndex: Int, language: String) {

        val references = booking?.journeys?.map { it.reference } ?: emptyList()
        val request = TimaticValidationRequest(
            ArrayList(references),
            booking?.reference ?: getCurrentBookingReference(),
            booking?.passengers?.firstOrNull()?.getLastNameOrNumber() ?: "",
            arrayListOf(segmentIndex),
            language
        )

        getDisposables().add(
            bookingRepository.validateTimaticMultipax(request)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .doOnSubscribe {
                    // isLoading is set when the subscription starts and cleared after either
                    // success or error, so it is never left set.
                    isLoading.postValue(true)
                }.doAfterTerminate { isLoading.postValue(false) }
                .subscribe({
                    if (it != null) {
                        // The Timatic list is only posted when the response names a PNR, but
                        // baggageLiveData receives every non-null response.
                        it.data?.multiPaxResponse?.firstOrNull()?.pnr?.let { pnr ->
                            timaticLiveData.postValue(
                                bookingRepository.findTimaticByPnr(pnr) ?: emptyList()
                            )
                        }

                        baggageLiveData.postValue(it)
                    }
                }, {
                    // A failed stream is reported on baggageLiveData as an error with code -1, and
                    // timaticLiveData is left unchanged.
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

    fun resetPasswordForCustomer(customerId: String, email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userProfileRepository.resetPassword(ResetPasswordRequest(email))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // The request runs on the IO dispatcher, so setting LiveData.value there would
                    // throw; relaunching in viewModelScope moves each assignment back onto the
                    // main dispatcher.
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
                userProfileRepository.resetPassword(ResetPasswordRequest(email))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // postValue may be called from the IO thread, and if several values are posted
                    // before the main thread runs, only the last one is delivered.
                    loadingState.postValue(Resource.success(response.body()?.link))
                } else {
                    loadingState.postValue(Resource.error(""))
                }
            }.onFailure {
                loadingState.postValue(Resource.error(""))
            }
        }
    }


    fun downloadValmeLio(context: Context) {
        val language = localizationRepository.getSettings().getLanguage().value
        val documents = pdfRepository.getPdfs().find { it.type == "flight_menu" }
        val existingFile = File(context.cacheDir, "in_flight_menu.pdf")
        // The copy in filesDir is only deleted when the cached copy exists, so a lone filesDir
        // copy survives this step.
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

    fun getGroupedContent(): List<FaqsTopicModel> {
        val topics = mutableListOf<FaqsTopicModel>()
        if (questionResource.value?.status == Resource.Status.SUCCESS) {
            // The second sortedBy is stable, so the final order is by title, and items with equal
            // titles stay ordered by summary.
            val groupedContent =
                questionResource.value?.data?.sortedBy { it.summary }
                    ?.sortedBy { it.title } ?: emptyList()
            // groupBy keeps the order in which each code first appears, so the topics come out in
            // title order.
            val groupedByCode = groupedContent.groupBy { it.code }

            for (code in groupedByCode.keys) {
                val contents = groupedByCode[code]
                if (contents.isNullOrEmpty()) continue
                // Each topic takes its heading from the first item of its group, which is the one
                // with the lowest summary among its lowest titles.
                val faqTopicClass = FaqsTopicModel(
                    contents.first().title,
                    contents
                )
                topics.add(faqTopicClass)
            }
        }
        return topics
    }

    fun refreshProfile(refresh: Boolean) {
        getDisposables().add(
            userProfileRepository.getUser(refresh)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .doOnSubscribe {
                    // A profile read without refresh starts no loading state, but isLoading is
                    // still posted false when it ends.
                    if (refresh) isLoading.postValue(true)
                }.doAfterTerminate { isLoading.postValue(false) }
                .subscribe({
                    // Both the result and any error go to the repository's user LiveData, so
                    // observers of that shared LiveData see them.
                    userProfileRepository.getUserLiveData().postValue(it)
                }, {
                    userProfileRepository.getUserLiveData().postValue(
                        Resource.error(
                            it.localizedMessage ?: ""
                        )
                    )
                })
        )
    }
}
