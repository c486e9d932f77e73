/*
 * Checks a card number in two ways: the digits must fully match one of five brand patterns from
 * WelrarexPatterns, and they must pass the Luhn checksum. validate is the entry point. It strips
 * every non-digit character, then hands the same digit string to both checks, so spaces or dashes
 * in the input never affect the result.
 */
package com.welrarex.android.booking.helper;

import com.welrarex.android.utils.pattern.WelrarexPatterns;

public abstract class CreditCardValidator {

    private static String getDigitsOnly(String cardNumber) {

        StringBuffer digitsOnly = new StringBuffer();
        char c;
        for (int i = 0; i < cardNumber.length(); i++) {
            c = cardNumber.charAt(i);
            if (Character.isDigit(c)) {
                digitsOnly.append(c);
            }
        }
        return digitsOnly.toString();
    }

    /**
     * Runs the Luhn checksum from the rightmost digit, doubling every second digit. For example,
     * in 79927398713 the undoubled digits 3, 7, 9, 7, 9, 7 and the doubled results 2, 7, 6, 4, 9
     * sum to 70, so the number passes. The input must be digits only, because any other character
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean isValid(String cardNumber) {

        // Credit card check algorithm

        int sum = 0;
        boolean alternate = false;

        for (int i = cardNumber.length() - 1; i >= 0; i--) {

            int n = Integer.parseInt(cardNumber.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    // For a doubled value from 10 to 18, n % 10 + 1 equals the sum of its two
                    // digits, so 16 becomes 7.
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static String replaceNonNumber(String cardNumber) {
        return cardNumber.replaceAll("\\D","");
    }

    public static boolean validate(String cardNumber){
        boolean isValid = false;

        String creditCardNumber = replaceNonNumber(cardNumber);
        // creditCardNumber already holds only digits, so this second pass returns the same text.
        String numberKey = getDigitsOnly(creditCardNumber);

        if (validateType(numberKey) && isValid(creditCardNumber)) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * matches() must cover the whole string, so a number with extra leading or trailing digits
     * fails a pattern; the first pattern that matches returns true.
     */
    private static boolean validateType(String cardNumber) {
        // indicate Visa, MasterCard, AmericanExpress,
        // Diners Club, or Discover

        if (WelrarexPatterns.CREDIT_CARD_VI.matcher(cardNumber).matches()) { // Visa
            return true;
        } else if (WelrarexPatterns.CREDIT_CARD_MC.matcher(cardNumber).matches()) { // MasterCard
            return true;
        } else if (WelrarexPatterns.CREDIT_CARD_AX.matcher(cardNumber).matches()) { // AmericanExpress
            return true;
        } else if (WelrarexPatterns.CREDIT_CARD_DI.matcher(cardNumber).matches()) { // Diners Club
            return true;
        } else if (WelrarexPatterns.CREDIT_CARD_DS.matcher(cardNumber).matches()) { // Discover
            return true;
        }

        return false;
    }
}
