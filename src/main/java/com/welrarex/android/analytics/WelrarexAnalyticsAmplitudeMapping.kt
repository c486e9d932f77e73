/*
 * Maps analytics page and action ids to event names and to KeyValuePairList property sets, as a
 * subclass of TMAAnalyticsMapper. keyForEvent gives the "View ..." event name, while mapForPage
 * and mapForAction build the property list, usually starting with a page_name from
 * pageNameForPageOrAction. When a CartRequest is supplied, generateValuesList reads its
 * passengers, journeys, segments, SSRs, seats and price breakdown through the get* helpers and
 * through setCustomerKeys, setFareType, setAddonKeys and setPaymentKeys, which all append to one
 * shared list. Many keys are included or skipped by comparing either the raw id or the derived
 * display name, so the display name is computed first and passed along to those steps.
 */
package com.welrarex.android.analytics

import android.text.TextUtils
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import com.welrarex.android.utils.formalName
import com.welrarex.android.utils.selectedBookingClass
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Overrides keyForEvent, mapForAction and both mapForPage variants of TMAAnalyticsMapper; the
 * generate* and get* helpers are public, so they can also be called directly to build lists
 * outside those overrides.
 */
class WelrarexAnalyticsAmplitudeMapping : TMAAnalyticsMapper() {
    /**
     * Property keys written into the lists; they are instance vars, so changing one on an instance
     * changes the key text that instance emits from then on.
     */
    var PAGE_NAME = "page_name"
    var FLOW = "flow"
    var CUSTOMER_GENDER = "customer_gender"
    var CUSTOMER_NATIONALITY = "customer_nationality"
    var CUSTOMER_EMAIL = "customer_email"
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
    var LANGUAGE_CODE = "language_code"
    var CURRENCY_CODE = "currency_code"
    var CURRENCY = "currency"
    var RETURN_DATE = "return_date"
    var RETURNING_DATE_TIME = "returning_date_time"
    var RETURNING_FLIGHT_ROUTE = "returning_flight_route"
    var FLIGHT_RETURN = "flight_return"
    var NUM_ADTS = "num_Pax_Adults"
    var NUM_CHDS = "num_Pax_Children"
    var NUM_INFT = "num_Pax_Infants"
    var ORDER_PAYMENT_CURRENCY = "order_currency_code"
    var ORDER_PAYMENT_TOTAL = "order_grand_total"
    var ORDER_PAYMENT_TYPE = "order_payment_type"
    var PAYMENT_TYPE = "payment_type"
    var ORDER_PROMO_CODE = "order_promo_code"
    var ORIGIN_DATE = "origin_date"
    var ORIGIN_DATE_TIME = "origin_date_time"
    var ORIGIN_FLIGHT_ROUTE = "origin_flight_route"
    var PASSENGER_NAME = "passenger_name"
    var PAX_TYPE = "pax_type"
    var PRODUCTS = "products"
    var PRODUCTS_PRICE = "products_price"
    var PRODUCTS_QUANTITY = "quantity"
    var PRODUCT_VARIETY = "product_variety"
    var TOTAL_PAX = "total_passengers"
    var PNR = "pnr"
    var TRANSACTION_TOTAL = "transaction_total"
    var INITIAL_TRANSACTION_TOTAL = "reservation_initial_total"
    /**
     * Date pattern for day-level fields such as origin_date and return_date: four-digit year,
     * month and day joined by hyphens.
     */
    var simpleDate = "yyyy-MM-dd"
    /**
     * Timestamp pattern with a literal T between date and time and a numeric zone offset from the
     * Z letter, used for the *_date_time fields and for each segment's departure.
     */
    var fullDate = "yyyy-MM-dd'T'HH:mm:ssZ"

    //Events
    var IN_FLIGHT_MENU_VIEW = "in_flight_menu_view"
    /**
     * Page and modal ids matched in keyForEvent, mapForPage and pageNameForPageOrAction; some hold
     * snake_case ids and others hold readable titles, but all act only as keys for those when
     * branches.
     */
    var GROUP_SERVICE_VIEW = "group_service_view"
    var HOTELS_AND_FLIGHT_VIEW = "hotels_and_flight_view"
    var PRIVACY_POLICY_VIEW = "privacy_policy_view"
    var LAST_MINUTE_SSR_VIEW = "last_minute_ssr_view"
    var LAST_MINUTE_SSR_MODAL_EXTRA_WEIGHT_VIEW = "last_minute_ssr_modal_extra_weight_view"
    var LAST_MINUTE_SSR_MODAL_EXTRA_CHECKED_BAG_VIEW = "last_minute_ssr_modal_extra_checked_bag_view"
    var VIEW_RESET_PASSWORD = "view_reset_password"
    var VIEW_EMAIL_RESET_PASSWORD = "view_email_reset_password"
    var VIEW_CODE_GENERATE_RESET_PASSWOD = "view_code_generate_reset_password"
    var VIEW_NEW_RESET_PASSWORD = "view_new_reset_password"
    var VIEW_PAYMENT_LAST_MINUTE_SSR = "view_payment_last_minute_ssr"
    var VIEW_CONFIRMATION_LAST_MINUTE_SSR = "view_confirmation_last_minute_ssr"
    var VIEW_ADDONS_LAST_MINUTE_SSR = "view_addons_last_minute_ssr"
    var ADDONS_COMBO_MORE_FLEXIBILITY = "Addons Combo More Flexibility"
    var ADDONS_COMBO_MORE_SPEED = "Addons Combo More Speed"
    var ADDONS_COMBO_MORE_BAGGAGE = "Addons Combo More Baggage"
    var ADDONS_COMBO_SEATS = "Addons Seats"
    var PROFILE_LOGIN = "Profile Login"
    var PROFILE_LIST = "Profile List"
    var PROFILE_DETAILS_EDIT = "Profile Details Edit"
    var LOGIN = "Login"
    var WHATSAPP = "Whatsapp"
    var HOME_SELECT_BOOKING_CARD = "Home Select Booking Card"
    var CHECKIN_MY_BOOKING = "Check In My Booking"
    var CHECK_IN_PASSPORT = "Check In - Passport"
    /**
     * Action id local to this mapper; keyForEvent turns it into "View Accept Hazardous Materials"
     * and pageNameForPageOrAction into "Accept Hazardous Materials".
     */
    val TMA_ACTION_COMMIT_CHECKIN_SUCCESS: String = "commit_checkin_success"

    var customerType = ""

    //Events Search
    fun generateSearchFlightList(
        origin: String,
        destination: String,
        originDate: Long,
        numAdts: Int,
        numChds: Int,
        numInfants: Int,
        roundTrip: Boolean,
        endDate: Long,
        additionalParams: Array<KeyValuePair>
    ): KeyValuePairList {
        val keyValues = KeyValuePairList()
        // The page name is derived from the search-flight action id rather than from a parameter,
        // so every call reports the same page_name.
        val pageName =
            pageNameForPageOrAction(
                TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
                null
            )
        keyValues.add(KeyValuePair(PAGE_NAME, pageName))
        keyValues.add(KeyValuePair(FLIGHT_DESTINATION, destination))
        keyValues.add(KeyValuePair(ORIGIN_FLIGHT_ROUTE, origin))
        keyValues.add(KeyValuePair(ORIGIN_DATE, TMADateUtils.formatTime(originDate, simpleDate)))
        // Currency, customer type and language are copied from additionalParams by key; the first
        // match wins and a missing key yields a null value.
        keyValues.add(KeyValuePair(CURRENCY_CODE, additionalParams.firstOrNull { it.key == CURRENCY_CODE }?.value))
        keyValues.add(KeyValuePair(CUSTOMER_TYPE, additionalParams.firstOrNull { it.key == CUSTOMER_TYPE }?.value))
        keyValues.add(KeyValuePair(LANGUAGE_CODE, additionalParams.firstOrNull { it.key == LANGUAGE_CODE }?.value))
        // A second page_name entry taken from additionalParams is appended after the computed one,
        // so the list holds both, in this order.
        keyValues.add(KeyValuePair(PAGE_NAME, additionalParams.firstOrNull { it.key == PAGE_NAME }?.value))
        // endDate is formatted and added whatever roundTrip is; roundTrip only chooses the
        // flight_type text.
        keyValues.add(KeyValuePair(RETURN_DATE, TMADateUtils.formatTime(endDate, simpleDate)))
        if (roundTrip)
            keyValues.add(KeyValuePair(FLIGHT_TYPE, "Round"))
        else
            keyValues.add(KeyValuePair(FLIGHT_TYPE, "Single"))
        keyValues.add(KeyValuePair(NUM_ADTS, numAdts))
        keyValues.add(KeyValuePair(NUM_CHDS, numChds))
        keyValues.add(KeyValuePair(NUM_INFT, numInfants))
        // Individual counts are added as Int while total_passengers is a String; for example 2
        // adults, 1 child and 1 infant give 2, 1, 1 and "4".
        keyValues.add(KeyValuePair(TOTAL_PAX, (numAdts + numChds + numInfants).toString()))
        return keyValues
    }

    /**
     * Builds the check-in passport properties with a fixed page name, the checkin flow and a fixed
     * page_type. Unlike generateValuesList it sends adult, child and total counts but no infant
     * count, and passes the second journey's arrival without formatting.
     */
    fun generatePassportValues(cart: CartRequest?, extras: Array<KeyValuePair>?): KeyValuePairList {
        val keyValues = KeyValuePairList()
        val pageName = "Check In - Passport"
        keyValues.add(KeyValuePair(PAGE_NAME, pageName))
        keyValues.add(KeyValuePair(CUSTOMER_TYPE, extras?.firstOrNull { it.key == CUSTOMER_TYPE }?.value))
        keyValues.add(KeyValuePair(FLOW, TMAAnalyticsFlow.CHECKIN))
        keyValues.add(KeyValuePair(NUM_ADTS, getNumberOfPaxs("ADULT", cart).toString()))
        keyValues.add(KeyValuePair(NUM_CHDS, getNumberOfPaxs("CHILD", cart).toString()))
        keyValues.add(KeyValuePair(FLIGHT_ORIGIN, cart?.outBoundJourney()?.origin))
        keyValues.add(KeyValuePair(FLIGHT_TYPE, if (cart?.hasReturnFlight() == true) "Round" else "Single"))
        // Both origin date keys are added only when the outbound journey has a departure;
        // otherwise neither appears.
        cart?.outBoundJourney()?.departure?.let {
            keyValues.add(KeyValuePair(ORIGIN_DATE, TMADateUtils.formatTime(it, simpleDate)))
            keyValues.add(KeyValuePair(ORIGIN_DATE_TIME, TMADateUtils.formatTime(it, fullDate)))
        }
        keyValues.add(KeyValuePair("page_type", "Manage My Booking"))
        // setAddonKeys adds product keys only when the cart has journeys and at least one SSR or
        // seat.
        setAddonKeys(keyValues, cart)
        // Index 1 of journeys is read as the return leg; getOrNull gives null for one-way carts,
        // and that null value is still added.
        keyValues.add(KeyValuePair(RETURNING_DATE_TIME, cart?.journeys?.getOrNull(1)?.arrival))
        keyValues.add(KeyValuePair(FLIGHT_RETURN, cart?.journeys?.getOrNull(1)?.getDisplayName()))
        keyValues.add(KeyValuePair("url", extras?.firstOrNull { it.key == "url" }?.value))
        keyValues.add(KeyValuePair(TOTAL_PAX, getNumberOfPaxs("TOTAL", cart).toString()))
        return keyValues
    }

    /**
     * Central builder for cart-based events: pageName is the raw page or action id, turned into
     * the display name pageKeyName, and the include or skip rules below test one or the other. A
     * null cart still yields a list, holding empty strings, "0" counts, null values and "{}" or
     * "[]" for collections.
     */
    fun generateValuesList(
        pageName: String,
        cart: CartRequest?,
        amountToPay: BigDecimal?,
        extras: Array<KeyValuePair>?,
        flow: String? = null
    ): KeyValuePairList {
        val keyValues = KeyValuePairList()
        // flow only changes the result for ids whose display name depends on it, such as addons,
        // checkout and confirmation.
        val pageKeyName =
            pageNameForPageOrAction(pageName, flow)
        keyValues.add(KeyValuePair(PAGE_NAME, pageKeyName))
        // setCustomerKeys receives the raw id as its event and the display name as its pageName.
        setCustomerKeys(keyValues, pageName, pageKeyName, cart)
        keyValues.add(KeyValuePair(FARE_CLASS, getFareClassOfService(cart)))
        keyValues.add(KeyValuePair(LANGUAGE_CODE, extras?.firstOrNull { it.key == LANGUAGE_CODE }?.value))
        // currency is skipped for flight select and for the listed booking, check-in and
        // trip-extras display names; currency_code and order_currency_code below follow their own
        // rules.
        if (pageName != "select_flight" && pageKeyName != "Trip Extras" && pageKeyName != "Passenger & Payment" && pageKeyName != "Reservation Summary" && pageKeyName != "Check In Additional Services" && pageKeyName != "Check In Hazardous Materials" && pageKeyName != "Check In TripExtras Payment")
            keyValues.add(KeyValuePair(CURRENCY, cart?.currency))
        // A second journey is treated as the return leg; its arrival, not its departure, fills
        // both the return date and the returning timestamp.
        if ((cart?.journeys?.size ?: 0) > 1) {
            keyValues.add(KeyValuePair(RETURN_DATE, TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, simpleDate)))
            keyValues.add(KeyValuePair(RETURNING_DATE_TIME, TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, fullDate)))
            keyValues.add(KeyValuePair(RETURNING_FLIGHT_ROUTE, cart?.journeys?.get(1)?.getDisplayName()))
        }
        // Origin and destination come from outBoundJourney(), not from the first segment.
        keyValues.add(KeyValuePair(FLIGHT_DESTINATION, cart?.outBoundJourney()?.destination))
        keyValues.add(KeyValuePair(FLIGHT_MARKET, getFlightMarkets(cart)))
        keyValues.add(KeyValuePair(FLIGHT_ORIGIN, cart?.outBoundJourney()?.origin))
        // flight_route and flight_segments below both get the same text from getFlightSegments.
        keyValues.add(KeyValuePair(FLIGHT_ROUTE, getFlightSegments(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SEGMENT_DATE_TIME, getFlightSegmentDateTime(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SEGMENTS, getFlightSegments(cart)))
        keyValues.add(KeyValuePair(FLIGHT_SKU, getFlightSegmentSku(cart)))
        // flight_type is "Round" only when hasReturnFlight() returns true; a null cart counts as
        // "Single".
        keyValues.add(KeyValuePair(FLIGHT_TYPE, if (cart?.hasReturnFlight() == true) "Round" else "Single"))
        keyValues.add(KeyValuePair(NUM_ADTS, getNumberOfPaxs("ADULT", cart).toString()))
        keyValues.add(KeyValuePair(NUM_CHDS, getNumberOfPaxs("CHILD", cart).toString()))
        keyValues.add(KeyValuePair(NUM_INFT, getNumberOfPaxs("INFANT", cart).toString()))
        keyValues.add(KeyValuePair(ORDER_PAYMENT_CURRENCY, cart?.currency))
        if (pageKeyName != "Check In TripExtras")
            keyValues.add(KeyValuePair(CURRENCY_CODE, cart?.currency))
        if (pageName != "select_flight" && pageKeyName != "Check In Additional Services")
            // The grand total falls back to "0" when the cart or its total is missing;
            // setPaymentKeys may later append another order_grand_total taken from balanceDue.
            keyValues.add(KeyValuePair(ORDER_PAYMENT_TOTAL, cart?.priceBreakdown?.total?.toString() ?: "0"))
        // Customer type comes from extras and is sent only for the listed pages, and only when
        // extras carry one.
        val paxType = extras?.firstOrNull { it.key == CUSTOMER_TYPE }?.value
        if (paxType != null &&
            (pageKeyName == "Trip Extras" ||
                    pageKeyName == "Passenger & Payment" ||
                    pageKeyName == "Confirmation" ||
                    pageName == "select_flight" ||
                    pageKeyName == "Check In Passengers" ||
                    pageKeyName == "Check In Hazardous Materials" ||
                    pageKeyName == "Accept Hazardous Materials" ||
                    pageKeyName == "Check In Additional Services" ||
                    pageKeyName == "Check In - Boarding Pass" ||
                    pageKeyName == "Check In Confirmation" ||
                    pageKeyName == "TripExtras Confirmation" ||
                    pageKeyName == "TripExtras Payments" ||
                    pageKeyName == "Check In TripExtras Payment" ||
                    pageKeyName == "Reservation Summary")
        )
            keyValues.add(KeyValuePair(CUSTOMER_TYPE, paxType))
        cart?.outBoundJourney()?.departure?.let {
            keyValues.add(KeyValuePair(ORIGIN_DATE, TMADateUtils.formatTime(it, simpleDate)))
            keyValues.add(KeyValuePair(ORIGIN_DATE_TIME, TMADateUtils.formatTime(it, fullDate)))
        }
        keyValues.add(KeyValuePair(ORIGIN_FLIGHT_ROUTE, getOriginFlightRoute(cart)))
        getPassengerNames(cart)
        keyValues.add(KeyValuePair(PASSENGER_NAME, getPassengerNames(cart)))
        keyValues.add(KeyValuePair(PAX_TYPE, getPassengerPaxTypes(cart)))
        // total_passengers counts every passenger, including any whose pax type is not matched as
        // adult, child or infant.
        keyValues.add(KeyValuePair(TOTAL_PAX, getNumberOfPaxs("TOTAL", cart).toString()))
        // passenger_email uses the first contact's email and is left out on the check-in
        // passengers, additional services and both hazardous materials pages.
        if (cart?.contactDetails?.firstOrNull()?.email != null &&
            pageKeyName != "Check In Passengers" &&
            pageKeyName != "Check In Additional Services" &&
            pageKeyName != "Check In Hazardous Materials" &&
            pageKeyName != "Accept Hazardous Materials"
        )
            keyValues.add(KeyValuePair("passenger_email", cart?.contactDetails?.firstOrNull()?.email))
        // A null promo code sends an empty order_promo_code, a non-empty one is sent as is, and an
        // empty string adds no key at all.
        if (cart?.promoCode == null)
            keyValues.add(KeyValuePair(ORDER_PROMO_CODE, ""))
        else if (cart.promoCode?.length!! > 0)
            keyValues.add(KeyValuePair(ORDER_PROMO_CODE, cart.promoCode))
        // Fare type, add-ons and payment amounts are appended in this order after the passenger
        // keys.
        setFareType(keyValues, cart)
        setAddonKeys(keyValues, cart)
        // Both branches end in the five-argument setPaymentKeys; a null amountToPay selects its
        // balance-due path.
        if (amountToPay != null)
            setPaymentKeys(flow, pageName, keyValues, cart, amountToPay)
        else
            setPaymentKeys(flow, pageName, keyValues, cart)
        // PNR comes from cart.reference and is added only when it is non-empty.
        if (cart?.reference.orEmpty().isNotEmpty())
            keyValues.add(KeyValuePair(PNR, cart?.reference.orEmpty()))
        // The payment type arrives in extras under order_payment_type but is emitted under
        // payment_type.
        val paymentType = extras?.firstOrNull { it.key == ORDER_PAYMENT_TYPE }?.value
        if (paymentType != null)
            keyValues.add(KeyValuePair(PAYMENT_TYPE, paymentType))
        // locale is copied from extras for these display names, and again below for TripExtras
        // Payments; a missing locale adds a null value.
        when (pageKeyName) {
            "Reservation Summary", "Check In My Booking", "Check In Passengers", "Check In Hazardous Materials" ->
                keyValues.add(KeyValuePair("locale", extras?.firstOrNull { it.key == "locale" }?.value))
        }
        // Only these two display names get a flow key, and it is a fixed constant rather than the
        // flow argument.
        if (pageKeyName == "Check In Passengers") {
            keyValues.add(KeyValuePair(FLOW, TMAAnalyticsFlow.CHECKIN))
        } else if (pageKeyName == "TripExtras Payments") {
            keyValues.add(KeyValuePair(FLOW, TMAAnalyticsFlow.BOOKING))
            keyValues.add(KeyValuePair("locale", extras?.firstOrNull { it.key == "locale" }?.value))
        }
        return keyValues
    }

    /**
     * Counts passengers by paxType code: "ADT", "CHD" and "INF" feed the adult, child and infant
     * counters, while every passenger feeds the total. For example ADT, ADT, CHD, INF and one
     * other code give ADULT 2, CHILD 1, INFANT 1 and TOTAL 5; an unknown type argument returns 0,
     * as does a null or empty passenger list.
     */
    fun getNumberOfPaxs(type: String, cart: CartRequest?): Int {
        val passengers = cart?.passengers
        if (passengers.isNullOrEmpty())
            return 0
        var numAdts = 0
        var numChds = 0
        var numInfants = 0
        var count = 0
        passengers.forEach { p ->
            when (p.paxType) {
                "INF" -> numInfants += 1
                "ADT" -> numAdts += 1
                "CHD" -> numChds += 1
            }
            count += 1
        }

        return when (type) {
            "ADULT" -> numAdts
            "CHILD" -> numChds
            "INFANT" -> numInfants
            "TOTAL" -> count
            else -> 0
        }
    }

    /**
     * Joins each passenger's formalName() into a bracketed list with commas and no spaces, for
     * example "[A,B]". Any passenger whose first name is null or empty makes the whole result
     * "[]", discarding names already gathered; a null passenger list also gives "[]".
     */
    private fun getPassengerNames(cart: CartRequest?): String {
        var passengerNames = "["
        if (cart?.passengers != null) {
            cart.passengers?.forEach { p ->
                if (p.name?.first.isNullOrEmpty())
                    return "[]"
                // The opening bracket alone marks an empty result, so a comma is added only before
                // the second and later names.
                if (passengerNames == "[")
                    passengerNames += "${p.formalName()}"
                else
                    passengerNames += "," + "${p.formalName()}"
            }
        }
        return "$passengerNames]"
    }

    // Pax types of the non-infant passengers, qualified by the selected booking class
    fun getPassengerPaxTypes(cart: CartRequest?): String {
        var passengerPaxs = ""
        // The booking class is read once from the cart and applied to every passenger.
        val selectedFareClass = cart?.selectedBookingClass()
        if (cart?.passengers != null) {
            // Infants are filtered out, then each remaining pax type goes through realPaxType and
            // is comma-joined with no spaces; for example ADT, CHD and INF with class "P" give
            // "APL,CPL", and no passengers give an empty string.
            cart.passengers
                ?.filter { it.paxType != "INF" }
                ?.forEach { p ->
                    if (TextUtils.isEmpty(passengerPaxs))
                        passengerPaxs += realPaxType(selectedFareClass, p.paxType)
                    else
                        passengerPaxs += "," + realPaxType(selectedFareClass, p.paxType)
                }
        }
        return passengerPaxs
    }

    /**
     * Combines a pax type with the booking class: adults and children with class B, P, BVC, CVC or
     * PVC get the codes listed below. An adult with any other class keeps "ADT", a child keeps
     * "CHD", and any other or null pax type returns "ADT"; for example "ADT" with "B" gives "APF"
     * and "CHD" with "C" gives "CHD".
     */
    private fun realPaxType(
        selectedBookingClass: String?,
        paxType: String?
    ): String {
        var returnValue = "ADT"
        if (paxType == "ADT") {
            when (selectedBookingClass) {
                "B" -> returnValue = "APF"
                "P" -> returnValue = "APL"
                "BVC" -> returnValue = "AVC"
                "CVC" -> returnValue = "AVR"
                "PVC" -> returnValue = "AVL"
            }
        } else if (paxType == "CHD") {
            returnValue =
                when (selectedBookingClass) {
                    "B" -> "CPF"
                    "P" -> "CPL"
                    "BVC" -> "CVC"
                    "CVC" -> "CVR"
                    "PVC" -> "CVL"
                    else -> "CHD"
                }
        }
        return returnValue
    }

    /**
     * Returns the fareClass of the first fare of the first product in the first journey that has
     * any product, skipping journeys without products. No journeys, or none with products, give
     * ""; the return inside let exits the whole function, not just the loop.
     */
    fun getFareClassOfService(cart: CartRequest?): String {
        val journeys = cart?.journeys
        if (journeys.isNullOrEmpty())
            return ""
        journeys.forEach { j ->
            j.products.firstOrNull()?.let {
                return it.fares[0].fareClass
            }
        }
        return ""
    }

    /**
     * Lists every segment of every journey as carrier code and flight number, for example "{XX
     * 100, XX 200}"; no journeys or segments give "{}".
     */
    fun getFlightSegmentSku(cart: CartRequest?): String {
        var skuIds = "{"
        if (cart?.journeys != null) {
            cart.journeys?.forEach { j ->
                j.segments.forEach { s ->
                    if (skuIds != "{")
                        skuIds += ", "
                    skuIds += s.flightInfo.carrierCode + " " + s.flightInfo.flightNumber
                }
            }
        }
        return "$skuIds}"
    }

    /**
     * Uses the same brace format with each segment's departure formatted by fullDate, in journey
     * then segment order.
     */
    fun getFlightSegmentDateTime(cart: CartRequest?): String {
        var segmentDate = "{"
        if (cart?.journeys != null) {
            cart.journeys?.forEach { j ->
                j.segments.forEach { s ->
                    if (segmentDate != "{")
                        segmentDate += ", "
                    segmentDate +=
                        TMADateUtils.formatTime(
                            s.departure,
                            fullDate
                        )
                }
            }
        }
        return "$segmentDate}"
    }

    /**
     * Formats the outbound journey as origin-destination, for example AAA and BBB give "AAA-BBB".
     * An empty or missing journey list gives "", and a null origin or destination is written as
     * the text null by the string template.
     */
    fun getOriginFlightRoute(cart: CartRequest?): String {
        if ((cart?.journeys?.size ?: 0) == 0)
            return ""
        val origin = cart?.outBoundJourney()?.origin
        val destination = cart?.outBoundJourney()?.destination
        return "$origin-$destination"
    }

    /**
     * Lists segments as origin-destination pairs in journey order, for example "{AAA-BBB,
     * BBB-CCC}"; generateValuesList uses it for both flight_route and flight_segments.
     */
    fun getFlightSegments(cart: CartRequest?): String {
        var segmentIds = "{"
        if (cart?.journeys != null) {
            cart.journeys?.forEach { j ->
                j.segments.forEach { s ->
                    if (segmentIds != "{")
                        segmentIds += ", "
                    segmentIds += s.origin + "-" + s.destination
                }
            }
        }
        return "$segmentIds}"
    }

    /**
     * Gives one market label per segment, "INTNL" when the segment is international and "DOM"
     * otherwise, for example "[DOM, INTNL]"; no segments give "[]".
     */
    fun getFlightMarkets(cart: CartRequest?): String {
        var out = "["
        if (cart?.journeys != null) {
            cart.journeys?.forEach { j ->
                j.segments.forEach { s ->
                    if (out != "[")
                        out += ", "
                    if (s.international)
                        out += "INTNL"
                    else
                        out += "DOM"
                }
            }
        }
        return "$out]"
    }

    /**
     * Adds gender, nationality and email taken from the first passenger and first contact; event
     * is the raw page id and pageName the display name. Nothing is added when the cart has no
     * passengers.
     */
    private fun setCustomerKeys(
        keyValues: KeyValuePairList,
        event: String,
        pageName: String,
        cart: CartRequest?
    ) {
        if (cart?.passengers.isNullOrEmpty())
            return
        // Gender is sent only when non-empty and outside flight select and trip extras; Male and
        // Female are normalised from any letter case, so "MALE" becomes "Male", and other values
        // pass through as stored.
        if (cart?.passengers?.firstOrNull()?.gender.orEmpty()
                .isNotEmpty() &&
            (event != "select_flight" && pageName != "Flight Select" && pageName != "Trip Extras")
        ) {
            if (cart?.passengers?.first()?.gender.orEmpty().equals("Male", ignoreCase = true))
                keyValues.add(KeyValuePair(CUSTOMER_GENDER, "Male"))
            else if (cart?.passengers?.first()?.gender.orEmpty().equals("Female", ignoreCase = true))
                keyValues.add(KeyValuePair(CUSTOMER_GENDER, "Female"))
            else
                keyValues.add(
                    KeyValuePair(
                        CUSTOMER_GENDER,
                        cart?.passengers?.first()?.gender.orEmpty()
                    )
                )
        }
        // Nationality is added unless pageName is one of these two names, and only when it is
        // non-empty.
        if (pageName != "View Check In My Booking" && pageName != "View Check In Hazardous Materials") {
            if (cart?.passengers?.firstOrNull()?.nationality.orEmpty().isNotEmpty())
                keyValues.add(
                    KeyValuePair(
                        CUSTOMER_NATIONALITY,
                        cart?.passengers?.first()?.nationality
                    )
                )
        }
        // customer_email is limited to summary and confirmation pages, while passenger_email in
        // generateValuesList follows a different page rule.
        if (pageName == "Reservation Summary" || pageName == "Confirmation" || pageName == "Check In Confirmation") {
            if (cart?.contactDetails?.firstOrNull()?.email.orEmpty().isNotEmpty())
                keyValues.add(KeyValuePair(CUSTOMER_EMAIL, cart?.contactDetails?.firstOrNull()?.email))
        }
    }

    /**
     * Gathers SSRs and seats into parallel lists for products, quantity and products_price, plus
     * seat designators for product_variety. Each SSR gives its code, summed reference quantities
     * and summed whole-unit prices; each seat gives "SEAT", quantity 0 and its first seat's base
     * price. For example one SSR with references of quantity 1 and 2 priced 10.6 and 5.2, plus
     * seat 12A priced 20.9, give [X, SEAT], [3, 0], [15, 20] and [12A].
     */
    private fun setAddonKeys(values: KeyValuePairList, cart: CartRequest?) {
        // With no journeys no product keys are added, even when SSRs or seats exist.
        if (cart?.journeys.isNullOrEmpty())
            return
        val pSSRs = ArrayList<TmpSSR>()
        val names = ArrayList<String?>()
        val quantity = ArrayList<Int>()
        val price = ArrayList<Int?>()
        val variety = ArrayList<String>()

        cart?.ssrs?.let {
            for (ssr in it) {
                val tmpSSR = TmpSSR()
                tmpSSR.name = ssr.code
                tmpSSR.quantity = 0
                for (ref in ssr.references) {
                    tmpSSR.quantity += ref.quantity
                }
                tmpSSR.price = 0
                for (ref in ssr.references) {
                    // Each reference total is cut to an Int before summing, so fractions are
                    // dropped per reference rather than on the sum.
                    tmpSSR.price = tmpSSR.price?.plus(ref.price.total.toInt())
                }
                pSSRs.add(tmpSSR)
            }
        }

        cart?.seats?.let {
            for (segment in it) {
                val tmpSSR = TmpSSR()
                tmpSSR.name = "SEAT"
                // Only the first seatDetails entry of each seat segment is priced and named.
                tmpSSR.price = segment.seatDetails.first().price.basePrice.toInt()
                pSSRs.add(tmpSSR)
                // variety holds seat designators only, so its length can differ from the other
                // three lists.
                segment.seatDetails.first().seatDesignator?.let { seat ->
                    variety.add(seat)
                }
            }
        }

        // With no SSRs and no seats, none of the four product keys is added.
        if (pSSRs.isEmpty())
            return

        // A null name becomes "" and a null price becomes 0 here, so the three lists stay the same
        // length.
        pSSRs.forEach {
            names.add(it.name ?: "")
            price.add(it.price ?: 0)
            quantity.add(it.quantity)
        }

        // ArrayList.toString renders each list as "[a, b]", and that text is the value sent.
        values.add(KeyValuePair(PRODUCTS, names.toString()))
        values.add(KeyValuePair(PRODUCTS_QUANTITY, quantity.toString()))
        values.add(KeyValuePair(PRODUCTS_PRICE, price.toString()))
        values.add(KeyValuePair(PRODUCT_VARIETY, variety.toString()))
    }

    /**
     * Overload without an amount; it forwards null, so the balance-due branch is taken.
     */
    private fun setPaymentKeys(
        flow: String?,
        event: String?,
        values: KeyValuePairList,
        cart: CartRequest?
    ) = setPaymentKeys(flow, event, values, cart, null)

    /**
     * Maps the booking class code to a fare type label, for example "CVC" gives "Classic v.club";
     * any other or missing class sends an empty fare_type.
     */
    private fun setFareType(values: KeyValuePairList, cart: CartRequest?) {
        var fareType = ""
        when (cart?.selectedBookingClass()) {
            "B" -> fareType = "Basic"
            "C" -> fareType = "Classic"
            "P" -> fareType = "Plus"
            "BVC" -> fareType = "Basic v.club"
            "CVC" -> fareType = "Classic v.club"
            "PVC" -> fareType = "Plus v.club"
        }
        values.add(KeyValuePair(FARE_TYPE, fareType))
    }

    /**
     * Adds transaction_total, reservation_initial_total and order_grand_total from amountToPay or
     * from the cart's price breakdown; nothing is added when the cart has no journeys.
     */
    private fun setPaymentKeys(
        flow: String?,
        event: String?,
        values: KeyValuePairList,
        cart: CartRequest?,
        amountToPay: BigDecimal?
    ) {
        if (cart?.journeys.isNullOrEmpty())
            return
        if (amountToPay != null) {
            // With an explicit amount, the amount is rounded to two decimals HALF_UP and the
            // initial total is the cart total minus that rounded amount; for example 12.345
            // becomes 12.35, and a total of 100.00 gives 87.65.
            values.add(KeyValuePair(TRANSACTION_TOTAL, amountToPay.setScale(2, RoundingMode.HALF_UP)))
            values.add(
                KeyValuePair(
                    INITIAL_TRANSACTION_TOTAL,
                    cart?.priceBreakdown?.total?.subtract(amountToPay.setScale(2, RoundingMode.HALF_UP))
                )
            )
        } else {
            // Without an amount, the transaction total is the balance due, or the total rounded to
            // two decimals when the balance due is missing or zero; compareTo treats 0 and 0.00
            // alike.
            var transactionTotal = cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO
            if (transactionTotal.compareTo(BigDecimal.ZERO) == 0) {
                transactionTotal =
                    cart?.priceBreakdown?.total?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
            }
            values.add(KeyValuePair(TRANSACTION_TOTAL, transactionTotal))
            // The initial total is added only when total and balance due differ, each defaulting
            // to zero; != uses BigDecimal equality, which also compares scale. For example total
            // 100 and balance 40 give 40 and 60, while balance 0 gives transaction_total 100.00
            // and initial total 100.
            if (cart?.priceBreakdown?.total ?: BigDecimal.ZERO !=
                cart?.priceBreakdown?.balanceDue ?: BigDecimal.ZERO
            ) {
                values.add(
                    KeyValuePair(
                        INITIAL_TRANSACTION_TOTAL,
                        cart?.priceBreakdown?.let { it.total?.subtract(it.balanceDue ?: BigDecimal.ZERO) })
                )
            }
        }
        // Whenever a balance due exists, it is also appended as order_grand_total rounded to two
        // decimals, after the value generateValuesList added earlier.
        cart?.priceBreakdown?.balanceDue?.let {
            values.add(KeyValuePair(ORDER_PAYMENT_TOTAL, it.setScale(2, RoundingMode.HALF_UP)))
        }
    }


    /**
     * Maps a page or action id to its event name; the addons, checkout, confirmation, seats and
     * last-minute modal cases also depend on flow. For example TMA_ACTION_ADDONS_NEXT gives "View
     * Check In Additional Services" in the checkin flow and "View Trip Extras" when no listed flow
     * matches; unlisted ids give "".
     */
    override fun keyForEvent(action: String, flow: String?) = when (action) {
        WHATSAPP -> "View Content Page Whatsapp Application"
        TMAAnalyticsPage.TMA_VIEW_HOME -> "View Home Page"
        TMAAnalyticsPage.TMA_VIEW_ONBOARDING -> "View Onboarding"
        TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS -> "View My Trips"
        TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH -> "View Search Reservation"
        TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS -> "View Flight Status"
        TMAAnalyticsPage.TMA_VIEW_PROFILE -> "View Login"
        TMAAnalyticsPage.TMA_VIEW_SETTINGS -> "View Settings"
        TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS_EDIT -> "View Profile Details Edit"
        TMAAnalyticsPage.TMA_VIEW_PROMOTIONS -> "View Promotions"
        TMAAnalyticsPage.TMA_VIEW_MORE -> "View More"
        TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST -> "View Messages List"
        TMAAnalyticsPage.TMA_VIEW_DESTINATIONS -> "View Destinations"
        TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS -> "View Destinations Details"
        TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP -> "View Route Map"
        TMAAnalyticsPage.TMA_VIEW_FAQ -> "View FAQ Home"
        TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS -> "View FAQ details"
        TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT -> "View Flight Search"
        TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT -> "View Flight Select"
        TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT -> "View Check In - Passports"
        TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT -> {
            when (flow) {
                TMAAnalyticsFlow.CHECKIN -> "View Check In Additional Services"
                TMAAnalyticsFlow.LAST_MINUTE -> "View Addons Last Minute SSR"
                TMAAnalyticsFlow.EXTRAS -> "View TripExtras Services"
                else -> "View Trip Extras"
            }
        }
        TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT -> {
            when(flow) {
                TMAAnalyticsFlow.CHECKIN -> "View Check In Trip Extras Payment"
                TMAAnalyticsFlow.EXTRAS -> "View TripExtras Payments"
                TMAAnalyticsFlow.LAST_MINUTE -> "View Payment Last Minute SSR"
                else ->"View Passengers & Payment"
            }
        }
        TMAAnalyticsPage.TMA_VIEW_CONFIRMATION -> {
            when(flow){
                TMAAnalyticsFlow.CHECKIN -> "View Check In Confirmation"
                TMAAnalyticsFlow.EXTRAS -> "View TripExtras Confirmation"
                TMAAnalyticsFlow.LAST_MINUTE -> "View Confirmation Last Minute SSR"
                else -> "View Confirmation"
            }
        }
        TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS -> "View Check In Passengers"
        TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT -> "View Reservation Summary"
        // The check-in overview id maps to an empty event name.
        TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW -> ""
        TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS -> "View Check In - Boarding Pass"
        TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS -> "View Terms And Conditions"
        TMAAnalyticsPage.TMA_VIEW_DISCLAIMER -> "View Check In Hazardous Materials"
        TMA_ACTION_COMMIT_CHECKIN_SUCCESS -> "View Accept Hazardous Materials"
        TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT -> "View Register Account"
        VIEW_RESET_PASSWORD -> "View Reset Password"
        VIEW_EMAIL_RESET_PASSWORD -> "View Email Reset Password "
        VIEW_CODE_GENERATE_RESET_PASSWOD -> "View Code Generate Reset Password"
        VIEW_NEW_RESET_PASSWORD -> "View New Reset Password"
        ADDONS_COMBO_MORE_FLEXIBILITY -> "View Addons Combo More Flexibility"
        ADDONS_COMBO_MORE_SPEED -> "View Addons Combo More Speed"
        ADDONS_COMBO_MORE_BAGGAGE -> "View Addons Combo More Baggage"
        ADDONS_COMBO_SEATS -> {
            if(flow == TMAAnalyticsFlow.CHECKIN)
                "View Check In Addons Seats"
            else
                "View Addons Seats"
        }
        PROFILE_LOGIN -> "View Profile Login"
        PROFILE_LIST -> "View Profile List"
        PROFILE_DETAILS_EDIT -> "View Profile Details Edit"
        CHECK_IN_PASSPORT -> "View Check In - Passport"
        TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS -> "View Profile Details"
        LOGIN -> "View Login"
        HOME_SELECT_BOOKING_CARD -> "View Home Select Booking Card"
        CHECKIN_MY_BOOKING -> "View Check In My Booking"
        HOTELS_AND_FLIGHT_VIEW -> "View Hotel + Flight"
        PRIVACY_POLICY_VIEW -> "View Privacy Policy"
        IN_FLIGHT_MENU_VIEW -> "View In Flight Menu"
        GROUP_SERVICE_VIEW -> "View Group Services"
        LAST_MINUTE_SSR_VIEW -> "View Last Minute SSR"
        LAST_MINUTE_SSR_MODAL_EXTRA_WEIGHT_VIEW -> {
            if(flow == TMAAnalyticsFlow.LAST_MINUTE)
                "View Modal Last Minute Extra Weight"
            else
                "View Modal Extra Weight"
        }
        LAST_MINUTE_SSR_MODAL_EXTRA_CHECKED_BAG_VIEW -> {
            if (flow == TMAAnalyticsFlow.LAST_MINUTE)
                "View Modal Last Minute Extra Checked Bag"
            else
                "View Modal Extra Checked Bag"
        }
        else -> ""
    }

    //Events - Actions
    override fun mapForAction(
        action: String,
        flow: String?,
        obj: Any,
        vararg extra: KeyValuePair
    ): KeyValuePairList {
        // Only the four listed actions build a cart-based list, passing the raw action id and the
        // flow; every other action gets an empty list. obj must be a CartRequest or the cast
        // throws, and one equal to a newly built CartRequest() is passed on as null.
        return when (action) {
            TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT,
            TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT,
            TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT,
            TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT ->
                generateValuesList(
                    action,
                    if (obj as CartRequest == CartRequest()) null else obj,
                    null,
                    arrayOf(*extra),
                    flow
                )
            else -> KeyValuePairList()
        }
    }

    //Events - Pages
    override fun mapForPage(page: String, flow: String?, vararg extra: KeyValuePair) =
        mapForPage(page, flow, null, *extra)

    /**
     * Builds page properties branch by branch on the page id. Extras under the FCM token and
     * screen keys are dropped first, and the rest seed most lists through createList before
     * page_name is appended; cart-aware branches call generateValuesList when obj is given, and
     * unlisted pages get an empty list.
     */
    override fun mapForPage(
        page: String,
        flow: String?,
        obj: Any?,
        vararg extra: KeyValuePair
    ): KeyValuePairList {
        val values = extra.filter {
            it.key != TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN && it.key != TMAAnalyticsProperties.TMA_PROP_SCREEN
        }.toTypedArray()

        // FAQ, FAQ details and the WhatsApp page also append customer_type and language_code read
        // from the filtered extras, null when absent.
        return if (page == TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS || page == WHATSAPP || page == TMAAnalyticsPage.TMA_VIEW_FAQ) {
            val pageName = pageNameForPageOrAction(page, flow)
            KeyValuePairList.createList(*values).apply {
                add(KeyValuePair(PAGE_NAME, pageName))
                add(KeyValuePair("customer_type", values.firstOrNull { it.key == CUSTOMER_TYPE }?.value))
                add(KeyValuePair("language_code", values.firstOrNull { it.key == LANGUAGE_CODE }?.value))
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS) {
            val pageName = pageNameForPageOrAction(page, flow)
            KeyValuePairList.createList(*values).apply {
                add(KeyValuePair(PAGE_NAME, pageName))
                add(KeyValuePair("user_id", values.firstOrNull { it.key == "user_id" }?.value))
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH || page == TMAAnalyticsPage.TMA_VIEW_HOME) {
            val pageName = pageNameForPageOrAction(page, flow)
            KeyValuePairList.createList(*values).apply {
                add(KeyValuePair(PAGE_NAME, pageName))
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_ONBOARDING ||
            page == TMAAnalyticsPage.TMA_VIEW_SEARCH_FLIGHT ||
            page == TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT ||
            page == TMAAnalyticsPage.TMA_VIEW_ADDONS ||
            page == TMAAnalyticsPage.TMA_VIEW_PROFILE ||
            page == TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS_EDIT ||
            page == TMAAnalyticsPage.TMA_VIEW_PROMOTIONS ||
            page == TMAAnalyticsPage.TMA_VIEW_MORE
        ) {
            val pageName = pageNameForPageOrAction(page, flow)
            KeyValuePairList.createList(*values).apply {
                add(KeyValuePair(PAGE_NAME, pageName))
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS ||
            page == TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST ||
            page == TMAAnalyticsPage.TMA_VIEW_SETTINGS ||
            page == TMAAnalyticsPage.TMA_VIEW_DESTINATIONS ||
            page == TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS ||
            page == TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP ||
            page == TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS ||
            page == TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT ||
            page == PRIVACY_POLICY_VIEW ||
            page == HOTELS_AND_FLIGHT_VIEW ||
            page == IN_FLIGHT_MENU_VIEW ||
            page == GROUP_SERVICE_VIEW ||
            page == LAST_MINUTE_SSR_VIEW ||
            page == LAST_MINUTE_SSR_MODAL_EXTRA_WEIGHT_VIEW ||
            page == LAST_MINUTE_SSR_MODAL_EXTRA_CHECKED_BAG_VIEW ||
            page == VIEW_PAYMENT_LAST_MINUTE_SSR ||
            page == VIEW_CONFIRMATION_LAST_MINUTE_SSR ||
            page == VIEW_ADDONS_LAST_MINUTE_SSR ||
            page == VIEW_RESET_PASSWORD ||
            page == VIEW_EMAIL_RESET_PASSWORD ||
            page == VIEW_CODE_GENERATE_RESET_PASSWOD ||
            page == VIEW_NEW_RESET_PASSWORD ||
            page == ADDONS_COMBO_MORE_FLEXIBILITY ||
            page == ADDONS_COMBO_MORE_SPEED ||
            page == ADDONS_COMBO_MORE_BAGGAGE ||
            page == ADDONS_COMBO_SEATS ||
            page == PROFILE_LOGIN ||
            page == PROFILE_LIST ||
            page == PROFILE_DETAILS_EDIT ||
            page == TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS ||
            page == LOGIN ||
            page == CHECK_IN_PASSPORT ||
            page == TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT
        ) {
            val pageName = pageNameForPageOrAction(page, flow)
            KeyValuePairList.createList(*values).apply {
                add(KeyValuePair(PAGE_NAME, pageName))
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_FAQ ||
            page == TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS ||
            page == TMAAnalyticsPage.TMA_VIEW_DISCLAIMER ||
            page == TMA_ACTION_COMMIT_CHECKIN_SUCCESS ||
            page == TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS ||
            page == HOME_SELECT_BOOKING_CARD ||
            page == TMAAnalyticsPage.TMA_VIEW_CONFIRMATION
        ) {
            // With an object these pages go through generateValuesList using the raw page id and
            // flow; without one, only the extras and page_name are sent.
            if (obj != null) {
                generateValuesList(page, if (obj as CartRequest == CartRequest()) null else obj, null, values, flow)
            } else {
                val pageName = pageNameForPageOrAction(page, flow)
                KeyValuePairList.createList(*values).apply {
                    add(KeyValuePair(PAGE_NAME, pageName))
                }
            }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW || page == CHECKIN_MY_BOOKING) {
            val pageName = pageNameForPageOrAction(page, flow)
            // Here generateValuesList receives the display name as its pageName and no flow.
            if (obj != null) {
                keyForEvent(page, flow)
                generateValuesList(pageName, if (obj as CartRequest == CartRequest()) null else obj, null, values)
            } else
                KeyValuePairList.createList(*values).apply {
                    add(KeyValuePair(PAGE_NAME, pageName))
                }
        } else if (page == TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT && (obj != null || obj as CartRequest? != CartRequest())) {
            generateValuesList(page, if (obj as CartRequest? == CartRequest()) null else obj, null, values)
        } else {
            KeyValuePairList()
        }
    }


    /**
     * Maps page and action ids to display names used as page_name and in the include or skip rules
     * of generateValuesList; addons, checkout and confirmation vary by flow, and unlisted ids give
     * "".
     */
    private fun pageNameForPageOrAction(event: String, flow: String?) = when (event) {
        TMAAnalyticsPage.TMA_VIEW_HOME -> "Home Page"
        TMAAnalyticsPage.TMA_VIEW_ONBOARDING -> "Onboarding"
        TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS -> "My Trips"
        TMAAnalyticsPage.TMA_VIEW_MY_BOOKINGS_SEARCH -> "Search Reservation"
        TMAAnalyticsPage.TMA_VIEW_FLIGHT_STATUS -> "Flight Status"
        TMAAnalyticsPage.TMA_VIEW_PROFILE -> "Profile List"
        TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS -> "Profile Details"
        TMAAnalyticsPage.TMA_VIEW_SETTINGS -> "Settings"
        TMAAnalyticsPage.TMA_VIEW_PROMOTIONS -> "Promotions"
        TMAAnalyticsPage.TMA_VIEW_MORE -> "More"
        TMAAnalyticsPage.TMA_VIEW_MESSAGES_LIST -> "Message List"
        TMAAnalyticsPage.TMA_VIEW_DESTINATIONS -> "Destinations"
        TMAAnalyticsPage.TMA_VIEW_DESTINATION_DETAILS -> "Destination Details"
        TMAAnalyticsPage.TMA_VIEW_ROUTE_MAP -> "Route Map"
        TMAAnalyticsPage.TMA_VIEW_FAQ -> "FAQ Home"
        TMAAnalyticsPage.TMA_VIEW_FAQ_DETAILS -> "FAQ Details"
        TMAAnalyticsPage.TMA_VIEW_SEARCH_FLIGHT -> "Flight Search"
        // The select-flight action and page share one display name, as do the addons action and
        // page below.
        TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT,
        TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT -> "Flight Select"
        TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT,
        TMAAnalyticsPage.TMA_VIEW_ADDONS -> {
            when (flow) {
                TMAAnalyticsFlow.CHECKIN -> "Check In Additional Services"
                TMAAnalyticsFlow.EXTRAS -> "TripExtras Services"
                else -> "Trip Extras"
            }
        }
        TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT -> {
            when(flow) {
                TMAAnalyticsFlow.CHECKIN -> "Check In TripExtras Payment"
                TMAAnalyticsFlow.EXTRAS -> "TripExtras Payments"
                TMAAnalyticsFlow.LAST_MINUTE -> "Payment Last Minute SSR"
                else -> "Passenger & Payment"
            }
        }
        TMAAnalyticsPage.TMA_VIEW_CONFIRMATION -> {
            when(flow){
                TMAAnalyticsFlow.CHECKIN -> "Check In Confirmation"
                TMAAnalyticsFlow.LAST_MINUTE -> "Confirmation Last Minute SSR"
                else -> "Confirmation"
            }
        }
        TMAAnalyticsPage.TMA_VIEW_MY_FLIGHT -> "Reservation Summary"
        TMAAnalyticsPage.TMA_VIEW_CHECKIN_PASSENGERS -> "Check In Passengers"
        TMAAnalyticsPage.TMA_VIEW_CHECKIN_OVERVIEW -> "Manage Check In"
        TMAAnalyticsPage.TMA_VIEW_BOARDING_PASS -> "Check In - Boarding Pass"
        TMAAnalyticsPage.TMA_VIEW_TERMS_AND_CONDITIONS -> "Terms And Conditions"
        TMAAnalyticsPage.TMA_VIEW_DISCLAIMER -> "Check In Hazardous Materials"
        TMA_ACTION_COMMIT_CHECKIN_SUCCESS -> "Accept Hazardous Materials"
        TMAAnalyticsPage.TMA_VIEW_REGISTER_ACCOUNT -> "Register Account"
        PRIVACY_POLICY_VIEW -> "Privacy Policy"
        HOTELS_AND_FLIGHT_VIEW -> "Hotel and Flight"
        IN_FLIGHT_MENU_VIEW -> "In Flight Menu"
        GROUP_SERVICE_VIEW -> "Group Services"
        LAST_MINUTE_SSR_VIEW -> "Last Minute SSR"
        LAST_MINUTE_SSR_MODAL_EXTRA_WEIGHT_VIEW -> "Modal Last Minute Extra Weight"
        LAST_MINUTE_SSR_MODAL_EXTRA_CHECKED_BAG_VIEW -> "Modal Last Minute Extra Checked Bag"
        VIEW_PAYMENT_LAST_MINUTE_SSR -> "Payment Last Minute SSR"
        VIEW_CONFIRMATION_LAST_MINUTE_SSR -> "Confirmation Last Minute SSR"
        VIEW_ADDONS_LAST_MINUTE_SSR -> "Addons Last Minute SSR"
        VIEW_RESET_PASSWORD -> "Reset Password"
        VIEW_EMAIL_RESET_PASSWORD -> "Email Reset Password "
        VIEW_CODE_GENERATE_RESET_PASSWOD -> "Code Generate Reset Password"
        VIEW_NEW_RESET_PASSWORD -> "New Reset Password"
        ADDONS_COMBO_MORE_FLEXIBILITY -> "Addons Combo More Flexibility"
        ADDONS_COMBO_MORE_SPEED -> "Addons Combo More Speed"
        ADDONS_COMBO_MORE_BAGGAGE -> "Addons Combo More Baggage"
        ADDONS_COMBO_SEATS -> "Addons Seats"
        PROFILE_LOGIN -> "Profile Login"
        PROFILE_LIST -> "Profile List"
        PROFILE_DETAILS_EDIT,
        TMAAnalyticsPage.TMA_VIEW_PROFILE_DETAILS_EDIT -> "Profile Details Edit"
        CHECK_IN_PASSPORT -> "Check In - Passport"
        HOME_SELECT_BOOKING_CARD -> "Home Select Booking Card"
        CHECKIN_MY_BOOKING -> "Check In My Booking"
        LOGIN -> "Login"
        WHATSAPP -> "Content Page Whatsapp Application"
        else -> ""
    }

    /**
     * Mutable accumulator for one product row in setAddonKeys; price stays nullable and is read as
     * 0 when null.
     */
    class TmpSSR {
        var name: String? = null
        /**
         * Quantity starts at 0; SSR rows add their reference quantities, and seat rows leave it at
         * 0.
         */
        var quantity = 0
        var price: Int? = null
    }
}
