/*
 * Groups fare rule sections under a single page title, keeping the order of the given list.
 */
package com.pritarel.tma.base.models.flight

data class FareRuleGroup(val pageTitle: String, val fareRuleSections: List<FareRuleSection>)
