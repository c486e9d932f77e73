/*
 * Immutable voucher entry holding a number plus extra string fields, which are empty by default.
 */
package com.pritarel.tma.base.models.payment

data class Vouchers(
    val voucherNumber: String,
    val additionalFields: Map<String, String> = emptyMap())
