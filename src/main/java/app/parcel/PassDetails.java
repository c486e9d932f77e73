/*
 * Parcelable record of display strings, two PendingIntents, a logo bitmap, an array of bitmaps and
 * a nested TicketInfo, carried inside CardInfo as its field 8. writeToParcel tags the nine values
 * with ids 1 to 9 in declaration order and PassDetailsCreator maps them back; equals and hashCode
 * cover all nine, treating the bitmap array element by element.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class PassDetails extends ParcelableBase {

   private String heading;
   private String label;
   private String passId;
   private PendingIntent clickIntent;
   private String footer;
   private PendingIntent shareIntent;
   private Bitmap logo;
   private Bitmap[] images;
   private TicketInfo ticket;
   public static final Parcelable.Creator<PassDetails> CREATOR = new PassDetailsCreator();

   PassDetails(String heading, String label, String passId, PendingIntent clickIntent, String footer, PendingIntent shareIntent, Bitmap logo, Bitmap[] images, TicketInfo ticket) {
      this.heading = heading;
      this.label = label;
      this.passId = passId;
      this.clickIntent = clickIntent;
      this.footer = footer;
      this.shareIntent = shareIntent;
      this.logo = logo;
      this.images = images;
      this.ticket = ticket;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof PassDetails) {
         PassDetails other = (PassDetails)o;
         // Arrays.equals walks images pairwise, so two different array objects of equal length
         // with equal elements match, while a null array and an empty one do not.
         if(Objects.equal(this.heading, other.heading) && Objects.equal(this.label, other.label) && Objects.equal(this.passId, other.passId) && Objects.equal(this.clickIntent, other.clickIntent) && Objects.equal(this.footer, other.footer) && Objects.equal(this.shareIntent, other.shareIntent) && Objects.equal(this.logo, other.logo) && Arrays.equals(this.images, other.images) && Objects.equal(this.ticket, other.ticket)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode gives images a content-based hash in line with equals; Objects.hashCode
      // then combines it with the other eight values.
      return Objects.hashCode(this.heading, this.label, this.passId, this.clickIntent, this.footer, this.shareIntent, this.logo, Arrays.hashCode(this.images), this.ticket);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeString(out, 1, this.heading, false);
      ParcelWriter.writeString(out, 2, this.label, false);
      ParcelWriter.writeString(out, 3, this.passId, false);
      ParcelWriter.writeParcelable(out, 4, this.clickIntent, flags, false);
      ParcelWriter.writeString(out, 5, this.footer, false);
      ParcelWriter.writeParcelable(out, 6, this.shareIntent, flags, false);
      ParcelWriter.writeParcelable(out, 7, this.logo, flags, false);
      // Written as a typed array so PassDetailsCreator can rebuild it in one call with
      // createTypedArray and Bitmap.CREATOR.
      ParcelWriter.writeTypedArray(out, 8, this.images, flags, false);
      ParcelWriter.writeParcelable(out, 9, this.ticket, flags, false);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
