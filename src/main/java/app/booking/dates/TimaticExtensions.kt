package app.booking.dates

import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.timatic.TimaticValidation

import java.math.BigInteger
import java.security.MessageDigest

fun String.sha256(): String {
    // Empty input returns an empty string instead of a hash of zero bytes.
    if (this.isEmpty()) {
        return ""
    } else {
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(this.toByteArray())
        // Hex of the unsigned digest with leading zeros restored; a 256-bit digest needs 64 hex
        // digits, so it is padded to 64.
        return BigInteger(1, bytes).toString(16).padStart(64, '0')
    }
}

/**
 * A null response list is skipped; every entry present gets the same pnr.
 */
fun TimaticMultipax.applyPnrToAll(pnr: String) {
    this.multiPaxResponse?.forEach {
        it.withPnr(pnr)
    }
}

fun TimaticValidation.withPnr(reservation: String) {
    this.pnr = reservation
}
