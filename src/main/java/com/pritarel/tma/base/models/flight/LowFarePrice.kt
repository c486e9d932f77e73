/*
 * Mutable date, amount and currency in a plain class, so there is no generated equals or copy.
 */
package com.pritarel.tma.base.models.flight

class LowFarePrice(
    var date: String = "",
    var value: Double = 0.0,
    var currency: String = ""
)
