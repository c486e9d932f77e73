/*
 * Groups optional Visa and Mastercard settings, each a list of format strings, into one
 * Parcelable. The two card classes share the formats field through a private base class, and each
 * one parcels only that list. The outer object writes the two sections as nested parcelables in
 * the order visa then mastercard. The private constructor reads them back in that same order.
 * Either section may be left unset and comes back as null.
 */
package com.sylatix.mp.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CryptoOptions implements Parcelable {

    /**
     * Both start as null unless a setter is called. writeParcelable and readParcelable carry null
     * through the parcel.
     */
    private Visa visa;
    private Mastercard mastercard;

    public CryptoOptions() {
    }

    /**
     * The nested class loaders let the framework find the Visa and Mastercard CREATOR fields. The
     * read order must match writeToParcel.
     */
    private CryptoOptions(Parcel in) {
        visa = in.readParcelable(Visa.class.getClassLoader());
        mastercard = in.readParcelable(Mastercard.class.getClassLoader());
    }


    public void setMastercard(Mastercard assMc) {
        mastercard = assMc;
    }

    public void setVisa(Visa visa) {
        this.visa = visa;
    }

    public static class Visa extends FormatHolder implements Parcelable {
        public Visa() {
            super();
        }

        Visa(Parcel in) {
            super();
            // If a null list was written, createStringArrayList returns null, so a Visa with no
            // formats is rebuilt with null formats.
            formats = in.createStringArrayList();
        }

        public static final Creator<Visa> CREATOR = new Creator<Visa>() {
            @Override
            public Visa createFromParcel(Parcel in) {
                return new Visa(in);
            }

            @Override
            public Visa[] newArray(int size) {
                return new Visa[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Visa{" +
                    "format=" + formats +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(formats);
        }
    }

    /**
     * Mirrors Visa field for field, and only its toString label differs.
     */
    public static class Mastercard extends FormatHolder implements Parcelable {
        public Mastercard() {
            super();
        }

        Mastercard(Parcel in) {
            super();
            formats = in.createStringArrayList();
        }

        public static final Creator<Mastercard> CREATOR = new Creator<Mastercard>() {
            @Override
            public Mastercard createFromParcel(Parcel in) {
                return new Mastercard(in);
            }

            @Override
            public Mastercard[] newArray(int size) {
                return new Mastercard[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Mastercard {" +
                    "format=" + formats +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(formats);
        }
    }

    /**
     * Not Parcelable itself, so each subclass must write and read formats on its own.
     */
    private static class FormatHolder {
        protected List<String> formats;

        /**
         * Keeps the caller's list reference, so later edits to that list show up in this holder
         * and in what is parceled.
         */
        public void setFormats(List<String> formats) {
            this.formats = formats;
        }
    }

    @Override
    public String toString() {
        return "CryptoOptions{" +
                "visa=" + visa +
                ", mastercard=" + mastercard +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(visa, flags);
        dest.writeParcelable(mastercard, flags);
    }

    public static final Creator<CryptoOptions> CREATOR = new Creator<CryptoOptions>() {
        @Override
        public CryptoOptions createFromParcel(Parcel source) {
            return new CryptoOptions(source);
        }

        @Override
        public CryptoOptions[] newArray(int size) {
            return new CryptoOptions[size];
        }
    };
}
