/*
 * Holds the values of a booking deep link as an immutable, serializable value object. Every field
 * is set once in the constructor and read back through getters. Equality, hashing and the text
 * form all cover the same thirteen fields, so two instances built from equal values compare and
 * hash alike. Java serialization of an instance also needs BookingStep to be serializable.
 */
package app.deeplink2

import java.io.Serializable
import java.util.Date

class BookingDeepLinkData : Serializable {

    private val step: BookingStep
    private val lang: String
    private val currency: String
    private val originStationCode: String?
    private val destinationStationCode: String?
    private val flightType: String
    private val departureDate: Date
    /**
     * Null when the link carries no return date. Equals treats two nulls as equal, and hashCode
     * counts a null as 0.
     */
    private val returningDate: Date?
    private val noOfAdults: Int
    private val noOfChildren: Int
    private val noOfInfant: Int
    /**
     * Unlike the other passenger counts this one is nullable, so "not given" (null) stays distinct
     * from 0 in both equals and hashCode.
     */
    private val noOfMexPass: Int?
    private val promoCode: String?

    constructor(
        step: BookingStep,
        lang: String,
        currency: String,
        originStationCode: String?,
        destinationStationCode: String?,
        flightType: String,
        departureDate: Date,
        returningDate: Date?,
        noOfAdults: Int,
        noOfChildren: Int,
        noOfInfant: Int,
        noOfMexPass: Int?,
        promoCode: String?
    ) {
        // Each argument is stored as given. There is no range or emptiness check, so negative
        // passenger counts or empty strings are kept unchanged.
        this.step = step
        this.lang = lang
        this.currency = currency
        this.originStationCode = originStationCode
        this.destinationStationCode = destinationStationCode
        this.flightType = flightType
        this.departureDate = departureDate
        this.returningDate = returningDate
        this.noOfAdults = noOfAdults
        this.noOfChildren = noOfChildren
        this.noOfInfant = noOfInfant
        this.noOfMexPass = noOfMexPass
        this.promoCode = promoCode
    }

    fun getStep(): BookingStep {
        return step
    }

    fun getCurrency(): String {
        return currency
    }

    fun getOriginStationCode(): String? {
        return originStationCode
    }

    fun getDestinationStationCode(): String? {
        return destinationStationCode
    }

    fun getDepartureDate(): Date {
        return departureDate
    }

    fun getNoOfAdults(): Int {
        return noOfAdults
    }

    fun getNoOfChildren(): Int {
        return noOfChildren
    }

    fun getNoOfInfant(): Int {
        return noOfInfant
    }

    /**
     * Compares every field with ==. For the nullable fields, two nulls are equal and a null never
     * equals a value. The dates use Date.equals, which matches on the same millisecond.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingDeepLinkData) return false

        if (step != other.step) return false
        if (lang != other.lang) return false
        if (currency != other.currency) return false
        if (originStationCode != other.originStationCode) return false
        if (destinationStationCode != other.destinationStationCode) return false
        if (flightType != other.flightType) return false
        if (departureDate != other.departureDate) return false
        if (returningDate != other.returningDate) return false
        if (noOfAdults != other.noOfAdults) return false
        if (noOfChildren != other.noOfChildren) return false
        if (noOfInfant != other.noOfInfant) return false
        if (noOfMexPass != other.noOfMexPass) return false
        if (promoCode != other.promoCode) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals using the usual multiply-by-31 step, so objects
     * that are equal under equals always share a hash. A null field adds 0; for example, a null
     * promoCode leaves the final result at 31 times the running value.
     */
    override fun hashCode(): Int {
        var result = step.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (originStationCode?.hashCode() ?: 0)
        result = 31 * result + (destinationStationCode?.hashCode() ?: 0)
        result = 31 * result + flightType.hashCode()
        result = 31 * result + departureDate.hashCode()
        result = 31 * result + (returningDate?.hashCode() ?: 0)
        // An Int's hash is its own value, so the counts are added directly. Going from 1 to 2
        // adults raises the running value by exactly 1 before the later multiplications.
        result = 31 * result + noOfAdults
        result = 31 * result + noOfChildren
        result = 31 * result + noOfInfant
        result = 31 * result + (noOfMexPass?.hashCode() ?: 0)
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all thirteen fields. When a field is added, change this method together with equals
     * and hashCode so the three stay in step.
     */
    override fun toString(): String {
        return "BookingDlObj(step=$step, lang=$lang, currency=$currency, originStationCode=$originStationCode, destinationStationCode=$destinationStationCode, flightType=$flightType, departureDate=$departureDate, returningDate=$returningDate, noOfAdults=$noOfAdults, noOfChildren=$noOfChildren, noOfInfant=$noOfInfant, noOfMexPass=$noOfMexPass, promoCode=$promoCode)"
    }

    fun getReturningDate(): Date? {
        return returningDate
    }

    fun getNoOfMexPass(): Int? {
        return noOfMexPass
    }

    fun getPromoCode(): String? {
        return promoCode
    }
}
