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
        // member3: the brands CreditCardHelper checks (Mastercard is the shared MC pattern)
        @JvmField
        val CREDIT_CARD_MA: Pattern = SharedPatterns.CREDIT_CARD_MC
        /** JCB: 3528-3589. */
        @JvmField
        val CREDIT_CARD_JC: Pattern = Pattern.compile("^(352[89]|35[3-8][0-9]).*$")
        /** Maestro: 5018, 5020, 5038, 6304, 6759, 6761-6763. */
        @JvmField
        val CREDIT_CARD_MI: Pattern = Pattern.compile("^(5018|5020|5038|6304|6759|676[1-3]).*$")
    }
}
