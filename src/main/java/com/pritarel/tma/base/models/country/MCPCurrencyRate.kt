/*
 * Holds a rate between a base currency and a selected one, with its rate id, and can travel
 * through an Android Parcel. writeToParcel writes the four fields in a fixed order, Creator reads
 * them back in that same order, and CREATOR exposes Creator to the platform.
 */
package com.pritarel.tma.base.models.country

import android.os.Parcel
import android.os.Parcelable

data class MCPCurrencyRate(
    val baseCurrency: String = "",
    val selectedCurrency: String = "",
    val rate: Double = 0.0,
    val rateId: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(baseCurrency)
        out.writeString(selectedCurrency)
        out.writeDouble(rate)
        out.writeString(rateId)
    }

    class Creator : Parcelable.Creator<MCPCurrencyRate> {
        override fun createFromParcel(parcel: Parcel): MCPCurrencyRate {
            // Reads must follow the write order exactly (base, selected, rate, rateId), or every
            // later field would be read from the wrong place.
            return MCPCurrencyRate(
                baseCurrency = parcel.readString()!!,
                selectedCurrency = parcel.readString()!!,
                rate = parcel.readDouble(),
                rateId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MCPCurrencyRate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MCPCurrencyRate> = Creator()
    }
}
