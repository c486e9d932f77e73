/*
 * Maps each content kind to a fixed string value, and the values mix capitalized and camel-case
 * forms.
 */
package com.welrarex.android.model

enum class ContentType(val value: String) {
    DESTINATION("Destination"),
    PROMOTION("Promotion"),
    BOOKING("BookingReservation"),
    CHECK_IN_OPEN("checkInOpen"),
    CHECK_IN_NOT_OPEN("checkInNotOpen"),
    MAKE_PAYMENT("makePayment"),
    BOARDING("boarding"),
    FAQ("Faq"),
    CBX("CbxModal")
}
