/*
 * Holds an int code and a String label, written as int field 1 and string field 2 and read back by
 * LabelParcelCreator. ImageEntryParcel embeds one as its field 1. Equality and hash cover both
 * values, and a null label is allowed by Objects.equal.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelParcel> CREATOR = new LabelParcelCreator();
    private int code;
    private String label;

    LabelParcel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof LabelParcel) {
            LabelParcel other = (LabelParcel)o;

            return com.google.android.gms.common.internal.Objects.equal(code, other.code) && com.google.android.gms.common.internal.Objects.equal(label, other.label);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Varargs hash of both values: code 2 with a null label gives (31*1+2)*31+0 = 1023.
        return com.google.android.gms.common.internal.Objects.hashCode(code, label);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeInt(parcel, 1, code);
        safeparcel.SafeParcelWriter.writeString(parcel, 2, label, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }


}
