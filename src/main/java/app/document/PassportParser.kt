/*
 * Converts a JMRTD MRZInfo into PassportData through an extension function kept in the companion
 * of an abstract class.
 */
package app.document

import org.jmrtd.lds.icao.MRZInfo

internal abstract class PassportParser {
    companion object {
        /**
         * Most fields lose every '<' filler, but the raw identifiers are passed unchanged so
         * PassportData can still split names on '<'.
         */
        internal fun MRZInfo.fromMrzDocument(): PassportData {
            return PassportData(
                this.documentNumber.replace("<", ""),
                this.issuingState.replace("<", ""),
                this.nationality.replace("<", ""),
                this.primaryIdentifier.replace("<", ""),
                this.primaryIdentifier,
                this.secondaryIdentifier,
                this.dateOfBirth.replace("<", ""),
                this.dateOfExpiry.replace("<", ""),
                this.gender.name.replace("<", ""),
                this.personalNumber.replace("<", "")
            )
        }
    }

}
