/*
 * Reads an ImageEntryParcel from a parcel. Field 1 becomes the LabelParcel through
 * LabelParcel.CREATOR, field 2 becomes the Bitmap through Bitmap.CREATOR, and other ids are
 * skipped. A missing field leaves its value null. Fields may arrive in any order, and a repeated
 * id keeps the last one read.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageEntryParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        
        LabelParcel entry = null;
        Bitmap bitmap = null;
        
        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(pos);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, pos);
                } else {
                    bitmap = SafeParcelReader.createParcelable(parcel, pos, Bitmap.CREATOR);
                }
            } else {
                entry = SafeParcelReader.createParcelable(parcel, pos, LabelParcel.CREATOR);
            }
        }

        // Fails unless the read position lands on the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImageEntryParcel(entry, bitmap);
    }

    public final Object[] newArray(int count) {
        return new ImageEntryParcel[count];
    }
}
