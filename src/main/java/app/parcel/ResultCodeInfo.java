/*
 * Parcelable wrapper around a single int code, written as field 1 and read back by
 * ResultCodeCreator; equality and hashing rest on that code alone.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ResultCodeInfo extends ParcelableBase {

   private int code;
   public static final Parcelable.Creator<ResultCodeInfo> CREATOR = new ResultCodeCreator();

   ResultCodeInfo(int code) {
      this.code = code;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof ResultCodeInfo) {
         ResultCodeInfo other = (ResultCodeInfo)o;
         // Two instances are equal exactly when their codes match; code is boxed for
         // Objects.equal.
         return Objects.equal(this.code, other.code);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(this.code);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginObjectHeader(out);
      // Id 1 must match the case read in ResultCodeCreator.
      ParcelWriter.writeInt(out, 1, this.code);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
