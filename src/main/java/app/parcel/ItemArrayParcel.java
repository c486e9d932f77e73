/*
 * Carries an array of NotificationParcel items and an int total. They are written as typed-array
 * field 1 and int field 2, and ItemArrayParcelCreator reads them back. total is stored as given;
 * nothing here ties it to the array length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ItemArrayParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemArrayParcel> CREATOR = new ItemArrayParcelCreator();
    private NotificationParcel[] items;
    private int total;

    ItemArrayParcel(NotificationParcel[] items, int total) {
        this.items = items;
        this.total = total;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ItemArrayParcel) {
            ItemArrayParcel other = (ItemArrayParcel)o;

            // Arrays.equals compares items through NotificationParcel.equals, so all nine fields
            // of each item must match. Two null arrays count as equal.
            return Arrays.equals(this.items, other.items) && com.google.android.gms.common.internal.Objects.equal(total, other.total);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(Arrays.hashCode(this.items), total);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeTypedArray(parcel, 1, this.items, flags, false);
        safeparcel.SafeParcelWriter.writeInt(parcel, 2, total);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
