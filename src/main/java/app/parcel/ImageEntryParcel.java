/*
 * Pairs a LabelParcel with a Bitmap and serialises them as parcelable fields 1 and 2, which
 * ImageEntryParcelCreator reads back by the same ids. PairArrayParcel carries arrays of these
 * pairs. Equality and hash cover both fields, and Objects.equal lets either field be null.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageEntryParcel extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<ImageEntryParcel> CREATOR = new ImageEntryParcelCreator();

    private LabelParcel entry;
    private Bitmap image;

    ImageEntryParcel(LabelParcel entry, Bitmap bitmap) {
        this.entry = entry;
        image = bitmap;
    }

    public final boolean equals(Object o) {
        if (this == o) {
        	return true;
        } else if (o instanceof ImageEntryParcel) {
            ImageEntryParcel other = (ImageEntryParcel)o;

            return com.google.android.gms.common.internal.Objects.equal(entry, other.entry) && com.google.android.gms.common.internal.Objects.equal(image, other.image);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(entry, image);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // status is the value the writer returned for this header; it must be handed back to
        // finishObjectHeader after the last field so that the fields are closed under this object.
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 1, entry, flags, false);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, image, flags, false);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
