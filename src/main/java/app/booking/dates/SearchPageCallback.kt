package app.booking.dates

/** What SessionHelper tells the screen it watches: the warning before the timeout, and the timeout. */
interface SearchPageCallback {
    /**
     * Comes before onSessionTimeout for the same session.
     */
    fun onSessionWarning()
    fun onSessionTimeout()
}
