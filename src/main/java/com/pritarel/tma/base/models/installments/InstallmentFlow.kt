/*
 * Flags whether an installment flow applies to book, checkin and mmb.
 */
package com.pritarel.tma.base.models.installments

data class InstallmentFlow(
    val book: Boolean = false,
    val checkin: Boolean = false,
    val mmb: Boolean = false
)
