package app.booking

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckRequest
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.pritarel.tma.base.repository.AppVersionRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import resources.R
import utils.toDisplayText
import utils.userId
import utils.userProperties

class BookingViewModel : ViewModel() {
    private var isLoaded = false
    private var preferences: UserPreferences2
    private var repository: UserProfileRepository
    private var bookingRepository: BookingRepository
    private var feeRepository: FirestoreContentRepository
    private var apiRepository: PromotionRepository
    private var cartRepository: FaqContentRepository
    private var addonRepository2: SearchFlightRepository
    private var configRepository2: LocalizationRepository
    private var paymentRepository: InValmeLioRepository
    private var stationRepository: StationRepository
    private var analyticsTracker: SchedulerProvider
    private val configurationsRepository: AppVersionRepository
    private val flightRepository: SeatRepository
    private val cacheRepository: LanguageManager
    private val addonRepository: CurrencyRepository
    private val walletRepository: WalletRepository
    private val remoteConfig2: RemoteConfig
    private val stations: SingleLiveEvent<Any?>
    private var profile: Profile? = null
    private var singleEvent: SingleLiveEvent<Any?>
    private val stateLiveData: MutableLiveData<Any?>
    private var loadingLiveData: SingleLiveEvent<Any?>
    private var fareState: SingleLiveEvent<Any?>
    private var inboundTax: SingleLiveEvent<Any?>

    // Sums the XV/XD taxes of all passengers on both journeys of a Mexican booking
    fun calculateTaxTotal(cartRequest: CartRequest): BigDecimal {
        // With no journeys there is nothing to sum, and no LiveData is updated.
        if (cartRequest.journeys.isEmpty()) {
            return BigDecimal.ZERO
        }
        var returnTaxTotal = BigDecimal.ZERO
        var fareAmount = BigDecimal.ZERO
        var inboundFareAmount = BigDecimal.ZERO
        val outboundJourneySsrReference = cartRequest.outBoundJourney().reference
        val inboundJourneySsrReference = cartRequest.inBoundJourney().reference

        // With an empty journey breakdown the LiveData values are left untouched and zero is
        // returned.
        if (cartRequest.priceBreakdown.journeyBreakDown.isNotEmpty()) {
            // Whether the whole sum is taken depends only on the outbound journey; an inbound-only
            // Mexican journey yields zero and null.
            if (cartRequest.outBoundJourney().isMexicoJourney()) {
                // A missing breakdown entry for a journey reference leaves that side out of the
                // sum instead of failing.
                val outboundPrice = cartRequest.priceBreakdown.journeyBreakDown.find { it.containsKey(outboundJourneySsrReference) }?.get(outboundJourneySsrReference)
                val inboundPrice = cartRequest.priceBreakdown.journeyBreakDown.find { it.containsKey(inboundJourneySsrReference) }?.get(inboundJourneySsrReference)

                outboundPrice?.paxBreakDown?.forEach {
                    // Only the first tax matching XV or XD is counted per passenger entry; if both
                    // codes are present, the second is ignored.
                    val taxXD = it.taxesAndServices.find { it.code == "XV" || it.code == "XD" }
                    // The per-unit amount is multiplied by the passenger count of this entry; an
                    // entry with no XV/XD tax adds zero.
                    returnTaxTotal += BigDecimal.valueOf(it.count.toLong()).multiply(taxXD?.amount ?: BigDecimal.ZERO)
                    // Keeps only the last passenger's per-unit XV/XD amount, not a sum; with
                    // breakdowns of 2 adults at 50 and 1 child at 30, the total becomes 130 but
                    // fareAmount ends as 30.
                    fareAmount = taxXD?.amount ?: BigDecimal.ZERO
                }

                inboundPrice?.paxBreakDown?.forEach {
                    val taxXD = it.taxesAndServices.find { it.code == "XV" || it.code == "XD" }
                    returnTaxTotal += BigDecimal.valueOf(it.count.toLong()).multiply(taxXD?.amount ?: BigDecimal.ZERO)
                    // As with the outbound side, this holds the per-unit amount of the last
                    // inbound passenger entry, not the inbound total.
                    inboundFareAmount = taxXD?.amount ?: BigDecimal.ZERO
                }

                // A positive total is published; a zero total is published as null, so observers
                // see "no tax" rather than 0.
                loadingLiveData.m(if (returnTaxTotal > BigDecimal.ZERO) returnTaxTotal else null)

                if (cartRequest.outBoundJourney().isMexicoJourney()) {
                    fareState.m(fareAmount)
                }

                // The inbound amount is published only when the inbound journey is itself Mexican,
                // even though its taxes were already added to the total above.
                if (cartRequest.inBoundJourney().isMexicoJourney()) {
                    inboundTax.m(inboundFareAmount)
                }
            } else {
                // Clears any earlier tax total when the outbound journey is not Mexican.
                loadingLiveData.m(null)
            }
        }

        return returnTaxTotal
    }

    fun getStations(): SingleLiveEvent<Any?> {
        return stations
    }

    fun findStation(code: String): Station? {
        return stationRepository.getStation(code)
    }

    fun loadData() {
        // Profiles and user data are only fetched for a logged-in user; otherwise nothing is
        // subscribed.
        if (repository.isLoggedIn()) {
            pdfLoader.add(
                    repository.getAllOnlineAndOfflineProfiles(true)
                    .subscribeOn(analyticsTracker.io())
                    .observeOn(analyticsTracker.ui())
                    .doOnSubscribe { passengersLiveData.m(true) }
                    .doFinally { passengersLiveData.m(false) }
                    .subscribe(
                        { resource ->
                            repository.getProfilesLiveData().m(resource)
                            val analytics = AnalyticsManager
                            // Analytics user properties and id are set only after profiles arrive,
                            // so they reflect the freshly loaded data.
                            analytics.getInstance().getTracker("Amplitude")?.setUserProperties(repository.userProperties())
                            analytics.getInstance().getTracker("Amplitude")?.setUserId(repository.userId())
                            analytics.getInstance().getTracker("Appsflyer")?.setUserProperties(repository.userProperties())
                        }
                    )
                        { error ->
                            repository.getProfilesLiveData().m(Resource.error(error.localizedMessage ?: "Unknown error occurred"))
                        }
            )

            pdfLoader.add(
                repository
                    .observeUserData()
                    .subscribeOn(analyticsTracker.io())
                    .observeOn(analyticsTracker.ui())
                    .doOnSubscribe { passengersLiveData.m(true) }
                    .doFinally { passengersLiveData.m(false) }
                    .subscribe(
                        { resource ->
                            repository.getUserDataLiveData().m(resource)
                        }
                    )
                        { error ->
                            repository.getUserDataLiveData().m(Resource.error(error.localizedMessage ?: "Unknown error occurred"))
                        }
            )
        }
    }

    fun registerDevice(
                       context: Context,
                       token: String,
                       types: String) {
    }

    fun getCountries(context: Context): ArrayList<String> {
        val countries = ArrayList<String>()
        stationRepository.getAllStations().forEach { station ->
            val stationCountry = if (station.countryName != null) station.countryName else station.country
            // Stations outside the two primary countries are grouped under one "other countries"
            // label, so the list holds at most three distinct entries.
            val countryName = if (stationCountry == context.getString(R.string.primary_country) || stationCountry == context.getString(R.string.secondary_country)) stationCountry else context.getString(R.string.other_countries)
            // Throws if a station has neither a country name nor a country.
            if (!countries.contains(countryName!!)) {
                countries.add(countryName)
            }
        }
        return countries
    }

    fun getAvailableStations(context: Context): ArrayList<Station> {
        val stations = ArrayList<Station>()
        stationRepository.getAllStations().forEach { station ->
            val stationZone = getContentHtml(station.code)
            // Keeps only stations outside the two primary countries that have non-blank zone
            // content.
            if (station.countryName != context.getString(R.string.primary_country) && station.countryName != context.getString(R.string.secondary_country) && stationZone.isNotBlank()) {
                stations.add(station)
            }
        }

        return stations
    }

    fun formatDateTime(date: String?, format: String, stationCode: String?): String {
        // The time zone for the station is looked up before formatting; its result is not used
        // here.
        getTimeZone2(stationCode)
        return toDisplayText(TMADateUtils.formatTime(date, format))
    }

    fun checkAgent2(agentCheckRequest: AgentCheckRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns a failing agent check into a failure result instead of crashing
            // the IO coroutine.
            val bankPayuInfo = runCatching { bookingRepository.checkAgent(agentCheckRequest) }

            if (bankPayuInfo.isSuccess) {
                agentCheckState.m(Resource.success(bankPayuInfo.getOrThrow().a()))
            }

            if (bankPayuInfo.exceptionOrNull() != null) {
                // Failures are reported with an empty message, so observers cannot show the cause.
                agentCheckState.m(Resource.error(""))
            }
        }
    }

    fun normalizeText(input: String?): String {
        return feeRepository.getText(input)
    }

    fun getStationsForCountry(country: String): java.util.ArrayList<Station> {
        val countries = java.util.ArrayList<Station>()
        stationRepository.getAllStations().forEach { station ->
            val stationZone = getContentHtml(station.code)
            // Matches on the exact country name; stations whose name is null never match, and
            // blank zone content also excludes a station.
            if (country == station.countryName && stationZone.isNotBlank()) {
                countries.add(station)
            }
        }
        return countries
    }

    fun convertDateFormat(date: String?, oldFormat: String, format: String, stationCode: String?): String {
        getTimeZone2(stationCode)
        return TMADateUtils.formatTime(date, oldFormat, format)
    }
}
