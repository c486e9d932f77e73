/*
 * Holds a booking comment's mutable text together with its type string.
 */
package com.pritarel.tma.base.models.booking

data class BookingComment(
    var commentText: String,
    var commentType: String
)
