/*
 * MRZInfo extensions parse its yyMMdd birth and expiry fields into Date values, and render the
 * expiry date as text.
 */
package com.welrarex.android.utils.passportscan.utils

import org.jmrtd.lds.icao.MRZInfo
import java.text.SimpleDateFormat
import java.util.Date

fun MRZInfo.getDateOfBirthDate(): Date? {
    return SimpleDateFormat("yyMMdd").parse(dateOfBirth)
}

fun MRZInfo.getDateOfExpiryDate(): Date? {
    return SimpleDateFormat("yyMMdd").parse(dateOfExpiry)
}

/**
 * Example: an expiry of "250101" yields "01 Jan, 2025" in an English locale.
 */
fun MRZInfo.getDateOfExpiryDateString(): String {
    val format = SimpleDateFormat("dd MMM, yyyy")
    return format.format(getDateOfExpiryDate())
}
