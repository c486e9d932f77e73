package app.deeplink2

/**
 * The booking deep link's first step: "Search" opens the search form, anything else the flight
 * selection (BookingDeepLinkParser).
 */
enum class BookingStep {
    /**
     * Any step text other than Search falls to SELECT, so SELECT is also the default.
     */
    SEARCH,
    SELECT
}
