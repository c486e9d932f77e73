/*
 * Reads a CardInfo from a Parcel field by field. After validating the object header to learn the
 * record's end offset, it loops while the read position is before that end, dispatching on each
 * field id: 1 as an int, 2, 5 and 6 as strings, 3 and 4 as bitmaps, 7 as a PendingIntent and 8 as
 * a nested PassDetails.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CardInfoCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String title = null;
      Bitmap frontImage = null;
      Bitmap backImage = null;
      String subtitle = null;
      String description = null;
      PendingIntent pendingIntent = null;
      PassDetails details = null;
      // cardId defaults to 0 when field 1 is missing; each object field defaults to null.
      int cardId = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            cardId = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            title = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            frontImage = (Bitmap)SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            break;
         case 4:
            backImage = (Bitmap)SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            break;
         case 5:
            subtitle = SafeParcelReader.createString(parcel, header);
            break;
         case 6:
            description = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 8:
            details = (PassDetails)SafeParcelReader.createParcelable(parcel, header, PassDetails.CREATOR);
            break;
         default:
            // Skipping by the field's encoded size lets a record that also carries, say, an id 9
            // field still decode the eight known ones.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws when the read position differs from end, rejecting a record whose field sizes
      // disagree with its header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new CardInfo(cardId, title, frontImage, backImage, subtitle, description, pendingIntent, details);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CardInfo[size];
   }
}
