/*
 * Pairs a name with a reference; neither field has a default.
 */
package com.pritarel.tma.base.models.mmb

data class HealthDeclarationRequest (
    val name: String,
    val reference: String,
)
