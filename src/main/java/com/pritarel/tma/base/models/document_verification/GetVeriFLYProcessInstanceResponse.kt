package com.pritarel.tma.base.models.document_verification

import Y6.c_2

/**
 * Every field defaults to null, so a partial response still parses and callers must check each
 * value.
 */
data class GetVeriFLYProcessInstanceResponse(
    @c_2("id") val id: String? = null,
    @c_2("tenantId") val tenantId: String? = null,
    @c_2("processDefnId") val processDefnId: String? = null,
    @c_2("processDefnName") val processDefnName: String? = null,
    @c_2("processDefnVersion") val processDefnVersion: Int? = null,
    @c_2("lastName") val lastName: String? = null,
    @c_2("firstName") val firstName: String? = null,
    @c_2("createdAt") val createdAt: String? = null,
    @c_2("elapsedMilliseconds") val elapsedMilliseconds: Int? = null,
    @c_2("status") val status: String? = null,
    @c_2("statusMapped") val statusMapped: String? = null,
    @c_2("results") val results: Results? = null
)
