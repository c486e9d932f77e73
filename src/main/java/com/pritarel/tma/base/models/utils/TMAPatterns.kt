package com.pritarel.tma.base.models.utils

import java.util.regex.Pattern

import com.pritarel.android.shared.utils.patterns.TMAPatterns as SharedPatterns

/**
 * Input patterns of the models; the shared ones are those of the shared TMAPatterns.
 */
class TMAPatterns {
    companion object {
        /** Letters only, e.g. a membership number's prefix. */
        @JvmField
        val LETTERS: Pattern = Pattern.compile("^[a-zA-Z]+$")

        /**
         * These are the shared Pattern instances themselves, so a match here and in the shared
         * TMAPatterns gives the same result.
         */
        @JvmField
        val PASSENGER_NAME: Pattern = SharedPatterns.PASSENGER_NAME

        @JvmField
        val EMAIL: Pattern = SharedPatterns.EMAIL

        @JvmField
        val CVV_CVC: Pattern = SharedPatterns.CVV_CVC

        @JvmField
        val CREDIT_CARD_VI: Pattern = SharedPatterns.CREDIT_CARD_VI

        @JvmField
        val CREDIT_CARD_AX: Pattern = SharedPatterns.CREDIT_CARD_AX

        @JvmField
        val CREDIT_CARD_DI: Pattern = SharedPatterns.CREDIT_CARD_DI

        @JvmField
        val CREDIT_CARD_DS: Pattern = SharedPatterns.CREDIT_CARD_DS

        // pay3: the card checks of the payment panels
        @JvmField
        val CREDIT_CARD_MA: Pattern = SharedPatterns.CREDIT_CARD_MC

        /**
         * Taken from WelrarexPatterns.CREDIT_CARD_JB rather than from the shared TMAPatterns,
         * unlike the other card patterns.
         */
        @JvmField
        val CREDIT_CARD_JC: Pattern = com.welrarex.android.utils.pattern.WelrarexPatterns.CREDIT_CARD_JB

        /** Maestro: the scheme's card prefixes (5018, 5020, 5038, 5893, 6304, 6759, 6761-6763). */
        @JvmField
        val CREDIT_CARD_MI: Pattern = Pattern.compile("^(5018|5020|5038|5893|6304|6759|676[1-3]).*$")

        /** A three-digit security code. */
        @JvmField
        val CVV_CVC3: Pattern = Pattern.compile("^[0-9]{3}$")

        /** A four-digit security code (American Express). */
        @JvmField
        val CVV_CVC4: Pattern = Pattern.compile("^[0-9]{4}$")
    }
}
