/*
 * Stand-in for the Masterpass checkout library's wallet password policy (the library is not
 * served by any registry here): the value that the wallet configuration carries and that
 * MexRegistrationInfo passes on in a Parcel. No caller reads a member of it.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

class PasswordPolicy implements Parcelable {

    public static final Creator<PasswordPolicy> CREATOR = new Creator<PasswordPolicy>() {
        @Override
        public PasswordPolicy createFromParcel(Parcel in) {
            return new PasswordPolicy();
        }

        @Override
        public PasswordPolicy[] newArray(int size) {
            return new PasswordPolicy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
