/*
 * Holds a success flag and a non-null message returned for a device registration.
 */
package com.pritarel.tma.base.models.messaging

data class RegisterDeviceResponse(
    val success: Boolean,
    val message: String
)
