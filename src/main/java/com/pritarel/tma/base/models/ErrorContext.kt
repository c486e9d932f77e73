package com.pritarel.tma.base.models

import Y6.c_2

/**
 * Both fields default to empty strings when absent from the payload.
 */
data class ErrorContext(
  @c_2("code")
  val code: String = "",

  @c_2("reference")
  val reference: String = ""
)
