/*
 * Reads a PairArrayParcel. Id 2 becomes the ImageEntryParcel array through
 * ImageEntryParcel.CREATOR, and every other id, including 1, is skipped. If id 2 is absent, pairs
 * stays null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PairArrayParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ImageEntryParcel[] pairs = null;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, pos);
            } else {
                pairs = SafeParcelReader.createTypedArray(parcel, pos, ImageEntryParcel.CREATOR);
            }
        }

        // Throws if the position is not exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PairArrayParcel(pairs);
    }

    public final Object[] newArray(int count) {
        return new PairArrayParcel[count];
    }
}
