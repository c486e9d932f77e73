/*
 * Holds details of one wallet: id, name, description, logo and policy URLs, login URL, password
 * policy and card verification status. It has no constructor or setters here, and its getters only
 * read the fields.
 */
package com.sylatix.mp.checkout;

import androidx.annotation.Keep;

@Keep
class WalletDetails {
    @FieldName(name = "walletId")
    private String walletId;
    @FieldName(name = "logoUrl")
    private String logoUrl;
    @FieldName(name = "termsAndConditionsUrl")
    private String termsAndConditionsUrl;
    @FieldName(name = "privacyPolicyUrl")
    private String privacyPolicyUrl;
    @FieldName(name = "loginUrl")
    private String loginUrl;
    @FieldName(name = "walletName")
    private String walletName;
    @FieldName(name = "passwordPolicyDetails")
    private PasswordPolicy passwordPolicyDetails;
    @FieldName(name = "cardVerificationStatus")
    private String cardVerificationStatus;
    @FieldName(name = "description")
    private String description;

    /**
     * toString lists the walletId, logo, terms and privacy URLs, password policy and verification
     * status; loginUrl, walletName and description are left out.
     */
    @Override
    public String toString() {
        return "WalletDetails{" +
                "walletId=" + walletId +
                ", logoUrl=" + logoUrl +
                ", termsAndConditionsUrl='" + termsAndConditionsUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", passwordPolicy=" + passwordPolicyDetails + '\'' +
                ", cardVerificationStatus=" + cardVerificationStatus +
                '}';
    }

    String getCardVerificationStatus() {
        return cardVerificationStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public PasswordPolicy getPasswordPolicyDetails() {
        return passwordPolicyDetails;
    }

    String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    String getWalletId() {
        return walletId;
    }

    public String getWalletName() {
        return walletName;
    }
}
