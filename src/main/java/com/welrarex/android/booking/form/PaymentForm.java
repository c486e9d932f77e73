/*
 * Plain holder for a payment's inputs: card details, a voucher code with its redeemable amount, an
 * account number ID, contact data and a device fingerprint ID.
 */
package com.welrarex.android.booking.form;

import com.welrarex.android.models.booking.LocContact;

import java.math.BigDecimal;

public class PaymentForm {
    public String methodCode;
    public String cardNumber;
    public String cvv;
    public Integer expirationMonth;
    public Integer expirationYear;
    public String cardHolder;
    public String voucherCode;
    public BigDecimal voucherRedeemableAmount;
    public Long accountNumberId;
    public LocContact locContact;
    public String deviceFingerprintID;
}
