package flow

/**
 * The host of the booking flow's screens (MainActivity): a screen hands the next step, a new
 * search, the end of the booking and its confirmation back to it.
 */
interface BookingFlowListener {
    fun onNewSearch()
    fun onBookingFinished()
    fun onNextStep()
    /**
     * pnr and lastName identify the confirmed booking; extra may be null and must be handled.
     */
    fun onBookingConfirmed(pnr: String, lastName: String, extra: String?)
    fun onMembershipConfirmed(pnr: String, lastName: String, programLevel: String, expirationDate: String)
    fun onAction(action: String)
}
