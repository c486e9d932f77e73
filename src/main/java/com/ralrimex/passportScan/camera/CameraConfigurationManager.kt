package com.ralrimex.passportScan.camera

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.view.WindowManager

/**
 * Reads the screen size and picks the camera preview size nearest to it, then applies that size
 * and an auto-focus mode to the camera.
 */
@Suppress("DEPRECATION")
class CameraConfigurationManager(private val context: Context) {

    var screenResolution: Point? = null
        private set

    var cameraResolution: Point? = null
        private set

    fun initFromCameraParameters(camera: Camera) {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screen = Point()
        display.getSize(screen)
        screenResolution = screen
        cameraResolution = findBestPreviewSize(camera.parameters, screen)
    }

    fun setDesiredCameraParameters(camera: Camera) {
        val parameters = camera.parameters
        cameraResolution?.let { parameters.setPreviewSize(it.x, it.y) }
        val focusModes = parameters.supportedFocusModes ?: emptyList()
        when {
            Camera.Parameters.FOCUS_MODE_AUTO in focusModes ->
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            Camera.Parameters.FOCUS_MODE_MACRO in focusModes ->
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
        }
        camera.parameters = parameters
    }

    /**
     * The preview sizes are compared in the screen's orientation: the one whose aspect ratio is
     * nearest the screen's wins, ties going to the larger area. Without any size the camera's
     * current preview size is kept.
     */
    private fun findBestPreviewSize(parameters: Camera.Parameters, screen: Point): Point {
        val current = parameters.previewSize
        val sizes = parameters.supportedPreviewSizes
        if (sizes.isNullOrEmpty()) return Point(current.width, current.height)
        val portrait = screen.x < screen.y
        val screenRatio = screen.x.toDouble() / screen.y
        val best = sizes.minWithOrNull(compareBy<Camera.Size> {
            val w = if (portrait) it.height else it.width
            val h = if (portrait) it.width else it.height
            Math.abs(w.toDouble() / h - screenRatio)
        }.thenByDescending { it.width * it.height })!!
        return Point(best.width, best.height)
    }
}
