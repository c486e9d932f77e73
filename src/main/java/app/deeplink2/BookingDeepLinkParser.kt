/*
 * Turns an AppsFlyer deep link into BookingDeepLinkData by reading the deep_link_sub1 to
 * deep_link_sub10 values one by one through DeepLinkUtils.getDeepLinkValue. Every field falls back
 * to a default instead of failing, so a partial link still yields a usable booking search. The
 * return date depends on the flight type and departure date parsed before it, so those must be
 * computed first.
 */
package app.deeplink2

import com.appsflyer.deeplink.DeepLink
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

abstract class BookingDeepLinkParser {

    companion object {
        @JvmStatic
        fun parseBookingDeepLink(deepLink: DeepLink): BookingDeepLinkData {
            val flightType: String = DeepLinkUtils.getDeepLinkValue(
                deepLink, "deep_link_sub6",
                "Oneway"
            )

            // An empty sub7 becomes null through takeIf, so parse throws; that and any badly
            // formatted value are caught, and the departure date becomes the current moment.
            val departureDate: Date = runCatching {
                SimpleDateFormat("dd/MM/yyyy").parse(
                    DeepLinkUtils.getDeepLinkValue(
                        deepLink, "deep_link_sub7"
                    ).takeIf {
                        it.isNotEmpty()
                    }
                ) ?: Date()
            }.getOrDefault(Date())

            val step = DeepLinkUtils.getDeepLinkValue(
                deepLink, "deep_link_sub1",
                "Search"
            ).let {
                // Only the exact, case-sensitive text Search gives SEARCH; any other value, such
                // as search, gives SELECT.
                if (it == "Search") BookingStep.SEARCH else BookingStep.SELECT
            }

            val language = DeepLinkUtils.getDeepLinkValue(
                deepLink, "deep_link_sub2", "es_MX"
            )

            val currency = DeepLinkUtils.getDeepLinkValue(
                deepLink,
                "deep_link_sub3",
                "MXN"
            )

            val originStationCode = DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub4")

            val destinationStationCode =
                DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub5")

            // Any flight type other than exactly Oneway is treated as a round trip and gets a
            // return date.
            val returningDate: Date? = if (flightType == "Oneway") {
                null
            } else {
                // If sub8 is empty or unparseable, the return date is three days after departure;
                // Calendar rolls over months, so leaving on the 30th of a 30-day month returns on
                // the 3rd of the next.
                runCatching {
                    SimpleDateFormat("dd/MM/yyyy").parse(
                        DeepLinkUtils.getDeepLinkValue(
                            deepLink, "deep_link_sub8"
                        ).takeIf { it.isNotEmpty() }
                    )
                }.getOrNull() ?: Calendar.getInstance().apply {
                    time = departureDate
                    add(Calendar.DAY_OF_MONTH, 3)
                }.time
            }

            //Passengers
            val listOfPassengers = DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub9")
                .takeIf { it.isNotEmpty() }?.split(",")
                ?.takeIf { it.isNotEmpty() }

            // sub9 holds adults, children, infants and the noOfMexPass count, comma separated; for
            // example 2, 1 gives 2 adults, 1 child, 0 infants and null. A missing, non-numeric or
            // non-positive adult count becomes 1, so there is always at least one adult.
            val noOfAdults = listOfPassengers?.get(0)?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: 1

            val noOfChildren = listOfPassengers?.takeIf { it.size > 1 }?.get(1)?.trim()?.toIntOrNull() ?: 0

            val noOfInfant = listOfPassengers?.takeIf { it.size > 2 }?.get(2)?.trim()?.toIntOrNull() ?: 0

            // Unlike the other counts, a missing or non-numeric fourth entry stays null instead of
            // defaulting to 0.
            val noOfMexPass = listOfPassengers?.takeIf { it.size > 3 }?.get(3)?.trim()?.toIntOrNull()

            // An empty promo code becomes null.
            val promoCode =
                DeepLinkUtils.getDeepLinkValue(deepLink, "deep_link_sub10").takeIf { it.isNotEmpty() }

            return BookingDeepLinkData(
                step = step,
                lang = language,
                currency = currency,
                originStationCode = originStationCode,
                destinationStationCode = destinationStationCode,
                flightType = flightType,
                departureDate = departureDate,
                returningDate = returningDate,
                noOfAdults = noOfAdults,
                noOfChildren = noOfChildren,
                noOfInfant = noOfInfant,
                noOfMexPass = noOfMexPass,
                promoCode = promoCode
            )
        }

    }
}
