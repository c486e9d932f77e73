/*
 * Validates and classifies payment card numbers without keeping any state. validate cleans the
 * input with replaceNonNumber and getDigitsOnly. It then requires validateType to accept the
 * digits before running performLuhnCheck. detectCardType only matches brand patterns against the
 * text as given, with no cleaning and no length rule.
 */
package com.pritarel.tma.base.utils.payment

import com.pritarel.tma.base.models.payment.PaymentMethodCode
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_AX
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_DI
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_DS
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_JC
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_MA
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_MI
import com.pritarel.tma.base.models.utils.TMAPatterns.Companion.CREDIT_CARD_VI

class CreditCardHelper {

    /**
     * Keeps digits and x/X, checks brand and length on the digits alone, then runs the Luhn check
     * on those digits. Returns false on an empty input, since no brand pattern can accept it
     * then.
     */
    fun validate(cardNumber: String): Boolean {
        val replacedNumber = replaceNonNumber(cardNumber)
        val digits = getDigitsOnly(replacedNumber)
        // A number that passes the Luhn check but fits no brand pattern and length is still
        // rejected here.
        if (!validateType(digits)) {
            return false
        }
        return performLuhnCheck(digits)
    }

    /**
     * Copies only characters for which Character.isDigit is true, so "4111 1111-1111x1111" becomes
     * "4111111111111111"; an input without digits yields an empty string.
     */
    fun getDigitsOnly(s: String): String {
        val digitsOnly = StringBuffer()
        var c: Char
        for (i in 0 until s.length) {
            c = s[i]
            if (Character.isDigit(c)) {
                digitsOnly.append(c)
            }
        }
        return digitsOnly.toString()
    }

    /**
     * Branches are tried in order and the first brand whose pattern and length both hold returns
     * true. A pattern match with the wrong length falls through to the later brands, and the
     * CREDIT_CARD_AX branch gives the result when nothing before it matched.
     */
    fun validateType(cardNumber: String): Boolean {
        return if (CREDIT_CARD_VI.matcher(cardNumber).matches() && cardNumber.length == 16) {
            // Visa
            true
        } else if (CREDIT_CARD_MA.matcher(cardNumber).matches() && cardNumber.length == 16) {
            // Master card
            true
        } else if (CREDIT_CARD_DI.matcher(cardNumber).matches() && cardNumber.length in 14..19) {
            // Diners
            true
        } else if (CREDIT_CARD_JC.matcher(cardNumber).matches() && cardNumber.length == 16) {
            // JCB Card
            true
        } else if (CREDIT_CARD_DS.matcher(cardNumber).matches() && cardNumber.length == 16) {
            // Discover Card
            true
        } else if (CREDIT_CARD_MI.matcher(cardNumber).matches() && cardNumber.length in 12..19) {
            // Maestro Card
            true
        } else CREDIT_CARD_AX.matcher(cardNumber).matches() && cardNumber.length == 15
    }

    /**
     * Walks from the rightmost digit leftward, doubling every second digit, and accepts when the
     * sum is a multiple of 10; for "18", 8 counts as 8 and 1 doubles to 2, giving 10, so it
     * passes. Each character must parse as an Int or toInt throws NumberFormatException, and an
     * empty string sums to 0 and passes.
     */
    fun performLuhnCheck(cardNumber: String): Boolean {
        var sum = 0
        var alternate = false
        for (i in cardNumber.length - 1 downTo 0) {
            val substr = cardNumber.substring(i, i + 1)
            var n = substr.toInt()
            if (alternate) {
                n *= 2
                // Subtracting 9 equals adding the two digits of the doubled value: 7 doubles to
                // 14, and 14 - 9 = 5 = 1 + 4.
                if (n > 9) {
                    n -= 9
                }
            }
            sum += n
            alternate = !alternate
        }
        return sum % 10 == 0
    }

    /**
     * Removes every character except ASCII digits and x or X, so "4111-11xx" becomes "411111xx".
     */
    fun replaceNonNumber(str: String): String {
        return str.replace("[^xX0-9]".toRegex(), "")
    }

    /**
     * Returns the first brand whose pattern matches, checking Discover before JCB unlike
     * validateType, and null when none matches.
     */
    fun detectCardType(txt: String): PaymentMethodCode? {
        return if (CREDIT_CARD_VI.matcher(txt).matches()) {
            PaymentMethodCode.VISA
        } else if (CREDIT_CARD_MA.matcher(txt).matches()) {
            PaymentMethodCode.MASTER
        } else if (CREDIT_CARD_DI.matcher(txt).matches()) {
            PaymentMethodCode.DINERS
        } else if (CREDIT_CARD_DS.matcher(txt).matches()) {
            PaymentMethodCode.DISCOVER
        } else if (CREDIT_CARD_JC.matcher(txt).matches()) {
            PaymentMethodCode.JCB
        } else if (CREDIT_CARD_MI.matcher(txt).matches()) {
            PaymentMethodCode.MAESTRO
        } else if (CREDIT_CARD_AX.matcher(txt).matches()) {
            PaymentMethodCode.AMEX
        } else {
            null
        }
    }
}
