/*
 * Stand-in for the SafetyPay CPDK's payment instruction entity: one name/value line of a payment
 * location, filled by Gson from the transaction that SafetyPay answers.
 */
package com.nordenia.safetypay.entities;

public class PaymentInstruction {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
