/*
 * Carries a trip step plus an optional pnr and last name as a serializable value object with
 * field-wise equality.
 */
package app.deeplink2

import java.io.Serializable

class MyTripDeepLinkData : Serializable {

    private val step: MyTripStep
    private val pnr: String?
    private val lastName: String?

    constructor(
        step: MyTripStep,
        pnr: String?,
        lastName: String?
    ) {
        this.step = step
        this.pnr = pnr
        this.lastName = lastName
    }

    fun getPnr(): String? {
        return pnr
    }

    fun getLastName(): String? {
        return lastName
    }

    fun getStep(): MyTripStep {
        return step
    }

    /**
     * Two instances are equal only when step, pnr and lastName all match. A null pnr equals only
     * another null pnr.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyTripDeepLinkData) return false

        if (step != other.step) return false
        if (pnr != other.pnr) return false
        if (lastName != other.lastName) return false

        return true
    }

    /**
     * Uses the same field order as equals, and null fields add 0. So (step, null, null) hashes to
     * 961 times step.hashCode().
     */
    override fun hashCode(): Int {
        var result = step.hashCode()
        result = 31 * result + (pnr?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyTripDlObj(step=$step, pnr=$pnr, lastName=$lastName)"
    }
}
