/*
 * Turns raw OCR text into MRZ-shaped lines, parses the text into a JMRTD MRZInfo record, and
 * checks that record's fields against simple patterns. Failures return null or false; validation
 * failures are also logged under SCAN_VALIDATION. Two screen helpers measure the usable window
 * size and classify an aspect ratio.
 */
package app.scanner

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import org.jmrtd.lds.icao.MRZInfo as MrzRecord

/**
 * Appends '<' until the string reaches expectedLength; a string that is already that long or
 * longer comes back unchanged and is never cut. Example: "AB" padded to 5 gives "AB<<<".
 */
fun String.padMrzLine(expectedLength: Int): String {
    var result = this
    val diff = expectedLength - this.length
    if (diff > 0) {
        for (i in 1..diff) {
            result += "<"
        }
    }
    return result
}

// Returns 0 when the ratio is closer to 4:3, 1 when it is closer to 16:9
fun closerAspectRatioIndex(width: Int, height: Int): Int {
    val actualRatio = max(width, height).toDouble() / min(width, height).toDouble()
    val ratio4_3: Double = 4.0 / 3.0
    val ratio3_4: Double = 16.0 / 9.0
    val logActual = ln(actualRatio)
    val logRatio4_3 = ln(ratio4_3)
    val logRatio3_4 = ln(ratio3_4)
    // Ratios are compared by log distance, so being 10% above one target weighs the same as being
    // 10% below it, and a tie returns 0. Dividing the larger side by the smaller ignores
    // orientation. Example: 1920x1080 gives 1.78, so 1; 1600x1200 gives 1.33, so 0.
    return if (abs(logActual-logRatio4_3) <= abs(logActual - logRatio3_4))
        0
    else
        1
}


fun String.cleanOcrLines(): String {
    val spaceFixed = this.replace(" ".toRegex(), "")
    val starsFixed = spaceFixed.replace("*", "")

    val lines = starsFixed.split("\n".toRegex())
    // If no line is non-empty, indexOfLast gives -1 and take(0) returns an empty list, which leads
    // to the else branch.
    val lastLineNonEmpty = lines.indexOfLast { it.isNotEmpty() }
    val trimmed = lines.take(lastLineNonEmpty + 1)

    var cleanOcrLines = ""
    if (trimmed.isNotEmpty()) {
        for (line in trimmed) {
            val lineLen = line.length
            // Lines of 10 characters or fewer are dropped, and each kept line ends with a newline.
            if (lineLen > 10) {
                cleanOcrLines += line + "\n"
            }
        }
    } else {
        // Reached only when every line is empty, so the blank or newline-only text is returned as
        // it is.
        cleanOcrLines = starsFixed
    }

    return cleanOcrLines.replace("«", "<")
}

fun Activity.getUsableWindowSize(): Pair<Int, Int> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30+
        // On API 30+ the system bar insets are subtracted even when the bars are hidden; the older
        // branch returns the display metrics without subtracting insets.
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        val width = windowMetrics.bounds.width() - insets.left - insets.right
        val height = windowMetrics.bounds.height() - insets.top - insets.bottom
        return Pair(width, height)
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
}

/**
 * Regex.matches must match the whole string, so names and country codes must contain no digits (an
 * empty value passes), and each date must be exactly six digits. On top of the isValidTd3 checks,
 * this adds a personal-number rule.
 */
fun MrzRecord.isValidTd3Strict(): Boolean {
    // If the fields did not match their expected formats, this will be printed in the Logcat
    if (!"^([^0-9]*)\$".toRegex().matches(secondaryIdentifier)) {
        Log.d("SCAN_VALIDATION","secondaryIdentifier contains numeric ${secondaryIdentifier}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(primaryIdentifier)) {
        Log.d("SCAN_VALIDATION","primaryIdentifier contains numeric ${primaryIdentifier}")
        return false
    }
    if (!"\\d{6}$".toRegex().matches(dateOfBirth)) {
        Log.d("SCAN_VALIDATION","dateOfBirth not numeric ${dateOfBirth}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(nationality)) {
        return false
    }
    if (!"\\d{6}$".toRegex().matches(dateOfExpiry)) {
        Log.d("SCAN_VALIDATION","dateOfExpiry not numeric ${dateOfExpiry}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(issuingState)) {
        Log.d("SCAN_VALIDATION","issuingState contains numeric ${issuingState}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(nationality)) {
        Log.d("SCAN_VALIDATION","nationality contains numeric ${nationality}")
        return false
    }
    // After '<' is removed, any O (either case) from index 3 onward becomes 0. The result must
    // then be one to three capital letters followed by digits. Example: "AB<1O23<<" becomes
    // "AB1O23", then "AB1023", which matches.
    var personalNumber: String = this.personalNumber.replace("<", "")
    personalNumber = personalNumber.replaceCharsAfter(3,"O", "0")
    if (!"^[A-Z]{1,3}\\d+$".toRegex().matches(personalNumber)) {
        Log.d("SCAN_VALIDATION","nationality contains numeric ${this.personalNumber}")
        return false
    }
    return true
}

fun MrzRecord.isValidTd3(): Boolean {
    // If the fields did not match their expected formats, this will be printed in the Logcat
    if (!"^([^0-9]*)\$".toRegex().matches(secondaryIdentifier)) {
        Log.d("SCAN_VALIDATION","secondaryIdentifier contains numeric ${secondaryIdentifier}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(primaryIdentifier)) {
        Log.d("SCAN_VALIDATION","primaryIdentifier contains numeric ${primaryIdentifier}")
        return false
    }
    if (!"\\d{6}$".toRegex().matches(dateOfBirth)) {
        Log.d("SCAN_VALIDATION","dateOfBirth not numeric ${dateOfBirth}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(nationality)) {
        Log.d("SCAN_VALIDATION","nationality contains numeric ${nationality}")
        return false
    }
    if (!"\\d{6}$".toRegex().matches(dateOfExpiry)) {
        Log.d("SCAN_VALIDATION","dateOfExpiry not numeric ${dateOfExpiry}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(issuingState)) {
        Log.d("SCAN_VALIDATION","issuingState contains numeric ${issuingState}")
        return false
    }
    if (!"^([^0-9]*)\$".toRegex().matches(nationality)) {
        Log.d("SCAN_VALIDATION","nationality contains numeric ${nationality}")
        return false
    }
    return true
}

fun String.replaceCharsAfter(position: Int, oldValue: String, newValue: String): String {
    var newString = this
    // The tail is rewritten with case-insensitive replacement only when the length is greater than
    // position + 1; shorter strings are returned unchanged.
    if (newString.length > position + 1) {
        val firstStr = newString.substring(0, position)
        val nextStr = newString.substring(position, newString.length)
        val nextStrReplaced = nextStr.replace(oldValue, newValue, true)
        newString = firstStr + nextStrReplaced
    }
    return newString
}

/**
 * Only IllegalStateException and IllegalArgumentException from the MRZInfo constructor turn into
 * null; any other exception still propagates.
 */
fun String.parseMrzOrNull(): MrzRecord? {
    return try {
        MrzRecord(this)
    } catch (e: IllegalStateException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
