/*
 * Pairs a header indicator string with an x coordinate.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

data class SeatPickerHeaderObject(
    val indicator: String,
    val x: Float
)
