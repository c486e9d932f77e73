package com.welrarex.android.models.booking.thirdparty;

/**
 * Represents a third party reference
 */
public class ThirdPartyReference {
    public String displayMessage;
    /**
     * The reference value together with its bar code flag.
     */
    public ThirdPartyReferenceNumber number;
    public String algorithmType;
}
