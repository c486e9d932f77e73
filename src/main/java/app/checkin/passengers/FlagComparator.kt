/*
 * Orders passenger panels so that primary panels sort before non-primary ones.
 */
package app.checkin.passengers

import app.emergencycontact.PassengerPanel

class FlagComparator : Comparator<PassengerPanel> {
    override fun compare(first: PassengerPanel, second: PassengerPanel): Int {
        // The arguments are swapped so primary (1) sorts first: first primary and second not gives
        // compareValues(0, 1), a negative result, so first precedes.
        return compareValues(if (second.isPrimary()) 1 else 0, if (first.isPrimary()) 1 else 0)
    }
}
