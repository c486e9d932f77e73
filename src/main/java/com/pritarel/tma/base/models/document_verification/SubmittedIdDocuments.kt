package com.pritarel.tma.base.models.document_verification

import Y6.c_2

data class SubmittedIdDocuments(
    @c_2("type") val type: String? = null,
    @c_2("typeCode") val typeCode: String? = null,
    @c_2("firstNames") val firstNames: String? = null,
    @c_2("lastName") val lastName: String? = null,
    @c_2("dateOfBirth") val dateOfBirth: String? = null,
    @c_2("dateOfExpiration") val dateOfExpiration: String? = null,
    @c_2("gender") val gender: String? = null,
    @c_2("documentNumber") val documentNumber: String? = null,
    @c_2("nationality") val nationality: String? = null,
    @c_2("issuingState") val issuingState: String? = null
)
