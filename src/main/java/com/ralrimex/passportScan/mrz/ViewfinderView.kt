/*
 * Overlays the camera preview with viewfinder graphics and OCR output. Callers set the camera
 * manager, bitmap and result text, then call drawViewfinder, which invalidates the view so Android
 * calls onDraw later. onDraw passes the canvas and camera manager to a DrawHelper and runs four
 * drawing passes in a fixed order, but only if that helper initialises.
 */
package com.ralrimex.passportScan.mrz

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.ralrimex.passportScan.ScanConfig
import com.ralrimex.passportScan.camera.CameraManager
import com.ralrimex.passportScan.mrz.orc.OcrResultText

/**
 * A view used to annotate a camera preview with OCR information.
 */
class ViewfinderView(context: Context, attrs: AttributeSet) : View(context,
    attrs) {
    private val drawHelper: DrawHelper
    internal var regionBoundingBoxes: List<Rect?>? = null
    internal var stripBoundingBoxes: List<Rect?>? = null
    internal var textlineBoundingBoxes: MutableList<Rect?>? = null
    internal var wordBoundingBoxes: List<Rect?>? = null
    internal var characterBoundingBoxes: MutableList<Rect>? = null
    internal var words: List<String>? = null
    internal var resultText: OcrResultText? = null
    var cameraManager: CameraManager? = null

    public override fun onDraw(canvas: Canvas) {

        // If the helper cannot be set up for this canvas and camera manager, nothing is drawn for
        // this frame.
        if (!drawHelper.init(canvas, cameraManager)) {
            return
        }

        drawExterior(drawHelper)
        drawBorder(drawHelper)
        drawText(drawHelper)
        drawProfile(drawHelper, ScanConfig.DEBUG_SHOW_BITMAP)
    }

    init {
        drawHelper = DrawHelper(context)
    }

    /**
     * Draw the entire viewfinder.
     */
    fun drawViewfinder() {
        // Redraw the viewfinder.
        invalidate()
    }

    /**
     * Only stores the text and requests no redraw, so call drawViewfinder to refresh the screen.
     */
    fun addResultText(text: OcrResultText) {
        this.resultText = text
    }

    fun removeResultText() {
        this.resultText = null
    }

    /**
     * Right-pads with filler until the length reaches size, so ("AB", 4, '<') gives "AB<<". Text
     * already at or over size comes back unchanged.
     */
    internal fun fillText(text: String, size: Int, filler: Char): String {
        var text = text
        if (text.length < size) {
            while (text.length < size) {
                text += filler
            }
        }
        return text
    }

    fun setBitmap(bitmap: Bitmap?) {
        drawHelper.bitmap = bitmap
    }
}
