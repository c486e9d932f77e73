/*
 * Decodes a BoolBytesInfo from a Parcel: field 1 is read as a boolean and field 2 as a byte array,
 * other ids are skipped, and reading must finish exactly at the record's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BoolBytesCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Defaults for absent fields: a parcel holding only field 2 yields enabled == false, and one
      // holding only field 1 leaves data null.
      boolean enabled = false;
      byte[] data = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            enabled = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 2:
            data = SafeParcelReader.createByteArray(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new BoolBytesInfo(enabled, data);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BoolBytesInfo[size];
   }
}
