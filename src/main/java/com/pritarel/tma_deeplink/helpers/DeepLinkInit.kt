/*
 * Provides a small builder for reading a Firebase dynamic link from an intent. deepLink fetches
 * the pending-link task and runs the caller's block on it, where onSuccess and onError attach
 * listeners. onSuccess sorts the link into a DeepLinkType by substring, and onError wraps the
 * failure's message in a DeepLinkError.
 */
package com.pritarel.tma_deeplink.helpers

import android.app.Activity
import android.content.Intent

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.pritarel.tma_deeplink.errors.DeepLinkError

@DeepLinkDslMarker
fun Task<PendingDynamicLinkData>.onSuccess(function: (DeepLinkType) -> Unit) : Task<PendingDynamicLinkData> {

    return addOnSuccessListener {
        if (it != null) {
            // The checks run in order, so a link containing both "booking" and "promo" becomes
            // Booking. A link that matches none of the substrings invokes nothing.
            when {
                it.link.toString().contains("booking") -> {
                    function.invoke(DeepLinkType.Booking(it.link))
                }
                it.link.toString().contains("promo") -> {
                    function.invoke(DeepLinkType.Promo(it.link))
                }
                it.link.toString().contains("destination") -> {
                    function.invoke(DeepLinkType.Destination(it.link))
                }
                it.link.toString().contains("checkIn") -> {
                    function.invoke(DeepLinkType.CheckIn(it.link))
                }
                it.link.toString().contains("lastminute") -> {
                    function.invoke(DeepLinkType.LastMinute(it.link))
                }
            }
        }
    }
}

@DeepLinkDslMarker
fun Task<PendingDynamicLinkData>.onError(function: (Exception) -> Unit) : Task<PendingDynamicLinkData> {
    return addOnFailureListener {
        // Only the original message is carried over, not the cause.
        function.invoke(DeepLinkError(it.message))
    }
}

@DeepLinkDslMarker
inline fun Activity.deepLink(intent: Intent, init: Task<PendingDynamicLinkData>.() -> Unit) : Task<PendingDynamicLinkData> {
    val link = Firebase.dynamicLinks.getDynamicLink(intent)
    link.init()
    return link
}
