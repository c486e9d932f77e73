/*
 * Bundles the data of a sign-in or PIN-creation step (session token, payment cards, contact
 * details, PIN hint, OTP code and flags) so it can be passed through a Parcel. Callers build it
 * with the package-private constructor and read it through getters. On the receiving side, CREATOR
 * and the Parcel constructor restore it in the same field sequence that writeToParcel uses.
 * transactionId has no constructor parameter or getter, so it is null unless the object came from
 * a Parcel that carried one.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SigninCreatePinViewModel implements Parcelable {
    /**
     * CREATOR lets Android rebuild the model from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<SigninCreatePinViewModel> CREATOR = new Creator<SigninCreatePinViewModel>() {
        @Override
        public SigninCreatePinViewModel createFromParcel(Parcel in) {
            return new SigninCreatePinViewModel(in);
        }

        @Override
        public SigninCreatePinViewModel[] newArray(int size) {
            return new SigninCreatePinViewModel[size];
        }
    };
    private String token;
    private List<PaymentCard> paymentCards;
    private String sessionId;
    private String transactionId;
    private String language;
    private String email;
    private String mobileNumber;
    private String fullName;
    private String countryCode;
    private boolean rememberMe;
    private String pinHint;
    private String otpCode;
    private boolean pinRequired;
    private boolean newUser;

    /**
     * Reads follow the same order writeToParcel writes. otpCode precedes pinHint here although
     * pinHint is declared first, so it is the two stream orders, not the field declarations, that
     * must be kept in step.
     */
    protected SigninCreatePinViewModel(Parcel in) {
        token = in.readString();
        // The card list is rebuilt element by element with PaymentCard.CREATOR, matching
        // writeTypedList below; a null list is written and read back as null.
        paymentCards = in.createTypedArrayList(PaymentCard.CREATOR);
        sessionId = in.readString();
        transactionId = in.readString();
        language = in.readString();
        email = in.readString();
        mobileNumber = in.readString();
        fullName = in.readString();
        countryCode = in.readString();
        rememberMe = in.readByte() != 0;
        otpCode = in.readString();
        pinHint = in.readString();
        pinRequired = in.readByte() != 0;
        newUser = in.readByte() != 0;
    }

    /**
     * Parameter order differs from the parcel order, with otpCode and pinHint first. A call that
     * swaps two String arguments still compiles but stores them in the wrong fields.
     */
    SigninCreatePinViewModel(String otpCode, String pinHint, String token, List<PaymentCard> paymentCards, String sessionId,
                             String language, String email, String mobileNumber, String fullName,
                             String countryCode, boolean rememberMe, boolean pinRequired, boolean newUser) {
        this.token = token;
        this.paymentCards = paymentCards;
        this.sessionId = sessionId;
        this.language = language;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.fullName = fullName;
        this.countryCode = countryCode;
        this.rememberMe = rememberMe;
        this.pinHint = pinHint;
        this.otpCode = otpCode;
        this.pinRequired = pinRequired;
        this.newUser = newUser;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PaymentCard> getPaymentCards() {
        return paymentCards;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPinHint() {
        return pinHint;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeTypedList(paymentCards);
        dest.writeString(sessionId);
        dest.writeString(transactionId);
        dest.writeString(language);
        dest.writeString(email);
        dest.writeString(mobileNumber);
        dest.writeString(fullName);
        dest.writeString(countryCode);
        dest.writeByte((byte) (rememberMe ? 1 : 0));
        dest.writeString(otpCode);
        dest.writeString(pinHint);
        dest.writeByte((byte) (pinRequired ? 1 : 0));
        dest.writeByte((byte) (newUser ? 1 : 0));
    }
}
