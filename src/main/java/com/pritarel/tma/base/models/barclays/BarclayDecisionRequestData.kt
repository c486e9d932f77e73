/*
 * Plain holder of applicant details for a decision request, all nullable strings except the two
 * address fields.
 */
package com.pritarel.tma.base.models.barclays

class BarclayDecisionRequestData {
  var firstName: String? = null
  var middleInitial: String? = null
  var lastName: String? = null
  var suffix: String? = null
  var primaryPhoneNumber: String? = null
  /**
   * Always starts with an address object, whereas alternateAddress starts null.
   */
  var permanentAddress: BarclayAddress = BarclayAddress()
  var annualIncome: String? = null
  var emailAddress: String? = null
  var dateOfBirth: String? = null
  var ssn: String? = null
  var sourceOfIncome: String? = null
  var citizenshipCountry: String? = null
  var alternateAddress: BarclayAddress? = null
  var mothersMaidenName: String? = null
  /**
   * The only String field given a non-null default.
   */
  var eConsentFlag: String? = "e-consent"
  var occupation: String? = null
  var monthlyHousingPayment: String? = null
  var residenceType: String? = null
  var marriedFlag: String? = null
}
