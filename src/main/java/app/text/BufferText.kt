/*
 * Guesses whether a Buffer holds text from up to 16 code points in a copy of its first 64 bytes,
 * leaving the buffer itself unread.
 */
package app.text

import okio.Buffer
import java.io.EOFException

fun Buffer.isProbablyText(): Boolean {
    return try {
        val copy = Buffer()
        copyTo(copy, 0L, size.coerceAtMost(0x40)) // copy first 64 bytes
        repeat(0x10) {
            if (copy.exhausted()) return@repeat
            val cp = copy.readUtf8CodePoint()
            if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
                return false
            }
        }
        true
    } catch (e: java.io.EOFException) {
        false
    }
}
