/*
 * Holds one error's message and code, both nullable.
 */
package com.pritarel.tma.base.models.barclays

class BarclayError {
  var errorMessage: String? = null
  var errorCode: String? = null
}
