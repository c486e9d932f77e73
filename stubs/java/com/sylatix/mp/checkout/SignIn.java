/*
 * Stand-in for the Masterpass checkout library's sign-in request (the library is not served by
 * any registry here): what the sign-in screen is opened with, set on its Builder.
 */
package com.sylatix.mp.checkout;

final class SignIn {

    final String accountNo;
    final String accessToken;
    final String country;
    final String authType;
    final String email;
    final String sessionId;
    final String phoneNumber;
    final String localeCode;
    final String dateOfBirth;
    final String brand;
    final String referralIdentification;
    final String region;

    private SignIn(Builder builder) {
        accountNo = builder.accountNo;
        accessToken = builder.accessToken;
        country = builder.country;
        authType = builder.authType;
        email = builder.email;
        sessionId = builder.sessionId;
        phoneNumber = builder.phoneNumber;
        localeCode = builder.localeCode;
        dateOfBirth = builder.dateOfBirth;
        brand = builder.brand;
        referralIdentification = builder.referralIdentification;
        region = builder.region;
    }

    static final class Builder {
        String accountNo;
        String accessToken;
        String country;
        String authType;
        String email;
        String sessionId;
        String phoneNumber;
        String localeCode;
        String dateOfBirth;
        String brand;
        String referralIdentification;
        String region;

        SignIn build() {
            return new SignIn(this);
        }
    }
}
