/*
 * Draws a dimmed overlay on a SurfaceHolder, with a rounded frame whose inside is made transparent
 * by CLEAR blending and with centered hint text. Each function locks the canvas, draws the whole
 * layer and then posts it, so every call redraws from scratch. drawScanOverlay sizes a centered
 * frame from the shorter side and a ratio. drawCropOverlay places the frame from crop percentages
 * and can add a partial reveal, a dot and an icon.
 */
package app.scanner

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.SurfaceHolder
import kotlin.math.min

fun SurfaceHolder.drawScanOverlay (screenDensity: Float, previewRatio: Float, topText: String?, bottomText: String?, rectFrameColor: Int) {
    val canvas = lockCanvas()

    // A new Paint is black, so alpha 120 darkens the whole surface translucently.
    val backgroundPaint = Paint()
    backgroundPaint.alpha = 120
    canvas.drawPaint(backgroundPaint)

    val screenWidth = surfaceFrame.width()
    val screenHeight = surfaceFrame.height()
    // The frame is 300 px narrower than the shorter side, and its height is that side times
    // previewRatio minus 300. Example: 1080x2340 with ratio 0.63 gives a frame 780 wide and 380.4
    // tall, with left 150 and top 979.8.
    val ratioRectSize = min(screenWidth, screenHeight) * previewRatio - 300
    val sqRectSize = min(screenWidth, screenHeight) - 300

    val top = (screenHeight / 2).toFloat() - ratioRectSize / 2
    val left = (screenWidth - sqRectSize) / 2f
    val bottom = (screenHeight / 2).toFloat() + ratioRectSize / 2
    val right = screenWidth - left
    val rectF = RectF(left, top, right, bottom)

    var rectPaint = Paint()
    rectPaint.style = Paint.Style.FILL
    rectPaint.color = Color.parseColor("#0FFFFFFF")
    canvas.drawRoundRect(rectF,20f , 20f, rectPaint)

    rectPaint = Paint()
    rectPaint.style = Paint.Style.STROKE
    rectPaint.strokeWidth = 3f // check this is in px and not in dp
    rectPaint.color = rectFrameColor
    canvas.drawRoundRect(rectF, 20f, 20f, rectPaint)

    // Clearing a rect 3 px inside the stroked one makes the interior transparent but keeps the
    // border ring; the translucent fill remains only in that thin edge band.
    val rectFInner = RectF((left + 3), (top + 3), (right - 3), (bottom - 3))
    val cropPaint = Paint()
    cropPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    cropPaint.style = Paint.Style.FILL
    cropPaint.color = Color.WHITE
    canvas.drawRoundRect(rectFInner, 20f, 20f, cropPaint)

    val textPaint = Paint()
    textPaint.color = Color.WHITE
    textPaint.textSize = 16 * screenDensity
    var topStartY = top
    topStartY -= 5 * screenDensity
    if(topText != null) {
        // Lines are drawn bottom-up, starting just above the frame
        for (line in topText.split("\n").reversed()) {
            var bounds = Rect()
            textPaint.getTextBounds(line, 0, line.length, bounds)
            val xPos = (screenWidth - bounds.width()) / 2f
            // Each line moves the baseline up by 1.5 times its own height.
            topStartY -= bounds.height() * 1.5f
            canvas.drawText(line, xPos, topStartY, textPaint)
        }
    }
    if(bottomText != null) {
        for ((index, line) in bottomText.split("\n").withIndex()) {
            var bounds = Rect()
            textPaint.getTextBounds(line, 0, line.length, bounds)
            val xPos = (screenWidth - bounds.width()) / 2f
            // Bottom lines start 45 dp below the frame. Each line's offset uses its own height
            // times its index, so lines of different heights are not evenly spaced.
            val yPos = bottom + 45 * screenDensity + (index * bounds.height() * 1.5f)
            canvas.drawText(line, xPos, yPos, textPaint)
        }
    }

    unlockCanvasAndPost(canvas)
}

fun SurfaceHolder.drawCropOverlay (screenDensity: Float, rectFrameColor: Float, cropPercentHeightWidthPair: Pair<Int, Int>, topText: String?, bottomText: String?, scanGraphicIcon: Drawable?) {
    val canvas = lockCanvas()

    val backgroundPaint = Paint()
    backgroundPaint.alpha = 120
    canvas.drawPaint(backgroundPaint)

    val screenWidth = surfaceFrame.width()
    val screenHeight = surfaceFrame.height()

    // Each crop percentage is split evenly between two opposite sides. Example: height 2000 with
    // first = 40 gives top 400 and bottom 1600.
    val heightPercent = (screenHeight * cropPercentHeightWidthPair.first/ 2 / 100f)
    val widthPercent = (screenWidth * cropPercentHeightWidthPair.second / 2 / 100f)

    val top = heightPercent
    val left = widthPercent
    val bottom = screenHeight * (1 - (cropPercentHeightWidthPair.first / 2 / 100.toFloat()))
    val right = screenWidth * (1 - (cropPercentHeightWidthPair.second / 2 / 100.toFloat()))
    val rectF = RectF(left, top, right, bottom)

    var cropPaint = Paint()
    // rectFrameColor is used as a fraction: above zero, the frame gets a faint fill and a border;
    // otherwise, the whole frame is cleared.
    if(rectFrameColor > 0) {
        cropPaint.style = Paint.Style.FILL
        cropPaint.color = Color.parseColor("#0FFFFFFF")
    } else {
        cropPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        cropPaint.style = Paint.Style.FILL
        cropPaint.color = Color.WHITE
    }
    canvas.drawRoundRect(rectF, 15f, 15f, cropPaint)

    if(rectFrameColor > 0) {
        var rectPaint = Paint()
        rectPaint.style = Paint.Style.STROKE
        rectPaint.strokeWidth = 3f // check this is in px and not in dp
        rectPaint.color = Color.parseColor("#52FFFFFF")
        canvas.drawRoundRect(rectF, 15f, 15f, rectPaint)
    }

    if (rectFrameColor > 0) {
        // Only the bottom rectFrameColor share of the frame is cleared. Example: with top 400,
        // bottom 1600 and a value of 0.25, the band from 1303 to 1597 is cleared.
        val topFrameLoader = top + ((bottom - top) * (1 - rectFrameColor))
        val rectFInner = RectF((left + 3), (topFrameLoader + 3), (right - 3), (bottom - 3))
        cropPaint = Paint()
        cropPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        cropPaint.style = Paint.Style.FILL
        cropPaint.color = Color.WHITE
        canvas.drawRoundRect(rectFInner, 0f, 0f, cropPaint)
    }

    val textPaint = Paint()
    textPaint.color = Color.WHITE
    textPaint.textSize = 16 * screenDensity
    var topStartY = top
    var bottomEndY = 0F
    topStartY -= 5 * screenDensity
    // When the height crop is larger than the width crop, text goes above and below the frame;
    // otherwise only topText is drawn, as one unsplit line just below the frame.
    if (cropPercentHeightWidthPair.first > cropPercentHeightWidthPair.second) {
        if(topText != null) {
            // Lines are drawn bottom-up, starting just above the frame
            for (line in topText.split("\n").reversed()) {
                var bounds = Rect()
                textPaint.getTextBounds(line, 0, line.length, bounds)
                val xPos = (screenWidth - bounds.width()) / 2f
                topStartY -= bounds.height() * 1.5f
                canvas.drawText(line, xPos, topStartY, textPaint)
            }
        }
        if(bottomText != null) {
            for ((index, line) in bottomText.split("\n").withIndex()) {
                var bounds = Rect()
                textPaint.getTextBounds(line, 0, line.length, bounds)
                val xPos = (screenWidth - bounds.width()) / 2f
                bottomEndY = bottom + 45 * screenDensity + (index * bounds.height() * 1.5f)
                canvas.drawText(line, xPos, bottomEndY, textPaint)
            }
        }
    } else {
        if(topText != null) {
            var bounds = Rect()
            textPaint.getTextBounds(topText, 0, topText.length, bounds)
            val xPos = (screenWidth - bounds.width()) / 2f
            val circleYPos = bottom + bounds.height() + 10
            canvas.drawText(topText, xPos, circleYPos, textPaint)
        }
    }

    if(bottomText != null) {
        val circlePaint = Paint()
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = Color.WHITE
        if (cropPercentHeightWidthPair.first > cropPercentHeightWidthPair.second) {
            // The dot sits halfway between the last bottom-text baseline and the screen bottom,
            // raised 60 dp. In the other layout it sits 100 px right of the frame, at mid-height.
            val circleYPos = bottomEndY + ((screenHeight - bottomEndY) / 2) - (60 * screenDensity)
            canvas.drawCircle(screenWidth / 2f, circleYPos, 4 * screenDensity, circlePaint)
        } else {
            canvas.drawCircle((right + 100), (screenHeight / 2f), 4 * screenDensity, circlePaint)
        }
    }

    scanGraphicIcon?.let {
        // The icon is placed in pixels from the frame's top-left corner at a fixed 285 x 310 px
        // size and is not scaled by density.
        scanGraphicIcon.setBounds(left.toInt() + 15, top.toInt() + 50, left.toInt() + 300, top.toInt() + 360)
        scanGraphicIcon.draw(canvas)
    }

    unlockCanvasAndPost(canvas)
}
