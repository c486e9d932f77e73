package com.ralrimex.passportScan.mrz

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.ralrimex.passportScan.camera.CameraManager

class DrawHelper(var context: Context) {
    lateinit var canvas: Canvas
    var width = 0
    var height = 0
    var rect: Rect? = null
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var centerX = 0
    var centerY = 0
    var bitmap: Bitmap? = null
    var frame: Rect? = null
    var previewFrame: Rect? = null
    /**
     * Stays LEFT until init is called with a camera manager.
     */
    var frameRotation: CameraManager.ROTATION = CameraManager.ROTATION.LEFT

    fun getColor(resourceId: Int): Int {
        return ContextCompat.getColor(context, resourceId)
    }

    /**
     * Returns true only when a camera manager is given and both framing rects are non-null. With a
     * null manager, frame, previewFrame and frameRotation keep their earlier values.
     */
    fun init(canvas: Canvas, cameraManager: CameraManager?): Boolean {
        this.canvas = canvas
        width = canvas.width
        height = canvas.height
        rect = Rect()
        // Integer division rounds down: a 1081-pixel-wide canvas gives centerX 540.
        centerX = width / 2
        centerY = height / 2
        var ready = false
        if (cameraManager != null) {
            frame = cameraManager.framingRect
            previewFrame = cameraManager.framingRectInPreview
            frameRotation = cameraManager.rotation
            ready = (frame != null && previewFrame != null)
        }
        return ready
    }
}
