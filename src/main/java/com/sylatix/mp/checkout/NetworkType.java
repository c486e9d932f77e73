/*
 * Wraps one network type string so it can be passed in a Parcel; the single value is written and
 * read back as a string.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkType implements Parcelable {
    private String networkType;

    public NetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For example, a value of "debit" prints NetworkType{networkType='debit'}, and a null
        // value prints as 'null'.
        return "NetworkType{" +
                "networkType='" + networkType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(networkType);
    }

    /**
     * Private, so the CREATOR is the only way to rebuild an instance from a Parcel.
     */
    private NetworkType(Parcel in) {
        networkType = in.readString();
    }

    public static final Parcelable.Creator<NetworkType> CREATOR = new Parcelable.Creator<NetworkType>() {
        @Override
        public NetworkType createFromParcel(Parcel source) {
            return new NetworkType(source);
        }

        @Override
        public NetworkType[] newArray(int size) {
            return new NetworkType[size];
        }
    };
}
