/*
 * Holds login credentials and turns them into request data, either as an OkHttp form body or as a
 * plain string map. Both forms use the same seven keys, and the device id goes out under
 * "device-id". The type and version fields default to empty strings, so both are always sent even
 * when they were never set.
 */
package com.pritarel.tma.base.models.user

import okhttp3.RequestBody
import okhttp3.FormBody
import com.google.gson.annotations.SerializedName

data class LoginRequest(
        var grant_type: String,
        var username: String,
        var password: String,
        var client_id: String,
        @SerializedName("device-id") var device_id: String,
        var type: String = "",
        var version: String = ""
) {
    fun toFormBody(): RequestBody {
        return FormBody.Builder().add("grant_type", grant_type)
                .add("username", username)
                .add("password", password)
                .add("client_id", client_id)
                .add("type", type)
                .add("version", version)
                .add("device-id", device_id)
            .build()
    }

    /**
     * Uses the same keys as toFormBody, so the two forms stay interchangeable.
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
