/*
 * Parcelable bundle of registration details (contact, address, identity, device, card and token
 * data plus a password policy) that travels between activities as an intent extra. New instances
 * are assembled only through RegistrationInfoBuilder, whose copy constructor lets a caller start
 * from an existing instance, change some fields and build a new one. writeToParcel and the Parcel
 * constructor must visit the fields in exactly the same order, because a Parcel stores values by
 * position with no names.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields are final and package-visible; any of them may be null, since neither the builder nor
 * the parcel reader checks them.
 */
class MexRegistrationInfo implements Parcelable {
    final String cardholderName;
    final String email;
    final String locale;
    final String sessionId;
    final String mobileNumber;
    final String firstName;
    final String lastName;
    final String productCode;
    final String dateOfBirth;
    final String gender;
    final String street;
    final String city;
    final String postalCode;
    final String stateCode;
    final String country;
    final String nationalId;
    final String phoneCountryCode;
    final String language;
    final String deviceId;
    final String channel;
    final String tokenId;
    final String cardNumber;
    final String expiryDate;
    final String securityCode;
    /**
     * The only field that is not a string; it is written with writeParcelable, which records its
     * class so it can be rebuilt on the other side.
     */
    final PasswordPolicy passwordPolicy;
    final String region;
    final String referralCode;
    final String trackingId;

    /**
     * Private so the builder is the only way to assemble a new instance in code; copies each
     * builder field one to one.
     */
    private MexRegistrationInfo(RegistrationInfoBuilder infoBuilder) {
        this.cardholderName = infoBuilder.cardholderName;
        this.email = infoBuilder.email;
        this.locale = infoBuilder.locale;
        this.sessionId = infoBuilder.sessionId;
        this.mobileNumber = infoBuilder.mobileNumber;
        this.firstName = infoBuilder.firstName;
        this.lastName = infoBuilder.lastName;
        this.productCode = infoBuilder.productCode;
        this.dateOfBirth = infoBuilder.dateOfBirth;
        this.gender = infoBuilder.gender;
        this.street = infoBuilder.street;
        this.city = infoBuilder.city;
        this.postalCode = infoBuilder.postalCode;
        this.stateCode = infoBuilder.stateCode;
        this.country = infoBuilder.country;
        this.nationalId = infoBuilder.nationalId;
        this.phoneCountryCode = infoBuilder.phoneCountryCode;
        this.language = infoBuilder.language;
        this.deviceId = infoBuilder.deviceId;
        this.channel = infoBuilder.channel;
        this.tokenId = infoBuilder.tokenId;
        this.cardNumber = infoBuilder.cardNumber;
        this.expiryDate = infoBuilder.expiryDate;
        this.securityCode = infoBuilder.securityCode;
        this.passwordPolicy = infoBuilder.passwordPolicy;
        this.region = infoBuilder.region;
        this.referralCode = infoBuilder.referralCode;
        this.trackingId = infoBuilder.trackingId;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Swapping two lines here, or adding a
     * field on only one side, shifts every later value; for example, reading email first would put
     * the cardholder name into email.
     */
    MexRegistrationInfo(Parcel in) {
        cardholderName = in.readString();
        email = in.readString();
        locale = in.readString();
        sessionId = in.readString();
        mobileNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        productCode = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        street = in.readString();
        city = in.readString();
        postalCode = in.readString();
        stateCode = in.readString();
        country = in.readString();
        nationalId = in.readString();
        phoneCountryCode = in.readString();
        language = in.readString();
        deviceId = in.readString();
        channel = in.readString();
        tokenId = in.readString();
        cardNumber = in.readString();
        expiryDate = in.readString();
        securityCode = in.readString();
        // Passing the class loader lets the PasswordPolicy class be found when the parcel is
        // unpacked.
        passwordPolicy = in.readParcelable(PasswordPolicy.class.getClassLoader());
        region = in.readString();
        referralCode = in.readString();
        trackingId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardholderName);
        dest.writeString(email);
        dest.writeString(locale);
        dest.writeString(sessionId);
        dest.writeString(mobileNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(productCode);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(postalCode);
        dest.writeString(stateCode);
        dest.writeString(country);
        dest.writeString(nationalId);
        dest.writeString(phoneCountryCode);
        dest.writeString(language);
        dest.writeString(deviceId);
        dest.writeString(channel);
        dest.writeString(tokenId);
        dest.writeString(cardNumber);
        dest.writeString(expiryDate);
        dest.writeString(securityCode);
        // The caller's flags are passed on so the nested policy is written under the same rules as
        // this object.
        dest.writeParcelable(passwordPolicy, flags);
        dest.writeString(region);
        dest.writeString(referralCode);
        dest.writeString(trackingId);
    }

    /**
     * Required by Parcelable; the framework looks up this static field to rebuild instances from
     * an intent or saved state.
     */
    public static final Creator<MexRegistrationInfo> CREATOR = new Creator<MexRegistrationInfo>() {
        @Override
        public MexRegistrationInfo createFromParcel(Parcel in) {
            return new MexRegistrationInfo(in);
        }

        @Override
        public MexRegistrationInfo[] newArray(int size) {
            // Empty array of the requested length for the framework to fill.
            return new MexRegistrationInfo[size];
        }
    };

    /**
     * Mutable mirror of every field: set the ones needed, then call build; unset fields come
     * through as null.
     */
    static final class RegistrationInfoBuilder {
        String cardholderName;
        String email;
        String locale;
        String sessionId;
        String mobileNumber;
        String firstName;
        String lastName;
        String productCode;
        String dateOfBirth;
        String gender;
        String street;
        String city;
        String postalCode;
        String stateCode;
        String country;
        String nationalId;
        String phoneCountryCode;
        String language;
        String deviceId;
        String channel;
        String tokenId;
        String cardNumber;
        String expiryDate;
        String securityCode;
        PasswordPolicy passwordPolicy;
        String region;
        String referralCode;
        String trackingId;

        RegistrationInfoBuilder() {
            // No-op
        }

        /**
         * Copy constructor: seeds the builder from an existing instance so a caller can change a
         * few fields and build a new instance, leaving the source object as it was.
         */
        RegistrationInfoBuilder(MexRegistrationInfo infoBuilder) {
            this.cardholderName = infoBuilder.cardholderName;
            this.email = infoBuilder.email;
            this.locale = infoBuilder.locale;
            this.sessionId = infoBuilder.sessionId;
            this.mobileNumber = infoBuilder.mobileNumber;
            this.firstName = infoBuilder.firstName;
            this.lastName = infoBuilder.lastName;
            this.productCode = infoBuilder.productCode;
            this.dateOfBirth = infoBuilder.dateOfBirth;
            this.gender = infoBuilder.gender;
            this.street = infoBuilder.street;
            this.city = infoBuilder.city;
            this.postalCode = infoBuilder.postalCode;
            this.stateCode = infoBuilder.stateCode;
            this.country = infoBuilder.country;
            this.nationalId = infoBuilder.nationalId;
            this.phoneCountryCode = infoBuilder.phoneCountryCode;
            this.language = infoBuilder.language;
            this.deviceId = infoBuilder.deviceId;
            this.channel = infoBuilder.channel;
            this.tokenId = infoBuilder.tokenId;
            this.cardNumber = infoBuilder.cardNumber;
            this.expiryDate = infoBuilder.expiryDate;
            this.securityCode = infoBuilder.securityCode;
            this.passwordPolicy = infoBuilder.passwordPolicy;
            this.region = infoBuilder.region;
            this.referralCode = infoBuilder.referralCode;
            this.trackingId = infoBuilder.trackingId;
        }

        /**
         * Each call returns a new instance holding the builder's current field values; assignments
         * made to the builder afterwards do not reach it.
         */
        final MexRegistrationInfo build() {
            return new MexRegistrationInfo(this);
        }
    }
}
