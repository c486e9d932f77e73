/*
 * Pairs a list of passengers with a list of contact details, both typed as Passenger.
 */
package com.pritarel.tma.base.models.passengers

import com.pritarel.Passenger

data class UpdatePassengersRequest(
    var passengers: List<Passenger>,
    var contactDetails: List<Passenger>
)
