/*
 * Mutable holder for a corporate invoice's rcReference, empty by default.
 */
package com.pritarel.tma.base.models.corporate

data class CorporateInvoice(
    var rcReference : String = "",
)
