/*
 * Holds precompiled regular expressions for checking passwords and number prefixes. The strong
 * password pattern joins its rules as lookaheads ahead of a single length check. The single-rule
 * patterns let callers test each requirement on its own. The prefix patterns are anchored only at
 * the start, so they test just the leading digits.
 */
package app.util

import java.util.regex.Pattern

abstract class ValidationPatterns {
    companion object {
        /**
         * The lookaheads each scan the whole input from the start before the length check runs.
         * For example, "Abcdef1!" passes with an upper case letter, lower case letters, a digit, a
         * symbol and eight characters. "Abcdef1" fails for lacking a symbol and being only seven
         * long.
         */
        val strongPasswordPattern: Pattern = Pattern.compile(
            "^" +
                    "(?=.*[A-Z])" +         // at least 1 upper case letter
                    "(?=.*[a-z])" +         // at least 1 lower case letter
                    "(?=.*[0-9])" +         // at least 1 digit
                    "(?=.*[^a-zA-Z0-9])" +  // any non alphanumeric character
                    "(?!.*\\s)" +           // no white spaces
                    ".{8,16}" +             // at least 8 and at most 16 characters
                    "$"
        )

        /**
         * "ab#" matches, "abc" fails for having no symbol, and "a b#" fails on the space.
         */
        val specialCharPattern: Pattern = Pattern.compile(
            "^" +
                    "(?=.*[^a-zA-Z0-9])" +  // any non alphanumeric character
                    "(?!.*\\s)" +           // no white spaces
                    ".{1,20}" +             // at least 1 and at most 20 characters
                    "$"
        )

        /**
         * The leading and trailing .* let a full-input match succeed wherever the character
         * appears.
         */
        val upperCasePattern: Pattern = Pattern.compile(".*[A-Z].*")
        val lowerCasePattern: Pattern = Pattern.compile(".*[a-z].*")
        val digitPattern: Pattern = Pattern.compile(".*[0-9].*")
        /**
         * Whitespace counts toward the length, so under a full match "abcdefgh" passes and a
         * 17-character input fails.
         */
        val lengthPattern: Pattern = Pattern.compile(".{8,16}$")
        private val alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]*$")

        // number prefix patterns
        val prefix463186Pattern: Pattern = Pattern.compile("^(463186).*$")
        /**
         * Each single-prefix pattern accepts any input beginning with its six digits. For the one
         * below, "4391850012" matches and "43918" does not.
         */
        val prefix439185Pattern: Pattern = Pattern.compile("^(439185).*$")
        val prefix419691Pattern: Pattern = Pattern.compile("^(419691).*$")
        val prefix546759Pattern: Pattern = Pattern.compile("^(546759).*$")
        val prefix546804Pattern: Pattern = Pattern.compile("^(546804).*$")
        val prefix525346Pattern: Pattern = Pattern.compile("^(525346).*$")
        private val prefix34Or37Pattern = Pattern.compile("^(34|37).*$")
        val prefix554629Pattern: Pattern = Pattern.compile("^(554629).*$")
        /**
         * The grouped alternation accepts input starting with any listed prefix, and the rest goes
         * unchecked, so "5127950000" matches.
         */
        val largeBinListPattern: Pattern = Pattern.compile("^(512795|518004|520021|528866|528875|528877|530756|545631|548119|548236|549138|512709|512809|512823|518853|518899|519347|520213|520608|522130|525424|526489|528804|528805|528843|528851|529001|529088|529091|530056|532858|542537|544672|544925|545039|547075|547093|547112|548234|549631|549639|549949|554625|559209|520830).*$")
        val binList540845Pattern: Pattern = Pattern.compile("^(540845|545307|547015|547046|547146|547157|547484|552488|554900).*$")
        val binList531444Pattern: Pattern = Pattern.compile("^(531444|544204|545375|550454|552263).*$")
        val binList522174Pattern: Pattern = Pattern.compile("^(522174|540956|541278|541286|541290|547068|547074|547092).*$")
        val binList410180Pattern: Pattern = Pattern.compile("^(410180|410181|441311|455500|455504|455505|455529|455540|455545|477210|477212|477213|477214|477291|477292|481514|481515|493160|493161|493162).*$")
        val binList403707Pattern: Pattern = Pattern.compile("^(403707|405306|407559|408242|408244|408245|410852|420713|425763|425766|425768|427435|435741|439120|441541|454057|454069|454492|455255|477247|490176|490178|491271|491272|491501|491502|493164|493165|498460).*$")
        val binList454747Pattern: Pattern = Pattern.compile("^(454747|491327|491512|491572|491573|493135|493136|494133|494134).*$")
        val binList477260Pattern: Pattern = Pattern.compile("^(477260|491871|491872).*$")
        val binList413406Pattern: Pattern = Pattern.compile("^(413406|416502|426012|452421|456880|491280|491281|491283|491284|491294).*$")
    }
}
