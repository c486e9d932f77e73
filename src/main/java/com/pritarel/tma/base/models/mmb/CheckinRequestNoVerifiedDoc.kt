/*
 * Carries a check-in request with no verified-document field at all.
 */
package com.pritarel.tma.base.models.mmb

data class CheckinRequestNoVerifiedDoc(
    var references: ArrayList<String>,
    var recordLocator: String,
    var lastName: String,
    var passengerNumbers: ArrayList<Int>
)
