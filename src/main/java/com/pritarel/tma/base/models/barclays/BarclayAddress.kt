package com.pritarel.tma.base.models.barclays

/** An applicant's address in a Barclays card application. */
class BarclayAddress {
  /**
   * Every field is nullable and starts null until the form sets it.
   */
  var addressLine1: String? = null
  var addressLine2: String? = null
  var city: String? = null
  var state: String? = null
  var zipCode: String? = null
}
