/*
 * Pairs a fare rule's title with its body text, used as the content of one FareRuleSection.
 */
package com.pritarel.tma.base.models.flight

data class FareRule(val title: String, val text: String)
