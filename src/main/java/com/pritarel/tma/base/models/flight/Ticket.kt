/*
 * Holds passenger counts and an integer param for a flight, with totals, copying, resetting and
 * Parcel transport, where the four ints are written and read back in one fixed order.
 */
package com.pritarel.tma.base.models.flight

import android.os.Parcel
import android.os.Parcelable

data class Ticket(
    var nbAdults: Int = 1,
    var nbChildren: Int = 0,
    var nbInfants: Int = 0,
    var param: Int = -1
) : Parcelable {

    /**
     * Counts adults and children only, floored at zero, so 2 adults, 1 child and 1 infant give 3.
     */
    fun getTotal(): Int {
        return (nbAdults + nbChildren).coerceAtLeast(0)
    }

    fun import(newTicket: Ticket) {
        nbAdults = newTicket.nbAdults
        nbChildren = newTicket.nbChildren
        nbInfants = newTicket.nbInfants
        param = newTicket.param
    }

    fun reset() {
        nbAdults = 1
        nbChildren = 0
        nbInfants = 0
        param = 0
    }

    /**
     * Unlike getTotal, infants are included and no zero floor applies.
     */
    fun totalWithInf(): Int {
        return nbAdults + nbChildren + nbInfants
    }

    /**
     * This order must match createFromParcel, which passes the ints positionally as nbAdults,
     * nbChildren, nbInfants, param.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nbAdults)
        out.writeInt(nbChildren)
        out.writeInt(nbInfants)
        out.writeInt(param)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
            override fun createFromParcel(parcel: Parcel): Ticket {
                return Ticket(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Ticket?> {
                return arrayOfNulls(size)
            }
        }
    }
}
