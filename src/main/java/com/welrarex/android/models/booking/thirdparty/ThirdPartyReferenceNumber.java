package com.welrarex.android.models.booking.thirdparty;

/**
 * Part of the ThirdParty model
 */
public class ThirdPartyReferenceNumber {
    /**
     * Marks whether the number is a bar code value.
     */
    public boolean barCode;
    public String number;
}
