package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * One booking locator paired with a passenger name.
 */
data class BookingCardReference(
  @c_2("reference")
  val reference: String,
  @c_2("name")
  val name: String
)
