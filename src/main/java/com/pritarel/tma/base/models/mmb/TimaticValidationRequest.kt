/*
 * Bundles references and passenger numbers for one booking and last name, with a language; every
 * field is required.
 */
package com.pritarel.tma.base.models.mmb

import java.util.ArrayList

data class TimaticValidationRequest(
    var references: ArrayList<String>,
    var recordLocator: String,
    var lastName: String,
    var passengerNumbers: ArrayList<Int>,
    var language: String
)
