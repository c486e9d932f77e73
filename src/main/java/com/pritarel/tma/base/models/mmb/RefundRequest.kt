/*
 * Names an order to refund; the extra fields default to an empty map but may be null.
 */
package com.pritarel.tma.base.models.mmb

data class RefundRequest (
    var orderId: String,
    var additionalFields: Map<String, Any?>? = emptyMap()
)
