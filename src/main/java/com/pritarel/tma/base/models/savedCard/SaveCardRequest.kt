/*
 * Holds immutable card fields, all required; as a plain class it gets no generated equals or copy.
 */
package com.pritarel.tma.base.models.savedCard

class SaveCardRequest(
    val accountNumber: String, val expiration: String,
    val cardHolderName: String, val creditCardCode: String, val primaryCard: Boolean
)
