/*
 * Keeps SSR references whose passenger number equals the given number, which may be null.
 */
package app.booking3

import com.pritarel.tma.base.models.ssr.SSRReference

class PassengerSsrFilter(
    private val passengerNumber: Int?
) : Function1<SSRReference, Boolean> {
    override fun invoke(ssrReference: SSRReference): Boolean {
        return ssrReference.passengerNumber == passengerNumber
    }
}
