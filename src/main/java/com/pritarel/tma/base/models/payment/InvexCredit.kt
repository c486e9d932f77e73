/*
 * Plain class, not data, so equality is by identity; currency is optional.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

class InvexCredit(
        var accountNumber: String,
        var amount: BigDecimal,
        var currency: String = ""
)
