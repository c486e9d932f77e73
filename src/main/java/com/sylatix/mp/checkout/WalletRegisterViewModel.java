/*
 * Holds the data collected while registering a wallet: personal and address details, consent and
 * opt-in flags, an OTP code, a masked card string, and byte arrays for the card number, CVV,
 * expiry, PIN and a secret. Instances come from the nested Builder, either empty or seeded from an
 * existing model to make an edited copy, or from a Parcel through CREATOR. The byte-array getters
 * turn the stored bytes into Strings on request. writeToParcel and the Parcel constructor must
 * list all fields in one shared order.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

class WalletRegisterViewModel implements Parcelable {

    public static final Creator<WalletRegisterViewModel> CREATOR = new Creator<WalletRegisterViewModel>() {
        @Override
        public WalletRegisterViewModel createFromParcel(Parcel in) {
            return new WalletRegisterViewModel(in);
        }

        @Override
        public WalletRegisterViewModel[] newArray(int size) {
            return new WalletRegisterViewModel[size];
        }
    };

    /**
     * Package-private finals are read directly by other classes in the package; the private fields
     * are still reachable from the nested Builder's copy constructor.
     */
    final String firstName;
    final String lastName;
    final String email;
    final String phone;
    final String address;
    final String postalCode;
    final String countryCode;
    final String languageCode;
    final String region;
    final String street;
    final String regionCode;
    final String otpCode;
    final String cardMasked;
    final String memo;
    final boolean smsOptIn;
    final boolean verified;
    private final String city;
    private final boolean termsAccepted;
    private final boolean marketingOptIn;
    private final boolean rememberWallet;
    private final String addressLine;
    private final String addressDetails;
    private final String zipCode;
    private final String extraInfo;
    private final String secretHint;
    /**
     * The byte arrays are not final and are shared by reference. The model, the Builder that made
     * it and any Builder copied from it all point at the same array objects, so writing into one
     * array changes all of them.
     */
    private byte[] encryptedCvv;
    private byte[] encryptedPan;
    private byte[] encryptedExpiry;
    private byte[] encryptedPin;
    private byte[] encryptedSecret;

    /**
     * Reads fields in the exact sequence writeToParcel writes them; a null byte array written by
     * writeByteArray comes back as null from createByteArray.
     */
    protected WalletRegisterViewModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phone = in.readString();
        address = in.readString();
        postalCode = in.readString();
        encryptedPan = in.createByteArray();
        encryptedCvv = in.createByteArray();
        encryptedExpiry = in.createByteArray();
        encryptedPin = in.createByteArray();
        encryptedSecret = in.createByteArray();
        countryCode = in.readString();
        languageCode = in.readString();
        city = in.readString();
        region = in.readString();
        street = in.readString();
        regionCode = in.readString();
        termsAccepted = in.readByte() != 0;
        marketingOptIn = in.readByte() != 0;
        rememberWallet = in.readByte() != 0;
        smsOptIn = in.readByte() != 0;
        otpCode = in.readString();
        cardMasked = in.readString();
        addressLine = in.readString();
        addressDetails = in.readString();
        zipCode = in.readString();
        extraInfo = in.readString();
        secretHint = in.readString();
        memo = in.readString();
        verified = in.readByte() != 0;
    }

    /**
     * Copies every Builder field, arrays by reference. Later reassignment of the Builder's fields
     * does not affect this object, but edits inside its arrays do.
     */
    private WalletRegisterViewModel(final Builder builder) {
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.email = builder.email;
        this.phone = builder.phone;
        this.address = builder.address;
        this.postalCode = builder.postalCode;
        this.encryptedPan = builder.encryptedPan;
        this.encryptedCvv = builder.encryptedCvv;
        this.encryptedExpiry = builder.encryptedExpiry;
        this.encryptedPin = builder.encryptedPin;
        this.encryptedSecret = builder.encryptedSecret;
        this.countryCode = builder.countryCode;
        this.languageCode = builder.languageCode;
        this.city = builder.city;
        this.region = builder.region;
        this.street = builder.street;
        this.regionCode = builder.regionCode;
        this.termsAccepted = builder.termsAccepted;
        this.marketingOptIn = builder.marketingOptIn;
        this.rememberWallet = builder.rememberWallet;
        this.smsOptIn = builder.smsOptIn;
        this.otpCode = builder.otpCode;
        this.cardMasked = builder.cardMasked;
        this.addressLine = builder.addressLine;
        this.addressDetails = builder.addressDetails;
        this.zipCode = builder.zipCode;
        this.extraInfo = builder.extraInfo;
        this.secretHint = builder.secretHint;
        this.memo = builder.memo;
        this.verified = builder.verified;
    }

    /**
     * Decodes the stored bytes as UTF-8 text as they stand; no other transform happens here. Every
     * Java platform must support UTF-8, so the catch branch is not expected to run. A null array
     * makes the String constructor throw NullPointerException rather than return null.
     */
    final String getPan() {
        try {
            return new String(encryptedPan, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same UTF-8 decoding as getPan, applied to the CVV bytes.
     */
    final String getCvv() {
        try {
            return new String(encryptedCvv, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same UTF-8 decoding as getPan, applied to the expiry bytes.
     */
    final String getExpiry() {
        try {
            return new String(encryptedExpiry, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same UTF-8 decoding as getPan, applied to the PIN bytes.
     */
    final String getPin() {
        try {
            return new String(encryptedPin, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same UTF-8 decoding as getPan, applied to the secret bytes.
     */
    final String getSecret() {
        try {
            return new String(encryptedSecret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The sequence below is the wire format that the Parcel constructor reads back. Booleans
     * become the bytes 1 or 0: for example, smsOptIn true writes 1 and reads back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(postalCode);
        dest.writeByteArray(encryptedPan);
        dest.writeByteArray(encryptedCvv);
        dest.writeByteArray(encryptedExpiry);
        dest.writeByteArray(encryptedPin);
        dest.writeByteArray(encryptedSecret);
        dest.writeString(countryCode);
        dest.writeString(languageCode);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(street);
        dest.writeString(regionCode);
        dest.writeByte((byte) (termsAccepted ? 1 : 0));
        dest.writeByte((byte) (marketingOptIn ? 1 : 0));
        dest.writeByte((byte) (rememberWallet ? 1 : 0));
        dest.writeByte((byte) (smsOptIn ? 1 : 0));
        dest.writeString(otpCode);
        dest.writeString(cardMasked);
        dest.writeString(addressLine);
        dest.writeString(addressDetails);
        dest.writeString(zipCode);
        dest.writeString(extraInfo);
        dest.writeString(secretHint);
        dest.writeString(memo);
        dest.writeByte((byte) (verified ? 1 : 0));
    }

    /**
     * A mutable holder whose fields package code sets directly before calling build(); any String
     * or array left unset stays null, and booleans stay false.
     */
    static final class Builder {
        String firstName;
        String lastName;
        String email;
        String phone;
        String address;
        String postalCode;
        byte[] encryptedCvv;
        byte[] encryptedPan;
        byte[] encryptedExpiry;
        byte[] encryptedPin;
        byte[] encryptedSecret;
        String countryCode;
        String languageCode;
        String city;
        String region;
        String street;
        String regionCode;
        boolean termsAccepted;
        boolean marketingOptIn;
        boolean rememberWallet;
        boolean smsOptIn;
        String otpCode;
        String cardMasked;
        String addressDetails;
        String zipCode;
        String extraInfo;
        String secretHint;
        String addressLine;
        String memo;
        boolean verified;

        /**
         * An empty builder: every field starts at its Java default.
         */
        Builder() {
        }

        // zipCode, extraInfo and secretHint are not carried over
        Builder(WalletRegisterViewModel walletRegisterViewModel) {
            // To get an edited copy, start from an existing model, change the needed fields and
            // call build(). Because zipCode, extraInfo and secretHint start null here, the copy
            // loses them unless they are set again.
            this.encryptedPan = walletRegisterViewModel.encryptedPan;
            this.encryptedCvv = walletRegisterViewModel.encryptedCvv;
            this.encryptedExpiry = walletRegisterViewModel.encryptedExpiry;
            this.encryptedPin = walletRegisterViewModel.encryptedPin;
            this.encryptedSecret = walletRegisterViewModel.encryptedSecret;
            this.firstName = walletRegisterViewModel.firstName;
            this.lastName = walletRegisterViewModel.lastName;
            this.email = walletRegisterViewModel.email;
            this.marketingOptIn = walletRegisterViewModel.marketingOptIn;
            this.rememberWallet = walletRegisterViewModel.rememberWallet;
            this.phone = walletRegisterViewModel.phone;
            this.address = walletRegisterViewModel.address;
            this.city = walletRegisterViewModel.city;
            this.postalCode = walletRegisterViewModel.postalCode;
            this.languageCode = walletRegisterViewModel.languageCode;
            this.smsOptIn = walletRegisterViewModel.smsOptIn;
            this.termsAccepted = walletRegisterViewModel.termsAccepted;
            this.otpCode = walletRegisterViewModel.otpCode;
            this.countryCode = walletRegisterViewModel.countryCode;
            this.region = walletRegisterViewModel.region;
            this.street = walletRegisterViewModel.street;
            this.regionCode = walletRegisterViewModel.regionCode;
            this.cardMasked = walletRegisterViewModel.cardMasked;
            this.addressLine = walletRegisterViewModel.addressLine;
            this.addressDetails = walletRegisterViewModel.addressDetails;
            this.memo = walletRegisterViewModel.memo;
            this.verified = walletRegisterViewModel.verified;
        }

        /**
         * Each call makes a new model from the Builder's current values, so one Builder can yield
         * several models that share the same byte arrays.
         */
        final WalletRegisterViewModel build() {
            return new WalletRegisterViewModel(this);
        }
    }
}
