/*
 * Holds state that several parts of the booking flow share. The search form lives in
 * FlightRepository and is read and changed in place through this view model, while station,
 * country, currency and promo-code lookups go to their repositories. One-shot SingleLiveEvent
 * fields and plain LiveData fields carry signals between observers. Currency rollback converts the
 * cart, the last availability result and the SSR availability, but only in the BOOKING flow and
 * only when their currency differs from the form's. Deep-link handling writes straight into the
 * shared form, so hasDeepLinkRoute, isSearchValid and the analytics calls see its values
 * afterwards.
 */
package com.welrarex.android.ui.main

import android.content.Context
import android.app.Activity
import analytics.ActionNames
import analytics.AppConfig
import app.deeplink2.BookingDeepLinkData
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.flight.Ticket
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.promocodes.PromoCode
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.PromoCodesRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.utils.LocationManager
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.getAppLanguage

import java.math.BigDecimal

import javax.inject.Inject

class SharedViewModel @Inject constructor(
  var stationRepository: StationRepository,
  var flightRepository: FlightRepository,
  var locationManager: LocationManager,
  var currenciesRepository: CurrenciesRepository,
  var promoCodesRepository: PromoCodesRepository,
  var countryRepository: CountryRepository,
  var bookingRepository: BookingRepository,
  var arbitraryValueRepository: ArbitraryValueRepository
) : ViewModel() {
  var voiceResult = SingleLiveEvent<String>()
  var onPassportsNextButtonClicked = SingleLiveEvent<Boolean>()
  var clearSearchView = MutableLiveData<Boolean>()
  var onAddonsNextButtonClicked = SingleLiveEvent<Boolean>()
  var onNextButtonEnabled = SingleLiveEvent<Boolean>()
  var checkinTriggered = SingleLiveEvent<Boolean>()
  var onPaymentNextButtonClicked = SingleLiveEvent<Boolean>()
  var onMexicanPassportShow = SingleLiveEvent<Boolean>()
  var searchFlightFormObservable = SingleLiveEvent<SearchFlightForm>()
  var loadCurrencyDataResult = SingleLiveEvent<Resource<Boolean>>()
  var isEnableMakePayment = SingleLiveEvent<Boolean>()
  val messageText = MutableLiveData("")

  fun appCurrency(): String {
    return flightRepository.searchFlightForm.currency
  }

  fun getStationsObserver(): SingleLiveEvent<List<Station>> {
    return stationRepository.liveTracker
  }

  fun getLastSearches(): MutableLiveData<List<SearchFlightForm>> {
    return flightRepository.lastSearches
  }

  fun getStation(code: String) = stationRepository.findStation(code)

  fun getStations() = stationRepository.stationsWithRoutes

  /**
   * Scans every station and keeps the one nearest to the given location, using the metre distance
   * that Location.distanceBetween writes into results[0]. For distances of 500, 200 and 800 it
   * returns the 200 station. With no stations it returns a default Station().
   */
  fun getClosestLocation(location: Location): Station {
    var closestLocation: Station = Station()
    val results = FloatArray(3)
    var distance = 0f
    for (station in getStations()) {
      Location.distanceBetween(
        location.latitude,
        location.longitude,
        station.coordinate.latitude,
        station.coordinate.longitude,
        results
      )
      // A distance of 0f means no station has been picked yet, so the first station always becomes
      // the current best.
      if (results[0] < distance || distance == 0f) {
        distance = results[0]
        closestLocation = station
      }
    }
    return closestLocation
  }

  fun getDisplayedStation(code: String) = stationRepository.getStationDisplayName(code)

  /**
   * For each route code of the given station, in route order, adds every known station with that
   * code. If nothing matches, it returns the whole station list instead of an empty one.
   */
  fun getStationListFromRoute(station: Station): ArrayList<Station> {
    val stationCodeFiltered = arrayListOf<Station>()
    station.routes.forEach {
      getStations().forEach { candidate ->
        if (it.code == candidate.code) stationCodeFiltered.add(candidate)
      }
    }
    return if (stationCodeFiltered.isEmpty()) getStations() as ArrayList<Station> else stationCodeFiltered
  }

  fun countryList(): List<Country> = countryRepository.countries

  /**
   * Linear search that returns the first country whose code equals code, or null if none does.
   */
  fun getCountry(code: String?): Country? {
    for (it in countryRepository.countries) {
      if (it.countryCode == code) {
        return it
      }
    }
    return null
  }

  fun resetSearchFlight() {
    flightRepository.searchFlightForm =
      SearchFlightForm()
  }

  fun getSearchFlightForm() = flightRepository.searchFlightForm

  /**
   * Uses postValue, so observers of searchFlightFormObservable get the current form even when this
   * is called off the main thread.
   */
  fun refreshStations() {
    searchFlightFormObservable.postValue(
      flightRepository.searchFlightForm
    )
  }

  fun getCurrenciesList(): List<String> =
    currenciesRepository.currencies.map { it.currencyCode3C }

  fun getPromoCodeNamesList(): List<String> =
    promoCodesRepository.promoCodes.filter { it.isValid }
      .map { it.promotionCode }

  fun getPromoCodesList(): List<PromoCode> =
    promoCodesRepository.promoCodes.filter { it.isValid }

  /**
   * Returns the first valid promo code in repository order, or null when none is valid.
   */
  fun getDefaultPromoCode(): PromoCode? {
    return promoCodesRepository.promoCodes.find { it.isValid }
  }

  fun updateObservableCart() {
    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
  }

  fun clearSearchView() {
    clearSearchView.postValue(true)
  }

  // Non-Mexican passport on a flight into Mexico: show the passport notice once.
  fun showDNIDialog(code: String) {
    if (code != "MX") {
      val cart = bookingRepository.cart
      val originStationOutbound = stationRepository.findStation(cart.outBoundJourney().origin)
      val destinationStationOutbound = stationRepository.findStation(cart.outBoundJourney().destination)
      val originStationInbound = stationRepository.findStation(cart.inBoundJourney().origin)
      val destinationStationInbound = stationRepository.findStation(cart.inBoundJourney().destination)
      // Checks both legs. Example: for code "US", an outbound leg from a US station to an MX
      // station posts true. The check on the current value stops a repeat when the event already
      // holds true.
      if ((
          originStationOutbound.country != "MX" && destinationStationOutbound.country == "MX" ||
          originStationInbound.country != "MX" && destinationStationInbound.country == "MX"
          ) && onMexicanPassportShow.value != true) {
        onMexicanPassportShow.postValue(true)
      }
    }
  }

  /**
   * Reads the URL map for the key and picks the entry for the app language. A missing key or a
   * missing language both give an empty string.
   */
  fun getUrlForType(key: String, context: Context): String {
    val language = getAppLanguage(context)
    return arbitraryValueRepository.getUrlValueByType(key)?.get(language.key).orEmpty()
  }

  /**
   * A null result means no conversion is needed. Example: with form currency USD, remote MXN and
   * the BOOKING flow, it asks the repository for the USD/MXN rate. With equal currencies, or any
   * other flow, it returns null.
   */
  fun currencyRate(remoteCurrency: String, flow: TMAFlowType?): BigDecimal? {
    val appCurr = appCurrency()
    return if (flow == TMAFlowType.BOOKING && appCurr != remoteCurrency)
      currenciesRepository.getCurrencyRateForCode(
        appCurr,
        remoteCurrency
      )
    else null
  }

  /**
   * Converts the cart, the latest availability result and the SSR availability back into the
   * form's currency. Each part is converted only when currencyRate returns a rate for that part's
   * own currency.
   */
  fun rollbackCurrencyConversions(flow: TMAFlowType) {
    // A cart equal to a freshly built CartRequest is skipped, so no conversion or post happens
    // before a cart exists.
    if (bookingRepository.cart != CartRequest()) {
      currencyRate(bookingRepository.cart.currency, flow)?.let { rate ->
        bookingRepository.cart.convertCurrency(rate, appCurrency())
        bookingRepository.cartLiveData.postValue(bookingRepository.cart)
      }
    }
    val item = flightRepository.availabilityResult.value?.searchResult
    // Takes the currency of the first outbound product, or of the first inbound product when
    // outbound is empty. If neither exists, the fallback to appCurrency below makes currencyRate
    // return null, so nothing is converted.
    val currency = if (!item?.outbound.isNullOrEmpty()) item?.outbound?.firstOrNull()?.products?.firstOrNull()?.displayPrice?.currency
    else item?.inbound?.firstOrNull()?.products?.firstOrNull()?.displayPrice?.currency
    currencyRate(
      currency ?: appCurrency(),
      flow
    )?.let { rate ->
      item?.let { search ->
        search.convertCurrency(rate, appCurrency())
        // Pairs the converted result with a copy of the current form, appends the pair to the
        // results cache and republishes it as the availability result.
        val newSearch = SearchItem(flightRepository.searchFlightForm.copy(), search)
        flightRepository.searchResultsCache.add(newSearch)
        flightRepository.availabilityResult.postValue(newSearch)
      }
    }
    // The SSR currency comes from the first reference of the first SSR. The conversion changes
    // ssrAvailability in place and posts nothing.
    if (bookingRepository.ssrAvailability.ssrs.isNotEmpty()) {
      bookingRepository.ssrAvailability.ssrs.firstOrNull()
        ?.references?.firstOrNull()?.price?.currency?.let { currency ->
          currencyRate(currency, flow)?.let { rate ->
            with(bookingRepository.ssrAvailability) {
              convertCurrency(
                rate,
                appCurrency()
              )
            }
          }
        }
    }
  }

  /**
   * Rebuilt on every read from the current form. origin_date is 0 when no date is selected, and
   * total_passengers adds adults, children and infants.
   */
  val analyticsParams: Array<AnalyticsParam>
    get() {
    val form = getSearchFlightForm()
    return arrayOf(
      AnalyticsParam("flight_type", form.isReturn),
      AnalyticsParam("num_pax_adults", form.ticket.nbAdults),
      AnalyticsParam("num_pax_children", form.ticket.nbChildren),
      AnalyticsParam("cooking_num_pax_inf", form.ticket.nbInfants),
      AnalyticsParam("origin_date", form.selectedDates.getOrNull(0)?.time ?: 0L),
      AnalyticsParam("origin_flight_route", form.origin),
      AnalyticsParam("returning_flight_route", form.destination),
      AnalyticsParam("total_passengers", form.ticket.nbAdults + form.ticket.nbChildren + form.ticket.nbInfants)
    )
  }

  /**
   * Example: a return search with only one selected date fails, while a one-way search with one
   * date, both stations set and at least one adult passes.
   */
  fun isSearchValid(): Boolean {
    val form = getSearchFlightForm()
    return if ((form.origin.length > 0) &&
      (form.destination.length > 0) &&
      (form.ticket.nbAdults > 0) &&
      (
          if (form.isReturn) form.selectedDates.size > 1 else form.selectedDates.size > 0
          )
    ) {
      true
    } else {
      false
    }
  }

  /**
   * Dates are sent as epoch milliseconds, with 0 for a missing departure or return date. Any extra
   * parameters are passed through after the search model.
   */
  fun logSearchEvent(activity: Activity?, vararg additionalParams: AnalyticsParam) {
    val form = getSearchFlightForm()

    val manager = TMAAnalytics.getInstance()
    val name = AppConfig.getInstance()
    val value = ActionNames.flightSearch()
    manager.logSearchFlightEvent(
      activity,
      name,
      value,
      SearchFlightModel(
        form.origin,
        form.destination,
        form.isReturn,
        form.promoCode,
        (form.selectedDates.getOrNull(0)?.time ?: 0L),
        (form.selectedDates.getOrNull(1)?.time ?: 0L),
        form.ticket.getTotal(),
        form.ticket.nbAdults,
        form.ticket.nbChildren,
        form.ticket.nbInfants
      ),
      *additionalParams
    )
  }

  /**
   * viewModelScope launches on the main dispatcher, which is why setValue can be used instead of
   * postValue here.
   */
  fun showMessage(text: String): Job {
    return viewModelScope.launch {
      messageText.setValue(text)
    }
  }

  /**
   * A deep link can open the flight results only when it named both stations.
   */
  fun hasDeepLinkRoute(): Boolean =
    getSearchFlightForm().origin.isNotEmpty() && getSearchFlightForm().destination.isNotEmpty()

  /**
   * Changes the shared form in place and does not post it. A missing station code becomes an empty
   * string, which hasDeepLinkRoute then treats as no route.
   */
  fun applyDeepLink(bookingDeepLinkObj: BookingDeepLinkData) {
    val form = getSearchFlightForm()
    form.origin = bookingDeepLinkObj.getOriginStationCode() ?: ""
    form.destination = bookingDeepLinkObj.getDestinationStationCode() ?: ""
    val originStation = bookingDeepLinkObj.getOriginStationCode()?.takeIf { it.isNotEmpty() }?.let {
      getStation(it)
    }
    val destinationStation = bookingDeepLinkObj.getDestinationStationCode()?.takeIf { it.isNotEmpty() }?.let {
      getStation(it)
    }
    // Falls back to the passenger sum unless both stations are in Mexico
    val passengerCount = if ((originStation != null) &&
      (destinationStation != null) &&
      ((originStation.country != "MX") ||
          (destinationStation.country != "MX"))
    ) {
      // Example: 2 adults, 1 child and 0 infants from a US station to an MX station give 3. If
      // both stations are in MX, or either code is unknown, the count is 0. This count is used
      // only when the link gives no getNoOfMexPass value.
      bookingDeepLinkObj.getNoOfAdults() + bookingDeepLinkObj.getNoOfChildren() + bookingDeepLinkObj.getNoOfInfant()
    } else {
      0
    }
    form.ticket.`import`(
      Ticket(
        bookingDeepLinkObj.getNoOfAdults(),
        bookingDeepLinkObj.getNoOfChildren(),
        bookingDeepLinkObj.getNoOfInfant(),
        bookingDeepLinkObj.getNoOfMexPass() ?: passengerCount
      )
    )
    // Uses the link's promo code if present, otherwise the first valid promo code, otherwise an
    // empty string.
    form.promoCode = bookingDeepLinkObj.getPromoCode() ?: (getDefaultPromoCode()?.promotionCode ?: "")
    // The old dates are cleared first. The departure date goes in slot 0 and an optional return
    // date in slot 1, and isReturn is then set from how many dates there are.
    form.selectedDates.clear()
    form.selectedDates.add(bookingDeepLinkObj.getDepartureDate())
    bookingDeepLinkObj.getReturningDate()?.let {
      form.selectedDates.add(it)
    }
    form.isReturn = (getSearchFlightForm().selectedDates.size > 1)
    form.currency = bookingDeepLinkObj.getCurrency()
  }

  // tdpanel: the check-in travel-document panel's "travelling to" checkbox and its profile prefill list
  var isTravellingToChecked = false
  val prefillProfile = MutableLiveData<ListProfile>()
}
