/*
 * Attaches listeners to a dynamic-link task: failures are wrapped in a DeepLinkError carrying the
 * exception message, and successes are sorted into a DeepLink2 kind by matching substrings of the
 * link.
 */
package app.deeplink

import com.google.firebase.dynamiclinks.PendingDynamicLinkData as DynamicLinkResult
import com.google.android.gms.tasks.Task
import com.pritarel.tma_deeplink.errors.DeepLinkError

fun Task<*>.addDeepLinkFailureListener(onFailure: (DeepLinkError) -> Unit): Task<*> {
    return this.addOnFailureListener { e ->
        onFailure.invoke(
            DeepLinkError(e.message)
        )
    }
}

fun Task<DynamicLinkResult>.addDeepLinkSuccessListener(
    onSuccess: (DeepLink2) -> Unit
): Task<DynamicLinkResult> {
    return this.addOnSuccessListener { b ->
        run {
            // A null result, or a link matching none of the five substrings, invokes nothing, so
            // onSuccess may never run.
            if (b != null) {
                // Checks run in this order and are case-sensitive, so a link containing both
                // "booking" and "promo" becomes a BookingLink.
                if (b.link.toString().contains("booking")) {
                    onSuccess.invoke(DeepLink2.BookingLink(b.link))
                } else if (b.link.toString().contains("promo")) {
                    onSuccess.invoke(DeepLink2.PromoLink(b.link))
                } else if (b.link.toString().contains("destination")) {
                    onSuccess.invoke(DeepLink2.DestinationLink(b.link))
                } else if (b.link.toString().contains("checkIn")) {
                    onSuccess.invoke(DeepLink2.CheckInLink(b.link))
                } else if (b.link.toString().contains("lastminute")) {
                    onSuccess.invoke(DeepLink2.LastMinuteLink(b.link))
                }
            }
        }
    }
}
