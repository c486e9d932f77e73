/*
 * Reads an IntParcel. Every field up to the header's end offset is either id 1, read as the int,
 * or skipped. The value stays 0 when id 1 is absent, which matches the field's initial value in
 * IntParcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntParcelCreator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int value = 0;

            while (parcel.dataPosition() < end) {
                int pos = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(pos) != 1) {
                    SafeParcelReader.skipUnknownField(parcel, pos);
                } else {
                    value = SafeParcelReader.readInt(parcel, pos);
                }
            }

            // Throws if the fields did not end exactly at the header's end offset.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new IntParcel(value);
        }

        public final Object[] newArray(int count) {
            return new IntParcel[count];
        }
}
