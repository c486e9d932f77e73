/*
 * Holds one submitted ID document, with each field read by Gson from the JSON key named in its
 * SerializedName annotation.
 */
package com.pritarel.tma.base.models.document_verification

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings defaulting to null; a key missing from the input leaves its
 * field null.
 */
data class SubmittedIdDocuments(
    @SerializedName("type") val type: String? = null,
    @SerializedName("typeCode") val typeCode: String? = null,
    @SerializedName("firstNames") val firstNames: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("dateOfBirth") val dateOfBirth: String? = null,
    @SerializedName("dateOfExpiration") val dateOfExpiration: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("documentNumber") val documentNumber: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("issuingState") val issuingState: String? = null
)
