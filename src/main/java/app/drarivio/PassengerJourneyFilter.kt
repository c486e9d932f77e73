/*
 * Matches non-dummy references with the same passenger number and journey reference. Two nulls
 * count as equal.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

class PassengerJourneyFilter(val passengerNumber: Int?, val journeyReference: String?) : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return it.passengerNumber == this.passengerNumber
                && it.journeyReference == this.journeyReference
                && !it.dummy
    }
}
