/*
 * Stand-in for the SafetyPay CPDK's payment entity (the SDK is not served by any registry here):
 * CPDKPaymentService.sendPayment writes it to JSON with Gson as the "CreateCashPayment" message.
 * It holds what the booking service's SafetyPay payment sets: the amount and its currency, the
 * merchant's reference (the record locator), the language and the customer's e-mail.
 */
package com.nordenia.safetypay.entities;

import java.math.BigDecimal;

public class CPDKPayment {
    public BigDecimal amount;
    public String currencyCode;
    public String merchantReferenceNo;
    public String languageCode;
    public String customerEmail;
}
