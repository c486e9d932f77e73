/*
 * Holds a mutable list of FeeRec entries, empty by default, for a request.
 */
package com.pritarel.tma.base.models.ssr

class FeePriceRequest(
    var fees: MutableList<FeeRec> = ArrayList()
)
