/*
 * Wraps a list of fare products, which is empty by default rather than null.
 */
package com.pritarel.tma.base.models.content

data class FareInfoResult(
    var products: ArrayList<FareInfo> = arrayListOf(),
)
