/*
 * Carries a device UUID and token for registration; both default to empty strings.
 */
package com.pritarel.tma.base.models.messaging

data class RegisterDeviceRequest(
    val deviceUUID: String = "",
    val deviceToken: String = "",
)
