/*
 * Pairs an unpredictable-number string with a CryptoOptions object and carries both through a
 * Parcel, the nested object included.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public final class Tokenization implements Parcelable {

    public static final Creator<Tokenization> CREATOR = new Creator<Tokenization>() {
        @Override
        public Tokenization createFromParcel(Parcel in) {
            return new Tokenization(in);
        }

        @Override
        public Tokenization[] newArray(int size) {
            return new Tokenization[size];
        }
    };

    private String unpredictableNumber;
    private CryptoOptions cryptoOptions;

    public Tokenization(String unpredictableNumber, CryptoOptions cryptoOptions) {
        this.unpredictableNumber = unpredictableNumber;
        this.cryptoOptions = cryptoOptions;
    }

    Tokenization(Parcel in) {
        unpredictableNumber = in.readString();
        // writeParcelable stores the concrete class name ahead of the object's data, so
        // readParcelable needs a class loader that can see CryptoOptions. A null cryptoOptions
        // round-trips as null.
        cryptoOptions = in.readParcelable(CryptoOptions.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unpredictableNumber);
        dest.writeParcelable(cryptoOptions, 0);
    }

    @Override
    public String toString() {
        // Output includes the unpredictable number and cryptoOptions' own toString.
        return "Tokenization{" +
                "unpredictableNumber='" + unpredictableNumber + '\'' +
                ", cryptoOptions=" + cryptoOptions +
                '}';
    }
}
