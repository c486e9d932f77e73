/*
 * Checks card numbers and maps them to a card code. validate first reduces the input to digits
 * only, then requires both a brand pattern with its allowed length and a passing Luhn checksum;
 * because of the &&, the checksum is skipped when the brand check fails. detectCardType matches
 * the text exactly as given, with no cleanup, and returns the code of the first pattern that
 * matches, trying bank-specific patterns before generic brands. The class keeps no state, so one
 * instance can serve any number of calls.
 */
package com.welrarex.android.utils.payment

import com.pritarel.tma.base.models.utils.TMAPatterns
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.utils.WelrarexTMAPatterns

/**
 * Validates credit card numbers and detects their type.
 */
class CreditCardHelper {
    /**
     * Check if credit card number is valid or not.
     */
    fun validate(cardNo: String): Boolean {
        // The two steps leave digits only: the first keeps digits and x/X, and the second drops
        // the x/X, e.g. "4111-1111 x" becomes "41111111x" and then "41111111".
        val fCardNo = replaceNonNumber(cardNo)
        val digitsOnly = getDigitsOnly(fCardNo)
        // The type check and the Luhn check both run on the digits-only copy. Both must pass.
        return (validateType(digitsOnly) && performLuhnCheck(digitsOnly))
    }

    /**
     * An empty result makes validate return false, since every length rule in validateType needs
     * at least 12 digits.
     */
    private fun getDigitsOnly(s: String): String {
        val digitsOnly = StringBuffer()
        var c: Char
        var p = 0
        val end = s.length
        while (p < end) {
            c = s.get(p)
            if (Character.isDigit(c)) {
                digitsOnly.append(c)
            }
            p++
        }
        return digitsOnly.toString()
    }

    /**
     * Check if Credit Card is Visa / MasterCard / Diners / JCB / Discover / Maestro / American Express
     * with a matching number length.
     */
    private fun validateType(cardNumber: String): Boolean = when {
        (TMAPatterns.CREDIT_CARD_VI.matcher(cardNumber).matches() && cardNumber.length == 16) ||
                (TMAPatterns.CREDIT_CARD_MA.matcher(cardNumber).matches() && cardNumber.length == 16) ||
                (TMAPatterns.CREDIT_CARD_DI.matcher(cardNumber).matches() && cardNumber.length > 13 && cardNumber.length < 20) ||
                (TMAPatterns.CREDIT_CARD_JC.matcher(cardNumber).matches() && cardNumber.length == 16) ||
                (TMAPatterns.CREDIT_CARD_DS.matcher(cardNumber).matches() && cardNumber.length == 16) ||
                (TMAPatterns.CREDIT_CARD_MI.matcher(cardNumber).matches() && cardNumber.length > 11 && cardNumber.length < 20) ||
                (TMAPatterns.CREDIT_CARD_AX.matcher(cardNumber).matches() && cardNumber.length == 15) -> true
        else -> false
    }

    /**
     * The Luhn Formula.
     *
     * Make sure that the credit card number is valid.
     */
    private fun performLuhnCheck(cardNumber: String): Boolean {
        var digit: Int
        var sum = 0
        // The loop walks from the rightmost digit. Because odd is flipped before it is read, the
        // rightmost digit is not doubled and every second digit to its left is. For "79927398713"
        // the plain digits sum to 42 and the doubled ones to 28, giving 70, which passes.
        var i = cardNumber.length - 1
        var odd = true
        while (i >= 0) {
            // The input is digits only when called from validate, so parsing one character cannot
            // fail.
            digit = Integer.parseInt(cardNumber.substring(i, i + 1))
            odd = !odd
            if (odd) {
                digit *= 2
            }
            // Only doubled digits (10 to 18) reach this branch; subtracting 9 equals adding their
            // two digits, e.g. 16 becomes 7.
            if (digit > 9) {
                digit -= 9
            }
            sum += digit
            i--
        }
        return sum % 10 == 0
    }

    /**
     * x and X survive here and are removed later by getDigitsOnly.
     */
    private fun replaceNonNumber(str: String): String {
        return str.replace("[^xX0-9]".toRegex(), "")
    }

    /**
     * Detect credit card type.
     *
     * @param txt input from edit text.
     * @return bank specific card code, or the payment method code of the card brand, or null if none matches
     */
    fun detectCardType(txt: String): String? {
        // Spaces or dashes in txt are not stripped, so whether they match depends on the patterns
        // themselves. Branch order decides the result when several patterns match: a number
        // fitting a bank pattern and the generic Visa pattern gets the bank code.
        return when {
            WelrarexTMAPatterns.CREDIT_CARD_VISA_BBVABANCOMER.matcher(txt).matches() -> "bancomer_visa"
            WelrarexTMAPatterns.CREDIT_CARD_MC_BBVABANCOMER.matcher(txt).matches() -> "bancomer_mastercard"
            WelrarexTMAPatterns.CREDIT_CARD_VISA_CITIBANAMEX.matcher(txt).matches() -> "citibanamax_visa"
            WelrarexTMAPatterns.CREDIT_CARD_MC_CITIBANAMEX.matcher(txt).matches() -> "citibanamax_mastercard"
            WelrarexTMAPatterns.CREDIT_CARD_VISA_HSBC.matcher(txt).matches() -> "hsbc_visa"
            WelrarexTMAPatterns.CREDIT_CARD_MC_HSBC.matcher(txt).matches() -> "hsbc_mastercard"
            // Any of the three patterns maps to the same code.
            WelrarexTMAPatterns.CREDIT_CARD_INVEX.matcher(txt).matches() ||
                    WelrarexTMAPatterns.CREDIT_CARD_INVEX_0.matcher(txt).matches() ||
                    WelrarexTMAPatterns.CREDIT_CARD_INVEX_2.matcher(txt).matches() -> "invex_visa"
            WelrarexTMAPatterns.CREDIT_CARD_INVEXM.matcher(txt).matches() ||
                    WelrarexTMAPatterns.CREDIT_CARD_INVEX_0M.matcher(txt).matches() ||
                    WelrarexTMAPatterns.CREDIT_CARD_INVEX_2M.matcher(txt).matches() -> "invex_mastercard"
            WelrarexTMAPatterns.CREDIT_CARD_VISA_SANTANDER.matcher(txt).matches() -> "santander_visa"
            WelrarexTMAPatterns.CREDIT_CARD_MC_SANTANDER.matcher(txt).matches() -> "santander_mastercard"
            WelrarexTMAPatterns.CREDIT_CARD_VISA_SCOTIABANK.matcher(txt).matches() -> "scotiabank_visa"
            WelrarexTMAPatterns.CREDIT_CARD_MC_SCOTIABANK.matcher(txt).matches() -> "scotiabank_mastercard"
            // Generic brand codes come from PaymentMethodCode values; they are reached only when
            // no bank pattern matched.
            TMAPatterns.CREDIT_CARD_VI.matcher(txt).matches() -> PaymentMethodCode.VISA.value
            TMAPatterns.CREDIT_CARD_MA.matcher(txt).matches() -> PaymentMethodCode.MASTERCARD.value
            TMAPatterns.CREDIT_CARD_DI.matcher(txt).matches() -> PaymentMethodCode.DINERS.value
            TMAPatterns.CREDIT_CARD_DS.matcher(txt).matches() -> PaymentMethodCode.DISCOVER.value
            TMAPatterns.CREDIT_CARD_JC.matcher(txt).matches() -> PaymentMethodCode.JCB.value
            TMAPatterns.CREDIT_CARD_MI.matcher(txt).matches() -> PaymentMethodCode.MAESTRO.value
            TMAPatterns.CREDIT_CARD_AX.matcher(txt).matches() -> PaymentMethodCode.AMEX.value
            else -> null
        }
    }
}
