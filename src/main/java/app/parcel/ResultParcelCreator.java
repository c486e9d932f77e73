/*
 * Reads a ResultParcel. Field 1 is rebuilt through ResultData.CREATOR and any other id is skipped.
 * data stays null when id 1 is absent.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ResultData data = null;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 1) {
                SafeParcelReader.skipUnknownField(parcel, pos);
            } else {
                data = SafeParcelReader.createParcelable(parcel, pos, ResultData.CREATOR);
            }
        }

        // Throws unless the read position is exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultParcel(data);
    }

    public final Object[] newArray(int count) {
        return new ResultParcel[count];
    }
}
