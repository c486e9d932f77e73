package app.deeplink2

/**
 * The trips deep link's first step: "FlightStatus" opens the flight status tab, anything else my
 * trips (parseTripsDeepLink).
 */
enum class MyTripStep {
    FLIGHT_STATUS,
    /**
     * Also the result when deep_link_sub1 is absent, since its default is MyTrips.
     */
    MY_TRIPS
}
