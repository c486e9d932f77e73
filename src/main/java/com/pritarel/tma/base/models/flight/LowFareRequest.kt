/*
 * Holds the mutable, defaulted parameters for a low fare calendar search. Equality and hashing
 * cover only the route legs, the dates and the four date-range widths. Requests that differ only
 * in currency, passenger counts or types, promo code or miles therefore compare equal and share a
 * hash.
 */
package com.pritarel.tma.base.models.flight

import java.util.ArrayList

/**
 *
 * Low fare calendar request.
 *
 */
class LowFareRequest(
  var currencyCode: String = "",
  var departureStation: String = "",
  var arrivalStation: String = "",
  var outboundDate: String = "",
  var inboundDate: String = "",
  var paxCount: ArrayList<Int> = ArrayList(),
  var paxTypeList: ArrayList<String> = ArrayList(),
  var inboundNumberOfPastDate: Int = 2,
  var inboundNumberOfFutureDate: Int = 2,
  var outboundNumberOfPastDate: Int = 2,
  var outboundNumberOfFutureDate: Int = 2,
  var promoCode: String = "",
  var miles: Boolean = false,
  var departureStation2: String = "",
  var arrivalStation2: String = ""
) {
    // Compares stations, dates and date ranges only.
    override fun equals(other: Any?): Boolean {
        // The is test smart-casts other so its fields can be read; currencyCode, paxCount,
        // paxTypeList, promoCode and miles are left out to stay in step with hashCode.
        return other != null &&
                other is LowFareRequest &&
                departureStation == other.departureStation &&
                arrivalStation == other.arrivalStation &&
                outboundDate == other.outboundDate &&
                inboundDate == other.inboundDate &&
                inboundNumberOfPastDate == other.inboundNumberOfPastDate &&
                inboundNumberOfFutureDate == other.inboundNumberOfFutureDate &&
                outboundNumberOfPastDate == other.outboundNumberOfPastDate &&
                outboundNumberOfFutureDate == other.outboundNumberOfFutureDate &&
                departureStation2 == other.departureStation2 &&
                arrivalStation2 == other.arrivalStation2
    }

    /**
     * Uses the same fields that equals compares, so two equal requests hash alike.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 and adds the next field's hash, and Int
        // overflow wraps around.
        var result = 0

        result = 31 * result + departureStation.hashCode()
        result = 31 * result + arrivalStation.hashCode()
        result = 31 * result + outboundDate.hashCode()
        result = 31 * result + inboundDate.hashCode()
        result = 31 * result + departureStation2.hashCode()
        result = 31 * result + arrivalStation2.hashCode()
        // The order of these steps differs from equals, which does not affect consistency; if the
        // string steps leave result at 0, the four default widths of 2 give 2, 64, 1986, then
        // 61568.
        result = 31 * result + inboundNumberOfPastDate
        result = 31 * result + inboundNumberOfFutureDate
        result = 31 * result + outboundNumberOfPastDate
        result = 31 * result + outboundNumberOfFutureDate

        return result
    }
}
