/*
 * The top-level payment result, which nests the card, personal info and authentication options
 * next to wallet, transaction, pairing and tokenization strings.
 */
package com.welrarex.android.models.booking.masterpass;

public class MasterPassPaymentData {
    public MasterPassCard card;
    public String walletId;
    public String walletName;
    public String pspTransactionId;
    public MasterPassPersonalInfo personalInfo;
    public String shippingAddress;
    public String pairingId;
    public String tokenization;
    public MasterPassAuthenticationOptions authenticationOptions;
}
