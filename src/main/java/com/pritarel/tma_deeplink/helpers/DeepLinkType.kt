/*
 * Represents a classified deep link. Every subtype reads the same two query parameters, action and
 * content, and each is null when the parameter is absent or the Uri is null.
 */
package com.pritarel.tma_deeplink.helpers

import android.net.Uri

sealed class DeepLinkType(val action: String?, val content: String?) {
    class Booking(uri: Uri?) : DeepLinkType(
            uri?.getQueryParameter("action"),
            uri?.getQueryParameter("content"))
    class Promo(uri: Uri?) : DeepLinkType(
            uri?.getQueryParameter("action"),
            uri?.getQueryParameter("content"))
    class Destination(uri: Uri?) : DeepLinkType(
            uri?.getQueryParameter("action"),
            uri?.getQueryParameter("content"))
    class CheckIn(uri: Uri?) : DeepLinkType(
            uri?.getQueryParameter("action"),
            uri?.getQueryParameter("content"))
    class LastMinute(uri: Uri?) : DeepLinkType(
            uri?.getQueryParameter("action"),
            uri?.getQueryParameter("content"))
}
