/*
 * Decodes a ResultCodeInfo from a Parcel: field 1 is read as an int, other ids are skipped, and
 * reading must finish exactly at the record's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCodeCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A record lacking field 1 decodes as code 0.
      int code = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            code = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ResultCodeInfo(code);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ResultCodeInfo[size];
   }
}
