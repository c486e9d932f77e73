/*
 * Holds an array of BytesLongInfo entries and writes it as a single typed-array field with id 1
 * inside a SafeParcel object header. EntryArrayParcelCreator reads the array back from that same
 * id. Equality and hashing go by array contents.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class EntryArrayParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<EntryArrayParcel> CREATOR = new EntryArrayParcelCreator();
    private BytesLongInfo[] entries;

    EntryArrayParcel(BytesLongInfo[] entries) {
        this.entries = entries;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof EntryArrayParcel) {
            EntryArrayParcel other = (EntryArrayParcel)o;

            // Arrays.equals compares element by element, and two null arrays count as equal.
            return Arrays.equals(entries, other.entries);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Arrays.hashCode is wrapped in a one-element varargs hash, so a null array gives 0 and
        // then 31*1+0 = 31.
        return com.google.android.gms.common.internal.Objects.hashCode(Arrays.hashCode(this.entries));
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeTypedArray(parcel, 1, this.entries, flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
