/*
 * Groups the types of the version 3 token flow: the outcome codes of a token request, its result
 * with an optional error, the grant types, and the Gson-serialized login request body.
 */
package com.pritarel.tma.base.data.remote.accesstoken

import com.google.gson.annotations.SerializedName
import com.pritarel.tma.base.data.remote.IntegrityHelpers

class AuthHelperV3 {
    /**
     * In the interceptor, BLOCKED becomes the BLOCKED_BY_INTEGRITY status code and every other
     * failure becomes 600.
     */
    enum class OAUTH_RESPONSE {
        SUCCESS,
        WRONG_PASSWORD,
        FAIL,
        BLOCKED
    }

    data class OauthResponseV3(
        var responseCode: OAUTH_RESPONSE,
        var error: IntegrityHelpers.OauthErrorResponse? = null
    )

    enum class GRANT_TYPES {
        anonymous,
        member,
        social,
        refresh
    }

    /**
     * With Gson's default settings, fields left null are omitted from the JSON, while loginType
     * defaults to "" and so is always written.
     */
    data class LoginRequestV3(
        @SerializedName("token") val oneTimePayload: String,
        @SerializedName("clientId") val clientId: String?,
        @SerializedName("deviceId") val deviceId: String?,
        @SerializedName("grantType") val granType: String?,
        @SerializedName("clientSecret") val clientSecret: String? = null,
        @SerializedName("username") val username: String? = null,
        @SerializedName("password") val password: String? = null,
        @SerializedName("type") val loginType: String? = "",
        @SerializedName("refreshToken") val refreshToken: String? = null,
    )

}
