/*
 * Holds one person's email, name, gender, birthday and nationality as plain strings.
 */
package com.pritarel.tma.base.models.agentCheck

data class AgentCheckArrayRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val gender: String,
    val birthday: String,
    val nationality: String,
)
