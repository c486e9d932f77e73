/*
 * Holds one Long time value. As a data class, its equality compares that value.
 */
package com.welrarex.android.ui.trips

data class TimeHeader(
    val time: Long
)
