/*
 * Wraps one int that is written as field 1 and read back by IntParcelCreator. Besides the
 * constructor, the static setValue lets code in the package overwrite the value of an existing
 * instance. Equality and hash go by the int alone.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<IntParcel> CREATOR = new IntParcelCreator();
    private int value = 0;

    IntParcel(int value) {
        this.value = value;
    }

    static void setValue(IntParcel parcel, int value) {
        parcel.value = value;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof IntParcel) {
            IntParcel other = (IntParcel)o;
            return com.google.android.gms.common.internal.Objects.equal(value, other.value);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // The int is boxed into a one-element varargs array, so a value of 5 hashes to 31*1+5 =
        // 36.
        return com.google.android.gms.common.internal.Objects.hashCode(value);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeInt(parcel, 1, value);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }

    IntParcel(IntParcelBuilder builder) {
    }
}
