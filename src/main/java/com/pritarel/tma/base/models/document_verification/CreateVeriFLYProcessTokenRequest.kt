package com.pritarel.tma.base.models.document_verification

import Y6.c_2

/**
 * c_2 supplies the JSON field name, so renaming the property keeps the wire name.
 */
data class CreateVeriFLYProcessTokenRequest(
    @c_2("recordLocator") val recordLocator: String? = null,
    @c_2("journeyReference") val journey: String? = null,
    @c_2("passengerNumbers") val passengerNumbers: Int? = null
)
