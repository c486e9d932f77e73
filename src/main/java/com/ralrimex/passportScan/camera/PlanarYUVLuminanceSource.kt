package com.ralrimex.passportScan.camera

import android.graphics.Bitmap

/**
 * The luminance (Y) plane of a YUV preview frame, cropped to the rectangle left, top, width,
 * height of a dataWidth x dataHeight frame. When reverseHorizontal is set the frame is mirrored
 * left to right first. The rotation is the frame's orientation; the caller turns the rendered
 * crop itself.
 */
class PlanarYUVLuminanceSource(
    private val yuvData: ByteArray,
    private val dataWidth: Int,
    private val dataHeight: Int,
    private val left: Int,
    private val top: Int,
    private val width: Int,
    private val height: Int,
    reverseHorizontal: Boolean,
    val rotation: CameraManager.ROTATION
) {
    init {
        require(left + width <= dataWidth && top + height <= dataHeight) {
            "Crop rectangle does not fit within image data."
        }
        if (reverseHorizontal) {
            reverseHorizontal()
        }
    }

    private fun reverseHorizontal() {
        var rowStart = top * dataWidth + left
        for (y in 0 until height) {
            var x1 = rowStart
            var x2 = rowStart + width - 1
            while (x1 < x2) {
                val temp = yuvData[x1]
                yuvData[x1] = yuvData[x2]
                yuvData[x2] = temp
                x1++
                x2--
            }
            rowStart += dataWidth
        }
    }

    fun renderCroppedGreyscaleBitmap(): Bitmap {
        val pixels = IntArray(width * height)
        var inputOffset = top * dataWidth + left
        for (y in 0 until height) {
            val outputOffset = y * width
            for (x in 0 until width) {
                val grey = yuvData[inputOffset + x].toInt() and 0xff
                pixels[outputOffset + x] = -0x1000000 or (grey * 0x00010101)
            }
            inputOffset += dataWidth
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
