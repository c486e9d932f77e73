/*
 * Holds a passenger mix of adults, children, infants and a passport count as a data-binding
 * observable that can be parceled and converted to and from Ticket. Each plus or minus method
 * changes one count and calls notifyPropertyChanged for the bindable properties it touches. Some
 * of them also adjust related counts to keep them consistent. The enable and is methods report
 * whether a control should be active. An nbMexPassport of -1 means that count is unused:
 * isInboundMexican reports it, and toTicket sends 0 instead.
 */
package com.welrarex.android.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pritarel.tma.base.models.flight.Ticket
import com.welrarex.android.BR

data class ObservableTicket(
        @get:Bindable
        var nbAdults: Int = 1,
        @get:Bindable
        var nbChildren: Int = 0,
        @get:Bindable
        var nbInfants: Int = 0,
        @get:Bindable
        var nbMexPassport: Int = -1
) : BaseObservable(), Parcelable {

    /**
     * Upper bound on adults plus children, checked by enableAdultOrChildrenPlus.
     */
    val max = 9

    /**
     * Copies the counts from a Ticket and takes ticket.param as nbMexPassport.
     */
    constructor(ticket: Ticket) : this(ticket.nbAdults, ticket.nbChildren, ticket.nbInfants, ticket.param)

    @get:Bindable
    val total: Int
        get() {
            // Infants are not counted, and a negative sum is reported as 0.
            val total = nbAdults + nbChildren
            return if (total < 0) 0 else total
        }

    fun toTicket(): Ticket {
        return Ticket(nbAdults, nbChildren, nbInfants, if (nbMexPassport == -1) 0 else nbMexPassport)
    }

    fun reset() {
        nbAdults = 0
        nbChildren = 0
        nbInfants = 0
        nbMexPassport = 0
        notifyPropertyChanged(BR.nbAdults)
        notifyPropertyChanged(BR.nbChildren)
        notifyPropertyChanged(BR.nbInfants)
    }

    fun plusAdult() {
        nbAdults++
        notifyPropertyChanged(BR.nbAdults)
        // Each added adult raises the passport count too, and plusChild does the same for
        // children.
        plusMexPassport()
    }

    /**
     * Decrements adults and trims the passport count to the new total. It clamps adults at 0,
     * drops one infant if infants now exceed adults, and keeps one child when no adults remain.
     * For example, 1 adult, 0 children and 1 infant becomes 0, 1, 0.
     */
    fun minusAdult() {
        nbAdults--
        if (nbMexPassport > total)
            minusMexPassport()
        if (nbAdults < 0)
            nbAdults = 0
        if (nbInfants > nbAdults)
            minusInfant()

        if (nbAdults == 0) {
            if (nbChildren == 0)
                nbChildren = 1

            notifyPropertyChanged(BR.nbChildren)
        }
        notifyPropertyChanged(BR.nbAdults)
    }

    fun plusChild() {
        nbChildren++
        notifyPropertyChanged(BR.nbChildren)
        plusMexPassport()
    }

    fun minusChild() {
        nbChildren--
        if (nbMexPassport > total)
            minusMexPassport()
        notifyPropertyChanged(BR.nbChildren)
    }

    fun plusInfant() {
        nbInfants++
        notifyPropertyChanged(BR.nbInfants)
    }

    fun minusInfant() {
        nbInfants--
        if (nbInfants < 0)
            nbInfants = 0
        notifyPropertyChanged(BR.nbInfants)
    }

    fun plusMexPassport() {
        nbMexPassport++
        notifyPropertyChanged(BR.nbMexPassport)
    }

    fun minusMexPassport() {
        nbMexPassport--
        notifyPropertyChanged(BR.nbMexPassport)
    }

    fun enableInfantPlus(): Boolean {
        // Allows at most one infant per adult.
        return nbInfants < nbAdults
    }

    fun enableAdultOrChildrenPlus(): Boolean {
        return total < max
    }

    fun enableChildrenMinus(): Boolean {
        // A single child can't be removed when there are no adults, which matches the rule in
        // minusAdult.
        return nbChildren > 1 || (nbChildren == 1 && nbAdults > 0)
    }

    fun enableMexPassportPlus(): Boolean {
        return total > nbMexPassport
    }

    fun enableMexPassportMinus(): Boolean {
        return nbMexPassport > 0
    }

    fun isAdultEnabled(): Boolean {
        return true
    }

    fun isChildrenEnabled(): Boolean {
        return total < 9
    }

    fun isInfantEnabled(): Boolean {
        return true
    }

    fun isInboundMexican(): Boolean {
        return nbMexPassport != -1
    }

    //region Parcelable
    override fun describeContents(): Int = 0
    /**
     * The field order here must match the readInt order in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nbAdults)
        dest.writeInt(nbChildren)
        dest.writeInt(nbInfants)
        dest.writeInt(nbMexPassport)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ObservableTicket> {
            override fun createFromParcel(source: Parcel): ObservableTicket = ObservableTicket(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<ObservableTicket?> = arrayOfNulls(size)
        }
    }
    //endregion
}
