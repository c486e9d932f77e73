/*
 * Callbacks that start a passport, visa or resident-card scan for a numbered passenger.
 */
package com.welrarex.android.utils

interface ScannableActivity {
    fun scanPassport(paxNum: Int)
    fun scanVisa(paxNum: Int)
    fun scanResidentCard(paxNum: Int)
}
