/*
 * Ties one comment text to a passenger number, PNR and reference; no field has a default.
 */
package com.pritarel.tma.base.models.mmb

data class BookingCommentRequest(
    val passengerNumber: Int,
    val pnr: String,
    val reference: String,
    val comment: String,
)
