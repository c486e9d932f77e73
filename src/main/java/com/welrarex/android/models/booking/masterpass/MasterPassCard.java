/*
 * A plain card record with a numeric expiry month and year, brand and holder details, and a nested
 * billing address; it does no validation.
 */
package com.welrarex.android.models.booking.masterpass;

/**
 * Represents a credit card
 */
public class MasterPassCard {
    public int expiryMonth;
    public int expiryYear;
    public String brandId;
    public String brandName;
    public String cardHolderName;
    public String cardType;
    public String accountNumber;
    public String lastFour;
    public MasterPassBillingAddress billingAddress;
}
