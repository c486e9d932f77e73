/*
 * Data class for a currency's codes, symbol, names, sort order, string-keyed rates and an optional
 * rounding factor, made Parcelable by hand. writeToParcel writes each field in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order. Adding, removing or reordering a
 * field in one method without the other corrupts every value read after it.
 */
package com.pritarel.tma.base.models.currencies

import android.os.Parcel
import android.os.Parcelable

data class Currency(
    val id: String = "",
    val currencyCode3C: String = "",
    val currencySymbol: String = "",
    val fallbackName: String = "",
    var name: String = "",
    val order: Int = 0,
    var rates: Map<String, Double> = emptyMap(),
    var roundingFactor: Double? = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(currencyCode3C)
        parcel.writeString(currencySymbol)
        parcel.writeString(fallbackName)
        parcel.writeString(name)
        parcel.writeInt(order)
        // The size prefix tells the reader how many key/rate pairs follow. For example, two rates
        // write 2, then string, double, string, double.
        parcel.writeInt(rates.size)
        rates.forEach { (currency, rate) ->
            parcel.writeString(currency)
            parcel.writeDouble(rate)
        }
        // An int flag (0 or 1) comes before the double so that a null factor can be restored. The
        // reader reads the flag and reads a double only when the flag is not 0.
        if (roundingFactor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(roundingFactor!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                mutableMapOf<String, Double>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        put(parcel.readString()!!, parcel.readDouble())
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = Creator()
    }
}
