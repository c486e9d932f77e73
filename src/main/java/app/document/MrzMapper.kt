package app.document

import mrz.MrzRecord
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
        country = this.issuingState.replace("<", ""), // issuing state code
        nationality = this.nationality.replace("<", ""), // nationality code
        lastName = this.primaryIdentifier.replace("<", ""), // holder's last name
        rawPersonalNumber = this.rawHolderFirstName,
        dateOfBirth = this.dateOfBirth.replace("<", ""),
        expiry = this.dateOfExpiry.replace("<", "")
    )
