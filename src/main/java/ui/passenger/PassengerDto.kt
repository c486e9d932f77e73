/*
 * Pairs a passenger name with an optional validation result and compares by value. Two instances
 * are equal when their names match and their validations are equal or both null.
 */
package ui.passenger

import com.pritarel.tma.base.models.timatic.TimaticValidation

class PassengerDto(val passengerName: String, val timaticValidation: TimaticValidation?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassengerDto) return false

        if (passengerName != other.passengerName) return false
        if (timaticValidation != other.timaticValidation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = passengerName.hashCode()
        // Multiplying by 31 mixes in the validation's hash; a null validation adds 0, which keeps
        // the hash consistent with equals.
        result = 31 * result + (timaticValidation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimeaticPassengerDto(passengerName=$passengerName, timeaticPassengerData=$timaticValidation)"
    }

}
