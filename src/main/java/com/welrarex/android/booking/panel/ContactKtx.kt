/*
 * Sets a country-dependent maximum length on a phone EditText, using a separate resource limit
 * when the country code is MX.
 */
package com.welrarex.android.booking.panel

import android.text.InputFilter
import android.widget.EditText

import com.welrarex.android.R
import com.welrarex.android.models.json.Country

fun EditText.mexicoPhoneFormat(country: Country) = if ("MX" == country.code) {
    val maxLengthPhoneMexico = resources.getInteger(R.integer.max_length_phone_mexico)
    val stringText = text.toString()
    // Text already longer than the limit is cut first, because a LengthFilter only limits new
    // edits, not existing content.
    if (stringText.length > maxLengthPhoneMexico) {
        val substring = stringText.substring(0, maxLengthPhoneMexico)
        setText(substring)
    }
    filters = arrayOf(InputFilter.LengthFilter(maxLengthPhoneMexico))
} else {
    val maxLengthPhone = resources.getInteger(R.integer.max_length_phone)
    filters = arrayOf(InputFilter.LengthFilter(maxLengthPhone))
}
