/*
 * A card entry with an id, a masked account number, an expiry flag and a nested network name and
 * code, filled from JSON keys or the constructor and able to travel in a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order, and the nested NetworkDetails writes and
 * reads its own two strings inside the outer record.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep class PaymentCard implements Parcelable {
    @JsonField(name = "id")
    private String id;

    @JsonField(name = "maskedAccountNumber")
    private String maskedAccountNumber;

    @JsonField(name = "networkDetails")
    private NetworkDetails networkDetails;

    @JsonField(name = "expired")
    private boolean expired;

    /**
     * Has no body, so every field keeps its default (null or false) until assigned.
     */
    private PaymentCard() {
        // no -op
    }

    PaymentCard(String id, String maskedAccountNumber, NetworkDetails networkDetails, boolean expired) {
        this.id = id;
        this.maskedAccountNumber = maskedAccountNumber;
        this.networkDetails = networkDetails;
        this.expired = expired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    String getId() {
        return id;
    }

    String getMaskedAccountNumber() {
        return maskedAccountNumber;
    }

    NetworkDetails getNetworkDetails() {
        return networkDetails;
    }

    boolean isExpired() {
        return expired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(maskedAccountNumber);
        dest.writeParcelable(networkDetails, flags);
        // The flag goes out as a single byte: 1 for true, 0 for false.
        dest.writeByte(expired ? (byte) 1 : (byte) 0);
    }

    protected PaymentCard(Parcel in) {
        id = in.readString();
        maskedAccountNumber = in.readString();
        // The class loader lets the nested class be found when the parcel is unpacked.
        networkDetails = in.readParcelable(NetworkDetails.class.getClassLoader());
        // Any non-zero byte reads back as true, so 1 restores true and 0 restores false.
        expired = in.readByte() != 0;
    }

    public static final Creator<PaymentCard> CREATOR = new Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {

            return new PaymentCard(in);
        }

        @Override
        public PaymentCard[] newArray(int size) {

            return new PaymentCard[size];
        }
    };

    static class NetworkDetails implements Parcelable {

        @JsonField(name = "name")
        String name;

        @JsonField(name = "code")
        String code;

        /**
         * Has no body, so name and code stay null until assigned.
         */
        private NetworkDetails() {
            // no -op
        }

        NetworkDetails(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
        }

        /**
         * Reads name then code, matching the order writeToParcel uses.
         */
        protected NetworkDetails(Parcel in) {
            name = in.readString();
            code = in.readString();
        }

        public static final Creator<NetworkDetails> CREATOR = new Creator<NetworkDetails>() {
            @Override
            public NetworkDetails createFromParcel(Parcel in) {

                return new NetworkDetails(in);
            }

            @Override
            public NetworkDetails[] newArray(int size) {

                return new NetworkDetails[size];
            }
        };
    }
}
