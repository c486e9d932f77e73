package com.welrarex.android.ui.dialog.alertmodal

/**
 * Button text fields are nullable, so a modal may omit either button.
 */
data class AlertModalData(
    val title: String,
    val message: String,
    val whiteButtonText: String?,
    val purpleButtonText: String?,
    val warning: Boolean = false,
    val closeButton: Boolean = false,
    val alignLeft: Boolean = false,
    val error: Boolean = false
) {
    // pay3: the payment screen's form of the data (topic, main text, one button); no caller
    // passes a form text view, which this dialog has no place for
    constructor(topicText: String, mainText: String, formTextView: Any?, mainButtonText: String?,
                showWarningImage: Boolean = false) :
        this(topicText, mainText, null, mainButtonText, warning = showWarningImage)
}
