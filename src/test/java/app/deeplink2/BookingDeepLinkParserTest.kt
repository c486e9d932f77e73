package app.deeplink2

import com.appsflyer.deeplink.DeepLink
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

/** A booking deep link (AppsFlyer) read into the search the app opens. */
@RunWith(RobolectricTestRunner::class)
class BookingDeepLinkParserTest {
    private val day = SimpleDateFormat("dd/MM/yyyy")

    private fun link(vararg values: Pair<String, String>): DeepLink =
        DeepLink.AFInAppEventType(JSONObject(values.toMap()))

    @Test
    fun roundTripSelectLinkCarriesRouteDatesAndPassengers() {
        val data = BookingDeepLinkParser.parseBookingDeepLink(
            link(
                "deep_link_sub1" to "Select", "deep_link_sub3" to "USD",
                "deep_link_sub4" to "MEX", "deep_link_sub5" to "CUN", "deep_link_sub6" to "Round",
                "deep_link_sub7" to "05/03/2027", "deep_link_sub9" to "2,1,1", "deep_link_sub10" to "SALE"
            )
        )
        assertEquals(BookingStep.SELECT, data.getStep())
        assertEquals("USD", data.getCurrency())
        assertEquals("MEX", data.getOriginStationCode())
        assertEquals("CUN", data.getDestinationStationCode())
        assertEquals(day.parse("05/03/2027"), data.getDepartureDate())
        // A round trip without a return date comes back three days later.
        assertEquals(day.parse("08/03/2027"), data.getReturningDate())
        assertEquals(listOf(2, 1, 1), listOf(data.getNoOfAdults(), data.getNoOfChildren(), data.getNoOfInfant()))
        assertEquals("SALE", data.getPromoCode())
    }

    @Test
    fun passengerCountsWrittenWithASpaceAfterEachCommaAreRead() {
        val data = BookingDeepLinkParser.parseBookingDeepLink(link("deep_link_sub9" to "2, 1, 1"))
        assertEquals(listOf(2, 1, 1), listOf(data.getNoOfAdults(), data.getNoOfChildren(), data.getNoOfInfant()))
    }

    @Test
    fun bareLinkOpensAOneWaySearchForOneAdultInPesos() {
        val data = BookingDeepLinkParser.parseBookingDeepLink(link("deep_link_sub4" to "GDL"))
        assertEquals(BookingStep.SEARCH, data.getStep())
        assertEquals("MXN", data.getCurrency())
        assertNull(data.getReturningDate())
        assertEquals(1, data.getNoOfAdults())
        assertNull(data.getPromoCode())
    }
}
