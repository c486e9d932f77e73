/*
 * Renders text as a barcode Bitmap with ZXing, using AZTEC unless another format is given. The
 * text is encoded into a BitMatrix at a requested 400x400, and each module is then copied into an
 * ARGB_8888 pixel array, with dark modules opaque black and light ones 0xF7F7FF. It returns null
 * when the writer rejects the format with IllegalArgumentException.
 */
package app.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import com.google.zxing.common.BitMatrix

abstract class BarcodeUtils {
    companion object BarcodeUtilsCompanion {
        fun encodeBitmap(
            contents: String,
            format: BarcodeFormat = BarcodeFormat.AZTEC
        ): Bitmap? {
            val hints: MutableMap<EncodeHintType, Any> =
                EnumMap(
                    EncodeHintType::class.java
                )
            hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.ISO_8859_1.displayName()
            // This hint is read only by the QR_CODE writer, so the default AZTEC output ignores
            // it.
            hints[EncodeHintType.QR_VERSION] = "10"

            val byteMatrix: BitMatrix = try {
                MultiFormatWriter()
                    .encode(contents, format, 400, 400, hints)
            } catch (iae: IllegalArgumentException) {
                // Unsupported format
                return null
            }
            // The size is read back from the matrix and not assumed to be 400, because the writer
            // can return a larger matrix than requested.
            val width = byteMatrix.width
            val height = byteMatrix.height
            // The pixels are stored row by row at index y * width + x; with a width of 400, pixel
            // (5, 2) lands at 805.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (byteMatrix[x, y]) 0xFF000000.toInt() else 0xF7F7FF
                }
            }
            val bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A stride of width matches the row-by-row layout filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }

    }
}
