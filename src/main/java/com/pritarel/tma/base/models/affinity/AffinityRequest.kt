/*
 * Request body holding a booking reference and passenger surname.
 */
package com.pritarel.tma.base.models.affinity

data class AffinityRequest(
    val pnr: String,
    val lastName: String
)
