/*
 * Holds precompiled regular expressions for checking passenger names, email addresses, card number
 * prefixes and card security codes.
 */
package com.pritarel.android.shared.utils.patterns;

import java.util.regex.Pattern;

public class TMAPatterns {

    /**
     * Letters only, with single space, apostrophe, hyphen or dot between letter runs.
     */
    public final static Pattern PASSENGER_NAME =
            Pattern.compile("^[a-zA-Z]+([ '\\-.]?[a-zA-Z]+)*$");

    /**
     * Checked separately from the name shape: 1 to 32 characters of anything except line
     * terminators.
     */
    public final static Pattern PASSENGER_NAME_LENGTH =
            Pattern.compile("^.{1,32}$");

    public final static Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+#-]+@[A-Za-z0-9._%+#-]+\\.[A-Za-z0-9._-]{2,}$");

    /**
     * The card patterns test only the leading digits and accept anything after them, e.g. "51"
     * matches here.
     */
    public final static Pattern CREDIT_CARD_MC =
            Pattern.compile("^(5[0-5]).*$");

    public final static Pattern CREDIT_CARD_VI =
            Pattern.compile("^(4.*)$");

    public final static Pattern CREDIT_CARD_AX =
            Pattern.compile("^(34|37).*$");

    public final static Pattern CREDIT_CARD_DI =
            Pattern.compile("^(30[0-5]|309|36|3[8-9]).*$");

    public final static Pattern CREDIT_CARD_DS =
            Pattern.compile("^((6011|64[4-9]|65|62212[6-9]|6221[3-9][0-9]|622[2-8][0-9][0-9]|6229[0-1][0-9]|62292[0-5])).*$");

    /**
     * Also matches the empty string, because * allows zero digits.
     */
    public final static Pattern CVV_CVC =
            Pattern.compile("^[0-9]*$");

}
