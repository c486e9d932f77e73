/*
 * Plain recipient contact details held by MasterPassPaymentData; all four fields are strings.
 */
package com.welrarex.android.models.booking.masterpass;

/**
 * Personal info
 */
public class MasterPassPersonalInfo {
    public String recipientName;
    public String nationalId;
    public String recipientPhone;
    public String recipientEmailAddress;
}
