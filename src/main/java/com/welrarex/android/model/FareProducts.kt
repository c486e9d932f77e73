/*
 * Maps fare products to short keys, and VCLUB keys append VC.
 */
package com.welrarex.android.model

enum class FareProducts(val key : String) {
    BASIC("B"),
    CLASSIC("C"),
    PLUS("P"),
    VCLUB_BASIC("BVC"),
    VCLUB_CLASSIC("CVC"),
    VCLUB_PLUS("PVC")
}
