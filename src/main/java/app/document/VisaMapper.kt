/*
 * Builds a VisaData from a scanned MRZ record, removing "<" filler characters from every field.
 */
package app.document

import org.jmrtd.lds.icao.MRZInfo as MrzRecord
import app.document2.VisaType
import app.scanner.replaceCharsAfter

fun MrzRecord.toVisaData(visaType: VisaType, usVisaNumber: String? = null): VisaData =
    VisaData(
        visaNo = when(visaType) {
            // The visa number source depends on the visa type: US visas take the number passed in,
            // empty when null; the others read the MRZ document or personal number. Each branch's
            // result is uppercased.
            VisaType.US_VISA -> usVisaNumber.orEmpty()
            VisaType.NON_US_VISA -> this@toVisaData.documentNumber.replace("<", "")
            VisaType.US_BORDER_CROSSING_CARD -> this@toVisaData.personalNumber.replace("<", "").replaceCharsAfter(3, "O", "0")
        }.uppercase(),
        issueCountryISO3 = this.issuingState.replace("<", ""),
        birthCountryISO3 = this.nationality.replace("<", ""),
        holderLastName = this.primaryIdentifier.replace("<", ""),
        rawHolderFirstName = this.rawHolderFirstName,
        dob = this.dateOfBirth.replace("<", ""),
        expiry = this.dateOfExpiry.replace("<", ""),
        gender = this.gender.name.replace("<", "")
    )
