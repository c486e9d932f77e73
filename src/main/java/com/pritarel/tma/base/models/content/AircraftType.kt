/*
 * Pairs an id with a value as mutable strings, both empty by default.
 */
package com.pritarel.tma.base.models.content

data class AircraftType(
    var id: String       = "",
    var value: String       = ""
)
