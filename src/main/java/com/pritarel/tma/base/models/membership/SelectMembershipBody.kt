/*
 * Body that selects a membership tier for a cart id.
 */
package com.pritarel.tma.base.models.membership

data class SelectMembershipBody(
    val cartId: String,
    val selectedTier: String
)
