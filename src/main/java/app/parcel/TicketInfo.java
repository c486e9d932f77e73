/*
 * Parcelable record of an int priority, a label, a flag and a token string, written as fields 1 to
 * 4 in that order. Its CREATOR is an AppLanguage instance, which must read the same four ids for a
 * round trip to restore the object; equals and hashCode cover all four fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class TicketInfo extends ParcelableBase {

   private int priority;
   private String label;
   private boolean enabled;
   private String token;
   public static final Parcelable.Creator<TicketInfo> CREATOR = new AppLanguage();

   TicketInfo(int priority, String label, boolean enabled, String token) {
      this.priority = priority;
      this.label = label;
      this.enabled = enabled;
      this.token = token;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof TicketInfo) {
         TicketInfo other = (TicketInfo)o;
         // priority and enabled are boxed for Objects.equal; label and token compare by String
         // contents and match when both are null.
         if(Objects.equal(this.priority, other.priority) && Objects.equal(this.label, other.label) && Objects.equal(this.enabled, other.enabled) && Objects.equal(this.token, other.token)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(this.priority, this.label, this.enabled, this.token);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeInt(out, 1, this.priority);
      ParcelWriter.writeString(out, 2, this.label, false);
      ParcelWriter.writeBoolean(out, 3, this.enabled);
      ParcelWriter.writeString(out, 4, this.token, false);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
