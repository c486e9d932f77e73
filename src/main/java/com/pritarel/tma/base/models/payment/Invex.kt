package com.pritarel.tma.base.models.payment

/** Customer credit paid with an Invex card. */
data class Invex(
    val cardNumber: String
)
