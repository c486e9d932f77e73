/*
 * Record of a country's codes, names, order, phone code and states.
 */
package com.pritarel.tma.base.models.country

/**
 * All defaults are empty or zero; only currencyCode, name and fallbackName can change after
 * construction.
 */
data class Country(
    val id: String = "",
    val countryCode: String = "",
    val countryCode3C: String = "",
    var currencyCode: String = "",
    var name: String = "",
    var fallbackName: String = "",
    val order: Int = 0,
    val phoneCode: String = "",
    val states: List<State> = ArrayList()
)
