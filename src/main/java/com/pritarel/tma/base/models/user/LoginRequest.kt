package com.pritarel.tma.base.models.user

import okhttp3.RequestBody
import okhttp3.FormBody
import com.google.gson.annotations.SerializedName

/**
 * Holds the credentials for a login call; device_id goes out under the key "device-id", both in
 * the form body and in the map.
 */
data class LoginRequest(
        var grant_type: String,
        var username: String,
        var password: String,
        var client_id: String,
        @SerializedName("device-id") var device_id: String,
        var type: String = "",
        var version: String = ""
) {
    /**
     * Sends all seven fields, so type and version go as empty strings when left at their defaults.
     */
    fun toFormBody(): RequestBody {
        return FormBody.a_2().a("grant_type", grant_type)
                .a("username", username)
                .a("password", password)
                .a("client_id", client_id)
                .a("type", type)
                .a("version", version)
                .a("device-id", device_id)
            .c()
    }

    /**
     * Uses the same keys as toFormBody, "device-id" included, so both forms carry identical
     * content.
     */
    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["grant_type"] = grant_type
        map["username"] = username
        map["password"] = password
        map["client_id"] = client_id
        map["type"] = type
        map["version"] = version
        map["device-id"] = device_id
        return map
    }
}
