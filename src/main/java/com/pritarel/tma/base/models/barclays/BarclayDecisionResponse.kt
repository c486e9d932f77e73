/*
 * Holds a decision result and derives status flags from decisionStatus, each comparing a non-empty
 * value to a fixed code, case-insensitively.
 */
package com.pritarel.tma.base.models.barclays

import android.text.TextUtils

class BarclayDecisionResponse {
  var cmaUrl: String? = null
  var authorizedAmount: Double? = null
  var applicationId: String? = null
  var decisionStatus: String? = null
  var decisionMessage: String? = null
  var clientProductCode: String? = null
  var errors: List<BarclayError> = ArrayList()

  /**
   * A null or empty status makes each flag false.
   */
  val isDuplicate: Boolean
    get() = !TextUtils.isEmpty(decisionStatus) && (decisionStatus?.equals("9", ignoreCase = true) ?: false)

  val isError: Boolean
    get() = !TextUtils.isEmpty(decisionStatus) && (decisionStatus?.equals("999", ignoreCase = true) ?: false)

  val isPending: Boolean
    get() = !TextUtils.isEmpty(decisionStatus) && (decisionStatus?.equals("2", ignoreCase = true) ?: false)

  val isSuccess: Boolean
    get() = !TextUtils.isEmpty(decisionStatus) && (decisionStatus?.equals("1", ignoreCase = true) ?: false)

  /**
   * Adds an exact message match and a non-empty errors list to the isError test, so any true
   * result here also makes isError true.
   */
  val isValidationError: Boolean
    get() = (!TextUtils.isEmpty(decisionStatus) && (decisionStatus?.equals("999", ignoreCase = true) ?: false) &&
      decisionMessage == "Validation Errors" && !errors.isEmpty())
}
