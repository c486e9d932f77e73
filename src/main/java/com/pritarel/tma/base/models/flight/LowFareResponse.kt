package com.pritarel.tma.base.models.flight

import java.util.ArrayList

/**
 *
 * Low fare calendar response: inbound and outbound prices together with their currency.
 */
class LowFareResponse(
  var currencyCode: String = "",
  var inbound: ArrayList<LowFarePrice> = ArrayList(),
  var outbound: ArrayList<LowFarePrice> = ArrayList()
)
