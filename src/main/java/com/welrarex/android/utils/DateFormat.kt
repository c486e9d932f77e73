package com.welrarex.android.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date as a booking card shows it ("Mon, 05 Jan 2026"), in the app's language.
 */
fun Date.dateFormat(context: Context): String =
    SimpleDateFormat("EEE, dd MMM yyyy", Locale.forLanguageTag(getLanguageCode(context))).format(this)
