/*
 * Reads an ItemArrayParcel. Field 1 becomes the NotificationParcel array through
 * NotificationParcel.CREATOR, field 2 becomes total, and other ids are skipped. Missing fields
 * leave items null and total 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemArrayParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        NotificationParcel[] items = null;
        int total = 0;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, pos);
                } else {
                    total = SafeParcelReader.readInt(parcel, pos);
                }
            } else {
                // Each element is rebuilt by NotificationParcelCreator.
                items = SafeParcelReader.createTypedArray(parcel, pos, NotificationParcel.CREATOR);
            }
        }

        // Throws if the read did not stop on the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ItemArrayParcel(items, total);
    }

    public final Object[] newArray(int count) {
        return new ItemArrayParcel[count];
    }
}
