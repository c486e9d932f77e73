/*
 * Maps verification results to travel documents, one TravelDocument per submitted ID document,
 * copying number, type code, expiry date, issuing state and nationality.
 */
package com.pritarel.tma.base.models.document_verification

import com.pritarel.tma.base.models.user.TravelDocument

data class Results(
    val consentGiven: Boolean? = null,
    val submittedIdDocuments: ArrayList<SubmittedIdDocuments>? = arrayListOf()
) {
    fun getTravelDocuments(isVisa: Boolean): ArrayList<TravelDocument> {
        val travelDocuments = arrayListOf<TravelDocument>()

        // A null list skips the loop, giving an empty result instead of null.
        submittedIdDocuments?.forEach {
            travelDocuments.add(
                TravelDocument(
                    documentNumber = it.documentNumber,
                    documentTravelType = it.typeCode,
                    expiryDate = it.dateOfExpiration,
                    issuedCountryCode = it.issuingState,
                    nationality = it.nationality
                )
            )
        }

        return travelDocuments
    }
}
