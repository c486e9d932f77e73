/*
 * Groups one passenger's travel documents with birth date and gender; only the destination is
 * optional with a default.
 */
package com.pritarel.tma.base.models.mmb

import com.pritarel.tma.base.models.user.TravelDocument
import java.util.ArrayList

data class PassengerTravelDoc(
    var passengerNumber: Int,
    var travelDocs: ArrayList<TravelDocument>,
    var dateOfBirth: String?,
    var travellingTo: TravellingTo? = null,
    var gender: String?
)
