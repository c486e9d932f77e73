/*
 * Reads a LabelParcel field by field until the header's end offset. Id 1 is read as the int code,
 * id 2 as the label string, and any other id is skipped. If an id is absent, code keeps 0 or label
 * keeps null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabelParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        int code = 0;
        String label = null;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, pos);
                } else {
                    label = SafeParcelReader.createString(parcel, pos);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, pos);
            }
        }

        // Verifies that the position ended exactly where the header said the object ends.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LabelParcel(code, label);
    }

    public final Object[] newArray(int count) {
        return new LabelParcel[count];
    }
}
