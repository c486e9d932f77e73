/*
 * Models an incoming link as one of five kinds, each reading the same two query parameters from
 * its Uri into action and content.
 */
package app.deeplink

import android.net.Uri

/**
 * Both fields are null when the Uri is null or lacks that query parameter.
 */
sealed class DeepLink2(
    val action: String?,
    val content: String?
) {
    class BookingLink(uri: Uri?) :
        DeepLink2(uri?.getQueryParameter("action"), uri?.getQueryParameter("content"))

    class PromoLink(uri: Uri?) :
        DeepLink2(uri?.getQueryParameter("action"), uri?.getQueryParameter("content"))

    class DestinationLink(uri: Uri?) :
        DeepLink2(uri?.getQueryParameter("action"), uri?.getQueryParameter("content"))

    class CheckInLink(uri: Uri?) :
        DeepLink2(uri?.getQueryParameter("action"), uri?.getQueryParameter("content"))

    class LastMinuteLink(uri: Uri?) :
        DeepLink2(uri?.getQueryParameter("action"), uri?.getQueryParameter("content"))
}
