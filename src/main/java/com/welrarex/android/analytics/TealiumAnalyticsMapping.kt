/*
 * Builds the properties for a Tealium view event from a screen name, an optional booking cart and
 * loose key/value extras, then sends the event. track stores the event and page names in fields
 * and picks one mapper per known screen name. The mapper fills the shared eventList. track then
 * copies only the usable entries into a fresh map, sends a TealiumView and clears eventList. The
 * cart-based mappers take most values from the amplitude helper and from setAddonKeys, which turns
 * add-ons, seats and the fare into parallel product, quantity and price lists. tealiumEvent,
 * pageName and eventList are instance state, so one track call must finish before the next one
 * starts.
 */
package com.welrarex.android.analytics

import com.tealium.dispatcher.TealiumView
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.ralrimex.android.analytics.utils.KeyValuePair
import app.res.TealiumManager as TealiumHelper
import com.welrarex.android.analytics.WelrarexAnalyticsAmplitudeMapping.TmpSSR
import com.welrarex.android.utils.selectedBookingClass

class TealiumAnalyticsMapping {

    /**
     * These strings are the property names sent to Tealium. Extras are also looked up by the same
     * strings, so a caller's KeyValuePair key must match exactly, for example "customer_id".
     */
    private val SERVER = "Server"
    private val COOKIE_NUM_PAX_INF = "cooking_num_pax_inf"
    private val CURRENCY = "currency"
    private val CUSTOMER_EMAIL = "customer_email"
    private val CUSTOMER_ID = "customer_id"
    private val CUSTOMER_TYPE = "customer_type"
    private val ECOMMERCE_ACTION = "ecommerce_action"
    private val FARE_CLASS = "fare_class"
    private val FARE_TYPE = "fare_type"
    private val FLIGHT_MARKET = "flight_market"
    private val FLIGHT_SEGMENT_DATE_TIME = "flight_segment_date_time"
    private val FLIGHT_SEGMENT_SKU = "flight_segment_sku"
    private val FLIGHT_SEGMENTS = "flight_segments"
    private val FLIGHT_TYPE = "flight_type"
    private val NUM_PAX_ADULTS = "num_pax_adults"
    private val NUM_PAX_CHILDREN = "num_pax_children"
    private val ORDER_PAYMENT_TYPE = "order_payment_type"
    private val ORDER_PROMO_CODE = "order_promo_code"
    private val ORIGIN_DATE = "origin_date"
    private val ORIGIN_DATE_TIME = "origin_date_time"
    private val ORIGIN_FLIGHT_ROUTE = "origin_flight_route"
    private val PAGE_NAME = "page_name"
    private val PAGE_TYPE_ENVIRONMENT = "page_type_environment"
    private val PAX_TYPE = "pax_type"
    private val PRODUCTS = "products"
    private val PRODUCTS_PRICE = "products_price"
    private val QUANTITY = "quantity"
    private val RETURNING_DATE_TIME = "returning_date_time"
    private val RETURNING_FLIGHT_ROUTE = "returning_flight_route"
    private val TOTAL_PASSENGERS = "total_passengers"
    private val TRANSACTION_ID = "transaction_id"
    private val URL = "url"
    private val VARIANT = "variant"
    private val LANGUAGE_CODE = "language_code"
    private val TEALIUM_EVENT = "tealium_event"
    private val CUSTOMER_BIRTHDATE = "customer_birthdate"
    private val CUSTOMER_COUNTRY = "customer_country"
    private val CUSTOMER_FIRST_NAME = "customer_first_name"
    private val CUSTOMER_GENDER = "customer_gender"
    private val CUSTOMER_LAST_NAME = "customer_last_name"
    private val CUSTOMER_NATIONALITY = "customer_nationality"
    private val CUSTOMER_PHONE = "customer_phone"
    private val CUSTOMER_POSTAL_CODE = "customer_postal_code"
    private val PASSENGER_EMAIL = "passenger_email"
    private val PASSENGER_PHONE = "passenger_phone"

    /**
     * Patterns passed to TMADateUtils.formatTime: one for the date-only properties, the other for
     * the date-and-time properties.
     */
    private var simpleDate: String = "yyyy-MM-dd"
    private var fullDate: String = "yyyy-MM-dd'T'HH:mm:ssZ"
    /**
     * tealiumEvent and pageName are overwritten at the start of every track call, then read back
     * by whichever mapper runs.
     */
    private var tealiumEvent = ""
    /**
     * The amplitude helper supplies the cart-derived values: passenger counts, fare class,
     * markets, segments, routes and pax types.
     */
    private val amplitude = WelrarexAnalyticsAmplitudeMapping()
    private var pageName = ""
    private val url: String = "Android"

    /**
     * Scratch map shared by all mappers. Each track call fills it through one mapper, reads it
     * into the outgoing properties and clears it at the end.
     */
    private val eventList = mutableMapOf<String, Any>()

    /**
     * The cart defaults to null for screens that have none. A mapper given a null cart still runs,
     * and its null-derived values come out as "null" or "" and are then filtered away.
     */
    fun track(eventName: String, pageName: String, cart: CartRequest? = null, vararg extras: KeyValuePair) {
        tealiumEvent = eventName
        this.pageName = pageName

        // There is no else branch, so an unrecognised event name runs no mapper and is sent with
        // whatever eventList holds, normally nothing.
        when (eventName) {
            "View TripExtras" -> {
                mapEventPropertiesTripExtras(cart, *extras)
            }
            "View SeatMap" -> {
                mapEventPropertiesSeatMap(cart, *extras)
            }
            "View Homepage" -> {
                mapEventPropertiesHomePage(*extras)
            }
            "View Checkin - Boarding Pass" -> {
                mapEventPropertisBoardingPass(cart, *extras)
            }
            "View FlightSearch" -> {
                mapEventPropertiesFlightSearch(*extras)
            }
            "View Confirmation" -> {
                mapEventPropertiesConfirmation(cart, *extras)
            }
            "View Passengers and Payment" -> {
                mapEventPropertiesPassengerPayment(cart, *extras)
            }
        }

        // eventList comes from mutableMapOf, which keeps insertion order, so the properties go out
        // in the order the mapper first wrote each key. Writing an existing key again does not
        // move it.
        val eventProperties = linkedMapOf<String, Any>()

        // Skip empty values and values built from missing data
        for (i in eventList) {
            // The test matches on the text form of each value. A missing extra becomes "null" and
            // is dropped, but so is any real value whose text contains "null" anywhere.
            if (!i.value.toString().contains("null") && i.value != "")
                eventProperties[i.key] = i.value
        }

        // The event name serves as the view name, and the filtered map is attached as its data.
        val view = TealiumView(eventName, eventProperties)
        TealiumHelper.tealium.track(view)

        // Clearing after the send lets the next call's mapper start from an empty map. If a mapper
        // throws, this line is never reached.
        eventList.clear()
    }

    /**
     * The home page has no cart, so only the customer identity extras, the page name and the url
     * are sent.
     */
    private fun mapEventPropertiesHomePage(vararg extras: KeyValuePair) {
        eventList[SERVER] = "example"
        eventList[PAGE_NAME] = pageName
        // The `?.value.toString()` pattern turns a missing key into the string "null", which track
        // then drops.
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_PHONE] = extras.find { it.key == CUSTOMER_PHONE }?.value.toString()
        eventList[URL] = url
    }

    /**
     * Flight search has no cart yet, so every booking value here comes from the caller's extras.
     */
    private fun mapEventPropertiesFlightSearch(vararg extras: KeyValuePair) {
        eventList[SERVER] = "example"
        eventList[COOKIE_NUM_PAX_INF] = extras.find { it.key == COOKIE_NUM_PAX_INF }?.value.toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
        eventList[CUSTOMER_PHONE] = extras.find { it.key == CUSTOMER_PHONE }?.value.toString()
        // The result is "Round" only when the extra's value is the Boolean true. A missing extra
        // or any other value gives "Single".
        eventList[FLIGHT_TYPE] = if (extras.find { it.key == FLIGHT_TYPE }?.value == true) "Round" else "Single"
        eventList[NUM_PAX_ADULTS] = extras.find { it.key == NUM_PAX_ADULTS }?.value.toString()
        eventList[NUM_PAX_CHILDREN] = extras.find { it.key == NUM_PAX_CHILDREN }?.value.toString()
        // The found value is cast to Long before formatting, so this extra must be present and
        // must hold a Long. Otherwise the cast throws and no event is sent.
        eventList[ORIGIN_DATE] = TMADateUtils.formatTime(extras.find { it.key == ORIGIN_DATE }?.value as Long, simpleDate)
        eventList[ORIGIN_FLIGHT_ROUTE] = extras.find { it.key == ORIGIN_FLIGHT_ROUTE }?.value.toString()
        eventList[PAGE_NAME] = pageName
        eventList[PAGE_TYPE_ENVIRONMENT] = "main"

        var pax = ""
        // The counts are read back as the strings written above, so toInt needs plain digits. A
        // missing adult or child extra leaves "null" here, and toInt throws NumberFormatException.
        if ((eventList[NUM_PAX_ADULTS] as String).toInt() >= 1) pax = "ADT"
        if ((eventList[NUM_PAX_CHILDREN] as String).toInt() >= 1) pax + ",CHD"
        eventList[RETURNING_FLIGHT_ROUTE] = extras.find { it.key == RETURNING_FLIGHT_ROUTE }?.value.toString()
        eventList[TEALIUM_EVENT] = tealiumEvent
        eventList[TOTAL_PASSENGERS] = extras.find { it.key == TOTAL_PASSENGERS }?.value.toString()
        eventList[URL] = url
    }

    /**
     * Trip extras reads everything from the cart through amplitude and setAddonKeys. Only the
     * customer contact fields and the payment type come from the extras.
     */
    private fun mapEventPropertiesTripExtras(cart: CartRequest?, vararg extras: KeyValuePair) {
        eventList[SERVER] = "example"
        // Counts are requested by pax type string and stored as text, for example 0 infants
        // becomes "0".
        eventList[COOKIE_NUM_PAX_INF] = amplitude.getNumberOfPaxs("INFANT", cart).toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
        eventList[CUSTOMER_PHONE] = extras.find { it.key == CUSTOMER_PHONE }?.value.toString()
        eventList[FARE_CLASS] = amplitude.getFareClassOfService(cart)
        eventList[FARE_TYPE] = setFareType(cart)
        eventList[FLIGHT_MARKET] = amplitude.getFlightMarkets(cart)
        eventList[FLIGHT_SEGMENT_DATE_TIME] = amplitude.getFlightSegmentDateTime(cart)
        eventList[FLIGHT_SEGMENT_SKU] = amplitude.getFlightSegmentSku(cart)
        eventList[FLIGHT_SEGMENTS] = amplitude.getFlightSegments(cart)
        // Comparing with true makes a null cart count as "Single".
        eventList[FLIGHT_TYPE] = if (cart?.hasReturnFlight() == true) "Round" else "Single"
        eventList[NUM_PAX_ADULTS] = amplitude.getNumberOfPaxs("ADULT", cart).toString()
        eventList[NUM_PAX_CHILDREN] = amplitude.getNumberOfPaxs("CHILD", cart).toString()
        eventList[ORDER_PAYMENT_TYPE] = getOrderPaymentType(*extras)

        // Both origin dates are written only when the outbound journey has a departure. Otherwise
        // the two keys are absent rather than empty.
        val originDate = cart?.outBoundJourney()?.departure
        originDate?.let {
            val departureDate = TMADateUtils.formatTime(it, simpleDate)
            eventList[ORIGIN_DATE] = departureDate
            eventList[ORIGIN_DATE_TIME] = TMADateUtils.formatTime(it, fullDate)
        }

        eventList[ORIGIN_FLIGHT_ROUTE] = amplitude.getOriginFlightRoute(cart)
        eventList[PAGE_NAME] = pageName
        eventList[PAGE_TYPE_ENVIRONMENT] = "main"
        eventList[PAX_TYPE] = amplitude.getPassengerPaxTypes(cart)

        // Called after the scalar fields so that VARIANT, PRODUCTS, QUANTITY and PRODUCTS_PRICE
        // follow them in the output order.
        setAddonKeys(cart)

        // The return-leg keys need at least two journeys. Index 1 is taken as the return leg, and
        // its arrival (not its departure) goes into RETURNING_DATE_TIME.
        if ((cart?.journeys?.size ?: 0) > 1) {
            eventList[RETURNING_DATE_TIME] = TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, fullDate)
            // A null display name becomes "null" through toString and is dropped later.
            eventList[RETURNING_FLIGHT_ROUTE] = cart?.journeys?.get(1)?.getDisplayName().toString()
        }

        eventList[TEALIUM_EVENT] = tealiumEvent
        eventList[TOTAL_PASSENGERS] = amplitude.getNumberOfPaxs("TOTAL", cart).toString()
        eventList[URL] = url

        // This drops the VARIANT value that setAddonKeys just wrote, so trip extras sends
        // products, quantities and prices without variants.
        eventList.remove(VARIANT)
    }

    /**
     * Same fields as trip extras, but VARIANT is kept.
     */
    private fun mapEventPropertiesSeatMap(cart: CartRequest?, vararg extras: KeyValuePair) {
        eventList[SERVER] = "example"
        eventList[COOKIE_NUM_PAX_INF] = amplitude.getNumberOfPaxs("INFANT", cart).toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
        eventList[CUSTOMER_PHONE] = extras.find { it.key == CUSTOMER_PHONE }?.value.toString()
        eventList[FARE_CLASS] = amplitude.getFareClassOfService(cart)
        eventList[FARE_TYPE] = setFareType(cart)
        eventList[FLIGHT_MARKET] = amplitude.getFlightMarkets(cart)
        eventList[FLIGHT_SEGMENT_DATE_TIME] = amplitude.getFlightSegmentDateTime(cart)
        eventList[FLIGHT_SEGMENT_SKU] = amplitude.getFlightSegmentSku(cart)
        eventList[FLIGHT_SEGMENTS] = amplitude.getFlightSegments(cart)
        eventList[FLIGHT_TYPE] = if (cart?.hasReturnFlight() == true) "Round" else "Single"
        eventList[NUM_PAX_ADULTS] = amplitude.getNumberOfPaxs("ADULT", cart).toString()
        eventList[NUM_PAX_CHILDREN] = amplitude.getNumberOfPaxs("CHILD", cart).toString()
        eventList[ORDER_PAYMENT_TYPE] = getOrderPaymentType(*extras)

        val originDate = cart?.outBoundJourney()?.departure
        originDate?.let {
            val departureDate = TMADateUtils.formatTime(it, simpleDate)
            eventList[ORIGIN_DATE] = departureDate
            eventList[ORIGIN_DATE_TIME] = TMADateUtils.formatTime(it, fullDate)
        }

        eventList[ORIGIN_FLIGHT_ROUTE] = amplitude.getOriginFlightRoute(cart)
        eventList[PAGE_NAME] = pageName
        eventList[PAGE_TYPE_ENVIRONMENT] = "main"
        eventList[PAX_TYPE] = amplitude.getPassengerPaxTypes(cart)

        setAddonKeys(cart)

        if ((cart?.journeys?.size ?: 0) > 1) {
            eventList[RETURNING_DATE_TIME] = TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, fullDate)
            eventList[RETURNING_FLIGHT_ROUTE] = cart?.journeys?.get(1)?.getDisplayName().toString()
        }

        eventList[TEALIUM_EVENT] = tealiumEvent
        eventList[TOTAL_PASSENGERS] = amplitude.getNumberOfPaxs("TOTAL", cart).toString()
        eventList[URL] = url
    }

    /**
     * Unlike the other cart screens, this one writes no SERVER, ORDER_PAYMENT_TYPE or PAX_TYPE. It
     * adds the postal code and the passenger contact extras.
     */
    private fun mapEventPropertiesPassengerPayment(cart: CartRequest?, vararg extras: KeyValuePair) {
        eventList[COOKIE_NUM_PAX_INF] = amplitude.getNumberOfPaxs("INFANT", cart).toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
        eventList[CUSTOMER_PHONE] = extras.find { it.key == CUSTOMER_PHONE }?.value.toString()
        eventList[CUSTOMER_POSTAL_CODE] = extras.find { it.key == CUSTOMER_POSTAL_CODE }?.value.toString()
        eventList[FARE_CLASS] = amplitude.getFareClassOfService(cart)
        eventList[FARE_TYPE] = setFareType(cart)
        eventList[FLIGHT_MARKET] = amplitude.getFlightMarkets(cart)
        eventList[FLIGHT_SEGMENT_DATE_TIME] = amplitude.getFlightSegmentDateTime(cart)
        eventList[FLIGHT_SEGMENT_SKU] = amplitude.getFlightSegmentSku(cart)
        eventList[FLIGHT_SEGMENTS] = amplitude.getFlightSegments(cart)
        eventList[FLIGHT_TYPE] = if (cart?.hasReturnFlight() == true) "Round" else "Single"
        eventList[NUM_PAX_ADULTS] = amplitude.getNumberOfPaxs("ADULT", cart).toString()
        eventList[NUM_PAX_CHILDREN] = amplitude.getNumberOfPaxs("CHILD", cart).toString()

        val originDate = cart?.outBoundJourney()?.departure
        originDate?.let {
            val departureDate = TMADateUtils.formatTime(it, simpleDate)
            eventList[ORIGIN_DATE] = departureDate
            eventList[ORIGIN_DATE_TIME] = TMADateUtils.formatTime(it, fullDate)
        }

        eventList[ORIGIN_FLIGHT_ROUTE] = amplitude.getOriginFlightRoute(cart)
        eventList[PAGE_NAME] = pageName
        eventList[PAGE_TYPE_ENVIRONMENT] = "main"

        setAddonKeys(cart)

        if ((cart?.journeys?.size ?: 0) > 1) {
            eventList[RETURNING_DATE_TIME] = TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, fullDate)
            eventList[RETURNING_FLIGHT_ROUTE] = cart?.journeys?.get(1)?.getDisplayName().toString()
        }

        eventList[TEALIUM_EVENT] = tealiumEvent
        eventList[TOTAL_PASSENGERS] = amplitude.getNumberOfPaxs("TOTAL", cart).toString()
        eventList[URL] = url

        // The passenger contact fields are written last, so they come last in the sent properties.
        eventList[PASSENGER_EMAIL] = extras.find { it.key == PASSENGER_EMAIL }?.value.toString()
        eventList[PASSENGER_PHONE] = extras.find { it.key == PASSENGER_PHONE }?.value.toString()
    }

    /**
     * Confirmation reads the phone from the cart's first contact rather than from the extras. It
     * also adds the promo code and the booking reference as the transaction id.
     */
    private fun mapEventPropertiesConfirmation(cart: CartRequest?, vararg extras: KeyValuePair) {
        eventList[SERVER] = "example"
        eventList[COOKIE_NUM_PAX_INF] = amplitude.getNumberOfPaxs("INFANT", cart).toString()
        eventList[CUSTOMER_EMAIL] = extras.find { it.key == CUSTOMER_EMAIL }?.value.toString()
        eventList[CUSTOMER_ID] = extras.find { it.key == CUSTOMER_ID }?.value.toString()
            // A null cart, contact list or phone number gives "null", which is dropped later.
            eventList[CUSTOMER_PHONE] = cart?.contactDetails?.first()?.phone?.nationalNumber.toString()
        eventList[CUSTOMER_POSTAL_CODE] = extras.find { it.key == CUSTOMER_POSTAL_CODE }?.value.toString()
        eventList[FARE_CLASS] = amplitude.getFareClassOfService(cart)
        eventList[FARE_TYPE] = setFareType(cart)
        eventList[FLIGHT_MARKET] = amplitude.getFlightMarkets(cart)
        eventList[FLIGHT_SEGMENT_DATE_TIME] = amplitude.getFlightSegmentDateTime(cart)
        eventList[FLIGHT_SEGMENT_SKU] = amplitude.getFlightSegmentSku(cart)
        eventList[FLIGHT_SEGMENTS] = amplitude.getFlightSegments(cart)
        eventList[FLIGHT_TYPE] = if (cart?.hasReturnFlight() == true) "Round" else "Single"
        eventList[NUM_PAX_ADULTS] = amplitude.getNumberOfPaxs("ADULT", cart).toString()
        eventList[NUM_PAX_CHILDREN] = amplitude.getNumberOfPaxs("CHILD", cart).toString()
        eventList[ORDER_PAYMENT_TYPE] = getOrderPaymentType(*extras)
        eventList[ORDER_PROMO_CODE] = getOrderPromoCode(cart)

        val originDate = cart?.outBoundJourney()?.departure
        originDate?.let {
            val departureDate = TMADateUtils.formatTime(it, simpleDate)
            eventList[ORIGIN_DATE] = departureDate
            eventList[ORIGIN_DATE_TIME] = TMADateUtils.formatTime(it, fullDate)
        }

        eventList[ORIGIN_FLIGHT_ROUTE] = amplitude.getOriginFlightRoute(cart)
        eventList[PAGE_NAME] = pageName
        eventList[PAGE_TYPE_ENVIRONMENT] = "main"
        eventList[PAX_TYPE] = amplitude.getPassengerPaxTypes(cart)

        setAddonKeys(cart)

        if ((cart?.journeys?.size ?: 0) > 1) {
            eventList[RETURNING_DATE_TIME] = TMADateUtils.formatTime(cart?.journeys?.get(1)?.arrival, fullDate)
            eventList[RETURNING_FLIGHT_ROUTE] = cart?.journeys?.get(1)?.getDisplayName().toString()
        }

        eventList[TEALIUM_EVENT] = tealiumEvent
        eventList[TOTAL_PASSENGERS] = amplitude.getNumberOfPaxs("TOTAL", cart).toString()
        // Without a reference, the empty string is written and track drops it.
        eventList[TRANSACTION_ID] = cart?.reference ?: ""
        eventList[URL] = url

        eventList[PASSENGER_EMAIL] = extras.find { it.key == PASSENGER_EMAIL }?.value.toString()
        eventList[PASSENGER_PHONE] = extras.find { it.key == PASSENGER_PHONE }?.value.toString()
    }

    /**
     * The boarding pass sends the confirmation properties minus TOTAL_PASSENGERS.
     */
    private fun mapEventPropertisBoardingPass(cart: CartRequest?, vararg extras: KeyValuePair) {
        mapEventPropertiesConfirmation(cart, *extras)
        eventList.remove(TOTAL_PASSENGERS)
    }

    /**
     * Maps the cart's booking class code to a label, for example "CVC" gives "Classic v.club". An
     * unknown code or a null cart gives "", which track drops. The same label becomes the fare
     * variant in setAddonKeys.
     */
    private fun setFareType(cart: CartRequest?): String {
        return when (cart?.selectedBookingClass()) {
            "B" -> "Basic"
            "C" -> "Classic"
            "P" -> "Plus"
            "BVC" -> "Basic v.club"
            "CVC" -> "Classic v.club"
            "PVC" -> "Plus v.club"
            else -> ""
        }
    }

    /**
     * The null-safe toString with "" as the fallback means a missing extra yields "" instead of
     * "null". Either value is dropped by track.
     */
    private fun getOrderPaymentType(vararg extras: KeyValuePair): String {
        return extras.find { it.key == ORDER_PAYMENT_TYPE }?.value?.toString() ?: ""
    }

    /**
     * Returns "" for a null cart or an empty or missing promo code, so the key is dropped later.
     */
    private fun getOrderPromoCode(cart: CartRequest?): String {
        return if (cart?.promoCode.isNullOrEmpty()) "" else cart?.promoCode.orEmpty()
    }

    /**
     * Takes the first passenger's gender and normalises the case of male and female. For example
     * "MALE" gives "Male", while any other value passes through unchanged.
     */
    private fun getPaxGender(cart: CartRequest?): String {
        val gender = cart?.passengers?.first()?.gender.orEmpty()
        return if (gender.isEmpty()) "" else when {
            gender.equals("Male", true) -> "Male"
            gender.equals("Female", true) -> "Female"
            else -> gender
        }
    }

    /**
     * Builds parallel product, quantity and price lists, plus a variant list. Entries come from
     * SSRs first, then seats, and the FARE entry is always added last.
     */
    private fun setAddonKeys(cart: CartRequest?) {
        val size = cart?.journeys?.size ?: 0
        // A cart with no journeys writes none of the product keys.
        if (size == 0) return

        var products: Array<String> = arrayOf()
        var quantity: Array<Int> = arrayOf()
        var price: Array<Int> = arrayOf()
        var variant: Array<String> = arrayOf()

        var ssrList = mutableListOf<TmpSSR>()
        var variantList = mutableListOf<TmpSSR>()

        // Each SSR becomes one entry. Its quantity and price are sums over the SSR's references,
        // and each price total is converted with toInt before adding. For example, references with
        // quantities 1 and 2 and totals 10.9 and 5.5 give quantity 3 and price 15.
        cart?.ssrs?.forEach {
            val ssr = TmpSSR()
            ssr.name = it.code

            var quantitySSR = 0
            it.references.forEach {
                quantitySSR += it.quantity
            }

            ssr.quantity = quantitySSR

            var priceSSR = 0
            it.references.forEach { refs ->
                priceSSR += refs.price.total.toInt()
            }

            ssr.price = priceSSR
            ssrList.add(ssr)

            // Every SSR also adds its code as a variant, so variants and products start out in
            // step.
            val variant = TmpSSR()
            variant.name = it.code
            variantList.add(variant)
        }

        cart?.seats?.let { segmentsSeats ->
            segmentsSeats.forEach { segmentSeats ->
                var priceList = segmentSeats.seatDetails.groupingBy { it.price.basePrice.toInt() }.eachCount()
                if (priceList.isNotEmpty()) {
                    priceList.forEach {
                        val tmpSSR = TmpSSR()
                        tmpSSR.name = "SEAT"
                        tmpSSR.quantity = it.value
                        tmpSSR.price = it.key
                        ssrList.add(tmpSSR)
                    }
                }
                else {
                    segmentSeats.seatDetails.forEach {
                        val tmpSSR = TmpSSR()
                        tmpSSR.name = "SEAT"
                        tmpSSR.quantity = 1
                        tmpSSR.price = it.price.basePrice.toInt()
                        ssrList.add(tmpSSR)
                    }
                }

                // Every seat adds its designator to the variants, even when its price entry was
                // merged, so variants and products may differ in length.
                segmentSeats.seatDetails.forEach {
                    val variantTmp = TmpSSR()
                    variantTmp.name = it.seatDesignator
                    variantList.add(variantTmp)
                }
            }
        }

        // With no SSRs and no seats, the method returns before FARE is added, so none of the
        // product keys are written.
        if(ssrList.isEmpty()) return

        // Entries sharing a name and a price are merged into a single entry, their quantities summed
        var priceList = ssrList.groupBy { it.name to it.price }.filter { it.value.size > 1 }
        if (priceList.isNotEmpty()) {
            priceList.forEach {
                ssrList = ssrList.filter { filter -> (filter.name to filter.price) != it.key }.toMutableList()
                val tmpSSR = TmpSSR()
                tmpSSR.name = it.key.first
                tmpSSR.quantity = it.value.sumOf { merged -> merged.quantity }
                tmpSSR.price = it.key.second
                ssrList.add(tmpSSR)
            }
        }

        // The price is the cart's total truncated by toInt. If the price breakdown or its total is
        // null, the price stays null, and the `!!` in the loop below throws.
        val tmpSSR = TmpSSR()
        tmpSSR.name = "FARE"
        tmpSSR.price = cart?.priceBreakdown?.total?.toInt()
        tmpSSR.quantity = 1
        ssrList.add(tmpSSR)

        val variantTmp = TmpSSR()
        variantTmp.name = setFareType(cart)
        variantList.add(variantTmp)

        // Index i in products, price and quantity describes the same entry. Each `+=` on an Array
        // builds a new, longer array.
        for (i in ssrList) {
            products += i.name!!
            price += i.price!!
            quantity += i.quantity
        }

        if(variantList.isEmpty()) return

        for (i in variantList) {
            variant += i.name!!
        }

        // The variants are formatted plainly, for example "[12A, Classic]". The other three are
        // wrapped in an extra pair of brackets, for example products become "[[SEAT, FARE]]".
        eventList[VARIANT] = variant.contentDeepToString()
        eventList[PRODUCTS] = "[${products.contentToString()}]"
        eventList[QUANTITY] = "[${quantity.contentToString()}]"
        eventList[PRODUCTS_PRICE] = "[${price.contentToString()}]"
    }

    /**
     * Runs setAddonKeys and then removes PRODUCTS and PRODUCTS_PRICE, leaving only VARIANT and
     * QUANTITY from that set.
     */
    private fun setQuantity(cart: CartRequest?) {
        setAddonKeys(cart)

        eventList.remove(PRODUCTS)
        eventList.remove(PRODUCTS_PRICE)
    }
}
