package app.tracking

/**
 * Interface representing the view for booking manage / confirmation flow.
 * Defines methods for displaying confirmation details, showing errors, and handling user interactions.
 */
interface ConfirmationView {

    /**
     *  Displays the confirmation screen with the provided confirmation code and last name.
     */
    fun displayConfirmation(confirmationCode: String, lastName: String, programLevel: String? = null)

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
}
