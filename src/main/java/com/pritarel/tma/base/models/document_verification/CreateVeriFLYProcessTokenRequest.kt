package com.pritarel.tma.base.models.document_verification

import com.google.gson.annotations.SerializedName

/**
 * SerializedName supplies the JSON field name, so renaming the property keeps the wire name.
 */
data class CreateVeriFLYProcessTokenRequest(
    @SerializedName("recordLocator") val recordLocator: String? = null,
    @SerializedName("journeyReference") val journey: String? = null,
    @SerializedName("passengerNumbers") val passengerNumbers: Int? = null
)
