/*
 * Rebuilds an EntryArrayParcel by walking the fields between the object header and its end offset.
 * Id 1 is read as a BytesLongInfo typed array and any other id is skipped. If id 1 never appears,
 * entries stays null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EntryArrayParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        BytesLongInfo[] entries = null;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 1) {
                SafeParcelReader.skipUnknownField(parcel, pos);
            } else {
                entries = SafeParcelReader.createTypedArray(parcel, pos, BytesLongInfo.CREATOR);
            }
        }

        // Checks that reading stopped exactly at the end offset the header gave, so leftover or
        // overrun data is caught here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EntryArrayParcel(entries);
    }

    public final Object[] newArray(int count) {
        return new EntryArrayParcel[count];
    }
}
