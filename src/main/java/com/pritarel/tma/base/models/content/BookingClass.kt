/*
 * Groups a booking class's code, names and baggage text with its regular, domestic and code-share
 * fare lists and its SSR list; it starts active with empty lists.
 */
package com.pritarel.tma.base.models.content

import com.pritarel.tma.base.models.ssr.SSR
import java.util.ArrayList

/**
 * The three nullable strings default to empty rather than null.
 */
data class BookingClass(
    var name: String = "",
    var domesticName: String? = "",
    var code: String = "",
    var fares: ArrayList<FareInfo> = arrayListOf(),
    var ssrs: ArrayList<SSR> = arrayListOf(),
    var active: Boolean = true,
    var baggage: String = "",
    var domesticFares: ArrayList<FareInfo> = arrayListOf(),
    var codeShareFares: ArrayList<FareInfo> = arrayListOf(),
    var subtitle: String? = "",
    var benefitsHeaders: String? = ""
)
