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
)
