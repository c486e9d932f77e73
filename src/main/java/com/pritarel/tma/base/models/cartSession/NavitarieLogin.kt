/*
 * Login fields that default to null, except flow, which is a non-null string.
 */
package com.pritarel.tma.base.models.cartSession

data class NavitarieLogin(
    var username: String? = null,
    var password: String? = null,
    var flow: String = "",
    var membership: String? = null,
    var ezCreditCardNumber: String? = null,
)
