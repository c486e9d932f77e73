/*
 * Code and reference pair mapped by Gson, each empty by default.
 */
package com.pritarel.tma.base.models

import com.google.gson.annotations.SerializedName

data class ErrorContext(
  @SerializedName("code")
  val code: String = "",

  @SerializedName("reference")
  val reference: String = ""
)
