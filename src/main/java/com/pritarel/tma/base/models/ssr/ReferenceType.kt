/*
 * Lists three reference kinds: passenger with journey, passenger with segment, and passenger.
 */
package com.pritarel.tma.base.models.ssr

enum class ReferenceType {
    PASSENGER_JOURNEY,
    PASSENGER_SEGMENT,
    PASSENGER
}
