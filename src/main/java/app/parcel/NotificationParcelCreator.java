/*
 * Rebuilds a NotificationParcel by reading fields until the header's end offset and dispatching on
 * each field id. Ids 1 to 9 fill the matching local, and unknown ids are skipped. Values that
 * never arrive keep their defaults, 0 or null. The locals are then passed to the constructor in
 * its own order, which differs from the id order.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NotificationParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        String title = null;
        Bitmap largeIcon = null;
        String subtitle = null;
        String text = null;
        Bitmap smallIcon = null;
        PendingIntent contentIntent = null;
        String summary = null;
        // The defaults 0 and null stand in for any field absent from the parcel.
        int flags = 0;

        while(parcel.dataPosition() < end) {
            int pos = SafeParcelReader.readHeader(parcel);
            // Fields may come in any order; a repeated id overwrites the earlier value.
            switch(SafeParcelReader.getFieldId(pos)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, pos);
                    break;
                case 2:
                    title = SafeParcelReader.createString(parcel, pos);
                    break;
                case 3:
                    // Ids 3 and 6 both use Bitmap.CREATOR; they differ only in which local they
                    // fill.
                    largeIcon = SafeParcelReader.createParcelable(parcel, pos, Bitmap.CREATOR);
                    break;
                case 4:
                    subtitle = SafeParcelReader.createString(parcel, pos);
                    break;
                case 5:
                    text = SafeParcelReader.createString(parcel, pos);
                    break;
                case 6:
                    smallIcon = SafeParcelReader.createParcelable(parcel, pos, Bitmap.CREATOR);
                    break;
                case 7:
                    // Id 7 is rebuilt through PendingIntent.CREATOR.
                    contentIntent = SafeParcelReader.createParcelable(parcel, pos, PendingIntent.CREATOR);
                    break;
                case 8:
                    summary = SafeParcelReader.createString(parcel, pos);
                    break;
                case 9:
                    flags = SafeParcelReader.readInt(parcel, pos);
                    break;
                default:
                    // Skipping by the field's own size keeps the position aligned for the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, pos);
            }
        }

        // Throws unless the read ended exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // summary, read from id 8, is passed sixth and smallIcon, from id 6, seventh to match the
        // constructor signature.
        return new NotificationParcel(code, title, largeIcon, subtitle, text, summary, smallIcon, contentIntent, flags);
    }

    public final Object[] newArray(int count) {
        return new NotificationParcel[count];
    }
}
