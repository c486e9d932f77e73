/*
 * Groups a fixed route code with replaceable rules and flag list.
 */
package com.pritarel.tma.base.models.station

data class Route(
    val code: String = "",
    var rules: Rules = Rules(),
    var flags: List<RouteFlag> = emptyList()
)
