package app.document

import org.jmrtd.lds.icao.MRZInfo as MrzRecord
import app.document2.CardType

/**
 * Card type is picked by whether documentCode contains "C"; US cards take the number from
 * personalNumber, all others from documentNumber. MRZ filler '<' is stripped from every field
 * except rawHolderFirstName.
 */
fun MrzRecord.toPersonalData(): ResidentCardData =
    ResidentCardData(
        residentCardNo = (if (this.documentCode.contains("C")) CardType.US_RESIDENT_CARD else CardType.MX_RESIDENT_CARD)
            .run {
                when(this) {
                    CardType.US_RESIDENT_CARD -> this@toPersonalData.personalNumber.replace("<", "")
                    CardType.MX_RESIDENT_CARD -> this@toPersonalData.documentNumber.replace("<", "")
                }
            },
        issueCountryISO3 = this.issuingState.replace("<", ""), // issuing state code
        birthCountryISO3 = this.nationality.replace("<", ""), // nationality code
        holderLastName = this.primaryIdentifier.replace("<", ""), // holder's last name
        rawHolderFirstName = this.rawHolderFirstName,
        dob = this.dateOfBirth.replace("<", ""),
        expiry = this.dateOfExpiry.replace("<", "")
    )

/**
 * The holder's given names as the MRZ record gives them (its secondary identifier), as PassportMrz
 * reads them.
 */
val MrzRecord.rawHolderFirstName: String
    get() = secondaryIdentifier
