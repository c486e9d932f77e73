/*
 * Mutable credit record holding an account number and amount, with currency defaulting to empty.
 */
package com.pritarel.tma.base.models.payment

import java.math.BigDecimal

data class UserCredit(
    var accountNumber: String,
    var amount: BigDecimal,
    var currency: String = ""
)
