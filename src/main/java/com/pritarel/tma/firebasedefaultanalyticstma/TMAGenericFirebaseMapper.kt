/*
 * Turns booking-flow analytics actions into key/value property lists for a Firebase-style tracker.
 * For a fixed set of actions, `mapForAction` reads a `CartRequest` and records its journey,
 * segment, price, currency, passenger-type and add-on details. It builds the list in a fixed
 * order: the private fill/get helpers run last and append their results to the same list. Several
 * values are hand-assembled JSON array strings or Gson-serialised maps, because each property
 * holds a single value. Page mapping and event keys pass their inputs through unchanged.
 */
package com.pritarel.tma.firebasedefaultanalyticstma

import com.google.gson.Gson
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_CHECKIN_PASSENGERS
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_CONFIRMATION
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_DISCLAIMER_NEXT
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_MY_BOOKING_BOARDING_PASS
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT
import com.ralrimex.android.analytics.TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_ADDONS
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_CURRENCY
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_DESTINATION
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_END_DATE
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_FLIGHT_NUMBER
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_FLOW
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_ORIGIN
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_PAXTYPES
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_PAXTYPE_
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_RECORD_LOCATOR
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_SEGMENTS
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_SEGMENT_SELL_KEYS
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_START_DATE
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_TAX
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_TOTAL_COST
import com.ralrimex.android.analytics.TMAAnalyticsProperties.TMA_PROP_VALUE
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import java.util.Locale

class TMAGenericFirebaseMapper : TMAAnalyticsMapper() {
    /**
     * The event key is the action name itself; `flow` does not affect it.
     */
    override fun keyForEvent(action: String, flow: String?) = action

    /**
     * Page events carry only the caller's extra pairs, in the order given, with nothing derived
     * from `obj`.
     */
    override fun mapForPage(
        page: String,
        flow: String?,
        obj: Any?,
        vararg extra: KeyValuePair
    ): KeyValuePairList {
        return KeyValuePairList.createList(*extra)
    }

    /**
     * Only the listed checkout and booking actions produce properties, and any other action
     * returns an empty list. The returned list holds only cart-derived pairs, because `extra` is
     * read here only to decide whether to add currency.
     */
    override fun mapForAction(
        action: String,
        flow: String?,
        obj: Any,
        vararg extra: KeyValuePair
    ): KeyValuePairList {
        val list = KeyValuePairList()
        when (action) {
            TMA_ACTION_SELECT_FLIGHT_NEXT,
            TMA_ACTION_PASSENGERS_NEXT,
            TMA_ACTION_ADDONS_NEXT,
            TMA_ACTION_PAYMENT_BEGIN_CHECKOUT,
            TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT,
            TMA_ACTION_CONFIRMATION,
            TMA_ACTION_DISCLAIMER_NEXT,
            TMA_ACTION_CHECKIN_PASSENGERS,
            TMA_ACTION_MY_BOOKING_BOARDING_PASS -> {
                // The cast throws `ClassCastException` if one of these actions is sent with
                // anything other than a `CartRequest`.
                val cart = obj as CartRequest
                list.add(KeyValuePair(TMA_PROP_RECORD_LOCATOR, cart.reference ?: ""))
                // Origin, destination and start date come from the first journey even if it is
                // empty, and are null when `journeys` is null or empty.
                list.add(KeyValuePair(TMA_PROP_ORIGIN, cart.journeys?.firstOrNull()?.origin))
                list.add(KeyValuePair(TMA_PROP_DESTINATION, cart.journeys?.firstOrNull()?.destination))
                list.add(KeyValuePair(TMA_PROP_START_DATE, cart.journeys?.firstOrNull()?.departure))
                list.add(KeyValuePair(TMA_PROP_FLOW, flow))
                // Counts segments across non-empty journeys only, so journeys with 2 and 1
                // segments give 3, and a null `journeys` gives 0.
                val segments = cart.journeys?.filter { !it.isEmpty() }?.sumOf { it.segments.size } ?: 0
                list.add(KeyValuePair(TMA_PROP_SEGMENTS, segments))
                // `VALUE` and `TOTAL_COST` both receive the same numerical booking price.
                list.add(KeyValuePair(TMA_PROP_VALUE, cart.getTotalBookingPriceNumerical()))
                list.add(KeyValuePair(TMA_PROP_TAX, cart.getTotalBookingTax() ?: 0))
                list.add(KeyValuePair(TMA_PROP_TOTAL_COST, cart.getTotalBookingPriceNumerical()))

                // adding currency if not added by caller
                if (!extra.any { it.key == TMA_PROP_CURRENCY }) {
                    list.add(KeyValuePair(TMA_PROP_CURRENCY, cart.currency ?: ""))
                }

                // A null `journeys` defaults to 1, so it counts as not round trip. Two or more
                // non-empty journeys set `ROUNDTRIP` to true. Either way, the end date is the
                // arrival of the last journey in the unfiltered list.
                if ((cart.journeys?.filter { !it.isEmpty() }?.size ?: 1) > 1) {
                    list.add(KeyValuePair(TMA_PROP_ROUNDTRIP, true))
                    list.add(KeyValuePair(TMA_PROP_END_DATE, cart.journeys?.lastOrNull()?.arrival))
                } else {
                    list.add(KeyValuePair(TMA_PROP_ROUNDTRIP, false))
                    list.add(KeyValuePair(TMA_PROP_END_DATE, cart.journeys?.lastOrNull()?.arrival))
                }
                fillSegmentSellKeys(TMA_PROP_SEGMENT_SELL_KEYS, list, cart)
                val flights = getFlightNumbers(cart)
                list.add(KeyValuePair(TMA_PROP_FLIGHT_NUMBER, flights))
                fillPaxTypes(list, cart)

                fillAddons(list, cart)
            }
            else -> Unit
        }
        return list
    }

    /**
     * Counts passengers per type. Each key is the `TMA_PROP_PAXTYPE_` prefix followed by the type
     * lowercased in the default locale. Two "ADT" and one "CHD" become a Gson object with counts 2
     * and 1. Nothing is added when there are no passengers.
     */
    private fun fillPaxTypes(list: KeyValuePairList, cart: CartRequest?) {
        val paxes: MutableMap<String, Int> = HashMap()
        if (!cart?.passengers.isNullOrEmpty()) {
            cart?.passengers?.forEach {
                // Increase PaxCount
                paxes[TMA_PROP_PAXTYPE_ + it.paxType.lowercase(Locale.getDefault())] = paxes.getOrDefault(TMA_PROP_PAXTYPE_ + it.paxType.lowercase(Locale.getDefault()), 0) + 1
            }
            list.add(KeyValuePair(TMA_PROP_PAXTYPES, Gson().toJson(paxes)))
        }
    }

    /**
     * Builds a JSON-style array string by hand from segments of non-empty journeys. Each entry is
     * the trimmed carrier code joined to the trimmed flight number. Carrier "XY" with number " 12"
     * gives ["XY12"], and no segments gives "[]".
     */
    private fun getFlightNumbers(cart: CartRequest?): String {
        var flights = "["
        cart?.journeys?.filter { !it.isEmpty() }?.forEach {
            it.segments.forEach {
                // The comma is skipped only while nothing but the opening bracket has been
                // written, so only the first entry has no leading comma.
                flights += if (flights != "[") {
                    ",\""
                } else {
                    "\""
                }
                flights += "${it.flightInfo.carrierCode?.trim()}${it.flightInfo.flightNumber?.trim()}"
                flights += "\""
            }
        }
        flights += "]"
        return flights
    }

    /**
     * Writes the result under the key passed in as `segments`, not under a fixed key. Each entry
     * is a quoted string of carrier, flight number, origin, departure, destination and arrival
     * joined by "|".
     */
    private fun fillSegmentSellKeys(segments: String, list: KeyValuePairList, cart: CartRequest?) {
        var segmentsKeys = ""
        segmentsKeys += "["
        cart?.journeys?.filter { !it.isEmpty() }?.forEach {
            it.segments?.forEach {
                val segmentKey = "\"${it.flightInfo.carrierCode?.trim()}|${it.flightInfo.flightNumber?.trim()}|${it.origin}|${it.departure}|${it.destination}|${it.arrival}\""
                // As in `getFlightNumbers`, the separator depends on whether the string is still
                // just "[".
                segmentsKeys += if (segmentsKeys != "[") {
                    ","
                } else {
                    ""
                }
                segmentsKeys += segmentKey
            }
        }
        segmentsKeys += "]"

        list.add(KeyValuePair(segments, segmentsKeys))
    }

    /**
     * Groups SSR add-ons per passenger under "passenger0", "passenger1" and so on. The index is
     * the passenger's position in the list, while matching against SSR references uses
     * `passengerNumber`. Passengers without add-ons are left out.
     */
    private fun fillAddons(list: KeyValuePairList, cart: CartRequest?) {
        val addons: MutableMap<String, List<TMAFirebaseAddon>> = HashMap()
        cart?.passengers?.forEachIndexed { index, passenger ->
            val addonsList = arrayListOf<TMAFirebaseAddon>()
            cart.ssrs.forEach { ssr ->
                ssr.references.filter { it.passengerNumber == passenger.passengerNumber }.forEach { ssrReference ->
                    val reference = ssrReference.journeyReference ?: ssrReference.segmentReference ?: ""
                    addonsList.add(TMAFirebaseAddon(ssr.code, ssrReference.price.total.toDouble(), reference))
                }
            }
            if (addonsList.size > 0) {
                addons["passenger$index"] = addonsList
            }
        }
        // This line runs even when the cart or passengers are null, so the property is "{}" when
        // there are no add-ons.
        list.add(KeyValuePair(TMA_PROP_ADDONS, Gson().toJson(addons)))
    }

    /**
     * Gson writes each add-on as an object with the fields `code`, `value` and `reference`.
     */
    data class TMAFirebaseAddon(
        var code: String,
        var value: Double,
        var reference: String,
    )
}
