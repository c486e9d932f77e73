/*
 * Draws a rounded outline on a camera overlay, inset from the canvas edges by the given
 * percentages. The outline is green when the position status is OK, and otherwise uses the
 * override color or the default color.
 */
package ui.crop

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.ralrimex.documentscanner.graphics.GraphicOverlay

class CropRectGraphic(
    overlay: GraphicOverlay,
    private val cropPercent: Pair<Int, Int>,
    private val positionStatus: PositionStatus,
    private val extraValue: Float?,
    private val overrideColor: Int?
) : GraphicOverlay.Graphic(overlay) {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 5.0f
        color = if (positionStatus== PositionStatus.POSITION_OK) Color.GREEN else
            if (overrideColor != null) overrideColor else defaultColor
    }

    override fun draw(canvas: Canvas) {
        canvas?.let {
            val width = canvas.width
            val height = canvas.height

            val cropHeightPercent = cropPercent.first
            val cropWidthPercent = cropPercent.second
            // Each percent is the total margin, split between two opposite sides: with height 1000
            // and 20 percent, top is 100 and bottom is 900.
            val cropHeight = height * cropHeightPercent / 2 / 100f
            val cropWidth = width * cropWidthPercent / 2 / 100f
            val right = width * (1 - cropWidthPercent / 2 / 100f)
            val bottom = height * (1 - cropHeightPercent / 2 / 100f)
            val rect = RectF(cropWidth, cropHeight, right, bottom)

            canvas.drawRoundRect(rect, 15f, 15f, paint)
        }
    }

    companion object {
        private val defaultColor = Color.parseColor("#03A9F4")
    }
}
