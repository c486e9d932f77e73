/*
 * Same check-in request shape, but verifiedDoc is one flag that defaults to false.
 */
package com.pritarel.tma.base.models.mmb

data class CheckinRequestBooleanDocs (
        var references: ArrayList<String>,
        var recordLocator: String,
        var lastName: String,
        var passengerNumbers: ArrayList<Int>,
        var verifiedDoc: Boolean = false)
