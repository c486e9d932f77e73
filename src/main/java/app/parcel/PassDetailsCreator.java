/*
 * Reads a PassDetails from a Parcel written by PassDetails.writeToParcel. It validates the object
 * header to find the record's end, then loops over tagged fields: ids 1, 2, 3 and 5 are strings, 4
 * and 6 PendingIntents, 7 a bitmap, 8 a bitmap array and 9 a nested TicketInfo decoded by its own
 * CREATOR. Any other id is skipped.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PassDetailsCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String heading = null;
      String label = null;
      String passId = null;
      PendingIntent clickIntent = null;
      String footer = null;
      PendingIntent shareIntent = null;
      Bitmap logo = null;
      Bitmap[] images = null;
      // Each field defaults to null, so a record with no fields at all yields a PassDetails whose
      // values are all null.
      TicketInfo ticket = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            heading = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            label = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            passId = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            clickIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 5:
            footer = SafeParcelReader.createString(parcel, header);
            break;
         case 6:
            shareIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 7:
            logo = (Bitmap)SafeParcelReader.createParcelable(parcel, header, Bitmap.CREATOR);
            break;
         case 8:
            // The whole array is read in one call, with Bitmap.CREATOR building each element.
            images = (Bitmap[])SafeParcelReader.createTypedArray(parcel, header, Bitmap.CREATOR);
            break;
         case 9:
            ticket = (TicketInfo)SafeParcelReader.createParcelable(parcel, header, TicketInfo.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws if the last field read ended anywhere but at end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new PassDetails(heading, label, passId, clickIntent, footer, shareIntent, logo, images, ticket);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PassDetails[size];
   }
}
