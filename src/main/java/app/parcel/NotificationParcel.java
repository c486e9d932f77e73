/*
 * Holds the data for one notification-like entry: an int code, several strings, two Bitmaps, a
 * PendingIntent and an int flags. writeToParcel emits them as SafeParcel fields 1 to 9, and
 * NotificationParcelCreator maps those ids back into the constructor. ItemArrayParcel carries
 * arrays of these entries. Equality and hash cover all nine values.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class NotificationParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<NotificationParcel> CREATOR = new NotificationParcelCreator();

    private int code;
    private String title;
    private Bitmap largeIcon;
    private String subtitle;
    private String text;
    private String summary;
    private Bitmap smallIcon;
    private PendingIntent contentIntent;
    /**
     * Stored int sent as field 9; it is separate from the flags parameter of writeToParcel.
     */
    private int flags;

    /**
     * The parameter order here differs from the field-id order on the wire, so arguments must be
     * passed by meaning, not by id.
     */
    NotificationParcel(int code, String title, Bitmap largeIcon, String subtitle, String text, String summary, Bitmap smallIcon, PendingIntent contentIntent, int flags) {
        this.code = code;
        this.title = title;
        this.largeIcon = largeIcon;
        this.subtitle = subtitle;
        this.text = text;
        this.summary = summary;
        this.smallIcon = smallIcon;
        this.contentIntent = contentIntent;
        this.flags = flags;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof NotificationParcel) {
            NotificationParcel other = (NotificationParcel)o;

            // Objects.equal makes each comparison null-tolerant, and the ints are compared after
            // boxing.
            return com.google.android.gms.common.internal.Objects.equal(this.code, other.code) && com.google.android.gms.common.internal.Objects.equal(this.title, other.title) && com.google.android.gms.common.internal.Objects.equal(this.largeIcon, other.largeIcon) && com.google.android.gms.common.internal.Objects.equal(this.subtitle, other.subtitle) && com.google.android.gms.common.internal.Objects.equal(this.text, other.text) && com.google.android.gms.common.internal.Objects.equal(this.summary, other.summary) && com.google.android.gms.common.internal.Objects.equal(this.smallIcon, other.smallIcon) && com.google.android.gms.common.internal.Objects.equal(this.contentIntent, other.contentIntent) && com.google.android.gms.common.internal.Objects.equal(this.flags, other.flags);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(this.code, this.title, this.largeIcon, this.subtitle, this.text, this.summary, this.smallIcon, this.contentIntent, this.flags);
    }

    /**
     * The parameter flags holds the Parcelable write flags and goes only to the nested parcelable
     * writes, while this.flags is the stored value.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        int status = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.code);
        safeparcel.SafeParcelWriter.writeString(parcel, 2, this.title, false);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.largeIcon, flags, false);
        safeparcel.SafeParcelWriter.writeString(parcel, 4, this.subtitle, false);
        safeparcel.SafeParcelWriter.writeString(parcel, 5, this.text, false);
        // smallIcon takes id 6, contentIntent 7 and summary 8, even though summary comes before
        // smallIcon in the constructor; the creator's switch uses the same mapping.
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 6, this.smallIcon, flags, false);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 7, this.contentIntent, flags, false);
        safeparcel.SafeParcelWriter.writeString(parcel, 8, this.summary, false);
        // this.flags, not the write-flags parameter, is stored as field 9.
        safeparcel.SafeParcelWriter.writeInt(parcel, 9, this.flags);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, status);
    }
}
