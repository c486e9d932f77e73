/*
 * Holds one stored notification's text, flight details and a timestamp.
 */
package com.welrarex.android.ui.trips

/**
 * Every field except time may be null.
 */
data class SavedNotification(
    val messageBody: String?,
    val status: String?,
    val flightReference: String?,
    val gate: String?,
    val baggage: String?,
    val time: Long
)
