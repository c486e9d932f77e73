/*
 * Wraps an array of ImageEntryParcel pairs and writes it as typed-array field 2;
 * PairArrayParcelCreator reads back only that id. Equality and hashing go by element contents
 * through ImageEntryParcel.equals.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PairArrayParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<PairArrayParcel> CREATOR = new PairArrayParcelCreator();
    private ImageEntryParcel[] pairs;

    PairArrayParcel(ImageEntryParcel[] pairs) {
        this.pairs = pairs;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof PairArrayParcel) {
            PairArrayParcel other = (PairArrayParcel)o;

            return Arrays.equals(this.pairs, other.pairs);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // The content hash is wrapped explicitly in a one-element array, so a null pairs array
        // gives 31*1+0 = 31.
        return com.google.android.gms.common.internal.Objects.hashCode(new Object[]{Arrays.hashCode(this.pairs)});
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // The array is written under id 2, the id the creator looks for.
        safeparcel.SafeParcelWriter.writeTypedArray(parcel, 2, this.pairs, flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
