/*
 * Carries a check result with a match flag, membership fields and status text.
 */
package com.pritarel.tma.base.models.agentCheck

data class AgentCheckResponse(
    val programLevel: String,
    val membershipRole: String,
    val membershipExpiryDate: String,
    val matched: Boolean,
    val details: String,
    val agentStatus: String,
    val customerNumber: String? = ""
)
