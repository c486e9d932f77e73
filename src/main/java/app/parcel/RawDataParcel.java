/*
 * Holds two strings, a boolean, a byte array and an int count, written as SafeParcel fields 1 to 5
 * in that order and read back by RawDataParcelCreator. equals and hashCode treat the byte array by
 * content through Arrays.equals and Arrays.hashCode. With that, two instances that hold separate
 * arrays of equal bytes compare equal and hash alike.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class RawDataParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<RawDataParcel> CREATOR = new RawDataParcelCreator();

    private String name;
    private String tag;
    private boolean enabled;
    /**
     * Kept as the reference passed in, so changes to the caller's array show through equals and
     * hashCode.
     */
    private byte[] payload;
    private int count;

    RawDataParcel(String name, String tag, boolean enabled, byte[] payload, int count) {
        this.name = name;
        this.tag = tag;
        this.enabled = enabled;
        this.payload = payload;
        this.count = count;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof RawDataParcel) {
            RawDataParcel other = (RawDataParcel)o;

            // The order of the checks matters only for speed; all five values must match, and a
            // null payload equals only another null payload.
            return com.google.android.gms.common.internal.Objects.equal(name, other.name) && com.google.android.gms.common.internal.Objects.equal(tag, other.tag) && com.google.android.gms.common.internal.Objects.equal(enabled, other.enabled) && Arrays.equals(payload, other.payload) && com.google.android.gms.common.internal.Objects.equal(count, other.count);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // The payload is reduced to its content hash before the varargs hash, so equal bytes in
        // different arrays give the same result.
        return com.google.android.gms.common.internal.Objects.hashCode(name, tag, enabled, Arrays.hashCode(payload), count);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeString(parcel, 1, name, false);
        safeparcel.SafeParcelWriter.writeString(parcel, 2, tag, false);
        // The boolean gets its own field id, 3, between the two strings and the byte array.
        safeparcel.SafeParcelWriter.writeBoolean(parcel, 3, enabled);
        safeparcel.SafeParcelWriter.writeByteArray(parcel, 4, payload, false);
        safeparcel.SafeParcelWriter.writeInt(parcel, 5, count);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
