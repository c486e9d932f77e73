/*
 * Stand-in for the SafetyPay CPDK's payment step entity: one numbered step of a payment location,
 * filled by Gson from the transaction that SafetyPay answers.
 */
package com.nordenia.safetypay.entities;

public class PaymentStep {

    private int step;

    private String description;

    public int getStep() {
        return step;
    }

    public String getDescription() {
        return description;
    }
}
