/*
 * Holds an array of CardInfo items plus two Bitmaps, icon and banner. They are written as
 * typed-array field 1 and parcelable fields 2 and 3. Its CREATOR is a CardsBundleCreator instance.
 * Equality compares the array by elements and the bitmaps with Objects.equal, and the hash mixes
 * the array's content hash with both bitmaps.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NotificationSetParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<NotificationSetParcel> CREATOR = new CardsBundleCreator();
    private CardInfo[] items;
    private Bitmap icon;
    private Bitmap banner;

    NotificationSetParcel(CardInfo[] items, Bitmap icon, Bitmap banner) {
        this.items = items;
        this.icon = icon;
        this.banner = banner;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof NotificationSetParcel) {
            NotificationSetParcel other = (NotificationSetParcel)o;

            return Arrays.equals(this.items, other.items) && com.google.android.gms.common.internal.Objects.equal(icon, other.icon) && com.google.android.gms.common.internal.Objects.equal(banner, other.banner);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Varargs hash over the array hash and the two bitmaps: a null array with two null bitmaps
        // gives ((31*1+0)*31+0)*31+0 = 29791.
        return com.google.android.gms.common.internal.Objects.hashCode(Arrays.hashCode(items), icon, banner);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // The array goes first as field 1, followed by icon as field 2 and banner as field 3.
        safeparcel.SafeParcelWriter.writeTypedArray(parcel, 1, this.items, flags, false);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.icon, flags, false);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.banner, flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
