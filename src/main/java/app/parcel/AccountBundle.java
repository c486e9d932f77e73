/*
 * Holds a result code, a session and an options object and carries them across a Parcel as a
 * field-tagged record. writeToParcel tags the three values as fields 1, 2 and 3, and
 * AccountBundleCreator reads the same ids back through the package-private constructor. equals and
 * hashCode cover the same three fields, so bundles that compare equal also hash alike.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AccountBundle extends ParcelableBase {

   private ResultCodeInfo resultCode;
   private SessionInfo session;
   private OptionsInfo options;
   public static final Parcelable.Creator<AccountBundle> CREATOR = new AccountBundleCreator();

   AccountBundle(ResultCodeInfo resultCode, SessionInfo session, OptionsInfo options) {
      this.resultCode = resultCode;
      this.session = session;
      this.options = options;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof AccountBundle) {
         AccountBundle other = (AccountBundle)o;
         if(Objects.equal(this.resultCode, other.resultCode) && Objects.equal(this.session, other.session) && Objects.equal(this.options, other.options)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(this.resultCode, this.session, this.options);
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // These field ids must stay in step with the switch in AccountBundleCreator; renumbering one
      // side alone sends the field to the reader's default branch, which skips it and leaves it
      // null.
      int header = ParcelWriter.beginObjectHeader(out);
      ParcelWriter.writeParcelable(out, 1, this.resultCode, flags, false);
      ParcelWriter.writeParcelable(out, 2, this.session, flags, false);
      ParcelWriter.writeParcelable(out, 3, this.options, flags, false);
      ParcelWriter.finishObjectHeader(out, header);
   }
}
