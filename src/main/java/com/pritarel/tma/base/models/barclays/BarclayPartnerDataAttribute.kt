/*
 * Name-value pair with both parts nullable and defaulting to null.
 */
package com.pritarel.tma.base.models.barclays

class BarclayPartnerDataAttribute(
  var name: String? = null,
  var value: String? = null
)
