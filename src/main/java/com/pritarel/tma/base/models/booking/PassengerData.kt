/*
 * Groups a passenger's first name, last name and nationality as read-only strings.
 */
package com.pritarel.tma.base.models.booking

data class PassengerData(
    val firstName: String,
    val lastName: String,
    val nationality: String
)
