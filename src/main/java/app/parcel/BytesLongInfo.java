/*
 * Parcelable pair of a byte array and a long, written as fields 1 and 2 and read back by
 * BytesLongCreator.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class BytesLongInfo extends ParcelableBase {

   private byte[] data;
   private long timestamp;
   public static final Parcelable.Creator<BytesLongInfo> CREATOR = new BytesLongCreator();

   BytesLongInfo(byte[] data, long timestamp) {
      this.data = data;
      this.timestamp = timestamp;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof BytesLongInfo) {
         BytesLongInfo other = (BytesLongInfo)o;
         // data is compared by contents through Arrays.equals; timestamp is boxed for
         // Objects.equal, so equal longs match.
         if(Arrays.equals(this.data, other.data) && Objects.equal(this.timestamp, other.timestamp)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // The content hash of data keeps hashCode consistent with equals; two instances with equal
      // bytes and timestamps always hash the same.
      return Objects.hashCode(Arrays.hashCode(this.data), this.timestamp);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeByteArray(out, 1, this.data, false);
      ParcelWriter.writeLong(out, 2, this.timestamp);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
