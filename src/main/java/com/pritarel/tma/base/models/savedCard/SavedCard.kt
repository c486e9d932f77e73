/*
 * Immutable card record with identifiers, expiration, type, holder name, primary flag and an open
 * map of extra values; no field has a default.
 */
package com.pritarel.tma.base.models.savedCard

data class SavedCard(
    val personId: String,
    val accountNumber: String,
    val accountNumberId: String,
    val personFopId: String,
    val expiration: String,
    val creditCardType: String,
    val creditCardCode: String,
    val cardHolderName: String,
    val primaryCard: Boolean,
    val additionalData: Map<String, Any>
)
