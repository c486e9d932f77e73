/*
 * Holds a notification's optional title, body and image link, its date string, a success flag and
 * delivery counts that default to zero.
 */
package com.pritarel.tma.base.models.messaging

import java.math.BigDecimal

data class Message(
    val id: String,
    val failureCount: BigDecimal = BigDecimal.ZERO,
    val successCount: BigDecimal = BigDecimal.ZERO,
    val overallSuccess: Boolean,
    val title: String?,
    val body: String?,
    val imageUrl: String?,
    val notificationDate: String
)
