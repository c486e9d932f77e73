/*
 * Response pairing an amount string with a URL string.
 */
package com.pritarel.tma.base.models.affinity

data class AffinityResponse(
    val amount: String,
    val url: String
)
