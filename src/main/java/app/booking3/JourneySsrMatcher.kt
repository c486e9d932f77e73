/*
 * Matches the SSR references of one passenger. With a journey, a reference also needs a matching
 * segment and must be absent from the cart.
 */
package app.booking3

import com.pritarel.Journey
import com.pritarel.tma.base.models.ssr.SSRReference

class JourneySsrMatcher(
    private val journey: Journey?,
    private val passengerNumber: Int
) : Function1<SSRReference, Boolean> {
    override fun invoke(ssrReference: SSRReference): Boolean {
        // Without a journey only the passenger number is matched.
        return if (journey != null) {
            // The segment match is a text check of segmentReference inside journey.reference.
            ssrReference.passengerNumber == passengerNumber && journey.reference.contains(ssrReference.segmentReference.toString()) && (ssrReference.isPresentInCart == false)
        } else {
            ssrReference.passengerNumber == passengerNumber
        }
    }
}
