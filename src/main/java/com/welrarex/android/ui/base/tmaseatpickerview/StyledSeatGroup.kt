/*
 * Carries a seat group's selected and occupied state plus its styling; the paint, color and bitmap
 * fields are mutable and default to empty, zero or null.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextPaint

data class StyledSeatGroup(
    val selected: Boolean,
    val occupied: Boolean,
    val seatGroups: List<Int>,
    val seatType: String,
    var displayAsShape: Boolean,
    val seatResource: String = "",
    var seatImageRef: String = "",
    var shapeColorRef: Int = 0,
    var foreGroundColor: String = "",
    var textPaint: TextPaint? = null,
    var shapePaint: Paint? = null,
    var seatBitMap: Bitmap? = null
)
