/*
 * Drives the flight-selection step of booking. It runs availability searches and low-fare date
 * queries through FlightRepository and converts the returned prices into the search form's
 * currency using CurrenciesRepository rates. It then writes the chosen journeys into the cart held
 * by BookingRepository and can reprice that cart. Results flow back through LiveData and
 * SingleLiveEvent holders, several of which belong to the repositories rather than to this class.
 * Each Rx subscription runs on the io scheduler, delivers on the ui scheduler and is added to one
 * CompositeDisposable. Most methods read the search form kept in FlightRepository for its
 * currency, stations, passenger counts and promo code.
 */
package com.welrarex.android.ui.booking.selectflight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.content.FareInfo
import com.pritarel.tma.base.models.flight.LowFareRequest
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Product
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.station.RouteFlag
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarriersRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository as ContentRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.model.SelectFlightSortBy
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertToCurrency

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.util.Collections
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

/**
 * All collaborators are injected and exposed as mutable public properties, so callers can swap a
 * repository after construction.
 */
class SelectFlightViewModel @Inject constructor(
    var localizationRepository: LocalizationRepository,
    var bookingRepository: BookingRepository,
    var contentRepository: ContentRepository,
    var ssrRepository: SsrRepository,
    var userRepository: UserRepository,
    var stationRepository: StationRepository,
    var flightRepository: FlightRepository,
    var schedulersFacade: SchedulersFacade,
    var carriersRepository: CarriersRepository,
    var currenciesRepository: CurrenciesRepository
) : ViewModel() {
    var compareJourney: Journey = Journey()
    var compareJourneyIndex: Int = 0
    var compareProductIndex: Int = 0
    var compareOutbound: Boolean = false
    /**
     * Lazily created on the first add, so a view model that never subscribes never allocates it.
     */
    private val disposables by lazy { CompositeDisposable() }
    private var fectchList = linkedMapOf<SearchFlightForm, Disposable?>()

    /**
     * search sets this to true when it subscribes but only resets it to false for forms whose
     * origin and destination are not both in MX.
     */
    var showLoadingDialog = MutableLiveData<Boolean>()
    var createCartResult = SingleLiveEvent<Resource<CartRequest>>()
    var lowFareResult = SingleLiveEvent<Resource<LowFareResponse>>()
    /**
     * Declared as HashMap but built by linkedMapOf, so entries keep insertion order; getLowFare
     * adds one entry per successful request object, and rollBackLowFareCurrencyConversion
     * overwrites entries by station pair.
     */
    var lowFareResultsCache: HashMap<LowFareRequest, LowFareResponse> = linkedMapOf()
    val MEXICO_CODE = "MX"
    var flightDetail: Journey = Journey()
    var selectedBookingClass = "B"
    /**
     * Outbound and inbound lists keep separate sort choices, and both start at DIRECT.
     */
    var outboundSortBy = MutableLiveData<SelectFlightSortBy>(SelectFlightSortBy.DIRECT)
    var inboundSortBy = MutableLiveData<SelectFlightSortBy>(SelectFlightSortBy.DIRECT)

    /**
     * Orders journeys ascending by their numeric lowest price.
     */
    private val journeyPriceSorter = Comparator<Journey> { j, j2 ->
        j.getLowestPriceNumerical().compareTo(j2.getLowestPriceNumerical())
    }
    /**
     * Orders journeys by departure parsed with formatLongDate; if the first departure parses to
     * null the pair is treated as equal.
     */
    private val journeyDateSorter = Comparator<Journey> { j, j2 ->
        TMADateUtils.formatLongDate.parse(j.departure)?.compareTo(TMADateUtils.formatLongDate.parse(j2.departure)) ?: 0
    }

    fun getStationTimezone(code: String) = stationRepository.getStationTimeZone(code)

    /**
     * Looks up the fee keyed "DNI" and prices it in the form's currency, giving zero when the fee
     * or its price is missing.
     */
    fun DNI(): BigDecimal {
        return contentRepository.findFee("DNI")?.bigDecimalPriceForCurrency(flightRepository.searchFlightForm.currency)?: BigDecimal.ZERO
    }

    fun appCurrency() = flightRepository.searchFlightForm.currency

    fun getBooking() = bookingRepository.cart

    /**
     * Booking classes are rebuilt from the SSR list only once Firestore booking classes have
     * loaded; otherwise nothing changes.
     */
    fun loadbBookingClasses(){
        if(contentRepository.bookingClassesFirestore.isNotEmpty()){
            contentRepository.buildBookingClasses(ssrRepository.ssrList)
        }
    }

    /**
     * Results take one of two routes: a successful search lands in availabilityResult as a cached
     * SearchItem, while an unsuccessful Resource or a thrown error goes to searchResult.
     */
    fun search() {
        if ((flightRepository.searchFlightForm.selectedDates[0]).toString().isEmpty()) {
            flightRepository.searchFlightForm.selectedDates[0] = Date()
        }

        // -1 marks a passenger parameter that has not been set yet; for example, 2 adults and 1
        // child on a route where displayMexicanPassport is true give 3, and any other route gives
        // 0. getAddedDNI later subtracts this value from the passenger total.
        if (flightRepository.searchFlightForm.ticket.param == -1) {
            flightRepository.searchFlightForm.ticket.param = if(displayMexicanPassport()) flightRepository.searchFlightForm.ticket.nbAdults + flightRepository.searchFlightForm.ticket.nbChildren else 0
        }

        // The loading flag is raised on subscribe; doFinally runs on success, error or disposal.
        val disposable: Disposable = (flightRepository.search(flightRepository.searchFlightForm))
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { showLoadingDialog.postValue(true) }
            .doFinally{ if(!isDomesticForm(flightRepository.searchFlightForm)) showLoadingDialog.postValue(false) }
            .subscribe ({ results ->
                if(results.isSuccessful) {
                    // A successful Resource with null data produces no SearchItem and posts
                    // nothing.
                    results.data?.let { searchResult ->
                        if(searchResult.outbound.isNotEmpty() || searchResult.inbound.isNotEmpty()){
                            // The remote currency is taken from the first outbound journey, or
                            // from the first inbound journey when outbound is empty; a null rate
                            // means the currencies already match and prices stay as returned.
                            currencyRate(if(searchResult.outbound.isNotEmpty()) searchResult.outbound.first().getCurrency() else searchResult.inbound.first().getCurrency(), TMAFlowType.BOOKING)?.let { rate: BigDecimal ->
                                searchResult.convertCurrency(rate, appCurrency())
                            }
                        }
                        // The form is copied so that later edits to the shared form cannot change
                        // the key this item is found by in getSearchItem.
                        val searchItem = SearchItem(
                            searchFlightForm = flightRepository.searchFlightForm.copy(),
                            searchResult = searchResult
                        )
                        // Sorting happens after currency conversion and before caching, so cached
                        // and posted results are both ordered by departure time.
                        Collections.sort(searchItem.searchResult.outbound, journeyDateSorter)
                        Collections.sort(searchItem.searchResult.inbound, journeyDateSorter)
                        // Appended even when an equal form is already cached; getSearchItem
                        // returns the earliest match.
                        flightRepository.searchResultsCache += (
                            searchItem
                        )
                        flightRepository.availabilityResult.postValue(searchItem)
                    }
                } else {
                    flightRepository.searchResult.postValue(results)
                }

            }, {
                // Thrown errors become an error Resource with code -1 and the throwable's message.
                flightRepository.searchResult.postValue(Resource.error(-1, it.localizedMessage))
            })
        disposables.add(disposable)
    }

    /**
     * True for a trip into MX from outside, or a return trip out of MX to outside; for example, a
     * one-way trip from an MX origin to a non-MX destination gives false.
     */
    fun displayMexicanPassport():Boolean{
        val originStation = getStation(getSearchFlightForm().origin)
        val destinationStation = getStation(getSearchFlightForm().destination)
        return (destinationStation.country == MEXICO_CODE && originStation.country != MEXICO_CODE)
                || (getSearchFlightForm().isReturn && originStation.country == MEXICO_CODE && destinationStation.country != MEXICO_CODE)
    }

    /**
     * A rate is fetched only in the BOOKING flow and only when the currencies differ, with the app
     * currency passed first; a null result tells callers to skip conversion.
     */
    private fun currencyRate(remoteCurrency: String, flow: TMAFlowType): BigDecimal? {
        val appCurrency = flightRepository.searchFlightForm.currency
        return if(flow == TMAFlowType.BOOKING && appCurrency != remoteCurrency) {
            currenciesRepository.getCurrencyRateForCode(appCurrency, remoteCurrency)
        } else {
            null
        }
    }

    // Only the route of the first segment is checked
    fun getGovernmentApproval(journey: Journey): String? {
        // A journey with no segments, an origin with no matching route, or a rule flag that is not
        // true all fall through to null; when the flag is true, the route is looked up again to
        // return the rule's name.
        journey.segments.firstOrNull()?.let { segment ->
            stationRepository.findStation(segment.origin).routes?.find { it.code == segment.destination }?.let {
                if(it.rules?.governmentApprovedLabel == true) return stationRepository.findStation(segment.origin).routes?.find { it.code == segment.destination }?.rules?.name
            }
        }
        return null
    }

    /**
     * Linear scan that compares each cached form for equality with the given one and returns the
     * first hit.
     */
    fun getSearchItem(searchFlightForm: SearchFlightForm): SearchItem? {
        flightRepository.searchResultsCache.forEach { searchItem ->
            if (searchItem.searchFlightForm == searchFlightForm) {
                return searchItem
            }
        }
        return null
    }

    fun getStation(code: String): Station = stationRepository.findStation(code)

    fun getDisplayedStation(code: String): String = stationRepository.getStationDisplayName(code)

    fun getStationName(code: String?): String = stationRepository.getStationName(code)

    fun getStationCity(code: String?): String = stationRepository.findStation(code).cityName

    fun getCarrierName(code: String?) = flightRepository.getCarrierName(code)

    fun getAircraftName(code: String?) = flightRepository.getAircraftName(code)

    fun getBookingClass(product: String?) = contentRepository.findBookingClass(product)

    fun getBookingClasses(): ArrayList<BookingClass> = contentRepository.bookingClasses

    /**
     * A new journey is built that carries the given journey's fields and shared segment list but
     * only the chosen product. SELECT_FLIGHT replaces slot 0, and every other state fills slot 1.
     * The cart must already hold at least one journey, or the write to index 0 fails.
     */
    fun addSelectionToCart(journey: Journey, product: Product, type: BookingState) {
        val selectedJourney = Journey()
        selectedJourney.reference = journey.reference
        selectedJourney.arrival = journey.arrival
        selectedJourney.departure = journey.departure
        selectedJourney.destination = journey.destination
        selectedJourney.origin = journey.origin
        selectedJourney.segments = journey.segments
        selectedJourney.products.clear()
        selectedJourney.products.add(product)
        if(type == BookingState.SELECT_FLIGHT) {
            bookingRepository.cart.journeys[0] = selectedJourney
        } else {
            // With only the outbound present the selection is appended; otherwise it overwrites
            // the existing second journey.
            if (bookingRepository.cart.journeys.size == 1) {
                bookingRepository.cart.journeys.add(selectedJourney)
            } else {
                bookingRepository.cart.journeys[1] = selectedJourney
            }
            // Passing an empty journey first places it in slot 1 and then removes it, which leaves
            // the cart with the outbound only.
            if (journey.isEmpty()) {
                bookingRepository.cart.journeys.removeAt(1)
            }
        }
        bookingRepository.cart.promoCode = getSearchFlightForm().promoCode
        // tempcart is the same object as the repository cart, so these writes change the shared
        // cart before it is posted.
        val tempcart = bookingRepository.cart
        // The cart currency follows the product only when the product's display price carries a
        // non-empty currency code.
        if(product.displayPrice.currency.isNotEmpty()) tempcart.currency = product.displayPrice.currency
        tempcart.status = "UPDATED_LOCALLY"
        bookingRepository.cartLiveData.postValue(tempcart)
    }

    /**
     * Reprices the whole cart remotely. On success, the returned breakdown is converted to the app
     * currency and copied into the local cart along with the status.
     */
    fun priceCart() {
        val disposable: Disposable = bookingRepository.priceCart2(null).subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe ({ results ->
                if (results.isSuccessful) {
                    results.data?.let { cartRequest: CartRequest ->
                        currencyRate(cartRequest.currency, TMAFlowType.BOOKING)?.let {
                            cartRequest.priceBreakdown.convertToCurrency(
                                it,
                                appCurrency()
                            )
                        }
                        bookingRepository.cart.status = cartRequest.status
                        bookingRepository.cart.priceBreakdown = cartRequest.priceBreakdown
                    }
                }
                // Posted for both successful and unsuccessful Resources, so observers always get
                // the cart back, unchanged on failure; thrown errors go to searchResult instead.
                bookingRepository.cartLiveData.postValue(bookingRepository.cart)
            }, {
                flightRepository.searchResult.postValue(Resource.error(-1, it.localizedMessage))
            })
        disposables.add(disposable)
    }

    fun getTimeZone(destination: String): TimeZone {
        return stationRepository.getStationTimeZone(destination)
    }

    fun getFirstTimeZone(journey: Journey): TimeZone {
        // Uses the first segment's origin; a journey with no segments throws here.
        return getTimeZone(journey.segments.first().origin)
    }

    fun getLastTimeZone(journey: Journey): TimeZone {
        // Uses the last segment's destination, so a multi-leg journey reports its final arrival
        // zone; an empty segment list throws.
        return getTimeZone(journey.segments.last().destination)
    }

    fun getSearchFlightForm(): SearchFlightForm = flightRepository.searchFlightForm

    fun getAvailabilityResults(): SingleLiveEvent<SearchItem?> = flightRepository.availabilityResult

    fun getObservableCart(): MutableLiveData<CartRequest> = bookingRepository.cartLiveData

    /**
     * Queries lowest fares around the outbound date, two days before and after by default. Results
     * go to lowFareResult and are cached under the request object.
     */
    fun getLowFare(outbounddate: Date, inboundDate: Date? = null, outboundPastDates: Int = 2, outboundFutureDates: Int = 2) {
        val searchFlightForm = flightRepository.searchFlightForm
        var paxCodes = ArrayList<String>()
        var paxQuantities = ArrayList<Int>()
        // The code and quantity lists are parallel, and only non-zero passenger types are
        // included; for example, 2 adults, 0 children and 1 infant give codes ADT and INF with
        // quantities 2 and 1.
        if (searchFlightForm.ticket.nbAdults > 0) {
            paxCodes.add("ADT")
            paxQuantities.add(searchFlightForm.ticket.nbAdults)
        }
        if (searchFlightForm.ticket.nbChildren > 0) {
            paxCodes.add("CHD")
            paxQuantities.add(searchFlightForm.ticket.nbChildren)
        }
        if (searchFlightForm.ticket.nbInfants > 0) {
            paxCodes.add("INF")
            paxQuantities.add(searchFlightForm.ticket.nbInfants)
        }
        // An inbound date before the outbound date is moved to the outbound date
        val inbound: Date? = when {
            inboundDate?.before(outbounddate) == true -> outbounddate
            inboundDate != null -> inboundDate
            else -> null
        }
        val currency = searchFlightForm.currency
        val origin = searchFlightForm.origin
        val destination = searchFlightForm.destination
        val departureDateFormated = TMADateUtils.formatServerBirthday.format(outbounddate)
        // The arrival date is sent as an empty string when no inbound date is given; otherwise it
        // is the clamped inbound date.
        val arrivalDateFormated = if (inboundDate == null) "" else TMADateUtils.formatServerBirthday.format(inbound)
        val promoCode = searchFlightForm.promoCode

        val lowFareRequest = LowFareRequest(
            currency, origin, destination,
            departureDateFormated, arrivalDateFormated,
            paxQuantities, paxCodes,
            outboundNumberOfPastDate = outboundPastDates,
            outboundNumberOfFutureDate = outboundFutureDates,
            promoCode = promoCode
        )

        val disposable: Disposable = flightRepository.getLowFare(lowFareRequest)
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ results ->
                if (results.isSuccessful) {
                    results.data?.let { lowFareResponse ->
                        val summaryCurrency = flightRepository.searchFlightForm.currency
                        // The response is converted in place before it is cached, so the cache
                        // holds amounts in the form's currency.
                        currencyRate(lowFareResponse.currencyCode, TMAFlowType.BOOKING)?.let { rate: BigDecimal ->
                            lowFareResponse.convertCurrency(rate, summaryCurrency)
                        }
                        lowFareResultsCache[lowFareRequest] = lowFareResponse
                    }
                }
                // Posted whether or not the Resource is successful; only thrown errors are routed
                // to createCartResult.
                lowFareResult.postValue(results)
            }, {
                createCartResult.postValue(Resource.error(-1, it.localizedMessage))
            })

        disposables.add(disposable)

    }

    /**
     * Takes the last posted low-fare response and, when a rate exists for its currency code, runs
     * convertCurrency on it again in place. It then replaces the cached entry for the current
     * origin and destination and reposts the response as a success.
     */
    fun rollBackLowFareCurrencyConversion(){
        val lowFareResponse = lowFareResult.value?.data
        lowFareResponse?.let {
            val summaryCurrency = flightRepository.searchFlightForm.currency
            currencyRate(lowFareResponse.currencyCode, TMAFlowType.BOOKING)?.let { rate: BigDecimal ->
                lowFareResponse.convertCurrency(rate, summaryCurrency)
                val searchRequest = flightRepository.searchFlightForm
                var associatedRequest: LowFareRequest? = null
                // Keys are matched only by station pair, not by dates or passengers; when several
                // match, the last in insertion order wins.
                lowFareResultsCache.keys.forEach {
                    if(it.departureStation == searchRequest.origin && it.arrivalStation == searchRequest.destination) {
                        associatedRequest = it
                    }
                }
                if(associatedRequest != null){
                    lowFareResultsCache[associatedRequest!!] = lowFareResponse
                }
                lowFareResult.postValue(Resource.success(lowFareResponse))
            }
        }
    }

    /**
     * Charges the DNI fee for each passenger not covered by the ticket's param value, and only for
     * trips into MX from outside. For example, a total of 3 with param 1 gives 2 times DNI(); a
     * non-positive difference or any other route gives zero.
     */
    fun getAddedDNI(origin: String, destination: String): BigDecimal {
        val originStation = getStation(origin)
        val destinationStation = getStation(destination)
        var addedDNI = BigDecimal.ZERO
        val numberOfPaxToRemoveDNI = flightRepository.searchFlightForm.ticket.getTotal() - flightRepository.searchFlightForm.ticket.param
        if (destinationStation.country == MEXICO_CODE && originStation.country != MEXICO_CODE && numberOfPaxToRemoveDNI > 0) {
            addedDNI = (BigDecimal.valueOf(numberOfPaxToRemoveDNI.toLong()).multiply(DNI()))
        }
        return addedDNI
    }

    fun getSearchResult(): MutableLiveData<Resource<SearchResult>> {
        return flightRepository.searchResult
    }

    fun resetSearchResult() {
        // Posting null lets observers clear a stale result; they must handle a null value.
        flightRepository.searchResult.postValue(null)
    }

    fun resetCart(){
        bookingRepository.resetCart()
    }

    /**
     * True only when both the journey's origin and destination stations report country "MX".
     */
    fun isDomesticFlight(journey: Journey):Boolean{
        val originStation = getStation(journey.origin)
        val destinationStation = getStation(journey.destination)
        return originStation.country == "MX" && destinationStation.country == "MX"
    }

    /**
     * Same rule as isDomesticFlight, applied to a search form's stations; search uses it to decide
     * whether to hide the loading dialog.
     */
    fun isDomesticForm(flightForm: SearchFlightForm):Boolean{
        val originStation = getStation(flightForm.origin)
        val destinationStation = getStation(flightForm.destination)
        return originStation.country == "MX" && destinationStation.country == "MX"
    }

    fun getAddonImageUrl(imageName: String): StorageReference {
        return contentRepository.getAddonUrl(imageName)
    }

    fun getFareInfos(): ArrayList<FareInfo> {
        return contentRepository.fareInfos
    }

    fun getConfigCarrierName(segment: Segment): String? {
        return carriersRepository.getCarrierName(segment)
    }

    /**
     * Builds the content from a fixed JSON string with a new Gson instance on each call, so every
     * caller receives a fresh object.
     */
    fun getContentForCbx(): ContentFirestoreBase {
        // Hardcoded CBX content
        val json = "{\n    \"code\": \"\",\n    \"language\": \"en\",\n    \"type\": \"CbxModal\",\n    \"deepLink\": {\n        \"__none__\": \"\",\n        \"__type__\": \"\",\n        \"title\": \"\",\n        \"uri\": \"\"\n    },\n    \"deepLinkText\": {\n        \"__none__\": \"\",\n        \"__type__\": \"\",\n        \"title\": \"\",\n        \"uri\": \"\"\n    },\n    \"html\": \"<body><p style=\\\"color:black;font-family: Avenir;font-style: normal;font-weight: 800;font-size: 12px;line-height:16px;letter-spacing: -0.0241176em\\\"><b>Follow the recommendations below to avoid mishaps:</b></p><p style=\\\"color:black;font-family:Avenir;font-style: normal;font-weight: normal;font-size: 12px;line-height:16px;\\\"><ul><li>&nbsp; A valid passport and visa is required for admittance to the United States.</li><li>&nbsp; After collecting your baggage, you should go to CBX entrance in Tijuana located in the baggage area. <b>If you leave this area, you will not be able to re-enter.</b></li><li>&nbsp; If you purchase the add-ons to cross from Tijuana to San Diego, you must use it within <b>2 hours of your flight\u2019s arrival.</b></li></ul> Consult all information and requirements to use this service at <a href=\\\"http://www.crossborderxpress.com\\\">www.crossborderxpress.com</a></p></body></html>\",\n    \"images\": [],\n    \"promoCode\": \"\",\n    \"summary\": \"<html><body><p style=\\\"color:black;font-family:Avenir;font-style: normal;font-weight: normal;font-size: 12px;line-height: 16px;letter-spacing: -0.0241176em;\\\">Cross Border Xpress (CBX) is an exclusive pedestrian bridge for passengers from the Tijuana International Airport, allowing passengers to cross the border between Mexico and the United States. </p><p style=\\\"color:black;font-family: Avenir;font-style: normal;font-weight: 800;font-size: 12px;line-height: 16px;letter-spacing: -0.0241176em\\\"><b>Important</b></p><p style=\\\"color:black;font-family:Avenir;font-style: normal;font-weight: normal;font-size: 12px;line-height: 16px;letter-spacing: -0.0241176em;\\\">Travelers seeking to cross the border through the CBX pedestrian skybridge must comply with the applicable immigration requirements of Mexico and the United States.</p></body></html>\",\n    \"title\": \"Here might have title\"\n}"
        return Gson().fromJson<ContentFirestoreBase>(json, ContentFirestoreBase::class.java)
    }

    /**
     * Converts the given response in place when a rate exists and its currency differs from the
     * form's, and returns the same object; a null response, or a null currency code, returns the
     * input unchanged.
     */
    fun calculateConvertionForLowfare(lowFareResponse: LowFareResponse?): LowFareResponse? {
        val currencyFromSearch = flightRepository.searchFlightForm.currency
        val currentCurrencyCode = lowFareResponse?.currencyCode

        currencyFromSearch?.let { myCurrency ->
            currentCurrencyCode?.let { currencyCode ->
                var convertionRate = currenciesRepository.getCurrencyRateForCode(currencyFromSearch, currentCurrencyCode)
                if (currencyFromSearch != currentCurrencyCode && convertionRate != null) {
                    lowFareResponse?.let { lowfare ->
                        lowfare.convertCurrency(convertionRate, myCurrency)
                    }
                }
            }
        }
        return lowFareResponse
    }

    fun timeDisplayForAllLanguages(time: String, format: String, stationCode: String): String{
        getStationTimezone(stationCode)
        // The time string is formatted with the given pattern, then passed through
        // capsWithoutDots.
        return TMADateUtils.formatTime(time, format).capsWithoutDots()
    }

    fun getMacRoute(journey: Journey):String{
        // Joins the origin and destination station names with " - ".
        return "${stationRepository.getStationName(journey.origin)} - ${stationRepository.getStationName(journey.destination)}"
    }

    fun flagsForRoute(journey: Journey):List<RouteFlag>{
        // Falls back to an empty list when the origin station, its route to the destination or
        // that route's flags are missing.
        return stationRepository.stationsWithRoutes.find { it.code == journey.origin }?.routes?.find { it.code == journey.destination }?.flags?: emptyList()
    }

    /**
     * Falls back to the key itself when the localization lookup returns an empty string.
     */
    fun nameForKey(key: String): String {
        val nameForKey = localizationRepository.getLocalized(key)
        if (nameForKey.isEmpty()) return key
        return nameForKey
    }

    fun showMacRoute(): Boolean {
        // Returns true unconditionally, so callers that check it always show the route.
        return true
    }



}
