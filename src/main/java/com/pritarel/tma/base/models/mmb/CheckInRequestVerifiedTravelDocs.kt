/*
 * Carries check-in request data plus travel documents, held as lists of TravelDoc keyed by string.
 */
package com.pritarel.tma.base.models.mmb

data class CheckInRequestVerifiedTravelDocs (
        var references: ArrayList<String>,
        var recordLocator: String,
        var lastName: String,
        var passengerNumbers: ArrayList<Int>,
        var verifiedDoc: ArrayList<Int>,
        var travelDocsVerified: Map<String, List<TravelDoc>>)
