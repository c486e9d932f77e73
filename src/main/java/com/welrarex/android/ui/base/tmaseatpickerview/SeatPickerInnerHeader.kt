/*
 * Draws a row of text labels over a solid background. setup configures the paint, the colour
 * resource ids and the slot width, and setContent supplies objects carrying a label and a slot
 * index. onDraw centres each label horizontally on its slot and vertically in the view. setup must
 * run before the first draw that has content, because onDraw dereferences textPaint with !!.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

class SeatPickerInnerHeader(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    //attributes
    private var spacing: kotlin.Float = 20f
    private var textPaint: TextPaint? = null
    private var textSize: kotlin.Float = 0f
    /**
     * Holds a colour resource id, which onDraw resolves on every draw.
     */
    private var backgroundColor: Int = 0
    private var slotWidth: kotlin.Float = 0f
    private var offset: kotlin.Float = 25f

    private var content: List<SeatPickerHeaderObject>? = null

    fun setup(slotWidth: kotlin.Float,
              textSize: kotlin.Float,
              foregroundColor: Int,
              backgroundColor: Int
    ) {

        textPaint = TextPaint()
        this.textSize = textSize
        textPaint!!.color = ResourcesCompat.getColor(resources, foregroundColor, null)
        textPaint?.textSize = textSize
        textPaint?.isAntiAlias = true
        this.backgroundColor = backgroundColor
        this.slotWidth = slotWidth
        this.spacing = slotWidth/3f + slotWidth/3f
        // Every label is shifted right by one full slot width.
        this.offset = slotWidth
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(ResourcesCompat.getColor(resources, backgroundColor, null))
        content?.forEach {
            val label = it.indicator
            val x = it.x * slotWidth
            // Half of (descent + ascent) is subtracted to centre the glyphs on the view's middle.
            // For example, height 40, ascent -12 and descent 4 give a baseline of 20 + 4 = 24.
            val yPos = (height / 2f) - ((textPaint!!.descent() + textPaint!!.ascent()) / 2f)
            // For example, slot index 2, slotWidth 30 and a text width of 10 give 60 - 5 + 30 =
            // 85.
            val xPos = x - textPaint!!.measureText(label)/2f + offset
            canvas.drawText(label, xPos, yPos, textPaint!!)
        }
    }

    fun setContent(content: List<SeatPickerHeaderObject>?) {
        this.content = content
    }
}
