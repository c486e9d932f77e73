package com.ralrimex.passportScan.camera

import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.Looper

/**
 * Keeps the camera focused while the preview runs: a focus request goes out after the delay given
 * to start, and each finished focus asks for the next one after FOCUS_INTERVAL. Cameras without an
 * auto or macro focus mode are left alone.
 */
@Suppress("DEPRECATION")
class AutoFocusManager private constructor(private val camera: Camera) : Camera.AutoFocusCallback {
    private val handler = Handler(Looper.getMainLooper())
    private var stopped = false
    private val useAutoFocus: Boolean = try {
        camera.parameters.focusMode in FOCUS_MODES
    } catch (e: RuntimeException) {
        false
    }

    private val focusRequest = Runnable {
        if (!stopped) {
            try {
                camera.autoFocus(this)
            } catch (e: RuntimeException) {
                // The camera refused the request (released, or busy); the next start tries again.
            }
        }
    }

    @Synchronized
    fun start(delay: Long) {
        if (!useAutoFocus) return
        stopped = false
        handler.removeCallbacks(focusRequest)
        handler.postDelayed(focusRequest, delay)
    }

    @Synchronized
    fun stop() {
        stopped = true
        handler.removeCallbacks(focusRequest)
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus()
            } catch (e: RuntimeException) {
                // Already released.
            }
        }
    }

    override fun onAutoFocus(success: Boolean, theCamera: Camera?) {
        start(FOCUS_INTERVAL)
    }

    companion object {
        private const val FOCUS_INTERVAL = 3500L
        private val FOCUS_MODES = setOf(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO)

        /** A manager for the camera whose preview has just started, focusing at once. */
        fun getInstance(context: Context, camera: Camera): AutoFocusManager =
            AutoFocusManager(camera).apply { start(0) }
    }
}
