/*
 * A null passenger number matches every reference, and otherwise only references with an equal
 * number match.
 */
package app.drarivio

import com.pritarel.tma.base.models.ssr.SSRReference

class PassengerNumberFilter(val passengerNumber: Int?) : (SSRReference) -> Boolean {
    override fun invoke(it: SSRReference): Boolean {
        return (this.passengerNumber != null && this.passengerNumber == it.passengerNumber)
                || this.passengerNumber == null
    }
}
