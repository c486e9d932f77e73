package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * Batch request carrying every reference/name pair to look up.
 */
data class BookingCardRequest(
  @c_2("references")
  val references: List<BookingCardReference>
)
