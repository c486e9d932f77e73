/*
 * Wraps one NavitarieLogin in a property that can be reassigned after construction.
 */
package com.pritarel.tma.base.models.cartSession

data class CartSessionRequest(
    var navitarieLogin: NavitarieLogin
)
