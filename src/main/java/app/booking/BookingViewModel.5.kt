package app.booking

import analytics.AnalyticsManager
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.PaxPrice
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import com.pritarel.tma.base.repository.WalletRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import app.booking.dates.SingleLiveEvent
import app.res.TealiumManager
import util.ResolvedThreePack
import util.applyCurrencyToCart
import util.divideCartSsrPrices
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
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Part of the BookingViewModel class: the booking cart preparation,
// station and content lookups, the agent and membership action rules, and the sign-out
// and billing-contact updates. Members used here but declared in other parts:
//   private fun updateUser(user: User?)   (its parameter has a default value)
//   private fun clearPhoto()
//   fun getResultLiveData()
//   fun getSearchForm(): SearchFlightForm
//   fun isLoggedIn(): Boolean
//   fun getCurrency3(): String?
//   fun getPassengersLiveData2()
//   fun getStationsLiveData()
//   fun getCurrentUser2(): User?
class BookingViewModel @Inject constructor(
    private var repository: UserProfileRepository,
    private var preferences: UserPreferences2,
    private var bookingRepository: BookingRepository,
    private var feeRepository: FirestoreContentRepository,
    private val configRepository: ContentDestinationRepository,
    private val addonRepository: CurrencyRepository,
    private var addonRepository2: SearchFlightRepository,
    private val cacheRepository: LanguageManager,
    private var configRepository2 : LocalizationRepository,
    private var walletRepository: WalletRepository,
    private var stationRepository: StationRepository
) : ViewModel() {
    private val _state = MutableStateFlow<WalletUiState>(WalletUiState.Loading)
    private var submitLiveData = SingleLiveEvent<Boolean>()
    private val seatLiveData = SingleLiveEvent<Boolean>()
    private val addonLiveData = SingleLiveEvent<Boolean>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    private val fareState = SingleLiveEvent<Boolean>()
    private var _isLoading = false
    fun isLoading() = _isLoading
    private var currentUser: User? = null
    private val inboundTax = SingleLiveEvent<Boolean>()
    private val contentLiveData2 = SingleLiveEvent<Resource<Boolean>>()
    fun getContentLiveData() = contentLiveData2
    private var flightCodes = SingleLiveEvent<Boolean>()
    private val singleCheckin = SingleLiveEvent<Boolean>()
    private val checkInState = SingleLiveEvent<List<TimaticValidation>>()
    fun getTimaticLiveData() = checkInState
    private val contentResource = SingleLiveEvent<Resource<List<ContentFirestoreBase>>>()

    private var cartResult: v_2<CartRequest>? = null
    private val errorState = SingleLiveEvent<Boolean>()

    private val alertLiveData = SingleLiveEvent<Boolean>()
    fun getAlertLiveData() = alertLiveData
    fun getCartResult() = cartResult

    private var cartLiveData2 = SingleLiveEvent<Boolean>()
    private var paymentLiveData: v_2<Boolean>? = null
    private var passengerName: String? = null
    private var bookingReference: String? = null

    private var isLoaded: Boolean = false

    fun findTimaticValidation(reference: String, paxNr: String): TimaticValidation? {
        // Returns the first validation matching both the reference and the passenger number, or
        // null before any validations are loaded.
        return checkInState.value?.firstOrNull { it.reference == reference && it.passengerNumber == paxNr }
    }

    fun setPaymentAmount(value: BigDecimal) {
        bookingRepository.setTotalPrice(value)
    }

    @SuppressLint("SimpleDateFormat")
    fun prepareBookingCart() {
        // the logged-in profile takes the first passenger slot
        val user = getCurrentUser2()
        // Only restricted members are pinned as the first passenger. Their first profile
        // overwrites slot 0 when passengers already exist, or becomes the only entry when the list
        // is empty. A user with no profiles leaves the list untouched.
        if (user?.let { isRestrictedMember(it) } == true) {
            getCurrentUser2()?.let { loginUser ->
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
                // The infant price is added only when the first product's pax counts fall short of
                // the ticket total including infants, and no INF entry exists yet. The INF check
                // means only the first segment of a journey adds it. For example, with 2 adults
                // and 1 infant, counts summing to 2 against a total of 3 add one INF entry with
                // count 1.
                if (journey.products.size > 0 && journey.products.first().paxPrices.sumOf { it.count } != addonRepository2.searchFlightForm.ticket.totalWithInf() && addonRepository2.searchFlightForm.ticket.nbInfants > 0 && !journey.products.first().paxPrices.any { it.paxType == "INF" }) {
                    journey.products.first()
                        .paxPrices.add(PaxPrice(currency = bookingRepository.cart.currency, paxType = "INF", count = addonRepository2.searchFlightForm.ticket.nbInfants))
                }
            }
        }

        // With two or more journeys, the second journey must not depart before the first one
        // arrives. If it does, errorState is raised and no cart is created.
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

        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                // The loading flag is set before the request. Every path below, whether success, a
                // thrown update or a failure, sets it back to false.
                getPassengersLiveData2().value = true
                bookingRepository.createCartWithId(bookingRepository.cart.id)
            }.onSuccess {
                if (it.isSuccessful) {
                    it.data!!.let { cart2 ->
                        val exchange2 = getExchangeRate(cart2.currency, TMAFlowType.BOOKING)
                        if (exchange2 != null) {
                            cart2.applyCurrencyToCart(exchange2, getCurrency3())
                        }
                        cart2.divideCartSsrPrices()
                        // The server cart replaces the local one, so the local promo code is
                        // carried over. A non-empty promo code on the search form takes precedence
                        // over it.
                        val promo = bookingRepository.cart.promoCode
                        bookingRepository.cart = cart2
                        bookingRepository.cart.promoCode = promo
                        if (!getSearchForm().promoCode.isNullOrEmpty()) {
                            bookingRepository.cart.promoCode = getSearchForm().promoCode
                        }
                    }
                }
                // Code 5003 signs the user out, which also resets the cart. Results are still
                // published afterwards.
                if (it.code == 5003) {
                    clearSession()
                }
                try {
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                    getResultLiveData().value = Resource(it)
                    getPassengersLiveData2().value = false
                } catch (e: Exception) {
                    // A failure while publishing results is reported the same way as a failed
                    // request: an empty error on the stations live data.
                    getStationsLiveData().value = Resource.error("")
                    getPassengersLiveData2().value = false
                }
            }.onFailure {
                getStationsLiveData().value = Resource.error("")
                getPassengersLiveData2().value = false
            }

        }
    }

    fun getCustomerNumber2(): String? {
        // An empty customer number is reported as null.
        return if (preferences.accessToken.customerNumber.isEmpty()) null else preferences.accessToken.customerNumber
    }

    fun getExchangeRate(remoteCurrency: String, type: TMAFlowType): BigDecimal? {
        val localCurrency = addonRepository2.searchFlightForm.currency
        // Returns null, meaning no conversion, outside the booking flow or when both currencies
        // are equal. Otherwise it returns the repository rate from the search currency to the
        // remote currency.
        return if(type != TMAFlowType.BOOKING) null
               else if (localCurrency != remoteCurrency) addonRepository.getRate(localCurrency, remoteCurrency) else null
    }

    fun getTerminal(code: String?) = stationRepository.getStation(code).terminal

    fun getStationsWithContent(): List<Station> {
        val stations = stationRepository.getStations()
        val filteredList = mutableListOf<Station>()
        stations.forEach {
            // A station is kept only if loaded content has non-blank HTML for its code. Before
            // content loads, this returns an empty list.
            if (getContentHtml(it.code).isNotBlank()) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    fun getContentHtml(code: String): String {
        // Returns an empty string unless content loaded successfully. If several entries share a
        // code, the first one wins.
        if (contentResource.value?.status == Resource.Status.SUCCESS) {
            contentResource.value?.data!!.forEach {
                if (code == it.code) {
                    return it.html
                }
            }
        }
        return ""
    }

    fun getTimeZone2(code: String?): TimeZone {
        return stationRepository.getStationTimeZone(code)
    }

    fun getBookingClassName(bookingClass: String): String {
        // Falls back to the raw class code when no name is configured.
        return configRepository2.findBookingClass(bookingClass)?.name ?: bookingClass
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
        val totalPax = addonRepository2.searchFlightForm.ticket.total
        val user: User? = getCurrentUser2()

        var decision = ResolvedThreePack.none
        // The when branches below are checked in order, so the passenger limit above 9 overrides
        // every membership rule. A user matching several levels gets the first matching branch.
        if (isLoggedIn()) {
            // logged-in user
            when {
                totalPax > 9 -> decision = ResolvedThreePack.blockedPaxlimit
                user != null && user.isVclubOrIndividualActive() -> {
                    when {
                        // Active individual members are offered an upgrade only when booking more
                        // than one passenger. Active group members get no action.
                        user.hasActiveMembership() -> {
                            if (user.hasIndividualRole()) {
                                if (totalPax > 1) decision = ResolvedThreePack.upgrade
                            }
                            else if (user.isVclubGroupMember()) {
                                // no action
                            }
                        }
                        else -> {
                            // For lapsed memberships, a secondary-level user with several
                            // passengers is offered renew and upgrade. A quaternary-level user
                            // with several passengers is offered a group renewal. A single
                            // passenger always gets an individual renewal.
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
                // Restricted-level users are blocked when expired, and not allowed more than one
                // passenger on an individual role.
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
                // Tertiary-level users may book only one passenger while active, and are blocked
                // when expired.
                user != null && user.hasTertiaryLevelUser() -> {
                    decision =
                        if (user.hasActiveMembership()) {
                            if (totalPax > 1) ResolvedThreePack.blockedPaxlimitVPass else ResolvedThreePack.none
                        } else ResolvedThreePack.blockedExpiredVPass
                }
                // webmember is the default for single-role users. It remains only when a
                // membership exists and is active.
                user != null && user.hasSingleRole() -> {
                    decision = ResolvedThreePack.webmember

                    when {
                        // With no membership at all, the user is offered a sign-up sized by
                        // passenger count.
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
            // A search with children but no adults or infants overrides any earlier decision,
            // including the passenger-limit block. This applies to logged-in users and guests, but
            // not to the agent path.
            if ((getSearchForm().ticket.nbChildren >= 1) &&
                ((getSearchForm().ticket.nbAdults == 0) && (getSearchForm().ticket.nbInfants == 0))
            ) {
                decision = ResolvedThreePack.flightWMinors
            }
        } else if (agentProfile != null) {
            // agent check result
            when {
                // The agent path uses the same ordering as the logged-in path: the passenger limit
                // is checked first, then program level.
                totalPax > 9 -> decision = ResolvedThreePack.blockedPaxlimit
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
                        // An invalid premium membership is classed by secondary or tertiary
                        // program level. If neither matches, the decision stays none.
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
                // Restricted agents and those with a listed membership role get no action.
                agentProfile.isRestrictedAgent() || agentProfile.hasMembershipRoleInList() -> {
                    // no action
                }

                else -> decision = if (totalPax > 1) ResolvedThreePack.signUpGroup else ResolvedThreePack.signUpIndividual
            }
        } else {
            // guest: 1 pax -> sign up, more pax -> group sign up, only children -> flightWMinors
            decision = if (totalPax > 1) ResolvedThreePack.signUpGroup else ResolvedThreePack.signUpIndividual
            if ((getSearchForm().ticket.nbChildren >= 1) &&
                ((getSearchForm().ticket.nbAdults == 0) && (getSearchForm().ticket.nbInfants == 0))
            ) {
                decision = ResolvedThreePack.flightWMinors
            }
        }

        return decision
    }

    fun getPromoCode2(): String? {
        return passengerName
    }

    fun getBookingReference() = bookingReference

    fun clearSession() {
        // Sign-out clears the cart, the bookings and the profile session before the user is reset.
        // The analytics identifiers and the stored password are cleared afterwards.
        this.isLoaded = false
        bookingRepository.resetCart()
        bookingRepository.clearUserBookings()
        repository.clearSession()
        updateUser()
        submitLiveData.value = true
        currentUser = User()
        clearPhoto()
        AnalyticsManager.getInstance().findProvider("Amplitude")?.setCustomerType("")
        AnalyticsManager.getInstance().findProvider("Amplitude")?.setUserId("")
        TealiumManager.setCustomerId("")
        preferences.preferencesSnapshot.edit().remove("logged_password").apply()
    }

    fun resetFlightCache() {
        cacheRepository.clear()
    }

    fun updateBillingContact(billingProfile: Profile, contactProfile: Profile) {
        if (repository.isLoggedIn()) {
            val user = repository.userLiveData.value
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

    fun resetState() {
        _state.update { WalletUiState.Loading }
    }

    fun loadContent() {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                // Loading content first deletes the current cart. Success or failure is reported
                // through the content live data.
                bookingRepository.deleteCurrentCart()
            }.onSuccess {
                getContentLiveData().value = Resource.success(true)
            }.onFailure {
                getContentLiveData().value = Resource.error("")
            }

        }
    }

    /**
     * Reads the balance due from the current cart's price breakdown.
     */
    fun getBalanceDue2(): BigDecimal {
        return bookingRepository.cart.priceBreakdown.balanceDue
    }
}
