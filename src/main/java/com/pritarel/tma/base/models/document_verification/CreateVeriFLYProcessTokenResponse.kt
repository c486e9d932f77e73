/*
 * Gson-filled holder for a redirect URL and a process instance id, each null when absent.
 */
package com.pritarel.tma.base.models.document_verification

import com.google.gson.annotations.SerializedName

data class CreateVeriFLYProcessTokenResponse(
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
    @SerializedName("processInstanceId") val processInstanceId: String? = null
)
