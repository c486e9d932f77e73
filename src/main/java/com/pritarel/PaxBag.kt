/*
 * Holds one passenger bag's stations, status, compartment, tag data and passenger number as
 * mutable fields.
 */
package com.pritarel

class PaxBag(
    var arrivalStation: String = "",
    var baggageStatus: String = "",
    var compartmentID: String = "",
    var departureStation: String = "",
    var osTag: String = "",
    var osTagDate: String = "",
    var passengerNumber: Int = 0
)
