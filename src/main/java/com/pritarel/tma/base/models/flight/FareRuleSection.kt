/*
 * Attaches a section title to one fare rule, forming an entry of a FareRuleGroup.
 */
package com.pritarel.tma.base.models.flight

data class FareRuleSection(val sectionTitle: String, val fareRule: FareRule)
