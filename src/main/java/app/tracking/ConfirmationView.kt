package app.tracking

import com.pritarel.tma.base.activities.FlowWrapper

/**
 * Interface representing the view for booking manage / confirmation flow.
 * Defines methods for displaying confirmation details, showing errors, and handling user interactions.
 */
interface ConfirmationView : FlowWrapper {

    /**
     *  Displays the confirmation screen with the provided confirmation code and last name.
     */
    override fun displayConfirmation(confirmationCode: String, lastName: String, programLevel: String?)

    /**
     * Called with the booking lookup details. Does nothing by default.
     */
    fun validateBookingLookup(pnr: String, lastName: String, programLevel: String, expirationDate: String) {}

    /**
     * Displays an error message to the user.
     */
    fun showError(message: String)

    /**
     * Handles the retry action when an error occurs.
     */
    fun onRetry()

    /**
     * Handles the back navigation action.
     */
    fun onBack()

    /**
     * Handles the close action.
     */
    fun onClose()

    // trips8: the MMB hosts are the FlowWrapper their flow steps (add-ons, payment, confirmations) cast to
    override fun restartFlow() = onRetry()
    override fun displayNextFlowFragment() = onClose()
    override fun exitFlow() = onBack()
    override fun exitFlowWithAction(action: String) = showError(action)
}
