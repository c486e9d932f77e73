/*
 * Carries an error code and message across a Parcel. Its only constructor is private and reads
 * from a Parcel, so outside this class instances can only come from CREATOR.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletCheckoutError implements Parcelable {

    public static final Parcelable.Creator<WalletCheckoutError> CREATOR = new Creator<WalletCheckoutError>() {
        @Override
        public WalletCheckoutError createFromParcel(final Parcel in) {
            return new WalletCheckoutError(in);
        }

        @Override
        public WalletCheckoutError[] newArray(final int size) {
            return new WalletCheckoutError[size];
        }
    };
    private int code;
    private String message;

    /**
     * Reads code, then message: the same order writeToParcel writes them.
     */
    private WalletCheckoutError(final Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
