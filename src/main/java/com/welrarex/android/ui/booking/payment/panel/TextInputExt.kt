package com.welrarex.android.ui.booking.payment.panel

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Set focus listener with on focus, on focus lost and on validate callbacks called for the activated listener. Call method with only onValidate parameter if no other callbacks are required.
 * @param layout TextInputLayout of the TextInputEditText
 * @param onFocus body to be run when edit text gained focus
 * @param onFocusLost body to be run when edit text lost focus
 * @param onValidate body to be run on validating content when focus lost and error is enabled on layout
 */
fun TextInputEditText.handleFocusChange(layout: TextInputLayout,
                                        onFocus: () -> Unit = {},
                                        onFocusLost: () -> Unit = {},
                                        onValidate: () -> Unit) {
    // Replaces any focus listener already set on this view, so only the most recent set of
    // callbacks is active.
    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            onFocus()
        } else {
            onFocusLost()
            // Validation only runs once the layout has shown an error, so a field the user has not
            // yet got wrong is not flagged on first blur.
            if (layout.isErrorEnabled) {
                onValidate()
            }
        }
    }
}

/**
 * Release reference to focus callback
 */
fun TextInputEditText.clearFocusChangeListener() {
    // Drops the lambdas, which may capture the layout and its owner, so they are not kept alive
    // past the view.
    onFocusChangeListener = null
}

// member3: the form EditInformationFragment calls (focus gained, focus lost), with no extra validation
fun TextInputEditText.handleFocusChange(inputLayout: TextInputLayout, onGainFunction: () -> Unit, onLostFunction: () -> Unit) =
    handleFocusChange(inputLayout, onGainFunction, onLostFunction) {}
