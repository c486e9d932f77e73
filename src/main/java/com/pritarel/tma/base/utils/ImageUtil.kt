/*
 * Bitmap utilities for shrinking, decoding, storing and capturing images. getJPGLessThanMaxSize
 * first scales an image down through getResizedBitmapLessThanMaxSize when its pixel count is too
 * large. It then lowers the JPEG quality until the encoded size fits under MAX_SIZE KB.
 * decodeImage reads a content Uri and, on any failure, retries at coarser sampling. The companion
 * creates uniquely named temp files in the app's external pictures folder and renders a laid-out
 * View into a bitmap.
 */
package com.pritarel.tma.base.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.sqrt

class ImageUtil {

    fun getJPGLessThanMaxSize(image: Bitmap): Bitmap {
        var bitMap = image
        // Pixel limit derived from the byte limit (MAX_SIZE KB) and the expected compression ratio
        if (image.width * image.height > MAX_SIZE * 1024 * COMPRESSED_RATIO / PER_PIXEL_DATA_SIZE) {
            bitMap = getResizedBitmapLessThanMaxSize(bitMap)
        }
        val stream = ByteArrayOutputStream()
        var quality = 100
        // Quality steps 100, 98, 96… until the JPEG is at most 563,200 bytes. Only the measured
        // size is used: the returned value is the scaled Bitmap, not the compressed bytes.
        do {
            stream.reset()
            bitMap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            quality -= 2
        } while (stream.toByteArray().size > MAX_SIZE * 1024)
        return bitMap
    }

    fun getResizedBitmapLessThanMaxSize(image: Bitmap): Bitmap {
        val ratio = image.width / image.height.toFloat()
        // Solves width*height = 1,830,400 at the same aspect ratio. For 4000x3000, ratio 1.333
        // gives height sqrt(1,372,800) ≈ 1171 and width 1561, so 1,827,931 pixels.
        val height = sqrt(((MAX_SIZE * 1024 * COMPRESSED_RATIO / PER_PIXEL_DATA_SIZE) / ratio).toDouble()).toInt()
        val width = (height * ratio).toInt()
        return Bitmap.createScaledBitmap(image, width, height, true)
    }


    fun decodeImage(resolver: ContentResolver, uri: Uri, options: BitmapFactory.Options?): Bitmap? {
        // Each failure doubles inSampleSize from max(current, 1): 2, 4 … 512. The next failure
        // sets 1024 and throws. A failure with null options throws NullPointerException at the !!.
        while (true) {
            var `in`: InputStream? = null
            try {
                `in` = resolver.openInputStream(uri)
                return BitmapFactory.decodeStream(`in`, Rect(), options)
            } catch (e: Throwable) {
                // prevent failure due to OOM exception
                options!!.inSampleSize = maxOf(options.inSampleSize, 1) * 2
                if (options.inSampleSize > 512) {
                    throw RuntimeException("Failed to decode image: $uri")
                }
            } finally {
                // Runs on success, before each retry and before the throw, so every opened stream
                // is closed.
                closeSafe(`in`)
            }
        }
    }

    /**
     * Swallows IOException from close so that cleanup never masks the decode result.
     */
    private fun closeSafe(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    companion object {
        private const val MAX_SIZE = 550
        private const val PER_PIXEL_DATA_SIZE = 4
        private const val COMPRESSED_RATIO = 13

        fun createImageFile(context: Context): File {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            )
        }

        /**
         * The prefix must be at least three characters, or createTempFile throws
         * IllegalArgumentException.
         */
        fun createImageFile(context: Context, fileName : String, extension : String): File {
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return File.createTempFile(
                fileName, /* prefix */
                ".$extension", /* suffix */
                storageDir /* directory */
            )
        }

        fun getBitmapFromView(view: View): Bitmap {
            // The view must already be measured; a zero width or height makes createBitmap throw.
            // The background, or black when there is none, is painted before the view itself.
            val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(returnedBitmap)
            val bgDrawable = view.background
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.BLACK)
            }
            view.draw(canvas)
            return returnedBitmap
        }
    }
}
