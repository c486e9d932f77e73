/*
 * Gson reads the JSON state and detailedError fields into a flag and error text.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class MMBAllowance (
    @SerializedName("state")
    val state: Boolean,
    @SerializedName("detailedError")
    val error: String
)
