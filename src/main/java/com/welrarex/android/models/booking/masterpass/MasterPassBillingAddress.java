package com.welrarex.android.models.booking.masterpass;

/**
 * Billing address of a MasterPass card
 */
public class MasterPassBillingAddress {
    /**
     * Plain fields with no checks. Any line may be null.
     */
    public String line1;
    public String line2;
    public String line3;
    public String city;
    public String subdivision;
    public String country;
    public String postalCode;
}
