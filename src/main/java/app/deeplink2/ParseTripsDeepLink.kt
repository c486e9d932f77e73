package app.deeplink2

import com.appsflyer.deeplink.DeepLink

/**
 * Reads a trips deep link the way BookingDeepLinkParser reads a booking one: the step from
 * deep_link_sub1, then the booking reference and the last name.
 */
fun parseTripsDeepLink(deepLink: DeepLink): MyTripDeepLinkData {
    // The default MyTrips makes an absent step open my trips. The match with FlightStatus is exact
    // and case-sensitive.
    val step = DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub1", "MyTrips").let {
        if (it == "FlightStatus") MyTripStep.FLIGHT_STATUS else MyTripStep.MY_TRIPS
    }
    // Empty values become null, so callers get no reference rather than a blank one.
    val pnr = DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub2").takeIf { it.isNotEmpty() }
    val lastName = DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub3").takeIf { it.isNotEmpty() }
    return MyTripDeepLinkData(step, pnr, lastName)
}
