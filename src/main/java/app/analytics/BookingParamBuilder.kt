/*
 * Turns booking state into flat analytics parameter lists under fixed string keys, and maps page
 * and action names to screen labels and event keys. mapEvent and mapPageEvent pick a branch by
 * name. They either build a short list from the extra parameters passed in, or hand a CartRequest
 * to buildPageParams. buildPageParams appends customer, fare, flight, passenger, product and price
 * entries in a fixed order through the private builders. buildBookingParams covers the search
 * form, where no cart exists yet and every value comes from plain arguments. The class holds only
 * constant strings, so calls share no changing state.
 */
package app.analytics

import analytics.ActionNames
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import analytics.AppConfig
import analytics.EventKeyMapper
import analytics.PageNames
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList
import com.welrarex.android.utils.selectedBookingClass as firstBookingClass
import app.util.getDisplayName
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.math.BigDecimal
import java.math.RoundingMode

class BookingParamBuilder : EventKeyMapper(){
    
    /**
     * Parameter keys follow; each string is written verbatim as the key of an emitted entry, so
     * renaming one changes what the analytics backend receives.
     */
    private val PAGE_NAME = "page_name"
    private val LANGUAGE_CODE = "language_code"
    private val CUSTOMER_GENDER = "customer_gender"
    private val CUSTOMER_NATIONALITY = "customer_nationality"
    private val CUSTOMER_TYPE = "customer_type"
    private val FARE_CLASS = "fare_class"
    private val FARE_TYPE = "fare_type"
    private val FLIGHT_DESTINATION = "flight_destination"
    private val FLIGHT_MARKET = "flight_market"
    private val FLIGHT_ORIGIN = "flight_origin"
    private val FLIGHT_ROUTE = "flight_route"
    private val FLIGHT_SEGMENT_DATE_TIME = "flight_segment_date_time"
    private val FLIGHT_SEGMENTS = "flight_segments"
    private val FLIGHT_SKU = "flight_sku"
    private val FLIGHT_TYPE = "flight_type"
    private val CURRENCY_CODE = "currency_code"
    private val CURRENCY = "currency"
    private val RETURN_DATE = "return_date"
    private val RETURNING_DATE_TIME = "returning_date_time"
    private val RETURNING_FLIGHT_ROUTE = "returning_flight_route"
    private val NUM_PAX_ADULTS = "num_Pax_Adults"
    private val NUM_PAX_CHILDREN = "num_Pax_Children"
    private val NUM_PAX_INFANTS = "num_Pax_Infants"
    private val ORDER_CURRENCY_CODE = "order_currency_code"
    private val ORDER_GRAND_TOTAL = "order_grand_total"
    private val ORDER_PAYMENT_TYPE = "order_payment_type"
    private val ORDER_PROMO_CODE = "order_promo_code"
    private val ORIGIN_DATE = "origin_date"
    private val ORIGIN_DATE_TIME = "origin_date_time"
    private val ORIGIN_FLIGHT_ROUTE = "origin_flight_route"
    private val PASSENGER_NAME = "passenger_name"
    private val PASSENGER_TYPE = "passenger_type"
    private val PAX_TYPE = "pax_type"
    private val PRODUCTS = "products"
    private val PRODUCTS_PRICE = "products_price"
    private val QUANTITY = "quantity"
    private val TOTAL_PASSENGERS = "total_passengers"
    private val TRANSACTION_ID = "transaction_id"
    private val PNR = "pnr"
    private val TRANSACTION_TOTAL = "transaction_total"
    private val RESERVATION_INITIAL_TOTAL = "reservation_initial_total"
    /**
     * Date-only pattern passed to TMADateUtils.formatTime for origin and return dates.
     */
    private val DATE_FORMAT = "yyyy-MM-dd"
    /**
     * Date-time pattern used for per-segment departures and the outbound origin date-time; the
     * quoted T is a literal separator.
     */
    private val DATETIME_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Page names that have no PageNames entry; toScreenName, buildKey and mapPageEvent compare
     * against these exact strings.
     */
    private val WHATSAPP_PAGE = "whatsapp"
    private val IN_FLIGHT_MENU_VIEW = "in_flight_menu_view"
    private val BOOK_FLIGHT_VIEW = "book_flight_view"
    private val GROUP_SERVICE_VIEW = "group_service_view"


    /**
     * Returns the fare class of the first fare of the first product met while walking journeys in
     * order. The return inside the inline forEach leaves the whole method, so later journeys are
     * never visited. It reads fares[0], so that product must have at least one fare. Yields ""
     * when there are no journeys or no journey has products.
     */
    private fun firstFareClass(request: CartRequest?): String {
        return when {
            (request?.journeys?.size ?: 0) == 0 -> ""
            else -> {
                // The null fallback only keeps the type non-null; the size check above already
                // excludes a null request.
                val journeys = request?.journeys ?: ArrayList()
                journeys.forEach { journey ->
                    journey.products.forEach { return it.fares[0].fareClass }
                }
                return ""
            }
        }
    }

    /**
     * Lists every segment of every journey as INTNL or DOM inside square brackets. For example, an
     * international segment followed by a domestic one gives "[INTNL, DOM]". A null request or no
     * segments gives "[]".
     */
    private fun buildMarkets(request: CartRequest?): String {
        var markets = "["
        request?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if(markets != "[") markets += ", "
                markets += if(segment.international) "INTNL" else "DOM"
            }
        }
        markets += "]"
        return markets
    }

    /**
     * Collects each segment's departure, formatted with DATETIME_FORMAT, into a brace-wrapped,
     * comma-separated string in journey then segment order; it is "{}" when nothing is found.
     */
    private fun buildDepartureTimes(request: CartRequest?): String {
        var departures = "{"
        request?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if(departures != "{") departures += ", "
                departures += TMADateUtils.formatTime(segment.departure, DATETIME_FORMAT)
            }
        }
        departures += "}"
        return departures
    }

    /**
     * Builds "{carrier number, ...}" from each segment's carrier code and flight number joined by
     * a space. Two segments give two entries, for example "{XX 12, XX 34}".
     */
    private fun buildFlightNumbers(request: CartRequest?): String {
        var flights = "{"
        request?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if(flights != "{") flights += ", "
                flights += segment.flightInfo.carrierCode + " " + segment.flightInfo.flightNumber
            }
        }
        flights += "}"
        return flights
    }

    /**
     * Builds "{origin-destination, ...}" per segment. A trip X to Y via Z gives "{X-Z, Z-Y}".
     * buildPageParams sends this under both the flight_route and flight_segments keys.
     */
    private fun buildRoutes(request: CartRequest?): String {
        var routes = "{"
        request?.journeys?.forEach { journey ->
            journey.segments.forEach { segment ->
                if(routes != "{") routes += ", "
                routes += segment.origin + "-" + segment.destination
            }
        }
        routes += "}"
        return routes
    }

    /**
     * Counts passengers by pax type and returns the count that type selects: ADULT, CHILD, INFANT
     * or TOTAL. Any other type string yields 0. For example, passengers ADT, ADT, INF give ADULT
     * 2, CHILD 0, INFANT 1, TOTAL 3.
     */
    private fun countPassengers(type: String, request: CartRequest?): Int {
        when {
            ((request?.passengers?.size) ?: 0) == 0 -> return 0
            else -> {
                var adults = 0
                var children = 0
                var infants = 0
                var total = 0

                request?.passengers?.forEach { passenger ->
                    when (passenger.paxType) {
                        "ADT" -> adults = adults + 1
                        "CHD" -> children = children + 1
                        "INF" -> infants = infants + 1
                    }
                    // Total counts every passenger, including any whose pax type matches none of
                    // the three codes above.
                    total = total + 1
                }

                return when(type){
                    "ADULT" -> adults
                    "CHILD" -> children
                    "INFANT" -> infants
                    "TOTAL" -> total
                    else -> 0
                }
            }
        }
    }

    /**
     * Joins the outbound journey's origin and destination with a dash; returns "" only when there
     * are no journeys.
     */
    private fun outboundRoute(request: CartRequest?): String {
        return when {
            (request?.journeys?.size ?: 0) == 0 -> ""
            else -> {
                return request?.outBoundJourney()?.origin + "-" + request?.outBoundJourney()?.destination
            }
        }
    }

    /**
     * Joins passenger display names with commas and no spaces, for example "[A,B]". Once any
     * passenger lacks a first name, the return inside the inline forEach drops the whole result
     * and yields "[]", even if earlier names were already appended.
     */
    private fun buildPassengerNames(request: CartRequest?): String {
        var passengerNames = "["
        request?.passengers?.forEach { passenger ->
            // A passenger without a first name means the names are not known yet
            if (passenger.name?.first.isNullOrEmpty()) return "[]"
            // The string still equals "[" only before the first name, which is how the first entry
            // skips the comma.
            when(passengerNames == "["){
                true -> passengerNames += passenger.getDisplayName()
                false -> passengerNames += "," + passenger.getDisplayName()
            }
        }
        passengerNames += "]"
        return passengerNames
    }

    /**
     * Combines a pax type with the booking class into one code. For example, ADT with "P" gives
     * "APL" and CHD with "BVC" gives "CVC". An unlisted class keeps the plain ADT or CHD code, and
     * any other pax type returns "ADT".
     */
    private fun mapPaxType(bookingClass: String?, paxType: String?): String {
        when(paxType){
            "ADT" -> return when(bookingClass){
                "B" -> "APF"
                "P" -> "APL"
                "PVC" -> "AVL"
                "CVC" -> "AVR"
                "BVC" -> "AVC"
                else -> "ADT"
            }
            "CHD" -> return when(bookingClass){
                "B" -> "CPF"
                "P" -> "CPL"
                "PVC" -> "CVL"
                "CVC" -> "CVR"
                "BVC" -> "CVC"
                else -> "CHD"
            }
            else -> return "ADT"
        }
    }

    /**
     * Maps each non-infant passenger through mapPaxType with the cart's single booking class and
     * joins the codes with commas. Two adults and a child in class "B" give "APF,APF,CPF". With no
     * passengers the result is "", without brackets, unlike the other builders.
     */
    private fun buildPassengerTypes(request: CartRequest?): String {
        var passengerTypes = ""
        // The booking class is read once from the cart and applied to every passenger.
        val bookingClass = request?.firstBookingClass()

        request?.passengers?.filter { it.paxType != "INF" }?.forEach { pax ->
            when(passengerTypes.isEmpty()){
                true -> passengerTypes += mapPaxType(bookingClass, pax.paxType)
                false -> passengerTypes += "," + mapPaxType(bookingClass, pax.paxType)
            }
        }
        return passengerTypes
    }

    /**
     * Per-SSR totals gathered by addSsrParams: the code, the summed reference quantities and the
     * summed reference prices.
     */
    private data class SsrItem(
        var code: String?,
        var quantity: Int,
        var price: Int?
    )

    /**
     * Adds three parallel, brace-wrapped lists for the cart's SSRs: codes, quantities and prices,
     * in the same order. Nothing is added when the cart has no journeys or no SSRs. An SSR with
     * references of quantity 1 and 2 and totals 20 and 15 contributes quantity 3 and price 35.
     */
    private fun addSsrParams(paramList: ParamList, request: CartRequest?) {
        when {
            (request?.journeys?.size ?: 0) == 0 -> return
            else -> {
                val ssrList = ArrayList<SsrItem>()
                request?.ssrs?.forEach { ssr ->
                    var ssrItem = SsrItem(null, 0, 0)
                    ssrItem.code = ssr.code
                    ssr.references.forEach { ssrItem.quantity += it.quantity }
                    // Each reference's price total is converted with toInt before summing, so the
                    // sum is a whole number.
                    ssr.references.forEach { ssrItem.price = (ssrItem.price ?: 0) + it.price.total.toInt() }
                    ssrList.add(ssrItem)
                }

                if(ssrList.isEmpty()) return

                if(ssrList.isNotEmpty()) {
                    var codes = "{"
                    var quantities = "{"
                    var prices = "{"


                    ssrList.forEach {
                        // All three strings gain their separator together, so the i-th entry of
                        // each list describes the same SSR.
                        if (codes != "{") {
                            codes += ", "
                            quantities += ", "
                            prices += ", "
                        }

                        codes += it.code
                        quantities += it.quantity
                        prices += it.price
                    }
                    codes += "}"
                    quantities += "}"
                    prices += "}"

                    paramList.add(AnalyticsParam(PRODUCTS, codes))
                    paramList.add(AnalyticsParam(QUANTITY, quantities))
                    paramList.add(AnalyticsParam(PRODUCTS_PRICE, prices))
                    return
                }
            }
        }
    }

    /**
     * Adds fare_type from the cart's booking class; an unrecognised or null class is sent as an
     * empty string rather than omitted.
     */
    private fun addFareType(paramList: ParamList, request: CartRequest?) {
        val bookingClass = request?.firstBookingClass()
        val fareType = when(bookingClass){
            "B" -> "Basic"
            "C" -> "Classic"
            "P" -> "Plus"
            "CVC" -> "Classic v.club"
            "BVC" -> "Basic v.club"
            "PVC" -> "Plus v.club"
            else -> ""
        }
        paramList.add(AnalyticsParam(FARE_TYPE, fareType))
    }

    /**
     * Price path used when no separate new-items amount is known; it delegates with a null amount.
     */
    private fun addPriceParams(pageName: String, paramList: ParamList, request: CartRequest?){
        addPriceDetails(pageName, paramList, request, null)
    }

    /**
     * Adds transaction_total, reservation_initial_total and order_grand_total from the cart's
     * price breakdown. When newPriceItems is given, it is rounded to 2 places half-up and used as
     * the transaction total. The initial total is then the cart total minus that amount: total
     * 150.00 and items 30.005 give 30.01 and 119.99. Does nothing when the cart has no journeys.
     */
    private fun addPriceDetails(pageName: String, paramList: ParamList, request: CartRequest?, newPriceItems: BigDecimal?) {
        when {
            (request?.journeys?.size ?: 0) == 0 -> return
            else -> {
                when (newPriceItems != null) {
                    true -> {
                        newPriceItems?.let {
                            // On the flight selection page the transaction total is left out in
                            // both branches; the initial and grand totals are still added.
                            if(pageName != "select_flight"){
                                paramList.add(AnalyticsParam(TRANSACTION_TOTAL, it.setScale(2, RoundingMode.HALF_UP)))
                            }
                            paramList.add(AnalyticsParam(RESERVATION_INITIAL_TOTAL, request?.priceBreakdown?.total?.subtract( it.setScale(2, RoundingMode.HALF_UP))))
                        }
                    }
                    else -> {
                        when (pageName != "select_flight") {
                            true -> {
                                // Without newPriceItems, the balance due is the transaction total.
                                // If the balance due is zero or missing, the rounded cart total is
                                // used instead. Total 200 with balance 50 gives transaction 50 and
                                // initial total 150.
                                var balanceDue = request?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO
                                // compareTo treats 0 and 0.00 as equal, which equals would not, so
                                // any zero scale falls back to the total.
                                if (balanceDue.compareTo(BigDecimal.ZERO) == 0) {
                                    balanceDue = request?.priceBreakdown?.total?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                                }
                                paramList.add(AnalyticsParam(TRANSACTION_TOTAL, balanceDue))
                            }
                            else -> {}
                        }
                        // The initial total is only sent when the total and balance due differ.
                        // With balance 0 and total 200 it is sent as 200.
                        if ((request?.priceBreakdown?.total ?: BigDecimal.ZERO) != (request?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO)
                            ) {
                            paramList.add(AnalyticsParam(RESERVATION_INITIAL_TOTAL, request?.priceBreakdown?.total?.subtract(request.priceBreakdown.balanceDue)))
                        }
                    }
                }

                request?.priceBreakdown?.total?.let {
                    paramList.add(AnalyticsParam(ORDER_GRAND_TOTAL, it.setScale(2, RoundingMode.HALF_UP)))
                }
            }
        }
    }

    /**
     * Maps a page name to the screen label used as page_name. Only tripExtras, payment and
     * confirmation change when subAction is the check-in value. An unknown name maps to "".
     */
    private fun String.toScreenName(subAction: String?): String {
        return when (this) {
            PageNames.home() -> "HOME"
            PageNames.myTrips() -> "MY_TRIPS"
            PageNames.searchReservation() -> "SEARCH_RESERVATION"
            PageNames.flightStatus() -> "FLIGHT_STATUS"
            PageNames.profileList() -> "PROFILE_LIST"
            PageNames.profileDetails() -> "PROFILE_DETAILS"
            PageNames.promotions() -> "PROMOTIONS"
            PageNames.more() -> "MORE"
            PageNames.messageList() -> "MESSAGE_LIST"
            PageNames.settings() -> "SETTINGS"
            PageNames.destinations() -> "DESTINATIONS"
            PageNames.destinationDetails() -> "DESTINATION_DETAILS"
            PageNames.routeMap() -> "ROUTE_MAP"
            PageNames.faqHome() -> "FAQ_HOME"
            PageNames.faqDetails() -> "FAQ_DETAILS"
            PageNames.flightSearch() -> "FlightSearch"
            PageNames.flightSelect() -> "FlightSelect"
            PageNames.tripExtras() -> if (subAction == AppConfig.checkIn()) "Check_In_Additional_Services" else "TripExtras"
            PageNames.payment() -> if (subAction == AppConfig.checkIn()) "Check_In_Payment" else "Payment"
            PageNames.confirmation() -> if (subAction == AppConfig.checkIn()) "Check_In_Confirmation" else "Confirmation"
            PageNames.reservationSummary() -> "Reservation_Summary"
            PageNames.manageCheckIn() -> "Manage_Check_In"
            PageNames.boardingPass() -> "Check_In_Boarding_Pass"
            PageNames.termsAndConditions() -> "View Terms And Conditions"
            PageNames.hazardousMaterials() -> "Check_In_Hazardous_Materials"
            IN_FLIGHT_MENU_VIEW -> "IN_FLIGHT_MENU"
            BOOK_FLIGHT_VIEW -> "BOOK_FLIGHT_HOTEL"
            GROUP_SERVICE_VIEW -> "GROUP_SERVICE"
            else -> ""
        }
    }

    /**
     * Maps an action or page name, plus an optional sub-action, to the event key that
     * buildPageParams receives as its page name. Branches are tried top to bottom, so the first
     * match wins. Unknown names give "".
     */
    override fun buildKey(action: String, subAction: String?): String {
        return when {
            action == PageNames.home()-> "HOME"
            action == PageNames.myTrips()-> "MY_BOOKINGS"
            action == PageNames.searchReservation()-> "View Search Reservation"
            action == PageNames.settings()-> "SETTINGS"
            action == PageNames.flightStatus()-> "FLIGHT_STATUS"
            action == PageNames.profileList()-> "PROFILE_LIST"
            action == PageNames.profileDetails()-> "PROFILE_DETAILS"
            action == PageNames.promotions()-> "PROMOTIONS"
            action == PageNames.more()-> "MORE"
            action == PageNames.messageList()-> "MESSAGE_LIST"
            action == PageNames.destinations()-> "DESTINATIONS"
            action == PageNames.destinationDetails()-> "DESTINATION_DETAILS"
            action == PageNames.routeMap()-> "ROUTE_MAP"
            action == PageNames.faqHome()-> "View Support"
            action == PageNames.faqDetails()-> "FAQ"
            action == ActionNames.searchFlight() ->  "SEARCH_FLIGHT"
            action == ActionNames.selectFlight() ->  "SELECT_FLIGHT"
            action == ActionNames.manageCheckIn() ->  "MANAGE_CHECKIN"
            // Add-ons choose between check-in, last-minute SSR and the default trip-extras key by
            // sub-action.
            action == ActionNames.addons() ->  when{
                subAction == AppConfig.checkIn() -> "View Check In Additional Services"
                subAction == AppConfig.lastMinuteSsr() -> "View Addons Last Minute SSR"
                else -> "View TripExtras"
            }
            action == ActionNames.completePayment() ->  when{
                subAction == AppConfig.checkIn() -> "View Check In TripExtras Payment"
                else -> "COMPLETE_PAYMENT"
            }
            action == PageNames.confirmation() ->  when{
                subAction == AppConfig.checkIn() -> "View Check In Confirmation"
                else -> "CONFIRMATION"
            }
            action == PageNames.reservationSummary() -> "Reservation_Summary"
            action == PageNames.manageCheckIn() -> "CHECKIN_SUMMARY"
            action == PageNames.boardingPass() -> "BOARDING_PASS"
            action == PageNames.termsAndConditions() -> "TERMS_AND_CONDITIONS"
            action == PageNames.hazardousMaterials() -> "DISCLAIMER"
            action == IN_FLIGHT_MENU_VIEW -> "View In Flight Menu"
            action == BOOK_FLIGHT_VIEW -> "BOOK_HOTEL_FLIGHTS"
            action == GROUP_SERVICE_VIEW -> "GROUP_SERVICES"
            else -> ""
        }
    }

    /**
     * Only the four booking-flow actions produce parameters; every other action returns an empty
     * list. obj must be a CartRequest for those actions, or the cast throws.
     */
    override fun mapEvent(action: String, subAction: String?, obj: Any, vararg extra: AnalyticsParam): ParamList {
        var paramList = ParamList()
        when {
            action == ActionNames.searchFlight() || action == ActionNames.selectFlight() || action == ActionNames.addons() || action == ActionNames.completePayment() -> {
                val request = obj as CartRequest
                // An empty cart is reported as no cart
                paramList = buildPageParams(buildKey(action, subAction), if (request == CartRequest()) null else request, null, extra)
            }
        }
        return paramList
    }

    /**
     * Picks the parameter list for a page view. FAQ and messaging pages copy customer_type and
     * language_code out of the extras. My trips copies user_id. The large page group either builds
     * full booking params or just adds a page name. Reservation summary needs a cart. Anything
     * else, including reservation summary without a cart, yields an empty list.
     */
    override fun mapPageEvent(page: String, action: String?, obj: Any?, vararg extra: AnalyticsParam): ParamList {
        return when {
            (page == PageNames.faqDetails() || page == WHATSAPP_PAGE || page == PageNames.faqHome()) -> {
                val screenName = page.toScreenName(action)
                ParamList.createList(*extra).apply {
                    add(AnalyticsParam(PAGE_NAME, screenName))
                    // When the extras lack the key, the entry is still added with a null value.
                    add(AnalyticsParam(CUSTOMER_TYPE, extra.firstOrNull { it.key == CUSTOMER_TYPE}?.value))
                    add(AnalyticsParam(LANGUAGE_CODE, extra.firstOrNull { it.key == LANGUAGE_CODE}?.value))
                }
            }
            page == PageNames.myTrips() -> {
                val screenName = page.toScreenName(action)
                ParamList.createList(*extra).apply {
                    add(AnalyticsParam(PAGE_NAME, screenName))
                    add(AnalyticsParam("user_id", extra.firstOrNull { it.key == "user_id" }?.value))
                }
            }
            (page == PageNames.home() || page == PageNames.searchReservation() || page == PageNames.profileList() || page == PageNames.profileDetails() ||
                page == PageNames.promotions() || page == PageNames.more() || page == PageNames.messageList() || page == PageNames.settings() ||
                page == PageNames.destinations() || page == PageNames.destinationDetails() || page == PageNames.routeMap() || page == PageNames.termsAndConditions() ||
                    page == PageNames.hazardousMaterials() || page == PageNames.more() || page == IN_FLIGHT_MENU_VIEW || page == PageNames.flightStatus() ||
                page == BOOK_FLIGHT_VIEW || page == GROUP_SERVICE_VIEW || page == PageNames.flightStatus() ||
                    page == PageNames.confirmation() || page == PageNames.boardingPass()) ||
                    (page == PageNames.manageCheckIn()) -> {
                // The screen label is only used when no cart is passed. With a cart, page_name
                // comes from buildKey instead.
                val screenName = page.toScreenName(action)
                return when(obj != null){
                    true -> {
                        val request = obj as CartRequest
                        buildPageParams(buildKey(page, action), if (request == CartRequest()) null else request, null, extra)
                    }
                    else -> ParamList.createList(*extra).apply { add(AnalyticsParam(PAGE_NAME, screenName)) }
                }
            }

            page == PageNames.reservationSummary() &&
                    (obj != null) -> {
                val screenName = page.toScreenName(action)
                val request = obj as CartRequest
                // Unlike the branch above, reservation summary passes the screen label, not the
                // buildKey result, as page_name.
                return buildPageParams(screenName, if (request == CartRequest()) null else request, null, extra)
            }

            else -> ParamList()
        }
    }

    override fun toEventPayload(page: String, action: String?, vararg extra: AnalyticsParam): ParamList {
        // Passes no cart, so pages in the large group get only the extras plus page_name, and
        // reservation summary yields an empty list.
        return this.mapPageEvent(page, action, null, *extra);
    }

    /**
     * Builds the search-form parameters from raw arguments. It reads additionalParams by position:
     * index 4 is the currency and index 5 the customer type. Fewer than six entries throw. Index 7
     * is optional and supplies a second page_name entry, or "" when missing. The return date is
     * always formatted, even for a single trip.
     */
    fun buildBookingParams(origin: String, destination: String, departureTime: Long, adultCount: Int, childCount: Int, infantCount: Int,
        isRoundTrip: Boolean, returnDate: Long, additionalParams: Array<out AnalyticsParam>): ParamList {
        var paramList: ParamList = ParamList()
        // This first page_name is the screen label of the search-flight action. It is "" unless
        // that name also matches a page name in toScreenName.
        paramList.add(
            AnalyticsParam(PAGE_NAME, ActionNames.searchFlight().toScreenName(null))
        )
        paramList.add(AnalyticsParam(FLIGHT_DESTINATION, destination))
        paramList.add(AnalyticsParam(ORIGIN_FLIGHT_ROUTE, origin))
        paramList.add(AnalyticsParam(ORIGIN_DATE, TMADateUtils.formatTime(departureTime, DATE_FORMAT)))
        paramList.add(AnalyticsParam(CURRENCY_CODE, additionalParams[4].value))
        paramList.add(AnalyticsParam(CUSTOMER_TYPE, additionalParams[5].value))
        paramList.add(AnalyticsParam(LANGUAGE_CODE, additionalParams.firstOrNull{ it.key == LANGUAGE_CODE }?.value))
        paramList.add(AnalyticsParam(PAGE_NAME, if(additionalParams.size > 7) additionalParams[7].value else ""))
        paramList.add(AnalyticsParam(RETURN_DATE, TMADateUtils.formatTime(returnDate, DATE_FORMAT)))
        when(isRoundTrip){
            true -> paramList.add(AnalyticsParam(FLIGHT_TYPE, "Round"))
            else -> paramList.add(AnalyticsParam(FLIGHT_TYPE, "Single"))
        }
        paramList.add(AnalyticsParam(NUM_PAX_ADULTS, adultCount))
        paramList.add(AnalyticsParam(NUM_PAX_CHILDREN, childCount))
        paramList.add(AnalyticsParam(NUM_PAX_INFANTS, infantCount))
        // The three counts are sent as integers, while the total is sent as a string; 2 adults, 1
        // child and 0 infants give "3".
        paramList.add(AnalyticsParam(TOTAL_PASSENGERS, (adultCount + childCount + infantCount).toString() ))
        return paramList
    }

    /**
     * Adds customer_gender and customer_nationality from the first passenger only. Gender is
     * skipped on the listed flight-selection and add-ons page names. Male and Female are
     * normalised case-insensitively, so "MALE" becomes "Male", while other values pass through
     * unchanged. Nationality is added on any page when non-empty.
     */
    private fun addCustomerParams(paramList: ParamList, pageName: String, request: CartRequest?) {
        when {
            (request?.passengers?.size ?: 0) == 0 -> return
            else -> {
                var customer = ""
                if((request?.passengers?.firstOrNull()?.gender?.isNotEmpty() == true) &&
                    !(pageName == "addons") &&
                    !(pageName == "select_flight") &&
                    !(pageName == "View FlightSelect") &&
                    !(pageName == "View TripExtras")) {
                    customer = request?.passengers?.first()?.gender ?: ""
                    when(customer.isNotEmpty()){
                        true -> when (customer.equals("Male", ignoreCase = true)) {
                            true -> paramList.add(AnalyticsParam(CUSTOMER_GENDER, "Male"))
                            else ->
                                when (customer.equals("Female", ignoreCase = true)) {
                                    true -> paramList.add(AnalyticsParam(CUSTOMER_GENDER, "Female"))
                                    else -> paramList.add(AnalyticsParam(CUSTOMER_GENDER, customer))
                                }
                        }
                        else -> {}
                    }
                }
                if(request?.passengers?.firstOrNull()?.nationality?.isNotEmpty() == true){
                    paramList.add(AnalyticsParam(CUSTOMER_NATIONALITY, request?.passengers?.first()?.nationality))
                }
            }
        }
    }

    /**
     * Assembles the full booking parameter list. Entries are appended in a fixed order: page name,
     * customer, fares, flight details, passengers, promo code, fare type, SSRs, prices, reference
     * and payment type. A null request still yields entries, mostly empty strings, "[]" or "{}"
     * values, or zero counts. params supplies the language, customer type and payment type when
     * present.
     */
    fun buildPageParams(pageName: String, request: CartRequest?, newPriceItems: BigDecimal?, params: Array<out AnalyticsParam>?): ParamList {
        val paramList: ParamList = ParamList()
        paramList.add(AnalyticsParam(PAGE_NAME, pageName))
        addCustomerParams(paramList, pageName, request)
        paramList.add(AnalyticsParam(FARE_CLASS, firstFareClass(request)))
        paramList.add(AnalyticsParam(LANGUAGE_CODE, params?.firstOrNull{ it.key == LANGUAGE_CODE}?.value))
        paramList.add(AnalyticsParam(CURRENCY, request?.currency))
        // Return-leg fields are only added when there is a second journey, and they are taken from
        // index 1. returning_date_time carries the raw arrival value, unformatted.
        when((request?.journeys?.size ?: 0) > 1){
            true -> {
                paramList.add(AnalyticsParam(RETURN_DATE, TMADateUtils.formatTime(request?.journeys?.get(1)?.arrival, DATE_FORMAT)))
                paramList.add(AnalyticsParam(RETURNING_DATE_TIME, request?.journeys?.get(1)?.arrival))
                paramList.add(AnalyticsParam(RETURNING_FLIGHT_ROUTE, request?.journeys?.get(1)?.getDisplayName()))
            }
            else -> {}
        }
        paramList.add(AnalyticsParam(FLIGHT_DESTINATION, request?.outBoundJourney()?.destination))
        paramList.add(AnalyticsParam(FLIGHT_MARKET, buildMarkets(request)))
        paramList.add(AnalyticsParam(FLIGHT_ORIGIN, request?.outBoundJourney()?.origin))
        paramList.add(AnalyticsParam(FLIGHT_ROUTE, buildRoutes(request)))
        paramList.add(AnalyticsParam(FLIGHT_SEGMENT_DATE_TIME, buildDepartureTimes(request)))
        paramList.add(AnalyticsParam(FLIGHT_SEGMENTS, buildRoutes(request)))
        paramList.add(AnalyticsParam(FLIGHT_SKU, buildFlightNumbers(request)))
        paramList.add(AnalyticsParam(FLIGHT_TYPE, if(request?.hasReturnFlight() == true) "Round" else "Single"))
        paramList.add(AnalyticsParam(NUM_PAX_ADULTS, countPassengers("ADULT", request).toString()))
        paramList.add(AnalyticsParam(NUM_PAX_CHILDREN, countPassengers("CHILD", request).toString()))
        paramList.add(AnalyticsParam(NUM_PAX_INFANTS, countPassengers("INFANT", request).toString()))
        paramList.add(AnalyticsParam(ORDER_CURRENCY_CODE, request?.currency))
        paramList.add(AnalyticsParam(CURRENCY_CODE, request?.currency))

        when (pageName != "select_flight") {
            // A missing total is sent as the string "0"; the flight selection page gets no entry
            // here.
            true -> paramList.add(AnalyticsParam(ORDER_GRAND_TOTAL, (request?.priceBreakdown?.total ?: "0").toString()))
            else -> {}
        }

        when {
            // Customer type is copied from params only for the page names listed.
            params?.firstOrNull{ it.key == CUSTOMER_TYPE }?.value != null && (
                    (pageName == "View TripExtras")
                            || (pageName == "View Passengers & Payment")
                            || (pageName == "View Confirmation")
                            || (pageName == "View FlightSelect")
                            || (pageName == "View Check In Passengers")
                            || (pageName == "View Checkin my Booking")
                            || (pageName == "View Check In Hazardous Materials")
                            || (pageName == "View Check In Additional Services"))
                            || (pageName == "View Check In-Passport")
                            || (pageName == "View Check In Confirmation")
                            || (pageName == "View TripExtras Confirmation") -> {
                paramList.add(AnalyticsParam(CUSTOMER_TYPE, params?.firstOrNull{ it.key == CUSTOMER_TYPE }?.value))
            }
        }
        val departure = request?.outBoundJourney()?.departure
        // Origin date fields are omitted, not sent empty, when the outbound journey or its
        // departure is missing.
        when(departure != null){
            true -> {
                paramList.add(AnalyticsParam(ORIGIN_DATE, TMADateUtils.formatTime(departure, DATE_FORMAT)))
                paramList.add(AnalyticsParam(ORIGIN_DATE_TIME, TMADateUtils.formatTime(departure, DATETIME_FORMAT)))
            }
            else -> {}
        }

        paramList.add(AnalyticsParam(ORIGIN_FLIGHT_ROUTE, outboundRoute(request)))
        paramList.add(AnalyticsParam(PASSENGER_NAME, buildPassengerNames(request)))
        // passenger_type is left out on these two pages, while pax_type below is always sent with
        // the same value.
        when(pageName != "View FlightSelect" && pageName!= "View Check In Additional Services"){
            true -> paramList.add(AnalyticsParam(PASSENGER_TYPE, buildPassengerTypes(request)))
            else -> {}
        }
        paramList.add(AnalyticsParam(PAX_TYPE, buildPassengerTypes(request)))
        paramList.add(AnalyticsParam(TOTAL_PASSENGERS, countPassengers("TOTAL", request).toString()))

        when{
            // A null promo code is sent as "", a non-blank one as is, and a blank non-null one
            // adds no entry at all.
            request?.promoCode == null -> paramList.add(AnalyticsParam(ORDER_PROMO_CODE, ""))
            request?.promoCode?.isNotBlank() == true -> paramList.add(AnalyticsParam(ORDER_PROMO_CODE, request?.promoCode))
        }

        addFareType(paramList, request)
        addSsrParams(paramList, request)

        // The price entries depend on earlier steps only through the request, so their position in
        // the list is the only order that matters here.
        when(newPriceItems != null){
            true -> addPriceDetails(pageName, paramList, request, newPriceItems)
            else -> addPriceParams(pageName, paramList, request)
        }

        // The cart reference becomes both transaction_id and pnr; neither is added when it is null
        // or empty.
        val transactionId = request?.reference ?: ""

        when{
            transactionId.isNotEmpty() -> paramList.add(AnalyticsParam(TRANSACTION_ID, transactionId))
        }
        when{
            transactionId.isNotEmpty() -> paramList.add(AnalyticsParam(PNR, transactionId))
        }

        when{
            // Payment type is only passed through when the caller supplied it in params.
            params?.firstOrNull{ it.key == ORDER_PAYMENT_TYPE }?.value != null ->
                paramList.add(AnalyticsParam(ORDER_PAYMENT_TYPE, params?.firstOrNull{ it.key == ORDER_PAYMENT_TYPE }?.value))
        }

        return paramList
    }
}
