package com.welrarex.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The end of a held booking's reservation, with day and time ("05 Jan 2026 14:30").
 */
fun Date.dateFormatForReservedUntil(): String =
    SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(this)
