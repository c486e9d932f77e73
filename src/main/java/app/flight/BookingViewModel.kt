/*
 * Backs the flight booking screens by exposing station, flight, booking and user data from the
 * injected repositories and by creating cart sessions. Most getters forward straight to a
 * repository, so the shared state lives there and not in this view model. The search form held by
 * the flight repository feeds both analytics methods. createCartSession reads the current user,
 * asks the booking repository for a session, stores the returned id on the repository's cart
 * request and reports the outcome through cartSessionEvent and loadingLiveData. clearBooking and
 * resetSearchFlightForm swap that repository state for fresh objects, so they must run after
 * anything that still needs the old cart id or form.
 */
package app.flight

import Ca.b_2
import Wa.f_2
import Wa.g_2
import analytics.ActionNames
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.welrarex.android.data.local.preferences.UserPreferences
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import kotlin.collections.p_2
import kotlin.text.h_2
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import pb.Z_2
import pb.i_2
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent

class BookingViewModel(
    private var stationRepository: StationRepository,
    private var flightRepository: SearchFlightRepository,
    bookingRepository: BookingRepository,
    private var userRepository: UserProfileRepository,
    private var schedulersFacade: SchedulerProvider,
    private var welrarexPreferences: UserPreferences
) : ViewModel() {

    /**
     * Callers can read the repository, but only this class can replace it.
     */
    var bookingRepository: BookingRepository = bookingRepository
        private set

    private val defaultLazy: f_2<b_2> = g_2.b(DefaultRepositoryLambda)

    /**
     * Given true before the cart-session request and false on each failure path of
     * createCartSession.
     */
    var loadingLiveData = v_2<Boolean>()
        private set

    private var eventLiveData = SingleLiveEvent<Any>()

    private var stateLiveData = v_2<Any>()

    private val countryCode = "MX"

    /**
     * Carries the outcome of createCartSession: success(true) once an id is stored, or an error
     * holding the response's text or the exception's message.
     */
    var cartSessionEvent = SingleLiveEvent<Resource<Boolean>>()
        private set

    /**
     * The user is read once, before the block runs, so a user that arrives later is not used for
     * this request.
     */
    fun createCartSession() {
        val resource = getUserLiveData().e()
        val user = resource?.data
        i_2.d(viewModelScope, Z_2.b()) {
            runCatching {
                loadingLiveData.m(true)
                // With no user or no roles the role is null, and a missing user sends an empty
                // username.
                val role = user?.roles?.let { p_2.V(it) }
                bookingRepository.createCartSession("BOOKING", role, user?.username ?: "")
            }.onSuccess { response ->
                if (response.g() && response.a()?.id != null) {
                    val body = response.a()
                    if (body != null) {
                        val id = body.id
                        if (id != null) {
                            // The id is kept on the repository's cart request, so it lasts until
                            // clearBooking replaces that request.
                            bookingRepository.getCartRequest().id = id
                            cartSessionEvent.m(Resource.success(true))
                        }
                    }
                } else {
                    loadingLiveData.m(false)
                    cartSessionEvent.m(Resource.error(response.h()))
                }
            }.onFailure { error ->
                loadingLiveData.m(false)
                // A null exception message becomes the text "null" through toString().
                cartSessionEvent.m(Resource.error(error.message.toString()))
            }
        }
    }

    /**
     * Only a profile for which the check holds on both names is dropped; one name passing is
     * enough to keep it.
     */
    fun getUserProfiles(): List<Profile> {
        // Profiles with neither a first nor a last name are skipped
        return userRepository.getProfiles().filter { profile ->
            !(h_2.x(profile.name.first) && h_2.x(profile.name.last))
        }
    }

    fun getCustomerNumber(): String? {
        val customerNumber = welrarexPreferences.accessToken.customerNumber
        // An empty customer number is returned as null, and any other value is returned unchanged.
        return if (customerNumber.length == 0) null else customerNumber
    }

    fun getStationName(code: String): String {
        return stationRepository.getStationName(code)
    }

    fun getFlightLiveData() = flightRepository.getFlightLiveData()

    fun getSearchFlightForm(): SearchFlightForm {
        return flightRepository.getSearchFlightForm()
    }

    fun getBookings() = bookingRepository.getBookings()

    fun getStation(code: String): Station? {
        return stationRepository.getStation(code)
    }

    /**
     * Results follow the order of the station's routes, and each route adds every station with the
     * same code. For example, routes [CUN, GDL] over stations [MEX, GDL, CUN] give [CUN, GDL]. A
     * route code that appears twice adds its station twice.
     */
    fun getDestinations(station: Station): ArrayList<Station> {
        val routeStations = ArrayList<Station>()
        for (route in station.routes) {
            for (candidate in stationRepository.getStations()) {
                if (route.code == candidate.code) {
                    routeStations.add(candidate)
                }
            }
        }
        // Without any matching route every station is offered
        val list = if (routeStations.isEmpty()) stationRepository.getStations() else routeStations
        // The cast succeeds only when the list is an ArrayList at runtime, and otherwise it throws
        // ClassCastException.
        return list as ArrayList<Station>
    }

    fun getStations(): List<Station> {
        return stationRepository.getStations()
    }

    fun getUserLiveData(): v_2<Resource<User>> {
        return userRepository.getUserLiveData()
    }

    /**
     * The form is read again for each field. A null lookup for the first or second selected date
     * is sent as 0L. Extra parameters are spread after the search model.
     */
    fun logSearchEvent(activity: Activity?, vararg additionalParams: AnalyticsParam) {
        TMAAnalytics.getInstance().logSearchFlightEvent(
            activity,
            AppConfig.getChannel(),
            ActionNames.getSearchFlight(),
            SearchFlightModel(
                flightRepository.getSearchFlightForm().origin,
                flightRepository.getSearchFlightForm().destination,
                flightRepository.getSearchFlightForm().isReturn,
                flightRepository.getSearchFlightForm().promoCode,
                p_2.W(flightRepository.getSearchFlightForm().selectedDates, 0)?.time ?: 0L,
                p_2.W(flightRepository.getSearchFlightForm().selectedDates, 1)?.time ?: 0L,
                flightRepository.getSearchFlightForm().ticket.total,
                flightRepository.getSearchFlightForm().ticket.nbAdults,
                flightRepository.getSearchFlightForm().ticket.nbChildren,
                flightRepository.getSearchFlightForm().ticket.nbInfants
            ),
            *additionalParams
        )
    }

    /**
     * total_passengers is the sum of the three ticket counts, so 2 adults, 1 child and 1 infant
     * give 4.
     */
    fun getSearchEventParams(): Array<AnalyticsParam> {
        return arrayOf(
            AnalyticsParam("flight_type", flightRepository.getSearchFlightForm().isReturn),
            AnalyticsParam("num_pax_adults", flightRepository.getSearchFlightForm().ticket.nbAdults),
            AnalyticsParam("num_pax_children", flightRepository.getSearchFlightForm().ticket.nbChildren),
            AnalyticsParam("cooking_num_pax_inf", flightRepository.getSearchFlightForm().ticket.nbInfants),
            AnalyticsParam(
                "origin_date",
                p_2.W(flightRepository.getSearchFlightForm().selectedDates, 0)?.time ?: 0L
            ),
            AnalyticsParam("origin_flight_route", flightRepository.getSearchFlightForm().origin),
            AnalyticsParam("returning_flight_route", flightRepository.getSearchFlightForm().destination),
            AnalyticsParam(
                "total_passengers",
                flightRepository.getSearchFlightForm().ticket.nbAdults +
                    flightRepository.getSearchFlightForm().ticket.nbChildren +
                    flightRepository.getSearchFlightForm().ticket.nbInfants
            )
        )
    }

    /**
     * Replacing the cart request drops any id stored by createCartSession, so a new session is
     * needed before booking again.
     */
    fun clearBooking() {
        bookingRepository.setCartRequest(CartRequest())
        bookingRepository.getCartLiveData().o(null)
        flightRepository.setFlights(ArrayList())
    }

    fun resetSearchFlightForm() {
        flightRepository.setSearchFlightForm(SearchFlightForm())
    }

    fun updateSelected(selected: ArrayList<*>) {
        bookingRepository.setSelected(selected)
    }
}
