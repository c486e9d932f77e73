/*
 * Parcelable card record made of an int id, three strings, two bitmaps, a PendingIntent and a
 * nested PassDetails. writeToParcel tags each value with ids 1 to 8 in declaration order,
 * CardInfoCreator maps the same ids back to constructor arguments, and CardsBundleCreator reads
 * arrays of these records. equals and hashCode both cover all eight fields.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class CardInfo extends ParcelableBase {

   private int cardId;
   private String title;
   private Bitmap frontImage;
   private Bitmap backImage;
   private String subtitle;
   private String description;
   private PendingIntent pendingIntent;
   private PassDetails details;
   public static final Parcelable.Creator<CardInfo> CREATOR = new CardInfoCreator();

   /**
    * Package-private, so instances are built by CardInfoCreator or other code in this package.
    */
   CardInfo(int cardId, String title, Bitmap frontImage, Bitmap backImage, String subtitle, String description, PendingIntent pendingIntent, PassDetails details) {
      this.cardId = cardId;
      this.title = title;
      this.frontImage = frontImage;
      this.backImage = backImage;
      this.subtitle = subtitle;
      this.description = description;
      this.pendingIntent = pendingIntent;
      this.details = details;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof CardInfo) {
         CardInfo other = (CardInfo)o;
         // Each field is compared through Objects.equal, which treats two nulls as equal and
         // otherwise calls the field's own equals; cardId is boxed for that call, and details are
         // compared field by field through PassDetails.equals.
         if(Objects.equal(this.cardId, other.cardId) && Objects.equal(this.title, other.title) && Objects.equal(this.frontImage, other.frontImage) && Objects.equal(this.backImage, other.backImage) && Objects.equal(this.subtitle, other.subtitle) && Objects.equal(this.description, other.description) && Objects.equal(this.pendingIntent, other.pendingIntent) && Objects.equal(this.details, other.details)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(this.cardId, this.title, this.frontImage, this.backImage, this.subtitle, this.description, this.pendingIntent, this.details);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // Ids 1 to 8 must match the cases in CardInfoCreator; the incoming flags value is passed on
      // so the bitmaps, intent and details write themselves with the same flags.
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeInt(out, 1, this.cardId);
      ParcelWriter.writeString(out, 2, this.title, false);
      ParcelWriter.writeParcelable(out, 3, this.frontImage, flags, false);
      ParcelWriter.writeParcelable(out, 4, this.backImage, flags, false);
      ParcelWriter.writeString(out, 5, this.subtitle, false);
      ParcelWriter.writeString(out, 6, this.description, false);
      ParcelWriter.writeParcelable(out, 7, this.pendingIntent, flags, false);
      ParcelWriter.writeParcelable(out, 8, this.details, flags, false);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
