package com.pritarel.tma.base.models.insurance

import Y6.c_2
import java.math.BigDecimal

/**
 * Every field is nullable with a non-null default, so a value missing from the payload keeps its
 * default, while an explicit JSON null can still arrive. Amounts default to zero rather than null.
 */
data class IndividualPricing (
    @c_2("refID")
    var refID: String? = "",
    @c_2("name")
    var name: String? = "",
    @c_2("currency")
    var currency: String? = "",
    @c_2("totalPrice")
    var totalPrice: BigDecimal? = BigDecimal.ZERO,
    @c_2("totalPriceNoDiscount")
    var totalPriceNoDiscount: BigDecimal? = BigDecimal.ZERO,
    @c_2("basePrice")
    var basePrice: BigDecimal? = BigDecimal.ZERO,
    @c_2("basePriceNoDiscount")
    var basePriceNoDiscount: BigDecimal? = BigDecimal.ZERO,
    @c_2("coverOptions")
    var coverOptions: String? = "",
    @c_2("voucherAmount")
    var voucherAmount: BigDecimal? = BigDecimal.ZERO
)
