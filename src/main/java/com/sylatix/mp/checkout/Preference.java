/*
 * Carries one wallet's preference record (identity, locale, flags, a set of URLs and logos, rank
 * and labels) between Android components by writing it to a Parcel and rebuilding it from one. The
 * CREATOR hands each incoming Parcel to the Parcel constructor. That constructor reads the fields
 * back in exactly the sequence writeToParcel emits them. A Parcel stores no field names, so this
 * shared sequence is the only link between writer and reader. The @FieldName annotations attach a
 * name string to each field.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class Preference implements Parcelable {
    /**
     * CREATOR is the static hook Android's Parcelable machinery uses to rebuild instances;
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<Preference> CREATOR = new Creator<Preference>() {
        @Override
        public Preference createFromParcel(Parcel in) {
            return new Preference(in);
        }

        @Override
        public Preference[] newArray(int size) {
            return new Preference[size];
        }
    };
    @FieldName(name = "walletId")
    private String walletId;
    @FieldName(name = "walletType")
    private String walletType;
    @FieldName(name = "country")
    private String country;
    @FieldName(name = "lang")
    private String lang;
    @FieldName(name = "preferred")
    private boolean preferred;
    @FieldName(name = "registrationUrl")
    private String registrationUrl;
    @FieldName(name = "signInUrl")
    private String signInUrl;
    @FieldName(name = "checkoutUrl")
    private String checkoutUrl;
    @FieldName(name = "accountMaintenanceUrl")
    private String accountMaintenanceUrl;
    @FieldName(name = "pairingUrl")
    private String pairingUrl;
    @FieldName(name = "logoutUrl")
    private String logoutUrl;
    @FieldName(name = "stepUpFailedUrl")
    private String stepUpFailedUrl;
    @FieldName(name = "logo")
    private String logo;
    @FieldName(name = "smallLogo")
    private String smallLogo;
    @FieldName(name = "bigLogo")
    private String bigLogo;
    @FieldName(name = "walletTypeCode")
    private String walletTypeCode;
    @FieldName(name = "connectEnabled")
    private boolean connectEnabled;
    @FieldName(name = "name")
    private String name;
    @FieldName(name = "walletPartnerName")
    private String walletPartnerName;
    @FieldName(name = "forgotPasswordUrl")
    private String forgotPasswordUrl;
    @FieldName(name = "rank")
    private int rank;
    @FieldName(name = "null")
    private List<String> labels = null;

    /**
     * Reads must stay in the same order as writeToParcel. Moving one read shifts every later
     * field: swapping the walletType and country reads would silently store the country in
     * walletType.
     */
    Preference(Parcel in) {
        walletId = in.readString();
        walletType = in.readString();
        country = in.readString();
        lang = in.readString();
        // Booleans travel as one byte; writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        preferred = in.readByte() != 0;
        registrationUrl = in.readString();
        signInUrl = in.readString();
        checkoutUrl = in.readString();
        accountMaintenanceUrl = in.readString();
        pairingUrl = in.readString();
        logoutUrl = in.readString();
        stepUpFailedUrl = in.readString();
        logo = in.readString();
        smallLogo = in.readString();
        bigLogo = in.readString();
        walletTypeCode = in.readString();
        connectEnabled = in.readByte() != 0;
        name = in.readString();
        walletPartnerName = in.readString();
        forgotPasswordUrl = in.readString();
        rank = in.readInt();
        // A null labels list written by writeStringList comes back as null here, not as an empty
        // list.
        labels = in.createStringArrayList();
    }

    /**
     * Leaves every field at its Java default: Strings and labels null, both flags false, rank 0.
     */
    Preference() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(walletId);
        dest.writeString(walletType);
        dest.writeString(country);
        dest.writeString(lang);
        dest.writeByte((byte) (preferred ? 1 : 0));
        dest.writeString(registrationUrl);
        dest.writeString(signInUrl);
        dest.writeString(checkoutUrl);
        dest.writeString(accountMaintenanceUrl);
        dest.writeString(pairingUrl);
        dest.writeString(logoutUrl);
        dest.writeString(stepUpFailedUrl);
        dest.writeString(logo);
        dest.writeString(smallLogo);
        dest.writeString(bigLogo);
        dest.writeString(walletTypeCode);
        dest.writeByte((byte) (connectEnabled ? 1 : 0));
        dest.writeString(name);
        dest.writeString(walletPartnerName);
        dest.writeString(forgotPasswordUrl);
        dest.writeInt(rank);
        dest.writeStringList(labels);
    }
}
