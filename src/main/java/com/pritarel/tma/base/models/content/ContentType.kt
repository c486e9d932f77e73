/*
 * Maps each content kind to the string stored as its value.
 */
package com.pritarel.tma.base.models.content

enum class ContentType(
    val value: String,
) {
    /**
     * Casing differs between entries, as in "Faq" versus "checkInOpen", and BOOKING maps to
     * "BookingReservation".
     */
    DESTINATION("Destination"),
    PROMOTION("Promotion"),
    BOOKING("BookingReservation"),
    CHECK_IN_OPEN("checkInOpen"),
    CHECK_IN_NOT_OPEN("checkInNotOpen"),
    MAKE_PAYMENT("makePayment"),
    BOARDING("boarding"),
    FAQ("Faq"),
    CBX("CbxModal"),
    BENEFIT("BookingClassBenefit"),
}
