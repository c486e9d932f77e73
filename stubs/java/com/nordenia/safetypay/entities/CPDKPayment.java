/*
 * Stand-in for the SafetyPay CPDK's payment entity (the SDK is not served by any registry here):
 * CPDKPaymentService.sendPayment writes it to JSON with Gson as the "CreateCashPayment" message.
 * No caller in the first commit reads or sets a member of it, so it holds none.
 */
package com.nordenia.safetypay.entities;

public class CPDKPayment {
}
