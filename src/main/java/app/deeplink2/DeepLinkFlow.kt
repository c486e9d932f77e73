package app.deeplink2

/**
 * The flow a deep link opens in the main screen, from the "deep_link_flow" extra the splash screen
 * passes on; any other name is Open.
 */
enum class DeepLinkFlow {
    Booking,
    MyTrips,
    /**
     * The result for any flow name other than Booking or MyTrips.
     */
    Open
}
