/*
 * Holds a list of references and a culture code that defaults to EN; both fields are mutable vars.
 */
package com.pritarel.tma.base.models.mmb

data class CancelRequest(
    var references: List<String>,
    var cultureCode: String = "EN",
)
