/*
 * Request body pairing the list of passenger travel documents with an optional emergency contact
 * and destination.
 */
package com.pritarel.tma.base.models.mmb

/**
 * The emergency contact defaults to an empty object but travellingTo defaults to null, so the
 * destination stays absent unless a caller sets it.
 */
data class UpdateTravelerDocsRequest(
    var passengersTravelDoc: MutableList<PassengerTravelDoc>,
    var emergencyContact: EmergencyContact? = EmergencyContact(),
    var travellingTo: TravellingTo? = null
)
