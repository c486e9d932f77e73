/*
 * Gson fills this class from JSON using the SerializedName keys, including a nested object of type
 * Results. Every property is nullable with a null default, so a missing key leaves its property
 * null.
 */
package com.pritarel.tma.base.models.document_verification

import com.google.gson.annotations.SerializedName

/**
 * createdAt stays a raw String and elapsedMilliseconds an Int, so callers must parse or convert
 * these values themselves.
 */
data class GetVeriFLYProcessInstanceResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("tenantId") val tenantId: String? = null,
    @SerializedName("processDefnId") val processDefnId: String? = null,
    @SerializedName("processDefnName") val processDefnName: String? = null,
    @SerializedName("processDefnVersion") val processDefnVersion: Int? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("elapsedMilliseconds") val elapsedMilliseconds: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("statusMapped") val statusMapped: String? = null,
    @SerializedName("results") val results: Results? = null
)
