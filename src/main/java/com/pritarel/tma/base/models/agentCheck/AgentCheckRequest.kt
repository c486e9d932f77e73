/*
 * Wraps a mutable list of person entries that are sent together.
 */
package com.pritarel.tma.base.models.agentCheck

import java.util.ArrayList

data class AgentCheckRequest(
    val passengerCheckList: ArrayList<AgentCheckArrayRequest>
)
