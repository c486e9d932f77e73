/*
 * Encodes text into a 2D barcode with ZXing and copies the resulting module grid into an ARGB
 * bitmap, one pixel per module, with dark modules as BLACK and light ones as WHITE.
 */
package com.welrarex.android.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.nio.charset.StandardCharsets
import java.util.EnumMap

class QRCodeUtil {
    companion object {
        private const val WHITE = 0x00F7F7FF
        private const val BLACK = 0xFF000000.toInt()

        fun encodeAsBitmap(contents: String, format: BarcodeFormat = BarcodeFormat.AZTEC): Bitmap? {
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.ISO_8859_1.displayName()
            hints[EncodeHintType.QR_VERSION] = "10"
            val bitmap: Bitmap
            val writer = MultiFormatWriter()
            var result: BitMatrix? = null
            try {
                // Requests 400x400, but the bitmap takes its size from the returned matrix. Only
                // IllegalArgumentException maps to null; other failures propagate.
                result = writer.encode(contents, format, 400, 400, hints)
            } catch (ex: IllegalArgumentException) {
                return null
            }
            val w: Int = result!!.width
            val h: Int = result.height
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                // Row-major index: with w = 400, module (3, 2) lands at 2*400+3 = 803, the layout
                // setPixels reads with stride w.
                val offset = y * w
                for (x in 0 until w) {
                    pixels[offset + x] = if (result[x, y]) BLACK else WHITE
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap
        }
    }

}
