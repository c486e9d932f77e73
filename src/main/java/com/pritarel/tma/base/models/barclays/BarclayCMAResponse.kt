/*
 * Holds response fields, error and product-attribute lists, and a status check.
 */
package com.pritarel.tma.base.models.barclays

import android.text.TextUtils

class BarclayCMAResponse {
  var authorizedAmount: String? = null
  var expirationDate: String? = null
  var referenceId: String? = null
  var status: String? = null
  var statusMessage: String? = null
  var errors: List<BarclayError> = arrayListOf()
  var productAttributes: List<BarclayProductAttribute> = arrayListOf()

  fun isSuccess(): Boolean {
    // True only for a non-empty status equal to "0", ignoring case; a null status gives false.
    return !TextUtils.isEmpty(status) && status?.equals("0", ignoreCase = true) ?: false
  }
}
