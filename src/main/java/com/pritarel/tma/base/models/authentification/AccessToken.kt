/*
 * Holds token data as string fields plus a blocked flag; every property has a default, so an empty
 * instance can be built without arguments.
 */
package com.pritarel.tma.base.models.authentification

data class AccessToken(
        var access_token: String = "",
        var token_type: String = "",
        var refresh_token: String = "",
        var expires_in: String = "",
        var scope: String = "",
        var jti: String = "",
        var sub: String = "",
        var tenant: String = "",
        var customerNumber: String = "",
        var personId: String = "",
        var blocked: Boolean = false
)
