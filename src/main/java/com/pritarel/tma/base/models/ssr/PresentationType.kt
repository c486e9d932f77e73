/*
 * Lists twelve presentation kinds; the lowercase constant names mean name() gives lowercase
 * strings such as passenger_checkbox.
 */
package com.pritarel.tma.base.models.ssr

enum class PresentationType {
    passenger_journey_checkbox,
    passenger_segment_checkbox,
    passenger_booking_checkbox,
    journey_checkbox,
    segment_checkbox,
    passenger_checkbox,
    booking_checkbox,
    seats,
    meals,
    check_in_baggage,
    carry_on_baggage,
    sub_group_header
}
