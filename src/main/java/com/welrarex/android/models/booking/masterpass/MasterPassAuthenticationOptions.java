/*
 * Groups the authentication values for a wallet payment as plain string fields with no logic;
 * MasterPassPaymentData holds one instance of it.
 */
package com.welrarex.android.models.booking.masterpass;

/**
 * Authentication options
 */
public class MasterPassAuthenticationOptions {
    public String authenticateMethod;
    public String eciFlag;
    public String cAvv;
    public String masterCardAssignedID;
    public String signatureVerification;
    public String xid;
    public String cardEnrollmentMethod;
    public String paResStatus;
    public String scEnrollmentStatus;
    public String cavv;
}
