/*
 * Reads a RawDataParcel by looping over fields until the header's end offset. A nested chain of id
 * checks sends ids 1 to 5 to name, tag, enabled, payload and count, and skips any other id. Fields
 * that are absent leave null, false or 0. The order on the wire does not matter, and a repeated id
 * keeps its last value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RawDataParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        
        String name = null;
        String tag = null;
        boolean enabled = false;
        byte[] payload = null;
        int count = 0;
        
        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            // Each nesting level rules out one id, so for example id 4 passes the checks for 1, 2
            // and 3 and then fills payload.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(parcel, pos);
                            } else {
                                count = SafeParcelReader.readInt(parcel, pos);
                            }
                        } else {
                            // Reads the byte array stored under id 4.
                            payload = SafeParcelReader.createByteArray(parcel, pos);
                        }
                    } else {
                        enabled = SafeParcelReader.readBoolean(parcel, pos);
                    }
                } else {
                    tag = SafeParcelReader.createString(parcel, pos);
                }
            } else {
                name = SafeParcelReader.createString(parcel, pos);
            }
        }

        // Throws if the fields did not end exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the values in the same order as the field ids 1 to 5.
        return new RawDataParcel(name, tag, enabled, payload, count);
    }

    public final Object[] newArray(int count) {
        return new RawDataParcel[count];
    }
}
