/*
 * Describes an installment payment option and answers lookups on it: availability per currency,
 * the lowest fee, and mappings between method codes, counts and per-count fees.
 */
package com.pritarel.tma.base.models.installments

import java.math.BigDecimal

data class Installment(
    val id: String = "",
    val code: String = "",
    val enabled: Boolean = false,
    val availableForCurrency: List<String> = listOf(),
    var name: String = "",
    val fees: Map<String, Double> = mapOf(),
    val flow: InstallmentFlow = InstallmentFlow(),
    val installments: Map<String, Int> = mapOf(),
    val supportedMethodCodes: List<String> = listOf()
) {
    /**
     * Both must hold; the currency must equal a list entry exactly.
     */
    fun isInstallmentAvailable(currency: String): Boolean {
        return enabled && availableForCurrency.contains(currency)
    }

    fun cheapestFee(): BigDecimal {
        var minFee = fees.values.firstOrNull() ?: 0.0

        fees.values.forEach {
            // The first fee seeds the minimum, so a zero fee is kept. With no fees the
            // result is 0.0.
            if (it < minFee) {
                minFee = it
            }
        }

        // BigDecimal(Double) keeps the exact binary value, so 0.1 becomes a long decimal
        // expansion.
        return BigDecimal(minFee)
    }

    fun installmentForCode(methodCode: String): Int {
        return installments[methodCode] ?: 0
    }

    /**
     * Returns the first key in map iteration order whose count equals i, or an empty string.
     */
    fun methodCodeForInstallment(i: Int): String {
        installments.keys.forEach { code: String ->
            if (installments[code] == i) {
                return code
            }
        }

        return ""
    }

    fun feeForInstallment(i: Int): BigDecimal {
        // Fees are keyed by the count as a string, so 3 looks up "3"; a missing key gives zero.
        return BigDecimal(fees[i.toString()] ?: 0.0)
    }
}
