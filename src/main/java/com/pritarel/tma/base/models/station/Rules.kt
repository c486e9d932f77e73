/*
 * Holds a rules name and a government-approved label switch, both mutable.
 */
package com.pritarel.tma.base.models.station

data class Rules(var governmentApprovedLabel: Boolean = false, var name: String = "")
