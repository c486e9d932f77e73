/*
 * Pairs a property type code with a true or false value.
 */
package com.pritarel.tma.base.models.seats

data class SeatProperty(
        val typeCode: String,
        val value: Boolean)
