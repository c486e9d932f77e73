package app.deeplink

import com.google.firebase.dynamiclinks.PendingDynamicLinkData as DynamicLinkResult
import com.google.android.gms.tasks.Task
import com.pritarel.tma_deeplink.errors.DeepLinkError

/**
 * Reports any task failure as a DeepLinkError carrying only the exception message, which may be
 * null.
 */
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
            // A null result, or a link matching none of the keywords, never calls onSuccess.
            if (b != null) {
                // Matching is a substring test on the whole link in this order, so a link
                // containing both "booking" and "promo" becomes a BookingLink.
                if (b.link.toString().contains("booking")) {
                    val deepLink2 = DeepLink2.BookingLink(b.link)
                    onSuccess.invoke(deepLink2)
                } else if (b.link.toString().contains("promo")) {
                    val deepLink2 = DeepLink2.PromoLink(b.link)
                    onSuccess.invoke(deepLink2)
                } else if (b.link.toString().contains("destination")) {
                    val deepLink2 = DeepLink2.DestinationLink(b.link)
                    onSuccess.invoke(deepLink2)
                } else if (b.link.toString().contains("checkIn")) {
                    val deepLink2 = DeepLink2.CheckInLink(b.link)
                    onSuccess.invoke(deepLink2)
                } else if (b.link.toString().contains("lastminute")) {
                    val deepLink2 = DeepLink2.LastMinuteLink(b.link)
                    onSuccess.invoke(deepLink2)
                }
            }
        }
    }
}
