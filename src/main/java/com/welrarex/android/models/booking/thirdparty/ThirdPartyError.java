package com.welrarex.android.models.booking.thirdparty;

/**
 * Represents an error
 */
public class ThirdPartyError {
}
