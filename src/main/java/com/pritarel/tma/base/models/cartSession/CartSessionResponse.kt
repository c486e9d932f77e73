/*
 * Holds a single cart session id, which has a default when not supplied.
 */
package com.pritarel.tma.base.models.cartSession

data class CartSessionResponse(
    var id: String = "",
)
