/*
 * Holds one booking class: names, code, baggage text, active flag and string lists of fares and
 * SSRs.
 */
package com.pritarel.tma.base.models.content

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor; nullable strings start
 * empty, not null.
 */
data class BookingClassFireStore(
        var id: String = "",
        var name: String = "",
        var domesticName: String? = "",
        var fallbackName: String = "",
        var code: String = "",
        var fares: ArrayList<String> = ArrayList(),
        var domesticFares: ArrayList<String> = ArrayList(),
        var ssrs: ArrayList<String> = ArrayList(),
        var active: Boolean = true,
        var baggage: String = "",
        var codeShareFares: ArrayList<String> = ArrayList(),
        var subtitle: String? = "",
        var benefitsHeaders: String? = ""
)
