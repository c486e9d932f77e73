/*
 * Holds the start and end of an offer's cover period as raw strings.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class CoverDates(
    @SerializedName("from")
    var from: String = "",
    @SerializedName("to")
    var to: String = ""
)
