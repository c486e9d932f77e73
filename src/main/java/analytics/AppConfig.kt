package analytics

import com.ralrimex.android.analytics.TMAAnalyticsFlow

/**
 * Flow keys under the names this layer calls them by; each is the TMAAnalyticsFlow key of the
 * same flow.
 */
object AppConfig {
    /**
     * These three are properties, set once when AppConfig is first used. The functions below
     * return their flow on each call.
     */
    val pageName = TMAAnalyticsFlow.LAST_MINUTE
    val ADDONS_SCREEN_NAME = TMAAnalyticsFlow.LAST_MINUTE
    val currentScreenName = TMAAnalyticsFlow.CHECKIN

    /**
     * Five names return BOOKING and six return CHECKIN. A caller's flow changes only through its
     * own function.
     */
    fun bookingFlow() = TMAAnalyticsFlow.BOOKING
    fun tripExtrasPaymentFlow() = TMAAnalyticsFlow.BOOKING
    fun source() = TMAAnalyticsFlow.BOOKING
    fun getInstance() = TMAAnalyticsFlow.BOOKING
    fun getChannel() = TMAAnalyticsFlow.BOOKING
    fun addExtrasFlow() = TMAAnalyticsFlow.EXTRAS
    fun tripExtrasFlow() = TMAAnalyticsFlow.EXTRAS
    fun checkinFlow() = TMAAnalyticsFlow.CHECKIN
    fun checkInFlow() = TMAAnalyticsFlow.CHECKIN
    fun checkIn() = TMAAnalyticsFlow.CHECKIN
    fun getFlow() = TMAAnalyticsFlow.CHECKIN
    fun flowName() = TMAAnalyticsFlow.CHECKIN
    fun getPageCategory() = TMAAnalyticsFlow.CHECKIN
    fun lastMinuteFlow() = TMAAnalyticsFlow.LAST_MINUTE
    fun lastMinuteSsr() = TMAAnalyticsFlow.LAST_MINUTE
    fun addSpecialServicesFlow() = TMAAnalyticsFlow.SPECIAL_SERVICES
    fun changeFlightFlow() = TMAAnalyticsFlow.CHANGE_FLIGHT
}
