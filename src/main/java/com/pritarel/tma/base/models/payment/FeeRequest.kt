/*
 * Wraps a reassignable list of FeeRequestData entries in one request object.
 */
package com.pritarel.tma.base.models.payment

data class FeeRequest(
    var fees: List<FeeRequestData>
)
