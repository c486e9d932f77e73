/*
 * Turns analytics actions and page views into flat key-value lists of booking details, built from
 * a CartRequest plus caller-supplied extras. The overridden mapForAction and mapForPage choose, by
 * action or page constant, whether to return an empty list, a short list with a page name and a
 * few extras, or the full cart payload from generateValuesList. generateValuesList fills that
 * payload by calling the private helpers in a fixed order, and each helper appends to the list it
 * is given. The label passed as pageName comes from keyForEvent or pageNameForPageOrAction and
 * also decides which keys are added. generateSearchFlightList builds the search payload from plain
 * arguments instead of a cart.
 */
package com.welrarex.android.analytics

import android.text.TextUtils

import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import com.welrarex.android.utils.formalName
import com.welrarex.android.utils.selectedBookingClass

import java.math.BigDecimal
import java.math.RoundingMode

class WelrarexAnalyticsAppsflyerMapper: TMAAnalyticsMapper() {

    /**
     * Event key names for the payload, declared as mutable instance properties, so one mapper
     * instance could be changed to emit other names.
     */
    var PAGE_NAME = "page_name"
    var LANGUAGE_CODE = "language_code"
    var CUSTOMER_GENDER = "customer_gender"
    var CUSTOMER_NATIONALITY = "customer_nationality"
    var CUSTOMER_TYPE = "customer_type"
    var FARE_CLASS = "fare_class"
    var FARE_TYPE = "fare_type"
    var FLIGHT_DESTINATION = "flight_destination"
    var FLIGHT_MARKET = "flight_market"
    var FLIGHT_ORIGIN = "flight_origin"
    var FLIGHT_ROUTE = "flight_route"
    var FLIGHT_SEGMENT_DATE_TIME = "flight_segment_date_time"
    var FLIGHT_SEGMENTS = "flight_segments"
    var FLIGHT_SKU = "flight_sku"
    var FLIGHT_TYPE = "flight_type"
    var CURRENCY_CODE = "currency_code"
    var CURRENCY = "currency"
    var RETURN_DATE = "return_date"
    var RETURNING_DATE_TIME = "returning_date_time"
    var RETURNING_FLIGHT_ROUTE = "returning_flight_route"
    var NUM_ADTS = "num_Pax_Adults"
    var NUM_CHDS = "num_Pax_Children"
    var NUM_INFT = "num_Pax_Infants"
    var ORDER_PAYMENT_CURRENCY = "order_currency_code"
    var ORDER_PAYMENT_TOTAL = "order_grand_total"
    var ORDER_PAYMENT_TYPE = "order_payment_type"
    var ORDER_PROMO_CODE = "order_promo_code"
    var ORIGIN_DATE = "origin_date"
    var ORIGIN_DATE_TIME = "origin_date_time"
    var ORIGIN_FLIGHT_ROUTE = "origin_flight_route"
    var PASSENGER_NAME = "passenger_name"
    var PASSENGER_TYPE = "passenger_type"
    var PAX_TYPE = "pax_type"
    var PRODUCTS = "products"
    var PRODUCTS_PRICE = "products_price"
    var PRODUCTS_QUANTITY = "quantity"
    var TOTAL_PAX = "total_passengers"
    var ORDER_ID = "transaction_id"
    var PNR = "pnr"
    var TRANSACTION_TOTAL = "transaction_total"
    var INITIAL_TRANSACTION_TOTAL = "reservation_initial_total"
    /**
     * Date patterns passed to TMADateUtils.formatTime: a date-only form for *_date keys and a
     * date-time form with zone offset for *_date_time keys and segment times.
     */
    var simpleDate = "yyyy-MM-dd"
    var fullDate = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Page identifiers of this app that are not TMAAnalyticsPage constants; keyForEvent,
     * mapForPage and pageNameForPageOrAction match on them like the shared constants.
     */
    var IN_FLIGHT_MENU_VIEW = "in_flight_menu_view"
    var BOOK_FLIGHT_HOTEL_VIEW = "book_flight_view"
    var GROUP_SERVICE_VIEW = "group_service_view"

    var WHATSAPP = "whatsapp"

    var customerType = ""

    /**
     * Per-SSR totals collected by setAddonKeys before they are joined into the products, quantity
     * and price strings.
     */
    private class TmpSSR{
        var name: String? = null
        var price: Int? = null
        var quantity = 0
    }

    /**
     * Search payload built from plain arguments rather than a cart.
     */
    fun generateSearchFlightList(
        origin: String,
        destination: String,
        startDate: Long,
        numAdts: Int,
        numChds: Int,
        numInfants: Int,
        roundTrip: Boolean,
        endDate: Long,
        additionalParams: Array<KeyValuePair>
    ): KeyValuePairList {
        val keyValues = KeyValuePairList()
        keyValues.add(KeyValuePair(PAGE_NAME,pageNameForPageOrAction(TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT, null)))
        keyValues.add(KeyValuePair(FLIGHT_DESTINATION, destination))
        keyValues.add(KeyValuePair(ORIGIN_FLIGHT_ROUTE, origin))
        keyValues.add(KeyValuePair(ORIGIN_DATE, TMADateUtils.formatTime(startDate, simpleDate)))
        // additionalParams is read by position, so the caller must pass at least eight entries
        // with currency at index 4, customer type at 5 and the page name at 7; a shorter array
        // throws ArrayIndexOutOfBoundsException. Language is found by key, so its position does
        // not matter.
        keyValues.add(KeyValuePair(CURRENCY_CODE, additionalParams[4].value))
        keyValues.add(KeyValuePair(CUSTOMER_TYPE, additionalParams[5].value))
        keyValues.add(KeyValuePair(LANGUAGE_CODE, additionalParams.find { el -> el.key == LANGUAGE_CODE }?.value))
        keyValues.add(KeyValuePair(PAGE_NAME, additionalParams[7].value))
        // The return date is formatted from endDate even when roundTrip is false.
        keyValues.add(KeyValuePair(RETURN_DATE, TMADateUtils.formatTime(endDate,simpleDate)))
        if(roundTrip){
            keyValues.add(KeyValuePair(FLIGHT_TYPE,"Round"))
        }else{
            keyValues.add(KeyValuePair(FLIGHT_TYPE,"Single"))
        }
        keyValues.add(KeyValuePair(NUM_ADTS,numAdts))
        keyValues.add(KeyValuePair(NUM_CHDS,numChds))
        keyValues.add(KeyValuePair(NUM_INFT,numInfants))
        // The per-type counts are added as Ints, while the total is added as a String; for 2
        // adults, 1 child and 1 infant it is "4".
        keyValues.add(KeyValuePair(TOTAL_PAX,(numAdts+numChds+numInfants).toString()))
        return keyValues
    }

    /**
     * Full cart payload used by both mapForAction and mapForPage. A null cart still yields a list,
     * with null, empty, "{}", "[]" or zero values for the cart-based keys.
     */
    fun generateValuesList(
        pageName: String,
        cart: CartRequest?,
        amountToPay: BigDecimal?,
        extras: Array<out KeyValuePair>?
    ): KeyValuePairList {
        val keyValues = KeyValuePairList()
        keyValues.add(KeyValuePair(PAGE_NAME,pageName))

        // Gender and nationality come from the first passenger; setCustomerKeys adds nothing when
        // the cart has no passengers.
        setCustomerKeys(keyValues,pageName,cart)

        keyValues.add(KeyValuePair(FARE_CLASS, getFareClassOfService(cart)))
        keyValues.add(KeyValuePair(LANGUAGE_CODE, extras?.find { el -> el.key == LANGUAGE_CODE }?.value))
        keyValues.add(KeyValuePair(CURRENCY, cart?.currency))

        // When there are two or more journeys, the second one is reported as the return leg. Its
        // arrival is formatted for return_date, and the raw arrival value is used for
        // returning_date_time.
        if(cart != null && cart.journeys.count() > 1){
            keyValues.add(KeyValuePair(RETURN_DATE, TMADateUtils.formatTime(cart.journeys[1].arrival,simpleDate)))
            keyValues.add(KeyValuePair(RETURNING_DATE_TIME, cart.journeys[1].arrival))
            keyValues.add(KeyValuePair(RETURNING_FLIGHT_ROUTE, cart.journeys[1].getDisplayName()))
        }

        keyValues.add(KeyValuePair(FLIGHT_DESTINATION, cart?.outBoundJourney()?.destination))
        keyValues.add(KeyValuePair(FLIGHT_MARKET, getFlightMarkets(cart)))
        keyValues.add(KeyValuePair(FLIGHT_ORIGIN, cart?.outBoundJourney()?.origin))
        // flight_route and flight_segments get the same segment list string.
        keyValues.add(KeyValuePair(FLIGHT_ROUTE, getFlightSegments(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SEGMENT_DATE_TIME, getFlightSegmentDateTime(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SEGMENTS, getFlightSegments(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SKU, getFlightSegmentSku(cart)))
        keyValues.add(KeyValuePair(FLIGHT_TYPE, if(cart != null && cart.hasReturnFlight()) "Round" else "Single"))
        keyValues.add(KeyValuePair(NUM_ADTS , getNumberOfPaxs("ADULT", cart).toString()))
        keyValues.add(KeyValuePair(NUM_CHDS , getNumberOfPaxs("CHILD", cart).toString()))
        keyValues.add(KeyValuePair(NUM_INFT , getNumberOfPaxs("INFANT", cart).toString()))

        keyValues.add(KeyValuePair(ORDER_PAYMENT_CURRENCY, cart?.currency))
        keyValues.add(KeyValuePair(CURRENCY_CODE, cart?.currency))

        // When the cart has no total this reports "0". setPaymentKeys adds order_grand_total
        // again, scaled to two places, when the cart has journeys and a total.
        if(pageName != "select_flight") {
            keyValues.add(KeyValuePair(ORDER_PAYMENT_TOTAL, if(cart?.priceBreakdown?.total != null) cart.priceBreakdown.total.toString() else "0"))
        }

        val customerType = extras?.let { it.find { el -> el.key == CUSTOMER_TYPE }?.value }

        // The page names tested here include labels that keyForEvent returns, so renaming a label
        // in keyForEvent changes whether customer_type is added.
        if (customerType != null && (pageName == "View TripExtras"  || pageName == "View Passengers & Payment" || pageName == "View Confirmation" || pageName == "View FlightSelect" || pageName == "View Check In Passengers" || pageName == "View Checkin my Booking" || pageName == "View Check In Hazardous Materials" || pageName == "View Check In Additional Services") || pageName == "View Check In-Passport" || pageName == "View Check In Confirmation" || pageName == "View TripExtras Confirmation") {
            keyValues.add(KeyValuePair(CUSTOMER_TYPE, customerType))
        }

        // The outbound departure is written twice: date only in origin_date and with time and
        // offset in origin_date_time.
        if(cart?.outBoundJourney()?.departure != null){
            keyValues.add(KeyValuePair(ORIGIN_DATE, TMADateUtils.formatTime(cart.outBoundJourney()?.departure, simpleDate)))
            keyValues.add(KeyValuePair(ORIGIN_DATE_TIME, TMADateUtils.formatTime(cart.outBoundJourney()?.departure, fullDate)))
        }

        keyValues.add(KeyValuePair(ORIGIN_FLIGHT_ROUTE, getOriginFlightRoute(cart)))

        getPassengerNames(cart)

        keyValues.add(KeyValuePair(PASSENGER_NAME, getPassengerNames(cart)))
        
        // pax_type below is always added, while passenger_type is skipped on these two page names;
        // both use the same string.
        if(pageName != "View FlightSelect" && pageName != "View Check In Additional Services") {
            keyValues.add(KeyValuePair(PASSENGER_TYPE, getPassengerPaxTypes(cart)))
        }
        
        keyValues.add(KeyValuePair(PAX_TYPE, getPassengerPaxTypes(cart)))
        keyValues.add(KeyValuePair(TOTAL_PAX, getNumberOfPaxs("TOTAL", cart).toString()))
        // A null promo code is sent as an empty string, an empty promo code adds no key, and any
        // other code is sent as is.
        if(cart?.promoCode == null){
            keyValues.add(KeyValuePair(ORDER_PROMO_CODE, ""))
        }else if(cart?.promoCode?.isNotEmpty() == true){
            keyValues.add(KeyValuePair(ORDER_PROMO_CODE, cart?.promoCode))
        }

        setFareType(keyValues, cart)
        setAddonKeys(keyValues, cart)
        // amountToPay chooses which setPaymentKeys branch runs. mapForAction and mapForPage always
        // pass null, so only direct callers of generateValuesList reach the additional-amount
        // branch.
        if (amountToPay != null) {
            setPaymentKeys(pageName,keyValues, cart, amountToPay)
        }else{
            setPaymentKeys(pageName,keyValues, cart)
        }

        // The booking reference fills both transaction_id and pnr, and both keys are left out
        // while the cart has no reference.
        val orderId = cart?.reference ?: ""
        if(orderId != ""){
            keyValues.add(KeyValuePair(ORDER_ID, orderId))
        }
        if(orderId != ""){
            keyValues.add(KeyValuePair(PNR, orderId))
        }

        // The payment type is copied from extras only when the caller supplied it.
        val paymentType = extras?.find { el -> el.key == ORDER_PAYMENT_TYPE }?.value
        if(paymentType != null){
            keyValues.add(KeyValuePair(ORDER_PAYMENT_TYPE, paymentType))
        }
        return keyValues
    }

    /**
     * Counts passengers by the codes INF, ADT and CHD. A passenger with any other code, or none,
     * counts only toward TOTAL, so the three type counts can sum to less than the total. Any type
     * string not listed returns 0.
     */
    private fun getNumberOfPaxs(type: String, cart: CartRequest?): Int{
        val passengers = cart?.passengers?.count() ?: 0
        if (passengers == 0){
            return 0
        }
        var inf = 0
        var adt = 0
        var chd = 0
        var total = 0
        cart?.passengers?.forEach {
            when(it.paxType) {
                "INF" -> inf += 1
                "ADT" -> adt += 1
                "CHD" -> chd += 1
            }
            total += 1
        }
        return when(type){
            "INFANT" -> inf
            "ADULT" -> adt
            "CHILD" -> chd
            "TOTAL" -> total
            else -> 0
        }
    }

    /**
     * Joins formalName() of each passenger into "[A,B]" with no spaces. Once a passenger with a
     * null or empty first name is reached, the whole result becomes "[]", and names already
     * appended are dropped. With no passengers the result is also "[]".
     */
    private fun getPassengerNames(cart: CartRequest?): String {
        var list = "["
        cart?.passengers?.forEach {
            if(it.name?.first.isNullOrEmpty()){
                return "[]"
            }
            if(list == "["){
                list += it.formalName()
            }else{
                list += ",${it.formalName()}"
            }
        }
        return "$list]"
    }

    /**
     * Lists fare-adjusted pax codes for every non-infant passenger, comma separated without
     * spaces. For ADT, CHD and INF passengers with booking class "P", the result is "APL,CPL".
     * With no cart or no such passengers it is an empty string.
     */
    private fun getPassengerPaxTypes(cart: CartRequest?): String {
        val bookingClass = if (cart == null) null else cart.selectedBookingClass()

        var list = ""
        cart?.passengers?.filter {
            it.paxType != "INF" }?.forEach {
            if(TextUtils.isEmpty(list)){
                list += realPaxType(bookingClass, it.paxType)
            }else{
                list += ",${realPaxType(bookingClass, it.paxType)}"
            }
        }
        return list
    }

    /**
     * Combines passenger type with booking class. For example, ADT with "BVC" gives "AVC" and CHD
     * with "PVC" gives "CVL". Classes not listed, including null, keep "ADT" or "CHD". Any other
     * pax type is reported as "ADT".
     */
    private fun realPaxType(bookingClass: String?, paxType: String?): String {
        if (paxType == "ADT") {
            return when (bookingClass) {
                "B" -> "APF"
                "BVC" -> "AVC"
                "P" -> "APL"
                "PVC" -> "AVL"
                "CVC" -> "AVR"
                else -> "ADT"
            }
        } else if (paxType == "CHD") {
            return when (bookingClass) {
                "B" -> "CPF"
                "BVC" -> "CVC"
                "P" -> "CPL"
                "PVC" -> "CVL"
                "CVC" -> "CVR"
                else -> "CHD"
            }
        } else{
            return "ADT"
        }
    }

    /**
     * Returns the fare class of the first fare of the first product, taken from the first journey
     * that has a product. Journeys without products are skipped. That product's fares must be
     * non-empty, because index 0 is read directly. The result is "" when there is no cart, no
     * journeys or no products.
     */
    private fun getFareClassOfService(cart: CartRequest?): String {
        val journeys = cart?.journeys ?: return ""
        if(journeys.isEmpty()){
            return ""
        }
        journeys.forEach { journey ->
            journey.products.firstOrNull()?.let { product ->
                return product.fares[0].fareClass
            }
        }
        return ""
    }

    /**
     * Lists carrier code and flight number for every segment of every journey in order, as "{XX 1,
     * YY 2}". With no cart or no segments the result is "{}". A separator is added whenever the
     * string already holds more than the opening brace.
     */
    private fun getFlightSegmentSku(cart: CartRequest?): String {
        var list = "{"
        cart?.journeys?.forEach {
            it.segments.forEach { segment ->
                if(list != "{"){list += ", "}
                list += "${segment.flightInfo.carrierCode} ${segment.flightInfo.flightNumber}"
            }
        }
        return "$list}"
    }

    /**
     * Uses the same brace-and-comma format as getFlightSegmentSku, with each segment departure
     * formatted as a full date-time.
     */
    private fun getFlightSegmentDateTime(cart: CartRequest?): String{
        var list = "{"
        cart?.journeys?.forEach {
            it.segments.forEach { segment ->
                if(list != "{"){list += ", "}
                list += TMADateUtils.formatTime(segment.departure, fullDate)
            }
        }
        return "$list}"
    }

    /**
     * Reports the outbound journey as "ORIGIN-DESTINATION", or an empty string when the cart has
     * no journeys.
     */
    private fun getOriginFlightRoute(cart: CartRequest?): String {
        if ((cart?.journeys?.size ?: 0) == 0) {
            return ""
        } else {
            return cart?.outBoundJourney()?.origin + "-" + cart?.outBoundJourney()?.destination
        }
    }

    /**
     * One "origin-destination" entry per segment across all journeys, so a connection shows each
     * hop: "{AAA-BBB, BBB-CCC}".
     */
    private fun getFlightSegments(cart: CartRequest?): String{
        var list = "{"
        cart?.journeys?.forEach {
            it.segments.forEach { segment ->
                if(list != "{"){list += ", "}
                list += "${segment.origin}-${segment.destination}"
            }
        }
        return "$list}"
    }

    /**
     * Marks each segment INTNL only when international is exactly true; false or null gives DOM.
     * Two segments give "[INTNL, DOM]".
     */
    private fun getFlightMarkets(cart: CartRequest?): String{
        var list = "["
        cart?.journeys?.forEach {
            it.segments.forEach { segment ->
                if(list != "["){list += ", "}
                list += if(segment.international == true) "INTNL" else "DOM"
            }
        }
        return "$list]"
    }

    /**
     * Only the first passenger is used. Gender is left out on the listed page labels. A Male or
     * Female value in any letter case is reported as "Male" or "Female", so "MALE" becomes "Male",
     * and any other non-empty value is passed through unchanged. Nationality is added on every
     * page when it is non-empty.
     */
    private fun setCustomerKeys(keyValues: KeyValuePairList, action: String?, cart: CartRequest?) {
        val passengers = cart?.passengers?.count() ?: 0
        if (passengers == 0){
            return
        }
        val gender = cart?.passengers?.firstOrNull()?.gender
        if (!gender.isNullOrEmpty()) {
            if(action != "addons" && action != "select_flight" && action != "View FlightSelect" && action != "View TripExtras") {
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equals("Male", ignoreCase = true)) {
                        keyValues.add(KeyValuePair(CUSTOMER_GENDER, "Male"))
                    } else if (gender.equals("Female", ignoreCase = true)) {
                        keyValues.add(KeyValuePair(CUSTOMER_GENDER, "Female"))
                    } else {
                        keyValues.add(KeyValuePair(CUSTOMER_GENDER, gender))
                    }
                }
            }
        }
        val nationality = cart?.passengers?.firstOrNull()?.nationality
        if (!nationality.isNullOrEmpty()) {
            keyValues.add(KeyValuePair(CUSTOMER_NATIONALITY, nationality))
        }
    }

    /**
     * Produces three aligned strings with one entry per SSR at the same position, such as products
     * "{A, B}", quantity "{2, 1}" and products_price "{50, 10}". Nothing is added when the cart
     * has no journeys, even if it has SSRs, or when it has no SSRs.
     */
    private fun setAddonKeys(values: KeyValuePairList, cart: CartRequest?) {
        if ((cart?.journeys?.size ?: 0) == 0) {
            return
        }
        val ssrs = mutableListOf<TmpSSR>()
        cart?.ssrs?.forEach { ssr ->
            val s = TmpSSR()
            s.name = ssr.code
            // Quantity is summed over all references of the SSR. Each reference's price total is
            // converted with toInt before it is added to the price.
            var tmpQuantity = 0
            ssr.references.forEach {
                tmpQuantity += it.quantity
            }
            s.quantity = tmpQuantity
            var tmpPrice = 0
            ssr.references.forEach {
                tmpPrice += it.price.total.toInt()
            }
            s.price = tmpPrice
            ssrs.add(s)
        }
        if(ssrs.isEmpty()){
            return
        }

        var names = "{"
        var quantities = "{"
        var prices = "{"

        ssrs.forEach {
            // The separator is checked against names only; all three strings get one in the same
            // step, which keeps their positions aligned.
            if(names != "{"){
                names += ", "
                quantities += ", "
                prices += ", "
            }
            names += it.name
            quantities += it.quantity
            prices += it.price
        }

        values.add(KeyValuePair(PRODUCTS, "$names}"))
        values.add(KeyValuePair(PRODUCTS_QUANTITY, "$quantities}"))
        values.add(KeyValuePair(PRODUCTS_PRICE, "$prices}"))
    }

    /**
     * Two-argument entry point; with a null amount the four-argument version falls back to the
     * cart's own balance due and total.
     */
    private fun setPaymentKeys(action: String?, values: KeyValuePairList, cart: CartRequest?) {
        setPaymentKeys(action, values, cart, null )
    }

    /**
     * Adds a readable fare name for the selected booking class, such as "P" to "Plus". An unknown
     * class or a null cart gives an empty string, but fare_type is always added.
     */
    private fun setFareType(values: KeyValuePairList, cart: CartRequest?){
        val bookingClass = if(cart == null) null else cart.selectedBookingClass()
        val value = when(bookingClass){
            "B" -> "Basic"
            "C" -> "Classic"
            "P" -> "Plus"
            "BVC" -> "Basic v.club"
            "CVC" -> "Classic v.club"
            "PVC" -> "Plus v.club"
            else -> ""
        }
        values.add(KeyValuePair(FARE_TYPE, value))
    }

    /**
     * Adds transaction_total, reservation_initial_total and order_grand_total, and adds none of
     * them when the cart has no journeys. When additionalAmount is given, it is taken as the
     * amount charged now and the rest of the cart total as the earlier amount.
     */
    private fun setPaymentKeys(action: String?, keyValues: KeyValuePairList, cart: CartRequest?, additionalAmount: BigDecimal?) {
        if ((cart?.journeys?.size ?: 0) == 0) {
            return
        }

        if(additionalAmount != null){
            if(action != "select_flight") {
                // HALF_UP to two places: 12.345 becomes 12.35. With a cart total of 100.00,
                // transaction_total is 12.35 and reservation_initial_total is 87.65. The initial
                // total is null when the cart has no total.
                val additionalAmount2dp = additionalAmount.setScale(2, RoundingMode.HALF_UP)
                keyValues.add(KeyValuePair(TRANSACTION_TOTAL, additionalAmount2dp))
            }
            val initialAmount = cart?.priceBreakdown?.total?.subtract(additionalAmount.setScale(2,
                RoundingMode.HALF_UP))
            keyValues.add(KeyValuePair(INITIAL_TRANSACTION_TOTAL, initialAmount))
        }else{
            if(action != "select_flight") {
                // Purchase amount to pay is Balance Due, or the total when nothing is due
                var paymentTotal = cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO
                // compareTo ignores scale, so a balance of 0.00 also counts as zero. For example,
                // balance 0 and total 123.456 gives a transaction total of 123.46.
                if (paymentTotal.compareTo(BigDecimal.ZERO) == 0) {
                    paymentTotal = cart?.priceBreakdown?.total?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                }
                keyValues.add(KeyValuePair(TRANSACTION_TOTAL, paymentTotal))
            }
            // Missing values count as zero on both sides before they are compared. When total and
            // balance due differ, the difference, total minus balance, is reported as the initial
            // total.
            if(cart?.priceBreakdown?.total ?: BigDecimal.ZERO != cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO){
                keyValues.add(KeyValuePair(INITIAL_TRANSACTION_TOTAL,
                    cart?.priceBreakdown?.total?.subtract(cart?.priceBreakdown?.balanceDue) ))
            }
        }

        // Order total is Price Breakdown
        if(cart?.priceBreakdown?.total != null){
            // The order total is added on every page that reaches here, including "select_flight",
            // and is always rounded to two places.
            val total = cart.priceBreakdown.total.setScale(2, RoundingMode.HALF_UP)
            keyValues.add(KeyValuePair(ORDER_PAYMENT_TOTAL, total))
        }
    }

    /**
     * Gives the label that becomes pageName in generateValuesList, which is different from
     * pageNameForPageOrAction. Several labels here, such as "View TripExtras" and "View Check In
     * Confirmation", are the exact strings generateValuesList tests. Unknown events give "".
     */
    override fun keyForEvent(action: String, flow: String?): String {
        return when (action) {
            TMAAnalyticsPage.TMA_VIEW_HOME -> "HOME"
            TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS -> "MY_BOOKINGS"
            TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH -> "View Search Reservation"
            TMAAnalyticsPage.TMA_VIEW_SETTINGS -> "SETTINGS"
            TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS -> "FLIGHT_STATUS"
            TMAAnalyticsPage.TMA_VIEW_PROFILE -> "PROFILE_LIST"
            TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS -> "PROFILE_DETAILS"
            TMAAnalyticsPage.TMA_VIEW_PROMOTIONS -> "PROMOTIONS"
            TMAAnalyticsPage.TMA_VIEW_MORE -> "MORE"
            TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST -> "MESSAGE_LIST"
            TMAAnalyticsPage.TMA_VIEW_DESTINATIONS -> "DESTINATIONS"
            TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS -> "DESTINATION_DETAILS"
            TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP -> "ROUTE_MAP"
            TMAAnalyticsPage.TMA_VIEW_FAQ -> "View Support"
            TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS -> "FAQ"
            TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT -> "SEARCH_FLIGHT"
            TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT -> "SELECT_FLIGHT"
            TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT -> "MANAGE_CHECKIN"
            // The same action is labelled by flow: check-in, last minute, or the default booking
            // flow.
            TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT -> {
                when (flow) {
                    TMAAnalyticsFlow.CHECKIN -> "View Check In Additional Services"
                    TMAAnalyticsFlow.LAST_MINUTE -> "View Addons Last Minute SSR"
                    else -> "View TripExtras"
                }
            }
            TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT -> {
                when(flow){
                    TMAAnalyticsFlow.CHECKIN -> "View Check In TripExtras Payment"
                    else -> "COMPLETE_PAYMENT"
                }
            }
            TMAAnalyticsPage.TMA_VIEW_CONFIRMATION -> {
                when(flow){
                    TMAAnalyticsFlow.CHECKIN -> "View Check In Confirmation"
                    else -> "CONFIRMATION"
                }
            }
            TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT -> "Reservation_Summary"
            TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW -> "CHECKIN_SUMMARY"
            TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS -> "BOARDING_PASS"
            TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS -> "TERMS_AND_CONDITIONS"
            TMAAnalyticsPage.TMA_VIEW_DISCLAIMER -> "DISCLAIMER"
            IN_FLIGHT_MENU_VIEW -> "View In Flight Menu"
            BOOK_FLIGHT_HOTEL_VIEW -> "BOOK_HOTEL_FLIGHTS"
            GROUP_SERVICE_VIEW -> "GROUP_SERVICES"
            else -> ""
        }
    }

    /**
     * Only the four listed actions produce a payload; every other action gives an empty list. obj
     * must be a CartRequest, otherwise the cast throws ClassCastException. A cart equal to a
     * freshly built CartRequest() is passed on as null.
     */
    override fun mapForAction(
        action: String,
        flow: String?,
        obj: Any,
        vararg extra: KeyValuePair
    ): KeyValuePairList {
        return if (action == TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT ||
            action == TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT ||
            action == TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT ||
            action == TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
        ) {
            generateValuesList(
                keyForEvent(action, flow), (obj as CartRequest).let { if (it == CartRequest()) null else it }, null, extra
            )
        } else {
            KeyValuePairList()
        }
    }

    /**
     * Overload without a cart; it delegates with a null obj, so page groups that need a cart fall
     * back to their short form or to an empty list.
     */
    override fun mapForPage(page: String, flow: String?, vararg extra: KeyValuePair): KeyValuePairList{
        return mapForPage(page, flow, null, *extra)
    }

    /**
     * Chooses the payload by page group. FAQ and whatsapp pages get the extras plus page name,
     * customer type and language. My bookings gets the extras plus page name and user id. The
     * listed general pages get the full cart payload when obj is given, and otherwise the extras
     * plus page name. My flight gets the cart payload only with obj, and any other page gives an
     * empty list.
     */
    override fun mapForPage(page: String, flow: String?, obj: Any?, vararg extra: KeyValuePair): KeyValuePairList {
        if( page == TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS || page == WHATSAPP || page == TMAAnalyticsPage.TMA_VIEW_FAQ ){
            val pageTitle = pageNameForPageOrAction(page, flow)
            val kvList = KeyValuePairList.createList(*extra)
            kvList.add(KeyValuePair(PAGE_NAME,pageTitle))
            // The extras are already in kvList; customer_type and language_code are appended again
            // from them, with a null value when the key is absent.
            kvList.add(KeyValuePair("customer_type", extra.find { el -> el.key == CUSTOMER_TYPE }?.value))
            kvList.add(KeyValuePair("language_code", extra.find { el -> el.key == LANGUAGE_CODE }?.value))
            return kvList
        } else if(page == TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS){
            val pageTitle = pageNameForPageOrAction(page, flow)
            val kvList = KeyValuePairList.createList(*extra)
            kvList.add(KeyValuePair(PAGE_NAME,pageTitle))
            kvList.add(KeyValuePair("user_id", extra.find { el -> el.key == "user_id" }?.value))
            return kvList
        }else if(
                page == TMAAnalyticsPage.TMA_VIEW_HOME ||
                page == TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH ||
                page == TMAAnalyticsPage.TMA_VIEW_PROFILE ||
                page == TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS ||
                page == TMAAnalyticsPage.TMA_VIEW_PROMOTIONS ||
                page == TMAAnalyticsPage.TMA_VIEW_MORE ||
                page == TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST ||
                page == TMAAnalyticsPage.TMA_VIEW_SETTINGS ||
                page == TMAAnalyticsPage.TMA_VIEW_DESTINATIONS ||
                page == TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS ||
                page == TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP ||
                page == TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS ||
                page == TMAAnalyticsPage.TMA_VIEW_DISCLAIMER ||
                page == TMAAnalyticsPage.TMA_VIEW_MORE ||
                page == IN_FLIGHT_MENU_VIEW ||
                page == TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS ||
                page == BOOK_FLIGHT_HOTEL_VIEW ||
                page == GROUP_SERVICE_VIEW ||
                page == TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS ||
                page == TMAAnalyticsPage.TMA_VIEW_CONFIRMATION ||
                page == TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS ||
                page == TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW
        ){
            // With a cart, the payload is labelled by keyForEvent; pageTitle is used only in the
            // short form without a cart.
            val pageTitle = pageNameForPageOrAction(page, flow)
            return if (obj != null) {
                generateValuesList(
                    keyForEvent(page, flow),
                    (obj as CartRequest).let { if (it == CartRequest()) null else it },
                    null,
                    extra
                )
            } else {
                val kvList = KeyValuePairList.createList(*extra)
                kvList.add(KeyValuePair(PAGE_NAME, pageTitle))
                kvList
            }
        }else if(page == TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT && obj != null){
            val pageTitle = pageNameForPageOrAction(page, flow)
            return generateValuesList(pageTitle,
                (obj as CartRequest).let { if (it == CartRequest()) null else it }, null, extra)
        }
        return KeyValuePairList()
    }

    /**
     * Supplies the page_name value for the short payloads, the search payload and the my-flight
     * payload. Addons, payment and confirmation are labelled by flow, and any other event gives
     * "".
     */
    private fun pageNameForPageOrAction(event: String, flow: String?): String {
        return when(event){
            TMAAnalyticsPage.TMA_VIEW_HOME -> "HOME"
            TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS -> "MY_TRIPS"
            TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH -> "SEARCH_RESERVATION"
            TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS -> "FLIGHT_STATUS"
            TMAAnalyticsPage.TMA_VIEW_PROFILE -> "PROFILE_LIST"
            TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS -> "PROFILE_DETAILS"
            TMAAnalyticsPage.TMA_VIEW_PROMOTIONS -> "PROMOTIONS"
            TMAAnalyticsPage.TMA_VIEW_MORE -> "MORE"
            TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST -> "MESSAGE_LIST"
            TMAAnalyticsPage.TMA_VIEW_SETTINGS -> "SETTINGS"
            TMAAnalyticsPage.TMA_VIEW_DESTINATIONS -> "DESTINATIONS"
            TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS -> "DESTINATION_DETAILS"
            TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP -> "ROUTE_MAP"
            TMAAnalyticsPage.TMA_VIEW_FAQ -> "FAQ_HOME"
            TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS -> "FAQ_DETAILS"
            TMAAnalyticsPage.TMA_VIEW_SEARCH_FLIGHT -> "FlightSearch"
            TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT -> "FlightSelect"
            TMAAnalyticsPage.TMA_VIEW_ADDONS -> {
                when(flow){
                    TMAAnalyticsFlow.CHECKIN -> "Check_In_Additional_Services"
                    else -> "TripExtras"
                }
            }
            TMAAnalyticsPage.TMA_VIEW_PAYMENT -> {
                when(flow){
                    TMAAnalyticsFlow.CHECKIN -> "Check_In_Payment"
                    else -> "Payment"
                }
            }
            TMAAnalyticsPage.TMA_VIEW_CONFIRMATION -> {
                when(flow){
                    TMAAnalyticsFlow.CHECKIN -> "Check_In_Confirmation"
                    else -> "Confirmation"
                }
            }
            TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT -> "Reservation_Summary"
            TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW -> "Manage_Check_In"
            TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS -> "Check_In_Boarding_Pass"
            TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS -> "View Terms And Conditions"
            TMAAnalyticsPage.TMA_VIEW_DISCLAIMER -> "Check_In_Hazardous_Materials"
            IN_FLIGHT_MENU_VIEW -> "IN_FLIGHT_MENU"
            BOOK_FLIGHT_HOTEL_VIEW -> "BOOK_FLIGHT_HOTEL"
            GROUP_SERVICE_VIEW -> "GROUP_SERVICE"
            else -> ""
        }
    }
}
