/*
 * Wraps a single ResultData value written as parcelable field 1, which ResultParcelCreator reads
 * back through ResultData.CREATOR. Equality and hash delegate to that one value through
 * Objects.equal and Objects.hashCode, so a null data is allowed.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    private ResultData data;

    ResultParcel(ResultData data) {
        this.data = data;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ResultParcel) {
            ResultParcel other = (ResultParcel)o;

            return com.google.android.gms.common.internal.Objects.equal(data, other.data);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // One-element varargs hash: a null data gives 31*1+0 = 31.
        return com.google.android.gms.common.internal.Objects.hashCode(data);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // The wrapped value is written as a nested parcelable under id 1, and the write flags pass
        // through to it.
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 1, data, flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
