/*
 * Declares a callback that receives the new position after a snap.
 */
package com.welrarex.android.ui.trips.adapter

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
