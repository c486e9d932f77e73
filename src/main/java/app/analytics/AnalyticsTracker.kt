/*
 * Builds one flat key/value map per screen or action and sends it as a Tealium event. Callers use
 * only track, which stores the event and page names, picks a builder by exact event name, and lets
 * that builder fill the shared data map from the cart request, the vararg key/value params and
 * productHelper calls. It then drops null-looking and empty values, sends the event and clears the
 * map. Builders depend on track setting tealiumEvent and pageName first, and on the final clear to
 * keep one event's keys out of the next. The cart-based builders share addProductsToMap, which
 * turns extras, seats and the fare into parallel product, quantity, price and variant lists.
 */
package app.analytics

import com.tealium.dispatcher.TealiumEvent as TrackingEvent
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.AnalyticsTracker2 as ProductHelper
import app.res.TealiumManager
import com.welrarex.android.utils.selectedBookingClass as firstBookingClass
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils

/**
 * Between track calls only the helper and the two patterns carry over; tealiumEvent and pageName
 * are overwritten on each call and data is cleared at its end.
 */
class AnalyticsTracker {

    private var dateFormat: String = "yyyy-MM-dd"
    /**
     * Full timestamp with a literal T and a numeric zone offset, used for origin_date_time and
     * returning_date_time; the date-only pattern above is used for origin_date.
     */
    private var dateTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ"
    /**
     * Set by track before any builder runs and copied by the builders into tealium_event.
     */
    private var tealiumEvent: String = ""
    private val productHelper = ProductHelper()
    /**
     * Also set by track first, so each builder can copy it into page_name.
     */
    private var pageName: String = ""
    /**
     * Sent under the key url by several builders.
     */
    private val platform: String = "Android"

    /**
     * Shared payload that builders write into and track filters, sends and clears. Most values are
     * strings, but the optin flags are Booleans and the product fields are Lists.
     */
    private val data = mutableMapOf<String, Any?>()

    /**
     * Returns the order_payment_type param as text, or an empty string when it is absent, which
     * track's filter then drops. Unlike the inline lookups, a missing key here never becomes the
     * text null.
     */
    private fun findPaymentType(vararg params: AnalyticsParam): String {
        return params.find { it.key == "order_payment_type" }?.value?.toString() ?: ""
    }

    /**
     * A null request or promo code gives an empty string, which track later filters out.
     */
    private fun promoCodeOf(request: CartRequest?): String {
        return request?.promoCode.orEmpty()
    }

    /**
     * Fills the full booking payload for view_confirmation and, through trackCheckinBoardingPass,
     * for the boarding pass view. Each params.find(...)?.value.toString() turns a missing key or
     * null value into the text null, which track's filter removes, so absent params simply drop
     * out of the event.
     */
    private fun trackConfirmation(cartRequest: CartRequest?, vararg params: AnalyticsParam) {
        val emailValue: String = params.find { it.key == "customer_email" }?.value.toString()
        val idValue: String = params.find { it.key == "customer_id" }?.value.toString()
        val paymentType: String = findPaymentType(*params)
        val promoCode: String = promoCodeOf(cartRequest)
        val fareType: String = fareType(cartRequest)

        // Populate data map
        data["Server"] = "example"
        // Counts come from the helper for the type tags INFANT, ADULT, CHILD and TOTAL and are
        // stored as strings.
        data["cooking_num_pax_inf"] = this.productHelper.countPassengers("INFANT", cartRequest).toString()
        data["customer_email"] = emailValue
        data["customer_id"] = idValue
        // The phone comes from the first contact only; a null anywhere in the chain gives the text
        // null, which is filtered out.
        data["customer_phone"] = cartRequest?.contactDetails?.firstOrNull()?.phone?.nationalNumber.toString()
        data["customer_postal_code"] = params.find { it.key == "customer_postal_code" }?.value.toString()
        data["fare_class"] = this.productHelper.fareClass(cartRequest)
        data["fare_type"] = fareType
        data["flight_market"] = this.productHelper.flightMarkets(cartRequest)
        data["flight_segment_date_time"] = this.productHelper.segmentDateTimes(cartRequest)
        data["flight_segment_sku"] = this.productHelper.flightSkus(cartRequest)
        data["flight_segments"] = this.productHelper.flightRoutes(cartRequest)
        // Only an explicit true from hasReturnFlight gives Round; a null request falls to Single.
        data["flight_type"] = if (cartRequest?.hasReturnFlight() == true) "Round" else "Single"
        data["num_pax_adults"] = this.productHelper.countPassengers("ADULT", cartRequest).toString()
        data["num_pax_children"] = this.productHelper.countPassengers("CHILD", cartRequest).toString()
        data["order_payment_type"] = paymentType
        data["order_promo_code"] = promoCode

        // Both origin keys are written only when an outbound departure exists; otherwise they are
        // absent rather than null-valued.
        val departureDate = cartRequest?.outBoundJourney()?.departure
        if (departureDate != null) {
            data["origin_date"] = TMADateUtils.formatTime(departureDate, dateFormat)
            data["origin_date_time"] = TMADateUtils.formatTime(departureDate, dateTimeFormat)
        }

        data["origin_flight_route"] = this.productHelper.outboundRoute(cartRequest)
        data["page_name"] = pageName
        data["page_type_environment"] = "main"
        data["pax_type"] = this.productHelper.paxTypes(cartRequest)

        // Add products information
        addProductsToMap(cartRequest)

        // Check for returning date information
        val journeyCount = cartRequest?.journeys?.size ?: 0
        // Only the second journey is read as the return leg, and its arrival, not its departure,
        // becomes returning_date_time. Any journeys after the second are not read.
        if (journeyCount > 1) {
            val returningDate = cartRequest?.journeys?.get(1)?.arrival
            data["returning_date_time"] = TMADateUtils.formatTime(returningDate,dateTimeFormat)
            // The display name is stringified, so a missing journey or name becomes the text null
            // and is filtered out.
            val returningFlightRoute = cartRequest?.journeys?.get(1)?.getDisplayName().toString()
            data["returning_flight_route"] = returningFlightRoute
        }

        data["tealium_event"] = tealiumEvent
        data["total_passengers"] = this.productHelper.countPassengers("TOTAL", cartRequest).toString()

        // Determine transaction ID
        val reference = cartRequest?.reference ?: ""
        // Yields the reference or an empty string; the filter drops the empty case, so
        // transaction_id is sent only when a reference exists.
        val transactionId = if (reference != "" && cartRequest != null) reference else ""
        data["transaction_id"] = transactionId

        data["url"] = platform
        data["passenger_email"] = params.find { it.key == "passenger_email" }?.value.toString()
        data["passenger_phone"] = params.find { it.key == "passenger_phone" }?.value.toString()
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
        data["order_on_hold"] = params.find { it.key == "order_on_hold" }?.value.toString()
        data["passenger_name"] = params.find { it.key == "passenger_name" }?.value.toString()
        data["passenger_last_name"] = params.find { it.key == "passenger_last_name" }?.value.toString()
        data["contact_email"] =  params.find { it.key == "contact_email" }?.value.toString()
        data["contact_name"] =  params.find { it.key == "contact_name" }?.value.toString()
        data["contact_last_name"] =  params.find { it.key == "contact_last_name" }?.value.toString()
        data["language_code"] =  params.find { it.key == "language_code" }?.value.toString()
        data["url_welcome"] =  params.find { it.key == "url_welcome" }?.value.toString()
        data["reason"] =  params.find { it.key == "reason" }?.value.toString()
        data["contact_phone"] =  params.find { it.key == "contact_phone" }?.value.toString()

    }

    /**
     * Builds the search payload from params alone, with no cart. The event needs origin_date as a
     * Long and numeric num_pax_adults and num_pax_children params; otherwise this method throws
     * before track sends anything.
     */
    private fun trackFlightSearch(vararg params: AnalyticsParam) {
        data["Server"] = "example3"
        data["cooking_num_pax_inf"] = params.find { it.key == "cooking_num_pax_inf" }?.value.toString()
        data["customer_email"] = params.find { it.key == "customer_email" }?.value.toString()
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        // Here flight_type needs the Boolean true as its value; the string true or any other value
        // yields Single.
        data["flight_type"] = if (params.find { it.key == "flight_type" }?.value == true) "Round" else "Single"
        data["num_pax_adults"] = params.find { it.key == "num_pax_adults" }?.value.toString()
        data["num_pax_children"] = params.find { it.key == "num_pax_children" }?.value.toString()

        val originDate = params.find { it.key == "origin_date" }?.value
        // The cast needs a non-null Long, so a missing origin_date param throws here.
        data["origin_date"] = TMADateUtils.formatTime(originDate as Long, dateFormat)

        data["origin_flight_route"] = params.find { it.key == "origin_flight_route" }?.value.toString()
        data["page_name"] = pageName
        data["page_type_environment"] = "main"

        // A missing passenger-count param was stored as the text null, and parseInt throws on that
        // text.
        val paxType = if (Integer.parseInt(data["num_pax_adults"] as String) >= 1) {
            "ADT".toString()
        } else {
            "".toString()
        }
        Integer.parseInt(data["num_pax_children"] as String)
        data["returning_flight_route"] = params.find { it.key == "returning_flight_route" }?.value.toString()
        data["tealium_event"] = tealiumEvent
        data["total_passengers"] = params.find { it.key == "total_passengers" }?.value.toString()
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
        data["url"] = platform
    }

    private fun trackAccumulateSpins(cartRequest: CartRequest?,  vararg params: AnalyticsParam) {
    }

    /**
     * Same booking fields as the confirmation builder, but without payment, promo, transaction or
     * contact data, and without the Server and pax_type keys.
     */
    private fun trackPassengersAndPayment(cartRequest: CartRequest?,  vararg params: AnalyticsParam) {
        data["cooking_num_pax_inf"] = productHelper.countPassengers("INFANT", cartRequest).toString()
        data["customer_email"] =  params.find { it.key == "customer_email" }?.value.toString()
        data["customer_id"] =  params.find { it.key == "customer_id" }?.value.toString()
        data["customer_phone"] =  params.find { it.key == "customer_phone" }?.value.toString()
        data["customer_postal_code"] =  params.find { it.key == "customer_postal_code" }?.value.toString()
        data["fare_class"] = productHelper.fareClass(cartRequest)
        data["fare_type"] = fareType(cartRequest)
        data["flight_market"] =  productHelper.flightMarkets(cartRequest)
        data["flight_segment_date_time"] =    productHelper.segmentDateTimes(cartRequest)
        data["flight_segment_sku"] = productHelper.flightSkus(cartRequest)
        data["flight_segments"] = productHelper.flightRoutes(cartRequest)
        data["flight_type"] = if (cartRequest?.hasReturnFlight() == true) "Round" else "Single"
        data["num_pax_adults"] = productHelper.countPassengers("ADULT", cartRequest).toString()
        data["num_pax_children"] = productHelper.countPassengers("CHILD", cartRequest).toString()
        val departureDate = cartRequest?.outBoundJourney()?.departure
        if (departureDate != null) {
            data["origin_date"] = TMADateUtils.formatTime(departureDate, dateFormat)
            data["origin_date_time"] = TMADateUtils.formatTime(departureDate, dateTimeFormat)
        }
        data["origin_flight_route"] = productHelper.outboundRoute(cartRequest)
        data["page_name"] = pageName
        data["page_type_environment"] = "main"

        addProductsToMap(cartRequest)

        val journeyCount = cartRequest?.journeys?.size ?: 0

        if (journeyCount > 1) {
            val returningDate = cartRequest?.journeys?.get(1)?.arrival
            data["returning_date_time"] = TMADateUtils.formatTime(returningDate ,dateTimeFormat)
            val returningFlightRoute = cartRequest?.journeys?.get(1)?.getDisplayName().toString()
            data["returning_flight_route"] = returningFlightRoute
        }

        data["tealium_event"] = tealiumEvent
        data["total_passengers"] = productHelper.countPassengers("TOTAL", cartRequest).toString()
        data["url"] = platform
        data["passenger_email"] = params.find { it.key == "passenger_email" }?.value.toString()
        data["passenger_phone"] = params.find { it.key == "passenger_phone" }?.value.toString()
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
    }

    /**
     * Seat map payload: the booking fields plus the payment type from params, with no contact or
     * passenger-name fields.
     */
    private fun trackSeatMap(cartRequest: CartRequest?,  vararg params: AnalyticsParam) {
        data["Server"] = "example"
        data["cooking_num_pax_inf"] = productHelper.countPassengers("INFANT", cartRequest).toString()
        data["customer_email"] = params.find { it.key == "customer_email" }?.value.toString()
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        data["fare_class"] = productHelper.fareClass(cartRequest)
        data["fare_type"] = fareType(cartRequest)
        data["flight_market"] =  productHelper.flightMarkets(cartRequest)
        data["flight_segment_date_time"] =  productHelper.segmentDateTimes(cartRequest)
        data["flight_segment_sku"] =  productHelper.flightSkus(cartRequest)
        data["flight_segments"] = productHelper.flightRoutes(cartRequest)
        data["flight_type"] = if (cartRequest?.hasReturnFlight() == true) "Round" else "Single"
        data["num_pax_adults"] = productHelper.countPassengers("ADULT", cartRequest).toString()
        data["num_pax_children"] = productHelper.countPassengers("CHILD", cartRequest).toString()
        data["order_payment_type"] = findPaymentType(*params)

        val departureDate = cartRequest?.outBoundJourney()?.departure
        if (departureDate != null) {
            data["origin_date"] = TMADateUtils.formatTime(departureDate, dateFormat)
            data["origin_date_time"] = TMADateUtils.formatTime(departureDate, dateTimeFormat)
        }

        data["origin_flight_route"] = productHelper.outboundRoute(cartRequest)
        data["page_name"] = pageName
        data["page_type_environment"] = "main"
        data["pax_type"] = productHelper.paxTypes(cartRequest)

        addProductsToMap(cartRequest)

        val journeyCount = cartRequest?.journeys?.size ?: 0

        if (journeyCount > 1) {
            val returningDate = cartRequest?.journeys?.get(1)?.arrival
            data["returning_date_time"] = TMADateUtils.formatTime(returningDate ,dateTimeFormat)

            val returningFlightRoute = cartRequest?.journeys?.get(1)?.getDisplayName().toString()
            data["returning_flight_route"] = returningFlightRoute
        }

        data["tealium_event"] = tealiumEvent
        data["total_passengers"] = productHelper.countPassengers("TOTAL", cartRequest).toString()
        data["url"] = platform
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
    }

    /**
     * Writes the same keys as the seat map builder, then removes one of them below.
     */
    private fun trackTripExtras(cartRequest: CartRequest?,  vararg params: AnalyticsParam) {
        data["Server"] = "example"
        data["cooking_num_pax_inf"] = productHelper.countPassengers("INFANT", cartRequest).toString()
        data["customer_email"] = params.find { it.key == "customer_email" }?.value.toString()
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        data["fare_class"] = productHelper.fareClass(cartRequest)
        data["fare_type"] = fareType(cartRequest)
        data["flight_market"] = productHelper.flightMarkets(cartRequest)
        data["flight_segment_date_time"] = productHelper.segmentDateTimes(cartRequest)
        data["flight_segment_sku"] =  productHelper.flightSkus(cartRequest)
        data["flight_segments"] = productHelper.flightRoutes(cartRequest)
        data["flight_type"] = if (cartRequest?.hasReturnFlight() == true) "Round" else "Single"
        data["num_pax_adults"] = productHelper.countPassengers("ADULT", cartRequest).toString()
        data["num_pax_children"] = productHelper.countPassengers("CHILD", cartRequest).toString()
        data["order_payment_type"] = findPaymentType(*params)

        val departureDate = cartRequest?.outBoundJourney()?.departure
        if (departureDate != null) {
            data["origin_date"] = TMADateUtils.formatTime(departureDate, dateFormat)
            data["origin_date_time"] = TMADateUtils.formatTime(departureDate, dateTimeFormat)
        }

        data["origin_flight_route"] = productHelper.outboundRoute(cartRequest)
        data["page_name"] = pageName
        data["page_type_environment"] = "main"
        data["pax_type"] = productHelper.paxTypes(cartRequest)

        addProductsToMap(cartRequest)

        val journeyCount = cartRequest?.journeys?.size ?: 0
        
        if (journeyCount > 1) {
            val returningDate = cartRequest?.journeys?.get(1)?.arrival
            data["returning_date_time"] = TMADateUtils.formatTime(returningDate,dateTimeFormat)
            val returningFlightRoute = cartRequest?.journeys?.get(1)?.getDisplayName().toString()
            data["returning_flight_route"] = returningFlightRoute
        }

        data["tealium_event"] = tealiumEvent
        data["total_passengers"] = productHelper.countPassengers("TOTAL", cartRequest).toString()
        data["url"] = platform
        // Removes the variant list that addProductsToMap wrote, so this event carries products,
        // quantities and prices but no variants. It must come after that call.
        data.remove("variant")
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
    }

    /**
     * Registration payload built mostly from params; both opt-in flags are always sent as the
     * Boolean true.
     */
    private fun trackUserRegister(vararg params: AnalyticsParam) {
        data["customer_name"] = params.find { it.key == "customer_name" }?.value.toString()
        data["customer_last_name"] = params.find { it.key == "customer_last_name" }?.value.toString()
        // customer_number is read from the Tealium data layer's customer_id entry, not from
        // params. When that entry is missing or empty, a single space is stored, and it passes
        // track's filter because it is neither empty nor contains null.
        data["customer_number"] = TealiumManager.tealium.dataLayer.getString("customer_id")?.takeIf { it.isNotEmpty() } ?: " "
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_type"] = params.find { it.key == "customer_type" }?.value.toString()
        data["customer_email"] = params.find { it.key == "customer_email" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        data["event_name"] = params.find { it.key == "event_name" }?.value.toString()
        data["language_code"] = params.find { it.key == "language_code" }?.value.toString()
        data["referral_page"] = params.find { it.key == "referral_page" }?.value.toString()
        data["currency"] = params.find { it.key == "currency" }?.value.toString()
        data["page_name"] = pageName
        data["optin_email"] = true
        data["optin_phone"] = true
        data["url_welcome"] = params.find { it.key == "url_welcome" }?.value.toString()

    }

    /**
     * Same keys as trackUserRegister, except that customer_number comes from params instead of the
     * data layer.
     */
    private fun trackViewUserRegister(vararg params: AnalyticsParam) {
        data["customer_name"] = params.find { it.key == "customer_name" }?.value.toString()
        data["customer_last_name"] = params.find { it.key == "customer_last_name" }?.value.toString()
        data["customer_number"] = params.find { it.key == "customer_number" }?.value.toString()
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_type"] = params.find { it.key == "customer_type" }?.value.toString()
        data["customer_email"] = params.find { it.key == "customer_email" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        data["event_name"] = params.find { it.key == "event_name" }?.value.toString()
        data["language_code"] = params.find { it.key == "language_code" }?.value.toString()
        data["referral_page"] = params.find { it.key == "referral_page" }?.value.toString()
        data["currency"] = params.find { it.key == "currency" }?.value.toString()
        data["page_name"] = pageName
        data["optin_email"] = true
        data["optin_phone"] = true
        data["url_welcome"] = params.find { it.key == "url_welcome" }?.value.toString()
    }

    /**
     * Reuses the whole confirmation payload, then removes total_passengers; the removal must
     * follow the call because trackConfirmation writes that key.
     */
    private fun trackCheckinBoardingPass(cartRequest: CartRequest?, vararg params: AnalyticsParam) {
        trackConfirmation(cartRequest, *params)
        data.remove("total_passengers")
    }

    /**
     * Minimal payload with no cart: identity params, page name and platform.
     */
    private fun trackHomepage( vararg params: AnalyticsParam) {      data["Server"] = "example"
        data["page_name"] = pageName
        data["customer_id"] = params.find { it.key == "customer_id" }?.value.toString()
        data["customer_email"] =  params.find { it.key == "customer_email" }?.value.toString()
        data["customer_phone"] = params.find { it.key == "customer_phone" }?.value.toString()
        data["tealium_visitor_id"] = params.find { it.key == "tealium_visitor_id" }?.value.toString()
        data["url"] = platform
    }

    /**
     * Maps the selected booking class code to a label; for example, CVC gives Classic v.club. A
     * null request or an unlisted code yields an empty string, which the filter drops and which
     * also becomes the FARE variant.
     */
    private fun fareType(cartRequest: CartRequest?): String {
        val bookingClass = cartRequest?.let { it.firstBookingClass()}
        return when (bookingClass) {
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
     * Builds parallel product lists from SSRs, seats and the fare. It writes nothing when there
     * are no journeys, and also when there are no SSRs or seats, so a cart with only a fare sends
     * no product keys.
     */
    private fun addProductsToMap(cartRequest: CartRequest?) {
        val journeyCount = cartRequest?.journeys?.size ?: 0

        if (journeyCount == 0) return

        // These arrays grow with += below, each step creating a new array, and are turned into
        // Lists at the end.
        var products: Array<String> = arrayOf()
        var quantity: Array<Int> = arrayOf()
        var productPrice: Array<Int> = arrayOf()
        var variant: Array<String> = arrayOf()
        var productLineItems: MutableList<ProductHelper.ProductLine> = mutableListOf()
        val productVariants: MutableList<ProductHelper.ProductLine> = mutableListOf()

        // Extras: SSRs
        cartRequest?.ssrs?.forEach { ssr ->
            val productLine = ProductHelper.ProductLine().apply {
                code = ssr.code
                // One line per SSR: quantity is the sum over its references, and price is the sum
                // of each reference's total after toInt. For example, totals of 12.9 and 7.5 as
                // Doubles give 12 + 7 = 19.
                this.quantity = ssr.references.sumOf { it.quantity }
                price = ssr.references.sumOf { it.price.total.toInt() }
            }
            productLineItems.add(productLine)

            // Variants
            val variantLine = ProductHelper.ProductLine().apply {
                // Variant lines carry only a code; their price and quantity stay unset.
                code = ssr.code
            }
            productVariants.add(variantLine)
        }

        // Extras: Seats
        cartRequest?.seats?.forEach { seat ->
            val priceGroupCount = seat.seatDetails
                .groupingBy { it.price.basePrice.toInt() }
                .eachCount()

            // Repeats are checked within one seat entry on the base price after toInt. Base prices
            // 10, 10 and 15 give {10=2, 15=1}; since 10 repeats, this yields SEAT 10 x2 and SEAT
            // 15 x1. Prices 10 and 15 give two x1 lines.
            val priceResult = priceGroupCount.filter { it.value > 1 }

            // When some seat price repeats within one seat entry, each price in that entry
            // becomes a SEAT line, with that price's count. If no price repeats, each seat detail
            // becomes its own line with quantity 1.
            if (priceResult.count() > 0) {
                priceGroupCount.forEach { (seatPrice, seatCount) ->
                    val pl = ProductHelper.ProductLine().apply {
                        code = "SEAT"
                        this.quantity = seatCount
                        price = seatPrice
                    }
                    productLineItems.add(pl)
                }
        } else {
            seat.seatDetails.forEach {
                val pl = ProductHelper.ProductLine().apply {
                    code = "SEAT"
                    this.quantity = 1
                    price = it.price.basePrice.toInt()
                }
                productLineItems.add(pl)
            }

        }

            // Every seat detail adds a variant with its seat designator, whichever grouping the
            // product lines used, so variant counts follow seat details rather than product lines.
            seat.seatDetails.forEach {
                // Variants
                productVariants.add(ProductHelper.ProductLine().apply {
                    code = it.seatDesignator
                })
            }
        }

        // With no SSR or seat lines, no product keys are written at all, even though a fare
        // exists.
        if (productLineItems.isEmpty()) return

        // Group by price and keep the prices that occur more than once
        val priceGroups = productLineItems.groupBy { it.price }

        // Maps each price shared by two or more lines to the number of such lines, not to the sum
        // of their quantities. Lines of any code count, so SSR and seat lines with equal prices
        // are grouped together.
        val groupPricesFiltered = priceGroups.filter { it.value.size > 1 }.mapValues { it.value.size }

        if (groupPricesFiltered.isNotEmpty()) {
            var groupedItems = productLineItems
            // Because every pass rebuilds from productLineItems, only the last price in map order
            // (first appearance in the list) ends up merged. For example, lines priced 10, 10, 15,
            // 15 give {10=2, 15=2}, and the result keeps both 10 lines plus one SEAT 15 x2.
            groupPricesFiltered.forEach { (price, count) ->
                // Each pass starts again from the ungrouped list
                groupedItems = productLineItems.filterNot { it.price == price }.toMutableList()
                // The merged line is always coded SEAT, whatever codes the removed lines had.
                groupedItems.add(ProductHelper.ProductLine().apply {
                    this.code = "SEAT"
                    this.quantity = count
                    this.price = price?.toInt()
                })
            }
            productLineItems = groupedItems
        }

        // Add: Fare products
        productLineItems.add(ProductHelper.ProductLine().apply {
            // The fare line is added after grouping, so it is never merged with an extra of equal
            // price.
            this.code = "FARE"
            // The price is the cart's price breakdown total after toInt; if any link is null, the
            // price is null and the !! below throws.
            this.price = cartRequest?.priceBreakdown?.total?.toInt()
            this.quantity = 1
        })

        productVariants.add(ProductHelper.ProductLine().apply {
            this.code = fareType(cartRequest)
        })

        // Every line needs a non-null code and price at this point; quantities are copied as they
        // are.
        productLineItems.forEach {
            products += (it.code!!)
            productPrice += (it.price!!)
            quantity += (it.quantity)
        }

        if (productVariants.isEmpty()) return
        productVariants.forEach {
            variant += it.code!!
        }

        // All four values are Lists. Track's filter checks their string form, so a list holding a
        // null element, or any text containing null, is dropped whole.
        data["variant"] = variant.toList()
        data["products"] = products.toList()
        data["quantity"] = quantity.toList()
        data["products_price"] = productPrice.toList()
    }

    /**
     * Single entry point. The event name must match a when branch exactly, including case and
     * spaces; any other name runs no builder and sends whatever data holds, which is normally
     * nothing after the last clear.
     */
    fun track(eventName: String, pageName: String, cartRequest: CartRequest?,  vararg params: AnalyticsParam) {
        this.tealiumEvent = eventName
        this.pageName = pageName

        when (eventName) {
            "View TripExtras" -> trackTripExtras(cartRequest, *params)
            "View SeatMap" -> trackSeatMap(cartRequest, *params)
            "user_register" -> trackUserRegister(*params)
            "view_user_register" -> trackViewUserRegister(*params)
            "view_confirmation" -> trackConfirmation(cartRequest, *params)
            "View Homepage" -> trackHomepage(*params)
            "View Checkin - Boarding Pass" -> trackCheckinBoardingPass(cartRequest, *params)
            "Click Accumulate Spins" -> trackAccumulateSpins(cartRequest, *params)
            "View FlightSearch" -> trackFlightSearch(*params)
            "View Passengers and Payment" -> trackPassengersAndPayment(cartRequest, *params)
        }

        // Drops empty strings and any value whose string form contains null anywhere, so an
        // ordinary string that contains those letters is also dropped. Booleans and lists pass
        // unless their text contains null.
        val filteredData = data.filterValues { value ->
            !value.toString().contains("null") && value != ""
        }
        val event = TrackingEvent(eventName, filteredData)
        TealiumManager.tealium.track(event)
        // Clearing after sending keeps one event's keys out of the next. If a builder throws, this
        // line is not reached and the partial map stays until a later call completes.
        data.clear()
    }
}
