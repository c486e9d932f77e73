/*
 * Turns a cart request into a flat list of analytics parameters for a fixed set of cart actions,
 * and adds no computed parameters for other actions or for page events. mapEvent casts the payload
 * to CartRequest, reads the first journey for origin, destination and departure, and sums segments
 * and prices. It then hands the same ParamList to private helpers that append route strings,
 * flight numbers, passenger-type counts and per-passenger SSR JSON. The list order follows the
 * order of calls in mapEvent, and buildKey passes the action through unchanged.
 */
package cart.firebase

import analytics.ActionNames
import analytics.EventKeyMapper
import analytics.ExcludedParams
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList
import com.google.gson.Gson
import com.pritarel.tma.base.models.cart.CartRequest
import java.util.Locale

class FirebaseCartAddon : EventKeyMapper() {
  /**
   * One SSR line for one passenger, serialized by Gson into the passenger SSR JSON built in
   * addSsrEvents.
   */
  data class TMAFirebaseAddon(
    var code: String,
    var value: Double,
    var reference: String
  )

  override fun mapEvent(
    action: String,
    source: String?,
    obj: Any,
    vararg extra: AnalyticsParam
  ): ParamList {
    val params = ParamList()

    /**
     * For any other action the returned list stays empty, and extra is not copied into it.
     */
    if (action == ActionNames.searchAction() ||
      action == ActionNames.selectAction() ||
      action == ActionNames.addAction() ||
      action == ActionNames.removeAction() ||
      action == ActionNames.updateAction() ||
      action == ActionNames.payAction() ||
      action == ActionNames.confirmAction() ||
      action == ActionNames.viewAction() ||
      action == ActionNames.cancelAction()
    ) {
      // For these actions the payload must be a CartRequest, otherwise this cast throws
      // ClassCastException.
      val cartRequest = obj as CartRequest
      params.add(AnalyticsParam(ExcludedParams.referenceKey(), cartRequest.reference ?: ""))
      params.add(
        AnalyticsParam(
          ExcludedParams.originKey(),
          cartRequest.journeys?.firstOrNull()?.origin
        )
      )
      params.add(
        AnalyticsParam(
          ExcludedParams.destinationKey(),
          cartRequest.journeys?.firstOrNull()?.destination
        )
      )
      params.add(
        AnalyticsParam(
          ExcludedParams.departureKey(),
          cartRequest.journeys?.firstOrNull()?.departure
        )
      )

      params.add(AnalyticsParam(ExcludedParams.sourceKey(), source))

      // Counts segments across non-empty journeys only, so journeys with 2 and 1 segments give 3,
      // and null journeys give 0.
      params.add(AnalyticsParam(ExcludedParams.segmentCountKey(), (cartRequest.journeys?.filter { !it.isEmpty() }
        ?.sumOf { it.segments.size }) ?: 0))
      params.add(AnalyticsParam(ExcludedParams.totalPriceKey(), (cartRequest.getTotalBookingPrice() ?: 0)))
      params.add(AnalyticsParam(ExcludedParams.totalTaxKey(), (cartRequest.getTotalBookingTax() ?: 0)))
      params.add(AnalyticsParam(ExcludedParams.grandTotalKey(), (cartRequest.getTotalBookingPrice() ?: 0)))

      // The cart currency is added only when the caller did not pass a currency in extra.
      if (!extra.any { it.key == ExcludedParams.currencyKey() }) {
        params.add(AnalyticsParam(ExcludedParams.currencyKey(), (cartRequest.currency ?: "")))
      }

      // Null journeys default to 1 and an empty list gives 0, so both count as one-way. With more
      // than one non-empty journey the arrival is read from the first journey, otherwise from the
      // last.
      val journeyCount = cartRequest.journeys?.filter { !it.isEmpty() }?.size ?: 1
      if (journeyCount > 1) {
        params.add(AnalyticsParam(ExcludedParams.roundTripKey(), true))
        params.add(AnalyticsParam(ExcludedParams.arrivalKey(), cartRequest.journeys?.firstOrNull()?.arrival))
      } else {
        params.add(AnalyticsParam(ExcludedParams.roundTripKey(), false))
        params.add(AnalyticsParam(ExcludedParams.arrivalKey(), cartRequest.journeys?.lastOrNull()?.arrival))
      }

      // put segments inside a concat parameter
      addJourneyRouteEvent(ExcludedParams.journeyRouteKey(), params, cartRequest)

      params.add(AnalyticsParam(ExcludedParams.flightsKey(), buildJourneyString(cartRequest)))

      addPassengerTypeEvents(params, cartRequest)
      addSsrEvents(params, cartRequest)
    }

    return params
  }

  override fun mapPageEvent(
    page: String,
    source: String?,
    value: Any?,
    vararg extra: AnalyticsParam
  ): ParamList {
    // Page events carry only the caller's extra params.
    return ParamList.createList(*extra)
  }

  /**
   * Appends every flight segment for every provided journey to the given input param
   */
  private fun addJourneyRouteEvent(key: String, params: ParamList, cartRequest: CartRequest?) {
    // The string acts as its own first-item flag: while it is still "[" no comma is written. Each
    // segment becomes a quoted "carrier|number|origin|departure|destination|arrival" entry, and a
    // null carrier or number is printed as "null" by the template.
    var s = "["

    cartRequest?.journeys?.filter { !it.isEmpty() }?.forEach { journey ->
      journey.segments?.forEach { segment ->
        if (s != "[") {
          s += ","
        }
        s += "\"${segment.flightInfo.carrierCode?.trim()}|${segment.flightInfo.flightNumber?.trim()}|${segment.origin}|${segment.departure}|${segment.destination}|${segment.arrival}\""
      }
    }
    params.add(AnalyticsParam(key, "$s]"))
  }

  /**
   * Same array pattern, but the carrier code and flight number are joined with no separator, so
   * "AB" and "123" give ["AB123"].
   */
  private fun buildJourneyString(request: CartRequest?): String {
    var s = "["

    request?.journeys?.filter { !it.isEmpty() }?.forEach { journey ->
      journey.segments.forEach { segment ->
        s += when (s) {
          "[" -> {
            "\"${segment.flightInfo.carrierCode?.trim()}${segment.flightInfo.flightNumber?.trim()}\""
          }
          else -> {
            ",\"${segment.flightInfo.carrierCode?.trim()}${segment.flightInfo.flightNumber?.trim()}\""
          }
        }
      }
    }
    return "$s]"
  }

  private fun addPassengerTypeEvents(params: ParamList, cartRequest: CartRequest?) {
    // Keys are the prefix plus the lowercased pax type, so two passengers of type "ADT" give a
    // count of 2 under prefix+"adt". No param is added when passengers is null or empty.
    val map = HashMap<String, Int>()
    cartRequest?.let {
      if (!it.passengers.isNullOrEmpty()) {
        for (passenger in cartRequest.passengers) {
          val liveCount = map[ExcludedParams.paxTypePrefix() + passenger.paxType.lowercase(Locale.getDefault())] ?: 0
          map[ExcludedParams.paxTypePrefix() + passenger.paxType.lowercase(Locale.getDefault())] = liveCount + 1
        }
        val json = Gson().toJson(map)
        params.add(AnalyticsParam(ExcludedParams.paxTypesKey(), json))
      }
    }
  }

  private fun addSsrEvents(params: ParamList, cartRequest: CartRequest?) {
    // Keys use the index in the passengers list, not passengerNumber. Passengers with no matching
    // reference get no key, yet the param is still added, so it can be "{}". The reference falls
    // back from journeyReference to segmentReference to "".
    val map = HashMap<String, List<TMAFirebaseAddon>>()
    cartRequest?.let { request ->
      request.passengers?.forEachIndexed { i, passenger ->
        val firebaseItems = mutableListOf<TMAFirebaseAddon>()
        request.ssrs.forEach { ssr ->
          ssr.references
            .filter { ssr -> ssr.passengerNumber == passenger.passengerNumber }.forEach { ref ->
              firebaseItems.add(
                TMAFirebaseAddon(
                  ssr.code,
                  ref.price.total.toDouble(),
                  ref.journeyReference ?: ref.segmentReference ?: ""
                )
              )
            }
        }

        // each passenger gets its own key
        if (firebaseItems.size > 0) {
          map["passenger$i"] = firebaseItems
        }
      }
    }

    val json = Gson().toJson(map)
    params.add(AnalyticsParam(ExcludedParams.passengerSsrKey(), json))
  }

  /**
   * source is ignored, so the same action always maps to the same key.
   */
  override fun buildKey(action: String, source: String?): String {
    return action
  }
}
