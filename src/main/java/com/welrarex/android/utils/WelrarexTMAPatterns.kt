/*
 * Precompiled regular expressions, shared through the companion object, for checking passwords,
 * booking numbers and the leading digits of card numbers; callers run the matchers themselves.
 */
package com.welrarex.android.utils

import java.util.regex.Pattern

class WelrarexTMAPatterns {
    /**
     * The full password pattern requires an uppercase and a lowercase letter, a digit, a
     * non-alphanumeric character, no whitespace and 8 to 16 characters: "Abcdef1!" matches,
     * "Abcdef1" does not.
     */
    companion object{
        // REGEX PASSWORD
        var WELRAREX_PASSWORD: Pattern? = Pattern.compile(
            "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[^a-zA-Z0-9])(?!.*\\s).{8,16}$")
        /**
         * Needs only one non-alphanumeric character, no whitespace and 1 to 20 characters, so "a#"
         * matches.
         */
        var WELRAREX_PASSWORD_SPECIAL: Pattern? = Pattern.compile(
            "^(?=.*[^a-zA-Z0-9])(?!.*\\s).{1,20}$")
        val WELRAREX_PASSWORD_UPPERCASE: Pattern = Pattern.compile(".*[A-Z].*")
        val WELRAREX_PASSWORD_NUMBER: Pattern = Pattern.compile(".*[0-9].*")
        /**
         * With matches() this accepts 8 to 16 characters; with find() any input of 8 or more
         * satisfies it.
         */
        val WELRAREX_PASSWORD_LENGTH: Pattern = Pattern.compile(".{8,16}$")

        // REGEX Patterns
        var BOOKINGNUMBER: Pattern? = Pattern.compile("^[a-zA-Z0-9]*$")


        /**
         * Card patterns test only the prefix: the trailing .* accepts any rest, even none, so a
         * bare prefix matches.
         */
        val CREDIT_CARD_INVEX = Pattern.compile("^(463186).*$")
        val CREDIT_CARD_INVEX_0 = Pattern.compile("^(439185).*$")
        val CREDIT_CARD_INVEX_2 = Pattern.compile("^(419691).*$")

        val CREDIT_CARD_INVEXM = Pattern.compile("^(546759).*$")
        val CREDIT_CARD_INVEX_0M = Pattern.compile("^(546804).*$")
        val CREDIT_CARD_INVEX_2M = Pattern.compile("^(525346).*$")

        /**
         * Two-digit alternatives 34 or 37, unlike the six-digit prefixes around it.
         */
        val CREDIT_CARD_AX = Pattern.compile("^(34|37).*$")


        //MASTERCARD

        val CREDIT_CARD_MC_BBVABANCOMER = Pattern.compile("^(554629).*$")

        /**
         * A number matches if it starts with any one of the listed prefixes.
         */
        val CREDIT_CARD_MC_CITIBANAMEX = Pattern.compile("^(512795|518004|520021|528866|528875|528877|530756|545631|548119|548236|549138|512709|512809|512823|518853|518899|519347|520213|520608|522130|525424|526489|528804|528805|528843|528851|529001|529088|529091|530056|532858|542537|544672|544925|545039|547075|547093|547112|548234|549631|549639|549949|554625|559209|520830).*$")

        val CREDIT_CARD_MC_SANTANDER = Pattern.compile("^(540845|545307|547015|547046|547146|547157|547484|552488|554900).*$")

        val CREDIT_CARD_MC_SCOTIABANK = Pattern.compile("^(531444|544204|545375|550454|552263).*$")

        val CREDIT_CARD_MC_HSBC = Pattern.compile("^(522174|540956|541278|541286|541290|547068|547074|547092).*$")

        //VISA

        val CREDIT_CARD_VISA_BBVABANCOMER = Pattern.compile("^(410180|410181|441311|455500|455504|455505|455529|455540|455545|477210|477212|477213|477214|477291|477292|481514|481515|493160|493161|493162).*$" )

        val CREDIT_CARD_VISA_CITIBANAMEX = Pattern.compile("^(403707|405306|407559|408242|408244|408245|410852|420713|425763|425766|425768|427435|435741|439120|441541|454057|454069|454492|455255|477247|490176|490178|491271|491272|491501|491502|493164|493165|498460).*$")

        val CREDIT_CARD_VISA_SANTANDER = Pattern.compile("^(454747|491327|491512|491572|491573|493135|493136|494133|494134).*$")

        val CREDIT_CARD_VISA_SCOTIABANK = Pattern.compile("^(477260|491871|491872).*$")

        val CREDIT_CARD_VISA_HSBC = Pattern.compile("^(413406|416502|426012|452421|456880|491280|491281|491283|491284|491294).*$")


    }

}
