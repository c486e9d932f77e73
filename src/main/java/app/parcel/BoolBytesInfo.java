/*
 * Parcelable pair of a flag and a byte array, written as fields 1 and 2 and read back by
 * BoolBytesCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class BoolBytesInfo extends ParcelableBase {

   private boolean enabled;
   private byte[] data;
   public static final Parcelable.Creator<BoolBytesInfo> CREATOR = new BoolBytesCreator();

   BoolBytesInfo(boolean enabled, byte[] data) {
      this.enabled = enabled;
      this.data = data;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof BoolBytesInfo) {
         BoolBytesInfo other = (BoolBytesInfo)o;
         // Arrays.equals compares byte contents, so instances holding separate but identical
         // arrays are equal, and two null arrays also match.
         if(Objects.equal(this.enabled, other.enabled) && Arrays.equals(this.data, other.data)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Hashes the array's contents rather than its identity, in line with the content comparison
      // in equals; a null array contributes 0.
      return Objects.hashCode(this.enabled, Arrays.hashCode(this.data));
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeBoolean(out, 1, this.enabled);
      ParcelWriter.writeByteArray(out, 2, this.data, false);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
