package com.ralrimex.passportScan.camera

import android.hardware.Camera
import android.os.Handler

/**
 * Hands the next preview frame to the handler set last, as a message of the given id holding the
 * frame bytes (obj) and the preview width and height (arg1, arg2). Each frame goes out once; the
 * handler is then forgotten until it is set again.
 */
@Suppress("DEPRECATION")
class PreviewCallback(private val configManager: CameraConfigurationManager) : Camera.PreviewCallback {
    private var previewHandler: Handler? = null
    private var previewMessage = 0

    fun setHandler(handler: Handler?, message: Int) {
        previewHandler = handler
        previewMessage = message
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val resolution = configManager.cameraResolution
        val handler = previewHandler
        if (resolution != null && handler != null) {
            handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget()
            previewHandler = null
        }
    }
}
