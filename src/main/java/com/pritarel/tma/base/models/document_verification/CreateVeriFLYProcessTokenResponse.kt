package com.pritarel.tma.base.models.document_verification

import Y6.c_2

/**
 * Both fields are nullable, so a missing key in the response yields null.
 */
data class CreateVeriFLYProcessTokenResponse(
    @c_2("redirectUrl") val redirectUrl: String? = null,
    @c_2("processInstanceId") val processInstanceId: String? = null
)
