/*
 * Backs the flight search screen by reading and replacing the search form held in the flight
 * repository, and by exposing stations, countries, currencies, promo codes and price results from
 * their repositories. Route checks turn station codes into stations through findStation and
 * compare their country codes, either for the current form or for the journeys in the booking
 * cart. Changes reach the UI through single-shot events and LiveData: updateSearchForm posts the
 * repository's current form, and enableSearch posts true to searchEnabled. resetSearchForm swaps
 * in a blank form, which every getter built on searchForm sees on its next call.
 */
package app.booking

import analytics.ActionNames
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import app.booking.dates.LocationLiveData
import app.booking.dates.SingleLiveEvent
import app.util.AppHelpers
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.pritarel.Journey
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.PromoCodeRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.StationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal

class FlightSearchViewModel(
    private val stationRepository: StationRepository,
    private val flightRepository: SearchFlightRepository, // this is for search state
    var locationManager: LocationLiveData,
    val currenciesRepository: CurrencyRepository,
    private val promoCodesRepository: PromoCodeRepository,
    private val countryRepository: CountryRepository,
    val bookingRepository: BookingRepository,
    private val arbitraryValueRepository: ArbitraryValueRepository,
    private val contentRepository: FirestoreContentRepository,
): ViewModel() {

    val searchEvents = SingleLiveEvent<Any>()
    val departureSelection = SingleLiveEvent<Any>()
    val searchEnabled = MutableLiveData<Boolean>()

    val promoCodesLiveData = SingleLiveEvent<Any>()
    val currenciesLiveData = SingleLiveEvent<Any>()
    val returnSelection = SingleLiveEvent<Any>()
    val searchFormLiveData = SingleLiveEvent<SearchFlightForm>()

    /**
     * Read through on every access rather than cached, so a form replaced by resetSearchForm is
     * picked up at once by currency, isTicketValid and getConvertedAmount.
     */
    val searchForm: SearchFlightForm
        get() = this@FlightSearchViewModel.flightRepository.searchFlightForm

    val stations: List<Station>
        get() = this@FlightSearchViewModel.stationRepository.stationsWithRoutes

    val stationsLiveData
        get() = this@FlightSearchViewModel.stationRepository.stationsLiveData

    val currency: String
        get() = searchForm.currency

    val countries: List<Country>
        get() = this@FlightSearchViewModel.countryRepository.countries

    /**
     * Recomputed on each access by mapping every repository currency to its currencyCode3C value.
     */
    val currencyCodes
        get() = this@FlightSearchViewModel.currenciesRepository.currencies.map { it.currencyCode3C }

    val priceState
        get() = this@FlightSearchViewModel.flightRepository.resultsLiveData

    val validPromoCodes: List<PromoCode>
        get() = promoCodesRepository.promoCodes.filter { it.isValid }

    /**
     * For example, origin TJX with 0 adults and 2 children returns false, while the same ticket
     * with 1 adult, or any route not touching TJX, returns true.
     */
    fun isTicketValid(): Boolean {
        val form = searchForm
        // Children may not travel without an adult on routes touching TJX
        if ((
                    form.destination == "TJX" ||
                    form.origin == "TJX"
                ) &&
            (form.ticket.nbAdults == 0) &&
            (form.ticket.nbChildren > 0)
        ) {
            return false
        }

        return true
    }

    /**
     * Each cart station is resolved through findStation, and each segment contributes the country
     * of its destination station, so a segment's origin is never checked directly.
     */
    fun isMexicoRoute(): Boolean {
        val cart = bookingRepository.cart
        val outboundOrigin = this@FlightSearchViewModel.findStation(cart.outBoundJourney().origin)
        val outboundDestination = this@FlightSearchViewModel.findStation(cart.outBoundJourney().destination)
        val inboundOrigin = this@FlightSearchViewModel.findStation(cart.inBoundJourney().origin)
        val inboundDestination = this@FlightSearchViewModel.findStation(cart.inBoundJourney().destination)
        val outboundCountries = cart
            .outBoundJourney()
            .segments
            .map { (it.destination) }
            .map { (findStation(it).country) }
        val inboundCountries = cart
            .inBoundJourney()
            .segments
            .map { (it.destination) }
            .map { (findStation(it).country) }
        // If the outbound trip starts in MX, or never reaches MX through a segment or its final
        // destination, the answer falls to the inbound trip, which must not start in MX and must
        // reach MX. Otherwise the outbound trip enters MX and the result is true. Example:
        // outbound US→MX gives true; outbound MX→US with inbound US→MX gives true; outbound MX→US
        // with inbound US→CA gives false.
        if ((outboundOrigin.country == "MX") || ((!outboundCountries.contains("MX")) &&
                    (outboundDestination.country != "MX"))
        ) {
            return (inboundOrigin.country != "MX") && ((inboundCountries.contains("MX")) || (inboundDestination.country == "MX"))
        }

        return true
    }

    fun isUsRoute(originCountry: String, destinationCountry: String): Boolean {
        return (originCountry == "US") || (destinationCountry == "US")
    }

    /**
     * Example: ("MX", "US") gives true, while ("US", "US") and ("MX", "CA") give false.
     */
    fun isInboundToUs(originCountry: String, destinationCountry: String): Boolean {
        return (
            !listOf("US", "US").contains(originCountry) &&
                (listOf("US", "US").contains(destinationCountry))
        )
    }

    /**
     * Applies the same rule as the outbound check in isMexicoRoute to a single journey: true only
     * when the journey does not start in MX and either a segment destination or the final
     * destination is in MX. A null journey gives false.
     */
    fun isMexicoJourney(journey: Journey?): Boolean {
        if (journey == null) {
            return false
        }

        val originStation = this@FlightSearchViewModel.findStation(journey.origin)
        val destinationStation = findStation(journey.destination)
        val segmentCountries = journey.segments.map { (it.destination) }.map { (findStation(it).country) }
        if ((originStation.country == "MX") || ((!segmentCountries.contains("MX")) &&
                    (destinationStation.country != "MX"))
        ) {
            return false
        }

        return true
    }

    fun updateSearchForm() {
        val form = searchForm
        searchFormLiveData.postValue(form)
    }

    fun resetSearchForm() {
        // Replaces the form in the repository rather than clearing fields, so any code still
        // holding the old form object keeps its old values.
        flightRepository.searchFlightForm = SearchFlightForm()
    }

    fun isCountryEligible(code: String): Boolean {
        // "MX" itself is always ineligible; any other code depends on the cart route as judged by
        // isMexicoRoute.
        return if (code != "MX") isMexicoRoute() else false
    }

    fun enableSearch() {
        searchEnabled.postValue(true)
    }

    /**
     * A rate is looked up only in the booking flow when the currencies differ. For example, form
     * "USD" with remote "MXN" asks getRate("USD", "MXN"), while matching currencies or any other
     * flow type give null.
     */
    fun getConvertedAmount(remoteCurrency: String, type: TMAFlowType?): BigDecimal? {
        val selectedCurrency = searchForm.currency
        return if ((type == TMAFlowType.BOOKING) && (selectedCurrency != remoteCurrency)) this@FlightSearchViewModel.currenciesRepository.getRate(selectedCurrency, remoteCurrency) else null
    }

    /**
     * Linear scan over all stations with routes. The first element of the distanceBetween results
     * is the distance in meters. If there are no stations, a blank Station() is returned.
     */
    fun findNearestStation(location: Location): Station {
        var station = Station()
        val results = FloatArray(3)
        var shortestDistance = 0.0f
        for (candidate in stationRepository.stationsWithRoutes) {
            Location.distanceBetween(
                location.getLatitude(),
                location.getLongitude(),
                candidate.coordinate.latitude,
                candidate.coordinate.longitude,
                results
            )
            val distance = results[0]
            // A shortest distance of 0.0 marks that nothing has been picked yet, so the first
            // candidate is always taken and later ones replace it only when closer.
            if (distance < shortestDistance || shortestDistance == 0.0f) {
                station = candidate
                shortestDistance = distance
            }
        }
        return station
    }

    fun findCountry(s: String?): Country? {
        return this@FlightSearchViewModel.countryRepository.countries.firstOrNull { it.countryCode == s }
    }

    /**
     * Returns the first valid code in repository order, or null if none are valid, unlike
     * validPromoCodes, which keeps all of them.
     */
    fun findValidPromoCode(): PromoCode? {
        return promoCodesRepository.promoCodes.firstOrNull { it.isValid }
    }

    fun findStationName(code: String): String {
        return stationRepository.getStationLabel(code)
    }

    fun findStation(code: String): Station {
        return stationRepository.findStation(code)
    }

    /**
     * Keeps only route codes that match a station with routes, in the order of station.routes.
     * When none match, it falls back to the repository's full station list.
     */
    fun findConnectingStations(station: Station): ArrayList<Station> {
        var connectingStations = ArrayList<Station>()
        for (route in station.routes) {
            for (candidate in stationRepository.stationsWithRoutes) {
                if (route.code == candidate.code) {
                    connectingStations.add(candidate)
                }
            }
        }
        if (connectingStations.isEmpty()) {
            connectingStations = stationRepository.stationsWithRoutes as ArrayList<Station>
        }

        return connectingStations
    }

    fun getLocalizedString(key: String, context: Context): String {
        val language = AppHelpers.getAppLanguage(context)
        val map = arbitraryValueRepository.getUrlValueByType(key)
        // Picks the entry for the app language's code from the value map for this key. A missing
        // key or a missing language gives an empty string.
        return ((map?.get(language.code) ?: ""))
    }
}
