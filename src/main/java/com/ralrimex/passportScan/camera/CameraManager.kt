/*
 * Drives a single legacy android.hardware.Camera: it opens and configures the camera against a
 * SurfaceHolder, starts and stops preview, and hands one-shot preview frames to a Handler through
 * PreviewCallback. It works out a screen-space framing rectangle whose shape follows the
 * orientation derived from degree, scales it into preview coordinates, and uses it to crop frames
 * into upright greyscale bitmaps. Callers go openDriver, then startPreview, before
 * requestOcrDecode or requestAutoFocus; closeDriver releases the camera and drops the cached
 * rectangles. Most methods are synchronized on the instance, but getBitmap and getRotation are
 * not.
 */
package com.ralrimex.passportScan.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import android.os.Handler
import android.view.SurfaceHolder
import com.ralrimex.passportScan.ScanConfig
import com.ralrimex.passportScan.mrz.getPortraitPadding
import com.ralrimex.passportScan.mrz.reverseVertical
import java.io.IOException

class CameraManager(private val context: Context) {

    val configManager = CameraConfigurationManager(context)

    private var camera: Camera? = null

    private var autoFocusManager: AutoFocusManager? = null
    /**
     * Guards one-time setup from camera parameters; closeDriver does not reset it, so reopening
     * the camera skips initFromCameraParameters.
     */
    private var initialized = false
    private var previewing = false
    private var reverseImage = false

    private var framingRect: Rect? = null
    private var framingRectInPreview: Rect? = null

    private val previewCallback = PreviewCallback(configManager)

    /**
     * Size deltas asked for before initialization are kept here and applied once by openDriver.
     */
    private var requestedFramingRectWidth = 0
    private var requestedFramingRectHeight = 0

    /**
     * Sensor angle in degrees, set from outside and mapped to a ROTATION by getRotation.
     */
    var degree = 0

    var currentRotation = ROTATION.TOP
    /**
     * Starts true so the first getFramingRect computes a rectangle; getRotation sets it on change
     * and getFramingRect clears it.
     */
    var isRotationChanged = true

    @Synchronized
    @Throws(IOException::class)
    fun openDriver(holder: SurfaceHolder) {
        // Reuses an open camera; otherwise opens the default camera, keeps it in the field and
        // throws IOException if Camera.open() gives null.
        val camera = camera ?: Camera.open().apply {
            if (this == null) {
                throw IOException()
            }
            camera = this
        }

        camera.setPreviewDisplay(holder)

        if (!initialized) {
            initialized = true
            configManager.initFromCameraParameters(camera)
            // getFramingRect runs first because adjustFramingRect throws NullPointerException
            // while framingRect is null.
            if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
                getFramingRect()
                adjustFramingRect(requestedFramingRectWidth, requestedFramingRectHeight)
                requestedFramingRectWidth = 0
                requestedFramingRectHeight = 0
            }
        }

        // Desired parameters are applied on every open, not only the first.
        configManager.setDesiredCameraParameters(camera)

        reverseImage = isReverseImageDevice()
    }

    @Synchronized
    fun closeDriver() {
        // Cached rectangles are cleared so they are rebuilt for the next camera.
        camera?.run {
            release()
            camera = null
            framingRect = null
            framingRectInPreview = null
        }
    }

    @Synchronized
    fun startPreview() {
        camera?.let {
            if (!previewing) {
                it.startPreview()
                previewing = true
                // The autofocus manager is obtained only after preview has started;
                // requestAutoFocus relies on it.
                autoFocusManager = AutoFocusManager.getInstance(context, camera!!)
            }
        }
    }

    @Synchronized
    fun stopPreview() {
        autoFocusManager?.run {
            stop()
            autoFocusManager = null
        }
        camera?.let {
            if (previewing) {
                it.stopPreview()
                // A new default Handler with message 0 takes the place of the decode handler
                // registered by requestOcrDecode.
                previewCallback.setHandler(Handler(), 0)
                previewing = false
            }
        }
    }

    @Synchronized
    fun requestOcrDecode(handler: Handler, message: Int) {
        camera?.let {
            if (previewing) {
                previewCallback.setHandler(handler, message)
                // One-shot callback: each request yields at most one frame, so the caller must ask
                // again for the next frame.
                it.setOneShotPreviewCallback(previewCallback)
            }
        }
    }

    @Synchronized
    fun requestAutoFocus(delay: Long) {
        // Throws NullPointerException when preview has not been started or has been stopped.
        autoFocusManager?.start(delay) ?: throw NullPointerException()
    }

    @Synchronized
     fun getFramingRect(): Rect? {
        // Rebuilt when nothing is cached or the orientation changed; getRotation below may raise
        // the flag, which is then cleared.
        if (framingRect == null || isRotationChanged) {
            if (camera == null) {
                return null
            }
            val screenResolution = configManager.screenResolution ?: return null
            var left: Int = 0
            var top: Int = 0
            var width: Int = 0
            var height: Int = 0
            val rotation = getRotation()
            when(rotation) {
                // Landscape cases span the screen width less 100 px; for x = 1080 the width is 980
                // and left is 50. RIGHT sits at the top and LEFT at the bottom, FRAME_PADDING from
                // the edge.
                ROTATION.RIGHT -> {
                    width = screenResolution.x - 100
                    height = ScanConfig.FRAME_SIZE
                    left = (screenResolution.x - width) / 2
                    top = ScanConfig.FRAME_PADDING
                }
                ROTATION.LEFT -> {
                    width = screenResolution.x - 100
                    height = ScanConfig.FRAME_SIZE
                    left = (screenResolution.x - width) / 2
                    top = screenResolution.y - (height + ScanConfig.FRAME_PADDING)
                }
                ROTATION.DOWN -> {
                    width = ScanConfig.FRAME_SIZE
                    height = screenResolution.y - 100
                    left = getPortraitPadding(screenResolution.x, width)
                    top = (screenResolution.y - height) / 2
                }
                ROTATION.TOP -> {
                    width = ScanConfig.FRAME_SIZE
                    height = screenResolution.y - 100
                    // TOP mirrors DOWN: with padding P from getPortraitPadding, the strip sits P
                    // from the right edge instead of the left.
                    left = screenResolution.x - width - getPortraitPadding(screenResolution.x, width)
                    top = (screenResolution.y - height) / 2
                }
                else -> {}
            }
            framingRect = Rect(left, top, left + width, top + height)
            // Dropped so the preview rectangle is rescaled from the new frame.
            framingRectInPreview = null
            isRotationChanged = false
        }
        return framingRect
    }

    @Synchronized
    fun getFramingRectInPreview(): Rect? {
        if (framingRectInPreview == null || isRotationChanged) {
            val rect = Rect(getFramingRect())
            val cameraResolution = configManager.cameraResolution
            val screenResolution = configManager.screenResolution
            // If either resolution is unknown the cache is left as it was, so null is returned
            // when nothing was cached.
            if (cameraResolution != null && screenResolution != null) {
                // Multiplying before dividing keeps integer precision: screen 1080 wide, camera
                // 1920 wide, left 50 gives 50*1920/1080 = 88.
                rect.left = rect.left * cameraResolution.x / screenResolution.x
                rect.right = rect.right * cameraResolution.x / screenResolution.x
                rect.top = rect.top * cameraResolution.y / screenResolution.y
                rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y
                framingRectInPreview = rect
            }
        }
        return framingRectInPreview
    }

    @Synchronized
    fun adjustFramingRect(deltaW: Int, deltaH: Int) {
        var deltaWidth = deltaW
        var deltaHeight = deltaH
        val screenResolution = configManager.screenResolution
        if (initialized && screenResolution != null) {
            val framingRect = framingRect ?: throw NullPointerException()

            // A width delta is kept only if the new width stays between 50 and the screen width
            // less 4; otherwise that axis does not change. Width 980, screen 1080, delta 100 gives
            // 1080 > 1076, so the delta becomes 0.
            deltaWidth = if (framingRect.width() + deltaWidth <= screenResolution.x - 4) {
                val minWidth = 50
                if (framingRect.width() + deltaWidth < minWidth) 0 else deltaWidth
            } else {
                0
            }
            deltaHeight = if (framingRect.height() + deltaHeight <= screenResolution.y - 4) {
                val minHeight = 50
                if (framingRect.height() + deltaHeight < minHeight) 0 else deltaHeight
            } else {
                0
            }
            val newWidth = framingRect.width() + deltaWidth
            val newHeight = framingRect.height() + deltaHeight
            // Center the framing rect on the screen.
            val newLeft = (screenResolution.x - newWidth) / 2
            val newTop = (screenResolution.y - newHeight) / 2

            this.framingRect = Rect(newLeft, newTop, newLeft + newWidth, newTop + newHeight)
            framingRectInPreview = null
        } else {
            // Before initialization the deltas are only stored; openDriver applies them and resets
            // them to zero.
            requestedFramingRectWidth = deltaWidth
            requestedFramingRectHeight = deltaHeight
        }
    }

    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getBitmap(data: ByteArray, width: Int, height: Int)", "CameraManager.getBitmap"),
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes any Kotlin call to this a compile error.
     */
    fun buildLuminanceSource(data: ByteArray, width: Int, height: Int): PlanarYUVLuminanceSource? {
        val rect = getFramingRectInPreview() ?: return null
        return PlanarYUVLuminanceSource(data, width, height,
            rect.left, rect.top, rect.width(), rect.height(), reverseImage, ROTATION.LEFT)
    }

    fun getBitmap(data: ByteArray, width: Int, height: Int): Bitmap? {
        val rect = getFramingRectInPreview() ?: return null
        // The frame is cropped to the preview rectangle first, then flipped and rotated.
        var bitmap = PlanarYUVLuminanceSource(data, width, height,
            rect.left, rect.top, rect.width(), rect.height(), reverseImage, getRotation()).renderCroppedGreyscaleBitmap()

        // The vertical flip runs before rotation so rotation acts on a frame the right way up.
        if (reverseImage) {
            bitmap = bitmap.reverseVertical()
        }

        // Rotation angles: RIGHT 180, TOP 90, DOWN 270; LEFT is left as cropped.
        when (getRotation()) {
            ROTATION.RIGHT -> {
                val matrix = Matrix()
                matrix.postRotate(180.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            ROTATION.TOP -> {
                val matrix = Matrix()
                matrix.postRotate(90.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            ROTATION.DOWN -> {
                val matrix = Matrix()
                matrix.postRotate(270.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            else -> {}
        }

        return bitmap
    }

    fun isReverseImageDevice() = if (Build.MODEL == "Nexus 5X") {
        // this device delivers vertically reversed preview frames
        true
    } else {
        false
    }

    fun getRotation(): ROTATION {
        // Values in the gaps between ranges, such as 45 or 135, and values outside 0..359 keep the
        // previous rotation, so small wobbles near a boundary do not flip it. For example 60 gives
        // RIGHT.
        val newRotation: ROTATION = when (degree) {
            in 0..40 -> ROTATION.TOP
            in 50..130 -> ROTATION.RIGHT
            in 140..220 -> ROTATION.DOWN
            in 230..310 -> ROTATION.LEFT
            in 320..359 -> ROTATION.TOP
            else -> currentRotation
        }
        // Raising the flag makes the next getFramingRect and getFramingRectInPreview recompute.
        if (newRotation != currentRotation) {
            isRotationChanged = true
            currentRotation = newRotation
        }
        return currentRotation
    }

    enum class ROTATION {
        TOP,
        LEFT,
        RIGHT,
        DOWN
    }

    companion object {
        private const val TAG = "CameraManager"

        private const val MIN_FRAME_WIDTH_LANDSCAPE = 480
        private const val MIN_FRAME_HEIGHT_LANDSCAPE = 240

        private const val MIN_FRAME_WIDTH_PORTRAIT = 200
        private const val MIN_FRAME_HEIGHT_PORTRAIT = 200

        private const val KEY_REVERSE_IMAGE = false
    }
}
