/*
 * Turns app page and action keys, plus an optional booking cart, into flat lists of analytics
 * parameters. Each incoming key is matched against PageNames, ActionNames and a set of private key
 * strings. A flow value from AppConfig picks among variants of the same screen. pageTitle yields
 * the page_name value, while buildKey yields a separate "View …" event name. mapPageEvent,
 * mapEvent and toEventPayload filter and route the key, then either attach page_name with a few
 * extras or pass the cart to buildOrderParams, which fills customer, flight, passenger, product
 * and total fields through helpers that each read the cart on their own.
 */
package app.analytics

import android.text.TextUtils
import analytics.ActionNames
import analytics.AppConfig
import analytics.EventKeyMapper
import analytics.ExcludedParams
import analytics.PageNames
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList
import com.ralrimex.android.analytics.utils.KeyValuePairList.Companion.createList as paramListOf
import app.util.getDisplayName
import com.welrarex.android.utils.selectedBookingClass as firstBookingClass
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Overrides four entry points of EventKeyMapper. Every method shown builds its output from its
 * arguments alone and reads no field but the key constants below, so repeated calls with the same
 * inputs give the same list.
 */
class AnalyticsTracker2 : EventKeyMapper() {
    /**
     * Private keys matched by pageTitle, buildKey and mapPageEvent alongside the PageNames and
     * ActionNames values. Editing one of these strings changes which branch a caller's key reaches
     * in all three methods at once.
     */
    private val lastMinuteSsrView = "last_minute_ssr_view"
    private val lastMinuteSsrExtraWeightView = "last_minute_ssr_modal_extra_weight_view"
    private val lastMinuteSsrExtraCheckedBagView = "last_minute_ssr_modal_extra_checked_bag_view"
    private val resetPasswordView = "view_reset_password"
    private val emailResetPasswordView = "view_email_reset_password"
    private val codeGenerateResetPasswordView = "view_code_generate_reset_password"
    private val newResetPasswordView = "view_new_reset_password"
    private val paymentLastMinuteSsrView = "view_payment_last_minute_ssr"
    /**
     * Key of the last-minute SSR confirmation view, distinct from paymentLastMinuteSsrView so that
     * each `when` reaches its own branch.
     */
    private val confirmationLastMinuteSsrView = "view_confirmation_last_minute_ssr"
    private val addonsLastMinuteSsrView = "view_addons_last_minute_ssr"
    private val addonsComboFlexibility = "Addons Combo More Flexibility"
    private val addonsComboSpeed = "Addons Combo More Speed"
    private val addonsComboBaggage = "Addons Combo More Baggage"
    private val addonsSeats = "Addons Seats"
    private val profileLogin = "Profile Login"
    private val profileList = "Profile List"
    private val profileDetailsEdit = "Profile Details Edit"
    private val loginPage = "Login"
    /**
     * The key is "Whatsapp", but pageTitle reports it as "Content Page Whatsapp Application" and
     * buildKey prefixes "View " to that longer title.
     */
    private val whatsapp = "Whatsapp"
    private val homeSelectBookingCard = "Home Select Booking Card"
    private val checkInMyBooking = "Check In My Booking"
    private val checkInPassport = "Check In - Passport"
    private val clickAccumulateSpins = "Click Accumulate Spins"

    var customLabel: String = ""

    /**
     * Builds a bracketed, comma-joined list of display names, for example passengers Ana and Ben
     * give "[Ana,Ben]". A null cart or an empty passenger list gives "[]", because only the
     * opening and closing brackets are appended.
     */
    private fun passengerList(cart: CartRequest?): String {
        var t = "["
        cart?.passengers?.forEach { passenger ->
            // Any passenger without a first name yields an empty list
            if (passenger.name?.first.isNullOrEmpty()) {
                // The return leaves passengerList itself, not just the forEach lambda, so names
                // already collected are discarded.
                return "[]"
            }
            // The first name is appended without a separator and each later one gets a leading
            // comma. No space follows the comma, unlike the ", " used by the flight helpers.
            if (t == "[") t = "$t${passenger.getDisplayName()}"
            else t = "$t,${passenger.getDisplayName()}"
        }
        t += "]"
        return t
    }

    /**
     * Maps a page or action key to the page_name value. Branches are tested top to bottom and the
     * first match wins, so a key equal to two entries takes the earlier result. An unknown key
     * gives "", and buildOrderParams then also skips every title-based condition for it.
     */
    private fun pageTitle(key: String, flow: String?): String {
        return when (key) {
            PageNames.homePage() -> "Home Page"
            PageNames.onboarding() -> "Onboarding"
            PageNames.myTrips() -> "My Trips"
            PageNames.searchReservation() -> "Search Reservation"
            PageNames.flightStatus() -> "Flight Status"
            // The menu key becomes "Profile List" here, while buildKey maps the same key to "View
            // Login".
            PageNames.menu() -> "Profile List"
            PageNames.profileDetails() -> "Profile Details"
            PageNames.promotions() -> "Promotions"
            PageNames.more() -> "More"
            PageNames.messageList() -> "Message List"
            PageNames.settings() -> "Settings"
            PageNames.destinations() -> "Destinations"
            PageNames.destinationDetails() -> "Destination Details"
            PageNames.routeMap() -> "Route Map"
            PageNames.faqHome() -> "FAQ Home"
            PageNames.faqDetails() -> "FAQ Details"
            PageNames.flightSearch() -> "Flight Search"
            ActionNames.flightSelect() -> "Flight Select"
            // Both the action and the page form of trip extras share this branch. Example: either
            // key with the check-in flow gives "Check In Additional Services", and a null flow
            // gives "Trip Extras".
            ActionNames.tripExtras(),
            PageNames.tripExtras() -> {
                when (flow) {
                    AppConfig.checkInFlow() -> "Check In Additional Services"
                    AppConfig.tripExtrasFlow() -> "TripExtras Services"
                    else -> "Trip Extras"
                }
            }
            ActionNames.passengerPayment() -> {
                when (flow) {
                    AppConfig.checkInFlow() -> "Check In TripExtras Payment"
                    AppConfig.tripExtrasFlow() -> "TripExtras Payments"
                    // With the last-minute flow this branch yields the same title as the private
                    // paymentLastMinuteSsrView key below, so both routes report one page name.
                    AppConfig.lastMinuteFlow() -> "Payment Last Minute SSR"
                    else -> "Passenger & Payment"
                }
            }
            PageNames.checkInConfirmation() ->
                when (flow) {
                    AppConfig.checkInFlow() -> "Check In Confirmation"
                    AppConfig.lastMinuteFlow() -> "Confirmation Last Minute SSR"
                    else -> "Confirmation"
                }
            PageNames.reservationSummary() -> "Reservation Summary"
            PageNames.checkInPassengers() -> "Check In Passengers"
            PageNames.manageCheckIn() -> "Manage Check In"
            PageNames.checkInBoardingPass() -> "Check In - Boarding Pass"
            PageNames.termsAndConditions() -> "Terms And Conditions"
            "commit_checkin_success" -> "View Accept Hazardous Materials"
            "View Check In Hazardous Materials" -> "View Check In Hazardous Materials"
            PageNames.registerAccount() -> "Register Account"
            "privacy_policy_view" -> "Privacy Policy"
            "hotels_and_flight_view" -> "Hotel and Flight"
            "in_flight_menu_view" -> "In Flight Menu"
            "group_service_view" -> "Group Services"
            lastMinuteSsrView -> "Last Minute SSR"
            lastMinuteSsrExtraWeightView -> "Modal Last Minute Extra Weight"
            lastMinuteSsrExtraCheckedBagView -> "Modal Last Minute Extra Checked Bag"
            paymentLastMinuteSsrView -> "Payment Last Minute SSR"
            confirmationLastMinuteSsrView -> "Confirmation Last Minute SSR"
            addonsLastMinuteSsrView -> "Addons Last Minute SSR"
            resetPasswordView -> "Reset Password"
            emailResetPasswordView -> "Email Reset Password "
            codeGenerateResetPasswordView -> "Code Generate Reset Password"
            newResetPasswordView -> "New Reset Password"
            addonsComboFlexibility -> "Addons Combo More Flexibility"
            addonsComboSpeed -> "Addons Combo More Speed"
            addonsComboBaggage -> "Addons Combo More Baggage"
            addonsSeats -> "Addons Seats"
            profileLogin -> "Profile Login"
            profileList -> "Profile List"
            profileDetailsEdit -> "Profile Details Edit"
            checkInPassport -> "Check In - Passport"
            homeSelectBookingCard -> "Home Select Booking Card"
            checkInMyBooking -> "Check In My Booking"
            loginPage -> "Login"
            whatsapp -> "Content Page Whatsapp Application"
            clickAccumulateSpins -> "Click Accumulate Spins"
            "View Scan Passport successful" -> normalizeAction("View Scan Passport successful")
            "View Scan Visa successful" -> normalizeAction("View Scan Visa successful")
            "View Scan Visa error" -> normalizeAction("View Scan Visa error")
            "View Supporting Document" -> normalizeAction("View Supporting Document")
            "View Scan Passport error" -> normalizeAction("View Scan Passport error")
            "Select Enter Passport Manual" -> "Scan Passport Onboard"
            "Select Enter Visa Manual" -> "Scan Visa Onboard"
            else -> ""
        }
    }

    /**
     * Builds a three-letter product code from the booking class and passenger type. Example:
     * ("BVC", "ADT") gives "AVC" and ("BVC", "CHD") gives "CVC". An unlisted class falls back to
     * the passenger type itself.
     */
    private fun productCode(fareClass: String?, paxType: String?): String {
        if (paxType == "ADT") {
            return when (fareClass) {
                "B" -> "APF"
                "P" -> "APL"
                "BVC" -> "AVC"
                "PVC" -> "AVL"
                "C" -> "ADT"
                "CVC" -> "AVR"
                else -> "ADT"
            }
        } else if (paxType == "CHD") {
            return when (fareClass) {
                "B" -> "CPF"
                "P" -> "CPL"
                "BVC" -> "CVC"
                "PVC" -> "CVL"
                "C" -> "CHD"
                "CVC" -> "CVR"
                else -> "CHD"
            }
        }
        // Any passenger type other than "ADT" or "CHD", including null, is coded as "ADT".
        return "ADT"
    }

    /**
     * Example: "View Scan Passport successful" is lowercased, every "view" substring is removed,
     * leaving " scan passport successful". That is trimmed and its first letter uppercased, giving
     * "Scan passport successful".
     */
    private fun normalizeAction(action: String): String {
        return action.lowercase().replace("view", "").trim().capitalize()
    }

    /**
     * Produces the event name that goes with a key, mostly pageTitle's title with a "View "
     * prefix. Some names differ from the title, such as the menu key giving "View Login". Unknown
     * keys, and the manage check-in page, give "".
     */
    override fun buildKey(action: String, flow: String?): String {
        return when (action) {
            whatsapp -> "View Content Page Whatsapp Application"
            PageNames.homePage() -> "View Home Page"
            PageNames.onboarding() -> "View Onboarding"
            PageNames.myTrips() -> "View My Trips"
            PageNames.searchReservation() -> "View Search Reservation"
            PageNames.settings() -> "View Settings"
            PageNames.flightStatus() -> "View Flight Status"
            PageNames.menu() -> "View Login"
            PageNames.profileDetailsEdit() -> "View Profile Details Edit"
            PageNames.promotions() -> "View Promotions"
            PageNames.more() -> "View More"
            PageNames.messageList() -> "View Messages List"
            PageNames.destinations() -> "View Destinations"
            PageNames.destinationDetails() -> "View Destinations Details"
            PageNames.routeMap() -> "View Route Map"
            PageNames.faqHome() -> "View FAQ Home"
            PageNames.faqDetails() -> "View FAQ details"
            ActionNames.flightSearch() -> "View Flight Search"
            ActionNames.flightSelect() -> "View Flight Select"
            // A when with no subject runs the flow checks in order and takes the first true one.
            // Example: the last-minute flow gives "View Addons Last Minute SSR", and a null flow
            // gives "View Trip Extras".
            ActionNames.tripExtras() ->
                when {
                    flow == AppConfig.checkInFlow() -> "View Check In Additional Services"
                    flow == AppConfig.lastMinuteFlow() -> "View Addons Last Minute SSR"
                    flow == AppConfig.tripExtrasFlow() -> "View TripExtras Services"
                    else -> "View Trip Extras"
                }
            ActionNames.passengerPayment() ->
                when {
                    flow == AppConfig.checkInFlow() -> "View Check In Trip Extras Payment"
                    flow == AppConfig.tripExtrasFlow() -> "View TripExtras Payments"
                    flow == AppConfig.lastMinuteFlow() -> "View Payment Last Minute SSR"
                    else -> "View Passengers & Payment"
                }
            PageNames.checkInConfirmation() ->
                when {
                    flow == AppConfig.checkInFlow() -> "View Check In Confirmation"
                    // Unlike pageTitle, this branch has a trip-extras variant of the confirmation
                    // page, "View TripExtras Confirmation".
                    flow == AppConfig.tripExtrasFlow() -> "View TripExtras Confirmation"
                    flow == AppConfig.lastMinuteFlow() -> "View Confirmation Last Minute SSR"
                    else -> "View Confirmation"
                }
            PageNames.checkInPassengers() -> "View Check In Passengers"
            PageNames.reservationSummary() -> "View Reservation Summary"
            // Manage check-in is mapped to an empty event name here, even though pageTitle gives
            // it the title "Manage Check In".
            PageNames.manageCheckIn() -> ""
            PageNames.checkInBoardingPass() -> "View Check In - Boarding Pass"
            PageNames.termsAndConditions() -> "View Terms And Conditions"
            "commit_checkin_success" -> "View Accept Hazardous Materials"
            "View Check In Hazardous Materials" -> "View Check In Hazardous Materials"
            PageNames.registerAccount() -> "View Register Account"
            resetPasswordView -> "View Reset Password"
            emailResetPasswordView -> "View Email Reset Password "
            codeGenerateResetPasswordView -> "View Code Generate Reset Password"
            newResetPasswordView -> "View New Reset Password"
            addonsComboFlexibility -> "View Addons Combo More Flexibility"
            addonsComboSpeed -> "View Addons Combo More Speed"
            addonsComboBaggage -> "View Addons Combo More Baggage"
            // Only the seats key depends on the check-in flow. Any other flow, including null,
            // gives the plain "View Addons Seats".
            addonsSeats -> if (flow == AppConfig.checkInFlow()) {
                "View Check In Addons Seats"
            } else {
                "View Addons Seats"
            }
            profileLogin -> "View Profile Login"
            profileList -> "View Profile List"
            profileDetailsEdit -> "View Profile Details Edit"
            checkInPassport -> "View Check In - Passport"
            PageNames.profileDetails() -> "View Profile Details"
            loginPage -> "View Login"
            homeSelectBookingCard -> "View Home Select Booking Card"
            checkInMyBooking -> "View Check In My Booking"
            "hotels_and_flight_view" -> "View Hotel + Flight"
            "privacy_policy_view" -> "View Privacy Policy"
            "in_flight_menu_view" -> "View In Flight Menu"
            "group_service_view" -> "View Group Services"
            lastMinuteSsrView -> "View Last Minute SSR"
            // Outside the last-minute flow, the two modal keys drop the "Last Minute" words.
            // Example: a null flow gives "View Modal Extra Weight".
            lastMinuteSsrExtraWeightView -> if (flow == AppConfig.lastMinuteFlow()) {
                "View Modal Last Minute Extra Weight"
            } else {
                "View Modal Extra Weight"
            }
            lastMinuteSsrExtraCheckedBagView -> if (flow == AppConfig.lastMinuteFlow()) {
                "View Modal Last Minute Extra Checked Bag"
            } else {
                "View Modal Extra Checked Bag"
            }
            // This action keeps its "Click" wording with no "View" prefix. The scan keys below map
            // to themselves unchanged.
            clickAccumulateSpins -> "Click Accumulate Spins"
            "View Scan Passport successful" -> "View Scan Passport successful"
            "View Scan Visa successful" -> "View Scan Visa successful"
            "View Scan Visa error" -> "View Scan Visa error"
            "View Supporting Document" -> "View Supporting Document"
            "View Scan Passport error" -> "View Scan Passport error"
            "Select Enter Passport Manual" -> "Select Enter Passport Manual"
            "Select Enter Visa Manual" -> "Select Enter Visa Manual"
            else -> ""
        }
    }

    /**
     * Builds the parameters for a page view. The first branch whose page test matches decides the
     * result, and a page matched by none returns an empty list. cart must be null or a
     * CartRequest, because the cart branches cast it.
     */
    override fun mapPageEvent(
        page: String,
        flow: String?,
        cart: Any?,
        vararg extra: AnalyticsParam
    ): ParamList {
        // Both excluded keys are removed from the extras first, so they never reach the returned
        // list or any find below, even when a caller supplies them.
        val addParameter =
            extra.filter { it.key != ExcludedParams.excludedKeyOne() && it.key != ExcludedParams.excludedKeyTwo() }.toTypedArray()

        // Mapping page with same parameters
        if (page == PageNames.faqDetails() || page == whatsapp || page == PageNames.faqHome()) {
            val pageName = pageTitle(page, flow)
            return paramListOf(*addParameter).apply {
                add(AnalyticsParam("page_name", pageName))
                // When the extras lack the key, find returns null and a parameter with a null
                // value is added.
                add(
                    AnalyticsParam(
                        "customer_type",
                        addParameter.find { it.key == "customer_type" }?.value
                    )
                )
                add(
                    AnalyticsParam(
                        "language_code",
                        addParameter.find { it.key == "language_code" }?.value
                    )
                )
            }
        } else if (page == PageNames.myTrips()) {
            val pageName = pageTitle(page, flow)
            return paramListOf(*addParameter).apply {
                add(AnalyticsParam("page_name", pageName))
                // Only My Trips re-adds user_id, looked up from the filtered extras.
                add(
                    AnalyticsParam(
                        "user_id",
                        addParameter.find { it.key == "user_id" }?.value
                    )
                )

            }
        } else if (page == PageNames.searchReservation() || page == PageNames.homePage()) {
            // Search reservation and the home page carry only the extras and their page_name.
            val pageName = pageTitle(page, flow)
            return paramListOf(*addParameter).apply {
                add(AnalyticsParam("page_name", pageName))
            }
        } else if (page == PageNames.onboarding() || page == PageNames.flightSearch() || page == PageNames.support() ||
            page == PageNames.tripExtras() || page == PageNames.menu() || page == PageNames.profileDetailsEdit() ||
            page == PageNames.promotions() || page == PageNames.more()
        ) {
            return paramListOf(*addParameter).apply {
                add(AnalyticsParam("page_name", "More"))
            }
        } else if (page == PageNames.flightStatus() || page == PageNames.messageList() || page == PageNames.settings() ||
            page == PageNames.destinations() || page == PageNames.destinationDetails() || page == PageNames.routeMap() ||
            page == PageNames.termsAndConditions() || page == PageNames.registerAccount() || page == "privacy_policy_view" ||
            page == "hotels_and_flight_view" || page == "in_flight_menu_view" || page == "group_service_view" ||
            page == lastMinuteSsrView || page == lastMinuteSsrExtraWeightView ||
            page == lastMinuteSsrExtraCheckedBagView || page == paymentLastMinuteSsrView ||
            page == confirmationLastMinuteSsrView || page == addonsLastMinuteSsrView ||
            page == resetPasswordView || page == emailResetPasswordView ||
            page == codeGenerateResetPasswordView || page == newResetPasswordView ||
            page == addonsComboFlexibility || page == addonsComboSpeed || page == addonsComboBaggage ||
            page == addonsSeats || page == profileLogin || page == profileList ||
            page == profileDetailsEdit || page == PageNames.profileDetails() ||
            page == loginPage || page == checkInPassport
        ) {
            // This large group takes its page_name from pageTitle. A key here that pageTitle does
            // not list would get "".
            val pageName = pageTitle(page, flow)
            return paramListOf(*addParameter).apply {
                add(AnalyticsParam("page_name", pageName))
            }
        } else if (page == PageNames.faqHome() || page == PageNames.checkInPassengers() ||
            page == PageNames.checkInExtras() || page == "commit_checkin_success" ||
            page == "View Check In Hazardous Materials" || page == PageNames.checkInBoardingPass() ||
            page == homeSelectBookingCard || page == clickAccumulateSpins ||
            page == "View Scan Visa successful" || page == "View Scan Passport successful" ||
            page == "View Scan Visa error" || page == "View Scan Passport error" || page == PageNames.checkInConfirmation() ||
            page == "View Supporting Document" || page == "Select Enter Passport Manual" ||
            page == "Select Enter Visa Manual"
        ) {
            // These check-in and scan pages get full order parameters when a cart is given, and
            // only page_name otherwise.
            if (cart != null) {
                // A cart equal to a freshly constructed CartRequest counts as no cart.
                // buildOrderParams then receives null, yielding empty lists and zero counts. The
                // raw page key is passed on and resolved to a title inside.
                return buildOrderParams(page, if (cart == CartRequest()) null else cart as CartRequest, null, addParameter, flow)
            } else {
                val pageName = pageTitle(page, flow)
                return paramListOf(*addParameter).apply {
                    add(AnalyticsParam("page_name", pageName))
                }
            }
        } else if (page == PageNames.manageCheckIn() || page == checkInMyBooking) {
            val pageName = pageTitle(page, flow)
            if (cart != null) {
                buildKey(page, flow)
                // This branch omits flow, so buildOrderParams falls back to its null default.
                // pageName here is the resolved title, not the raw key.
                return buildOrderParams(pageName, if (cart == CartRequest()) null else cart as CartRequest, null, addParameter)
            } else {
                return paramListOf(*addParameter).apply {
                    add(AnalyticsParam("page_name", pageName))
                }
            }
        } else if (page == PageNames.reservationSummary()) {
            // A null cart makes the second operand true, because null differs from a new
            // CartRequest. So a null cart still reaches buildOrderParams and yields the cart-free
            // fields.
            if (cart != null || cart as CartRequest? != CartRequest()) {
                return buildOrderParams(page, if (cart == CartRequest()) null else cart as CartRequest?, null, addParameter)
            }
        }
        // Default case
        return ParamList()
    }



    /**
     * Only the flight search, flight select, trip extras and passenger payment actions produce
     * parameters, and every other action gives an empty list.
     */
    override fun mapEvent(
        action: String,
        flow: String?,
        obj: Any,
        vararg extra: AnalyticsParam
    ): ParamList {
        // Unlike mapPageEvent, the extras are passed through without removing the excluded keys.
        // obj equal to an empty CartRequest is treated as null, and any other obj must be a
        // CartRequest or null.
        return when {
            (action == ActionNames.flightSearch()) || (action == ActionNames.flightSelect()) || (action == ActionNames.tripExtras()) || (action == ActionNames.passengerPayment()) ->
                return buildOrderParams(action, if (obj == CartRequest()) null else obj as CartRequest?, null, extra, flow)
            else -> ParamList()
        }
    }


    /**
     * Routes a page key through mapPageEvent with no cart. The cart-dependent branches therefore
     * fall back to their page_name-only lists, except reservation summary, which still calls
     * buildOrderParams with null.
     */
    override fun toEventPayload(
        page: String,
        flow: String?,
        vararg extra: AnalyticsParam
    ): ParamList {
        // Convert the key to the page payload format
        return mapPageEvent(page, flow, null, *extra)
    }
    /**
     * Builds the flight search parameters from explicit values instead of a cart. Both dates are
     * epoch values formatted as yyyy-MM-dd, and the optional fields are looked up by key in
     * additionalParams.
     */
    fun buildFlightSearchParams(
        origin: String,
        destination: String,
        originDate: Long,
        adult: Int,
        child: Int,
        infant: Int,
        isReturn: Boolean,
        returnDate: Long,
        additionalParams: Array<out AnalyticsParam>
    ): ParamList {
        return ParamList().apply {
            // page_name is resolved from the flight search action key with no flow.
            val pageName = pageTitle(ActionNames.flightSearch(), null)
            // Required parameters
            add(AnalyticsParam("page_name", pageName))
            add(AnalyticsParam("flight_destination", destination))
            add(AnalyticsParam("origin_flight_route", origin))
            // Dates use the "yyyy-MM-dd" pattern. The "origin_date_time" and "returning_date_time"
            // fields in buildOrderParams use the full timestamp pattern instead.
            add(
                AnalyticsParam(
                    "origin_date",
                    TMADateUtils.formatTime(originDate, "yyyy-MM-dd")
                )
            )
            // Optional parameters
            add(
                AnalyticsParam(
                    "currency_code",
                    additionalParams.find { it.key == "currency_code" }?.value
                )
            )
            add(
                AnalyticsParam(
                    "customer_type",
                    additionalParams.find { it.key == "customer_type" }?.value
                )
            )
            add(
                AnalyticsParam(
                    "language_code",
                    additionalParams.find { it.key == "language_code" }?.value
                )
            )
            // page_name is added a second time here, taking the caller's value, which is null when
            // additionalParams has no page_name entry.
            add(
                AnalyticsParam(
                    "page_name",
                    additionalParams.find { it.key == "page_name" }?.value
                )
            )
            // return_date is added whether or not isReturn is true, formatted from whatever
            // returnDate holds.
            add(AnalyticsParam("return_date", TMADateUtils.formatTime(returnDate, "yyyy-MM-dd")))
            val type = if (isReturn) "Round" else "Single"
            add(AnalyticsParam("flight_type", type))
            // The three counts are added as Ints, while the total is a string. Example: 2 adults,
            // 1 child and 1 infant give "4".
            add(AnalyticsParam("num_Pax_Adults", adult))
            add(AnalyticsParam("num_Pax_Children", child))
            add(AnalyticsParam("num_Pax_Infants", infant))
            add(AnalyticsParam("total_passengers", "${adult + child + infant}"))
        }
    }

    /**
     * Builds the full order parameter list. pageName is a raw key resolved here through pageTitle,
     * and most optional fields depend on that title. Fields are appended in a fixed order, and the
     * helper calls near the end add fare type, products and totals last. A null cart still yields
     * page_name, empty flight strings and zero counts.
     */
    fun buildOrderParams(
        pageName: String,
        cart: CartRequest?,
        transactionTotalInitial: BigDecimal?,
        additionalParameters: Array<out AnalyticsParam>?,
        flow: String? = null
    ): ParamList {
        return ParamList().apply {
            // Required
            val title = pageTitle(pageName, flow)
            add(
                AnalyticsParam(
                    "page_name",
                    title
                )
            )

            val email = additionalParameters?.find { it.key == "customer_email" }?.value
            // The raw key and the resolved title go to addCustomerInfo as its key and pageName
            // parameters. The email passed in is taken from the caller's extras.
            addCustomerInfo(this, pageName, title, cart, email)

            val fareClass = fareClass(cart)
            add(AnalyticsParam("fare_class", fareClass))
            add(
                AnalyticsParam(
                    "language_code",
                    additionalParameters?.find { it.key == "language_code" }?.value
                )
            )
            // currency is skipped for the flight select key and the listed titles. Example: the
            // title "Reservation Summary" skips it, while "Confirmation" adds cart.currency.
            if (pageName != "select_flight" && title != "Trip Extras"
                && title != "Passenger & Payment"  && title != "Reservation Summary"
                && title != "Check In Additional Services"
                && title != "Check In Hazardous Materials" && title != "Check In TripExtras Payment") {
                add(AnalyticsParam("currency", cart?.currency))
            }
            // Return fields read the second journey's arrival and display name, and appear only
            // when the cart has at least two journeys.
            if ((cart?.journeys?.size ?: 0) > 1) {
                add(AnalyticsParam("return_date", TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, "yyyy-MM-dd")))
                add(AnalyticsParam("returning_date_time", TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival,
                    "yyyy-MM-dd'T'HH:mm:ssZ")))
                add(AnalyticsParam("returning_flight_route", cart?.journeys?.get(1)?.getDisplayName()))
            }

            add(AnalyticsParam("flight_destination", cart?.outBoundJourney()?.destination))
            add(AnalyticsParam("flight_market", flightMarkets(cart)))
            add(AnalyticsParam("flight_origin", cart?.outBoundJourney()?.origin))
            add(AnalyticsParam("flight_route", flightRoutes(cart)))
            add(AnalyticsParam("flight_segment_date_time", segmentDateTimes(cart)))
            // flight_segments carries the same string as flight_route, for example "{AAA-BBB,
            // BBB-CCC}".
            add(AnalyticsParam("flight_segments", flightRoutes(cart)))
            add(AnalyticsParam("flight_sku", flightSkus(cart)))
            add(AnalyticsParam("flight_type", if (cart?.hasReturnFlight() == true) "Round" else "Single"))
            // Counts are sent as strings here, unlike the Int counts in buildFlightSearchParams.
            add(AnalyticsParam("num_Pax_Adults", countPassengers("ADULT", cart).toString()))
            add(AnalyticsParam("num_Pax_Children", countPassengers("CHILD", cart).toString()))
            add(AnalyticsParam("num_Pax_Infants", countPassengers("INFANT", cart).toString()))
            add(AnalyticsParam("order_currency_code", cart?.currency))
            // currency_code is skipped only when the title is exactly "Check In TripExtras".
            if (title != "Check In TripExtras") {
                add(AnalyticsParam("currency_code", cart?.currency))
            }
            if (pageName != "select_flight" && title != "Check In Additional Services") {
                // The total defaults to "0" when the cart or its price breakdown is missing.
                // addTransactionTotals may later add a second order_grand_total taken from
                // balanceDue.
                add(AnalyticsParam("order_grand_total", cart?.priceBreakdown?.total?.toString() ?: "0"))
            }
            // customer_type is copied only for the listed titles or the select_flight key. It is
            // left out entirely when the extras lack it.
            val customerType = additionalParameters?.find { it.key == "customer_type" }?.value
            if (customerType != null) {
                if (title == "Trip Extras" || title == "Passenger & Payment"
                    || title == "Confirmation" || title == "Click Accumulate Spins" || pageName == "select_flight"
                    || title == "Check In Passengers" || (title == "Check In Hazardous Materials"
                        || title == "Accept Hazardous Materials" || title == "Check In Additional Services"
                        || title == "Check In - Boarding Pass" || title == "Check In Confirmation"
                        || title == "TripExtras Confirmation" || title == "TripExtras Payments"
                        || title == "Check In TripExtras Payment")
                                || title == "Reservation Summary"
                ) {
                    add(AnalyticsParam("customer_type", customerType))
                }
            }
            // Both origin fields are added only when the outbound journey has a departure. The
            // smart cast lets cart be used without ?. inside this branch.
            if (cart?.outBoundJourney()?.departure != null) {
                add(AnalyticsParam("origin_date", TMADateUtils.formatTime(cart.outBoundJourney()?.departure, "yyyy-MM-dd")))
                add(AnalyticsParam("origin_date_time", TMADateUtils.formatTime(cart.outBoundJourney()?.departure,
                    "yyyy-MM-dd'T'HH:mm:ssZ")))
            }
            add(AnalyticsParam("origin_flight_route", outboundRoute(cart)))
            add(AnalyticsParam("passenger_name", passengerList(cart)))
            add(AnalyticsParam("pax_type", paxTypes(cart)))
            add(AnalyticsParam("total_passengers", countPassengers("TOTAL", cart).toString()))
            // The first contact email is sent as passenger_email unless the title is one of the
            // four check-in and hazardous-materials pages.
            val value = cart?.contactDetails?.firstOrNull()?.email
            if (value != null) {
                if (title != "Check In Passengers" && title != "Check In Additional Services"
                    && title != "Check In Hazardous Materials" && title != "Accept Hazardous Materials")
                    add(AnalyticsParam("passenger_email", value))
            }
            // A null promo code is sent as "", a blank one is omitted, and any other value is sent
            // unchanged.
            if (cart?.promoCode == null) {
                add(AnalyticsParam("order_promo_code", ""))
            } else if (!cart.promoCode.isNullOrBlank()){
                add(AnalyticsParam("order_promo_code", cart.promoCode))
            }
            // Call submeths
            addFareType(this, cart)
            addProducts(this, cart)
            // transactionTotalInitial decides which total fields addTransactionTotals emits.
            addTransactionTotals(this, cart, transactionTotalInitial)
            // Add PNR if exists
            if ((cart?.reference ?: "") != "") {
                // pnr is added only when the booking reference is non-null and non-empty.
                add(AnalyticsParam("pnr", cart?.reference ?: ""))
            }
            // Add payment type if exists
            val paymentType = additionalParameters?.find { it.key == "order_payment_type" }?.value
            // The caller's order_payment_type extra is sent under the key payment_type.
            if (paymentType != null) {
                add(AnalyticsParam("payment_type", paymentType))
            }
            if (title == "Check In Hazardous Materials" || title == "Check In Passengers"
                || title == "Reservation Summary"
                || title == "Check In My Booking") {
                // locale comes from the extras and is null when absent. The TripExtras Payments
                // branch below adds locale separately.
                add(AnalyticsParam("locale", additionalParameters?.find { it.key == "locale" }?.value))
            }
            // A flow parameter is added only for these two titles, each with its own AppConfig
            // flow constant.
            if (title == "Check In Passengers") {
                add(AnalyticsParam("flow", AppConfig.checkInFlow()))
            } else if (title == "TripExtras Payments") {
                add(AnalyticsParam("flow", AppConfig.tripExtrasPaymentFlow()))
                add(AnalyticsParam("locale", additionalParameters?.find { it.key == "locale" }?.value))
            }
            // document_type is always added, with a null value when the extras lack it.
            add(AnalyticsParam("document_type", additionalParameters?.find { it.key == "document_type" }?.value))
        }
    }

    /**
     * Returns the fare class of the first product's first fare in the earliest journey that has
     * any products. Example: if journey 0 has no products and journey 1 has some, journey 1's
     * class is used. No journeys or no products give "".
     */
    fun fareClass(cart: CartRequest?): String {
        if ((cart?.journeys?.size  ?: 0) == 0) return ""
        cart?.journeys?.forEach { journey ->
            if (journey.products.isNotEmpty()) {
                return journey.products.first().fares[0].fareClass
            }
        }
        return ""
    }

    /**
     * Lists every segment of every journey in order as "INTNL" or "DOM" by its international flag.
     * Example: two segments give "[INTNL, DOM]", and no segments give "[]".
     */
    fun flightMarkets(cart: CartRequest?): String {
        var t = "["
        cart?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if (t != "[") t += ", "
                t += (if (segment.international) "INTNL" else "DOM")
            }
        }
        t += "]"
        return t
    }

    /**
     * Joins each segment's departure, formatted with a timezone offset, inside braces and
     * separated by ", ". A cart with no segments gives "{}".
     */
    fun segmentDateTimes(cart: CartRequest?): String {
        var t = "{"
        cart?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if (t != "{") t += ", "
                t += TMADateUtils.formatTime(segment.departure, "yyyy-MM-dd'T'HH:mm:ssZ")
            }
        }
        t += "}"
        return t
    }

    /**
     * Pairs each segment's carrier code and flight number with a space. Example: two segments give
     * "{AB 101, AB 202}".
     */
    fun flightSkus(cart: CartRequest?): String {
        var t = "{"
        cart?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if (t != "{") t += ", "
                t += "${segment.flightInfo.carrierCode} ${segment.flightInfo.flightNumber}"
            }
        }
        t += "}"
        return t
    }

    /**
     * Emits origin-destination pairs per segment across all journeys, so connections show
     * separately. Example: "{AAA-BBB, BBB-CCC}".
     */
    fun flightRoutes(cart: CartRequest?): String {
        var t = "{"
        cart?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if (t != "{") t += ", "
                t += "${segment.origin}-${segment.destination}"
            }
        }
        t += "}"
        return t
    }

    /**
     * Counts passengers by type code in one pass and returns the count selected by type. An
     * unknown type string returns 0.
     */
    fun countPassengers(type: String, cart: CartRequest?): Int {
        // A null cart, null passengers or an empty list return 0 for every type, including
        // "TOTAL".
        if (cart?.passengers.isNullOrEmpty()) return 0

        var adult = 0; var child = 0; var infant = 0; var total = 0
        cart?.passengers?.forEach { passenger ->
            when (passenger.paxType) {
                "INF" -> infant++
                "ADT" -> adult++
                "CHD" -> child++
            }
            // total counts every passenger, including types other than INF, ADT or CHD. Example:
            // ADT, ADT, INF and YTH give adult 2, infant 1 and total 4.
            total++
        }
        return when (type) {
            "ADULT" -> adult
            "CHILD" -> child
            "INFANT" -> infant
            "TOTAL" -> total
            else -> 0
        }
    }

    /**
     * Gives "origin-destination" of the outbound journey, or "" when there are no journeys. A null
     * outbound journey is interpolated as "null-null".
     */
    fun outboundRoute(cart: CartRequest?): String {
        if ((cart?.journeys?.size ?: 0) == 0) return ""
        return "${cart?.outBoundJourney()?.origin}-${cart?.outBoundJourney()?.destination}"
    }

    /**
     * Lists product codes for every non-infant passenger, joined by commas with no spaces. All
     * passengers share the cart's selected booking class. Example: class "P" with ADT, CHD and INF
     * gives "APL,CPL".
     */
    fun paxTypes(cart: CartRequest?): String {
        var list = ""
        val fareClass = cart?.firstBookingClass()
        cart?.passengers?.filter { it.paxType != "INF" }?.forEach { passenger ->
            if (TextUtils.isEmpty(list)) {
                list += productCode(fareClass, passenger.paxType)
            } else {
                list += ",${productCode(fareClass, passenger.paxType)}"
            }
        }
        return list
    }

    /**
     * Appends the products, quantity, products_price and product_variety lists. Nothing is added
     * when the cart has no journeys or no SSR or seat lines. SSR lines come first, then seat
     * lines, and the first three lists share that index order.
     */
    private fun addProducts(params: ParamList, cart: CartRequest?) {
        if ((cart?.journeys?.size ?: 0) == 0) return
        val products = mutableListOf<String>()
        val quantity = mutableListOf<Int>()
        val productPrice = mutableListOf<Int>()
        val productVariety = mutableListOf<String>()
        val productList = mutableListOf<ProductLine>()

        // Each SSR becomes one line with its references' quantities summed and their price totals
        // summed. Each reference price is converted with toInt before adding, so fractions are
        // dropped. Example: prices 10.9 and 5.5 give 15.
        cart?.ssrs?.forEach { ssr ->
            val productLine = ProductLine()
            productLine.code = ssr.code
            var quantity = 0
            ssr.references.forEach { reference ->
                quantity += reference.quantity
            }
            productLine.quantity = quantity
            var price = 0
            ssr.references.forEach { reference ->
                price += reference.price.total.toInt()
            }
            productLine.price = price
            productList.add(productLine)
        }

        // Each seat becomes a "SEAT" line priced from its first seat detail's base price, with
        // quantity left at 0. Only non-null seat designators go into product_variety, so that list
        // can be shorter than products.
        cart?.seats?.forEach { seatRequest ->
            val productLine = ProductLine()
            productLine.code = "SEAT"
            productLine.price = seatRequest.seatDetails.first().price.basePrice.toInt()
            productList.add(productLine)
            seatRequest.seatDetails.first().seatDesignator?.let { productVariety.add(it) }
        }

        // A cart with journeys but no SSRs or seats adds nothing.
        if (productList.isEmpty()) return
        productList.forEach { productLine: ProductLine ->
            products.add(productLine.code ?: "")
            productPrice.add(productLine.price ?: 0)
            quantity.add(productLine.quantity)
        }
        // Lists are sent through List.toString. Example: "[BAG, SEAT]", "[2, 0]", "[30, 12]".
        params.add(AnalyticsParam("products", products.toString()))
        params.add(AnalyticsParam("quantity", quantity.toString()))
        params.add(AnalyticsParam("products_price", productPrice.toString()))
        params.add(AnalyticsParam("product_variety", productVariety.toString()))
    }

    /**
     * key is the raw page key and pageName is the resolved title. Everything here, including the
     * email, is skipped when the cart has no passengers. Only the first passenger's gender and
     * nationality are read.
     */
    private fun addCustomerInfo(params: ParamList, key: String, pageName: String, cart: CartRequest?, customerEmail: Any?) {
        if ((cart?.passengers?.size ?: 0) == 0) return
        // Gender is sent as "Male" or "Female" when it matches either ignoring case, and as given
        // otherwise. It is skipped for the flight select key and the Flight Select and Trip Extras
        // titles.
        if (!cart?.passengers?.firstOrNull()?.gender.isNullOrEmpty()) {
            if (key != "select_flight" && pageName != "Flight Select" && pageName != "Trip Extras" && !TextUtils.isEmpty(cart?.passengers?.firstOrNull()?.gender ?: "")) {
                if (cart?.passengers?.firstOrNull()?.gender?.equals("Male", ignoreCase = true) == true) {
                    params.add(AnalyticsParam("customer_gender", "Male"))
                } else if (cart?.passengers?.firstOrNull()?.gender?.equals("Female", ignoreCase = true) == true) {
                    params.add(AnalyticsParam("customer_gender", "Female"))
                } else {
                    params.add(AnalyticsParam("customer_gender", cart?.passengers?.firstOrNull()?.gender ?: ""))
                }
            }
        }
        // Nationality is sent only when the first passenger's value is non-empty.
        if (pageName != "View Check In My Booking" && pageName != "View Check In Hazardous Materials") {
            cart?.passengers?.firstOrNull()?.nationality?.let {
                if (it.isNotEmpty()) params.add(AnalyticsParam("customer_nationality",
                    cart?.passengers?.firstOrNull()?.nationality ?: ""))
            }
        }
        // Email is added only for these four titles and only when the cart's first contact has a
        // non-empty email. A non-empty customerEmail from the caller takes precedence over that
        // contact email.
        if (pageName == "Reservation Summary" || pageName == "Confirmation" || pageName == "Check In Confirmation" || pageName == "Click Accumulate Spins")
            cart?.contactDetails?.firstOrNull()?.email?.let {
            if (!it.isNullOrEmpty()) {
                if (customerEmail != "" && customerEmail != null)
                    params.add(AnalyticsParam("customer_email", customerEmail))
                else params.add(AnalyticsParam("customer_email", cart?.contactDetails?.firstOrNull()?.email))

            }
        }
    }

    /**
     * Maps the selected booking class to a fare type name. An unlisted or null class still adds
     * fare_type with "".
     */
    private fun addFareType(params: ParamList, cart: CartRequest?) {
        val fareClass = cart?.firstBookingClass()
        val fareType = when(fareClass) {
            "B" -> "Basic"
            "P" -> "Plus"
            "BVC" -> "Basic v.club"
            "PVC" -> "Plus v.club"
            "C" -> "Classic"
            "CVC" -> "Classic v.club"
            else -> ""
        }
        params.add(AnalyticsParam("fare_type", fareType))
    }

    /**
     * Adds transaction_total and reservation_initial_total from the price breakdown. A cart
     * without journeys adds nothing.
     */
    private fun addTransactionTotals(params: ParamList, cart: CartRequest?, transactionTotal: BigDecimal?) {
        if ((cart?.journeys?.size ?: 0) == 0) return
        // A given total is rounded to two places half-up and subtracted from the cart total.
        // Example: total 150.00 and given 49.995 round to 50.00, leaving an initial total of
        // 100.00.
        if (transactionTotal != null) {
            params.add(AnalyticsParam("transaction_total", transactionTotal.setScale(2, RoundingMode.HALF_UP)))
            val result = cart?.priceBreakdown?.total?.subtract(transactionTotal.setScale(2, RoundingMode.HALF_UP))
            params.add(AnalyticsParam("reservation_initial_total", result))
        } else {
            // A zero balance falls back to the cart total
            var balanceDue = cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO
            // Example: balanceDue 0 with total 120.456 sends a transaction_total of 120.46.
            if (balanceDue.compareTo(BigDecimal.ZERO) == 0) {
                balanceDue = cart?.priceBreakdown?.total?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
            }
            params.add(AnalyticsParam("transaction_total", balanceDue))
            // != on BigDecimal uses equals, which also compares scale, so 100.0 and 100.00 count
            // as different. Example: total 200 and balanceDue 80 add an initial total of 120.
            if ((cart?.priceBreakdown?.total ?: BigDecimal.ZERO) != (cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO)) {

                val result = cart?.priceBreakdown?.total?.subtract(cart?.priceBreakdown?.balanceDue)

                params.add(AnalyticsParam("reservation_initial_total", result))
            }
        }

        // When balanceDue exists, it is added rounded as order_grand_total, after the one
        // buildOrderParams already added.
        if (cart?.priceBreakdown?.balanceDue != null) {
            params.add(AnalyticsParam("order_grand_total", cart.priceBreakdown?.balanceDue?.setScale(2, RoundingMode.HALF_UP)))
        }
    }

    /**
     * Mutable holder for one product line in addProducts. Seat lines keep the default quantity 0,
     * and a null code or price is sent as "" or 0.
     */
    class ProductLine {
        var code: String? = null
        var quantity: Int = 0
        var price: Int? = null
    }
}
