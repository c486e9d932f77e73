/*
 * Backs the flight search screen by handing most work to the station, flight, booking and user
 * repositories. The state it reads and writes (search form, cart, passenger profiles, user result)
 * is held in those repositories, not in this view model. Asynchronous results reach observers
 * through LiveData: valid dates come from a coroutine on the IO dispatcher, and the user comes
 * from an RxJava chain kept in a CompositeDisposable. The analytics helpers read the search form
 * at the moment they are called, so they report whatever the form holds then.
 */
package com.welrarex.android.ui.booking.searchflight

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.AvailableDatesResponse
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class SearchFlightViewModel @Inject constructor(
    var stationRepository: StationRepository,
    var flightRepository: FlightRepository,
    var bookingRepository: BookingRepository,
    var userRepository: UserRepository,
    var schedulersFacade: SchedulersFacade,
    var welrarexPreferences: WelrarexPreferences
): ViewModel() {

    /**
     * Holds every subscription started by getUser and is only created on first access.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * getUser sets this to true on subscribe and back to false in doFinally, so it returns to
     * false after both success and error.
     */
    var showLoadingDialog = MutableLiveData<Boolean>()
    var voiceResult = SingleLiveEvent<String>()
    var validDatesResult = MutableLiveData<Resource<AvailableDatesResponse>>()

    fun getStations() = stationRepository.stationsWithRoutes
    fun getDisplayedStation(code:String) = stationRepository.getStationDisplayName(code)
    fun getStationName(code: String?) = stationRepository.getStationName(code)
    /**
     * For each route code of the station, every station with routes is scanned for a matching
     * code, and a code repeated in routes adds the same station twice. Example: routes [A, B]
     * against stations [A, C] gives [A].
     */
    fun getStationListFromRoute(station: Station): ArrayList<Station>  {
        val destinationsToDisplay: MutableList<Station> = mutableListOf()

        for (route in station.routes) {
            for (dest in stationRepository.stationsWithRoutes) {
                if (route.code == dest.code) {
                    destinationsToDisplay.add(dest)
                }
            }
        }
        // Without any matching route, every station is offered
        return (if (destinationsToDisplay.isEmpty()) stationRepository.stationsWithRoutes else destinationsToDisplay) as ArrayList<Station>
    }
    fun getStation(code: String) = stationRepository.findStation(code)
    fun getLastSearches() = flightRepository.lastSearches

    fun getTimeZone(destination: String) = stationRepository.getStationTimeZone(destination)
    fun getSearchFlightForm() = flightRepository.searchFlightForm
    /**
     * A fresh form drops the origin, destination, dates, ticket counts and promo code chosen so
     * far.
     */
    fun resetSearchFlight() {
        flightRepository.searchFlightForm = SearchFlightForm()
    }

    fun getAllProfiles() = userRepository.getAllProfiles()

    /**
     * A profile is kept when at least one name part is non-blank. First "" with last "Lee" is
     * kept, while a profile with both parts blank is dropped.
     */
    fun getAllOnlineAndOfflineProfiles(): List<Profile> =
        userRepository.getAllOnlineAndOfflineProfiles().filter {
            !it.name.first.isBlank() || !it.name.last.isBlank()
        }

    fun getSelectedTravellers() = bookingRepository.passengerProfiles
    fun setSeletedTravellers(selected: ArrayList<Profile>) {
        bookingRepository.passengerProfiles = selected
    }

    /**
     * The cart request is replaced, cart observers receive null, and cached search results are
     * emptied, so a new search starts from nothing.
     */
    fun resetCart() {
        bookingRepository.cart = CartRequest()
        bookingRepository.cartLiveData.value = null
        flightRepository.searchResultsCache = ArrayList()
    }

    val MEXICO_CODE = "MX"
    /**
     * True for a trip into Mexico from outside it, or for a return trip leaving Mexico for
     * elsewhere. Example: US to MX gives true. MX to US gives false one-way and true as a return.
     */
    fun displayMexicanPassport(): Boolean {
        val sourceCode = getStation(getSearchFlightForm().origin).country
        val destCode = getStation(getSearchFlightForm().destination).country
        return (destCode == MEXICO_CODE && sourceCode != MEXICO_CODE) || (getSearchFlightForm().isReturn && sourceCode == MEXICO_CODE && destCode != MEXICO_CODE)
    }

    fun loadValidDates(origin: String,destination:String) {
        // The work runs off the main thread, which is why results go out through postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                flightRepository.getValidFlightDates(origin,destination)
            }.onSuccess {
                // An unsuccessful response posts an error carrying the server status code. Thrown
                // exceptions reach onFailure.
                if (it.isSuccessful) {
                    validDatesResult.postValue(Resource(it))
                } else {
                    validDatesResult.postValue(Resource.error(it.code(), it.message()))
                }
            }.onFailure {
                // -1 marks a failure that produced no HTTP response, so observers can tell it
                // apart from a server status code.
                validDatesResult.postValue(Resource.error(-1, it.localizedMessage))
            }
        }
    }

    /**
     * Dates are logged as epoch milliseconds, and a missing date becomes 0, so a one-way search
     * with one date logs 0 for the second. The extra pairs are spread into the analytics call
     * unchanged.
     */
    fun logSearchFlight(activity: Activity?,vararg additionalParams:KeyValuePair) {
        val logData = TMAAnalyticsSearchFlightModel(
            flightRepository.searchFlightForm.origin,
            flightRepository.searchFlightForm.destination,
            flightRepository.searchFlightForm.isReturn,
            flightRepository.searchFlightForm.promoCode,
            flightRepository.searchFlightForm.selectedDates.getOrNull(0)?.time ?: 0,
            flightRepository.searchFlightForm.selectedDates.getOrNull(1)?.time ?: 0,
            flightRepository.searchFlightForm.ticket.getTotal(),
            flightRepository.searchFlightForm.ticket.nbAdults,
            flightRepository.searchFlightForm.ticket.nbChildren,
            flightRepository.searchFlightForm.ticket.nbInfants
        )

        TMAAnalytics.getInstance().logSearchFlightEvent(
            activity,
            TMAAnalyticsFlow.BOOKING,
            TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
            logData,
            *additionalParams
        )
    }

    /**
     * Built from the form as it is at call time. total_passengers is the sum of the three counts:
     * 2 adults, 1 child and 1 infant give 4. origin_date is 0L when no date is selected.
     */
    fun logTealiumSearchFlight() = arrayOf(
        KeyValuePair("flight_type", flightRepository.searchFlightForm.isReturn),
        KeyValuePair("num_pax_adults", flightRepository.searchFlightForm.ticket.nbAdults),
        KeyValuePair("num_pax_children", flightRepository.searchFlightForm.ticket.nbChildren),
        KeyValuePair(
            "cooking_num_pax_inf",
            flightRepository.searchFlightForm.ticket.nbInfants
        ),
        KeyValuePair("origin_date", flightRepository.searchFlightForm.selectedDates.getOrNull(0)?.time ?: 0L),
        KeyValuePair("origin_flight_route", flightRepository.searchFlightForm.origin),
        KeyValuePair("returning_flight_route", flightRepository.searchFlightForm.destination),
        KeyValuePair(
            "total_passengers",
            flightRepository.searchFlightForm.ticket.nbAdults + flightRepository.searchFlightForm.ticket.nbChildren + flightRepository.searchFlightForm.ticket.nbInfants
        )
    )
    fun getUserResult() = userRepository.userResult
    fun isUserLoggedIn() = userRepository.isUserLoggedIn()
    /**
     * Returns "" when logged out. It also returns "" when logged in but no user result is loaded
     * yet, and in that case it starts a forced load, so the name only shows up on a later call
     * once userResult is filled.
     */
    fun getUserName(): String {
        var rtn = ""
        if(isUserLoggedIn()) {
            if(userRepository.userResult.value == null) {
                getUser(true)
            } else {
               // Only the first profile's first name is used. An empty profiles list falls back
               // to "".
               rtn = userRepository.userResult.value?.data?.profiles?.firstOrNull()?.name?.first ?: ""
            }
        }
        return rtn
}
    /**
     * The fetch runs on the IO scheduler and results are handled on the UI scheduler. Both success
     * and error are posted into the repository's userResult, and an error becomes Resource.error
     * with code -1.
     */
    fun getUser(forceLoad: Boolean) {
        disposables.add(
            userRepository
                .getUser(forceLoad)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe {
                    showLoadingDialog.postValue(true)
                }
                .doFinally {
                    showLoadingDialog.postValue(false)
                }
                .subscribe({
                    userRepository.userResult.postValue(it)
                }, {
                    userRepository.userResult.postValue(Resource.error(-1, it.localizedMessage))
                })
        )
    }

    /**
     * An empty customer number is turned into null, so callers only need to check for null.
     */
    fun getCustomerNumber(): String? =
        welrarexPreferences.getAccessToken().customerNumber.ifEmpty { null }

}
