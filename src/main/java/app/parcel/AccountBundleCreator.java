/*
 * Rebuilds an AccountBundle from a Parcel written by AccountBundle.writeToParcel. It reads the
 * object header to learn where the record ends, then loops over tagged fields, decoding ids 1 to 3
 * with each nested type's CREATOR and skipping any other id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountBundleCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A field absent from the parcel stays null in the resulting bundle.
      ResultCodeInfo resultCode = null;
      SessionInfo session = null;
      OptionsInfo options = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            resultCode = (ResultCodeInfo)SafeParcelReader.createParcelable(parcel, header, ResultCodeInfo.CREATOR);
            break;
         case 2:
            session = (SessionInfo)SafeParcelReader.createParcelable(parcel, header, SessionInfo.CREATOR);
            break;
         case 3:
            options = (OptionsInfo)SafeParcelReader.createParcelable(parcel, header, OptionsInfo.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if the loop stopped anywhere but end, such as after a field whose size overran the
      // record.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new AccountBundle(resultCode, session, options);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountBundle[size];
   }
}
