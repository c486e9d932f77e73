/*
 * Decodes a BytesLongInfo from a Parcel: field 1 is read as a byte array and field 2 as a long,
 * other ids are skipped, and reading must finish exactly at the record's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BytesLongCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      byte[] data = null;
      // A record without field 2 produces timestamp 0L, and one without field 1 leaves data null.
      long timestamp = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            data = SafeParcelReader.createByteArray(parcel, header);
            break;
         case 2:
            timestamp = SafeParcelReader.readLong(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new BytesLongInfo(data, timestamp);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BytesLongInfo[size];
   }
}
