package com.pritarel.tma.base.models.barclays

/** One named attribute of a Barclays card product. */
class BarclayProductAttribute {
  /**
   * Name and value are both nullable and start as null.
   */
  var name: String? = null
  var value: String? = null
}
