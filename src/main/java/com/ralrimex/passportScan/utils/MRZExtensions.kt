package com.ralrimex.passportScan.utils

import com.ralrimex.passportScan.ScanConfig
import org.jmrtd.lds.icao.MRZInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Return date of birth in Date type
 */
val MRZInfo.dateOfBirthDate
    get() = SimpleDateFormat("yyMMdd", Locale.US).parse(dateOfBirth)

/**
 * Return date of expiry in Date type
 */
val MRZInfo.dateOfExpiryDate
    get() = SimpleDateFormat("yyMMdd").parse(dateOfExpiry)

/**
 * Return date of expiry in String type
 */
val MRZInfo.dateOfExpiryDateString: String
    get() {
        // The pattern uses the device's default locale, so the month abbreviation changes with it;
        // 6 March 2030 formats as "06 Mar, 2030" in English.
        val sdf = SimpleDateFormat("dd MMM, yyyy")
        // Parsing uses a two-digit year, so SimpleDateFormat places it within 80 years before and
        // 20 after the current date.
        return sdf.format(dateOfExpiryDate)
    }

/**
 * Split ScanConfig.TEXT_CUSTOM in half (by words if it contains spaces, otherwise by characters).
 * The receiver itself is not used.
 */
fun String.splitStringByHalf(): List<String> {
    // The receiver string is ignored; only ScanConfig.TEXT_CUSTOM is split.
    return when {
        // With spaces, the words are split at size/2, so an odd count puts the extra word in the
        // second half: five words give two and three.
        ScanConfig.TEXT_CUSTOM.contains(" ") -> {
            val customTextSplit = ScanConfig.TEXT_CUSTOM.split(" ")
            // Consecutive spaces produce empty words, which rejoin as extra spaces.
            listOf(customTextSplit.slice(0..(customTextSplit.size/2)-1).joinToString(" "), customTextSplit.slice(customTextSplit.size/2..customTextSplit.size-1).joinToString(" "))
        }
        else -> {
            // Without spaces, characters are split at length/2; "abcde" gives "ab" and "cde". An
            // empty text gives two empty strings.
            listOf(ScanConfig.TEXT_CUSTOM.slice(0..(ScanConfig.TEXT_CUSTOM.length/2)-1), ScanConfig.TEXT_CUSTOM.slice(ScanConfig.TEXT_CUSTOM.length/2..ScanConfig.TEXT_CUSTOM.length-1))
        }
    }
}
