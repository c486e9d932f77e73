/*
 * Mutable data holder for three nullable strings: PaRes, MD and jwt.
 */
package com.pritarel.tma.base.models.payment

data class TDSResponse(
    var PaRes: String?,
    var MD: String?,
    var jwt: String?
)
