/*
 * Mutable push-registration payload; every field defaults to empty or false.
 */
package com.pritarel.tma.base.models.push

data class PushBodyRequest(
    var deviceId: String = "",
    var token: String = "",
    var platform: String = "",
    var pushEnabled: Boolean = false
)
