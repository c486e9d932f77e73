/*
 * Decodes a NotificationSetParcel from a Parcel: field 1 is a typed array of CardInfo records,
 * each decoded by CardInfo.CREATOR, and fields 2 and 3 are bitmaps. Other ids are skipped and the
 * read must end exactly at the record's end offset.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CardsBundleCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      CardInfo[] items = null;
      Bitmap icon = null;
      Bitmap banner = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            // A missing field 1 leaves items null rather than an empty array.
            items = (CardInfo[])SafeParcelReader.createTypedArray(parcel, header, CardInfo.CREATOR);
            break;
         case 2:
            icon = (Bitmap)SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            break;
         case 3:
            banner = (Bitmap)SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws when the read position differs from end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new NotificationSetParcel(items, icon, banner);
   }

   @Override
   public final Object[] newArray(int size) {
      return new NotificationSetParcel[size];
   }
}
