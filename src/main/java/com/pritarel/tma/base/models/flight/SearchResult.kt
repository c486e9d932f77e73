/*
 * Pairs the outbound and inbound journey lists of one search, both empty by default.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.Journey

data class SearchResult(
    val outbound: List<Journey> = arrayListOf(),
    val inbound: List<Journey> = arrayListOf()
)
