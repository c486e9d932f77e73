/*
 * Chooses the secondary document rules for a passenger from the destination country code, reading
 * feature flags and SSR code checks from the booking view model.
 */
package app.emergencycontact

import app.booking2.BookingViewModel
import app.util.BaggageRules
import com.pritarel.Passenger

object PanelFactory {

    fun rulesFor(
        destinationCountryIso2: String,
        originCountryIso2: String,
        tmaPassenger: Passenger,
        mmbViewModel: BookingViewModel
    ): SecondaryDocumentConfig {
        // Infants are looked up by travellingWith (default 0) with the UKIN and MXVI codes, and
        // everyone else by passengerNumber (default -1) with the DNI, DNR and MXVD codes.
        val isInfant = tmaPassenger.paxType == "INF"
        // US destinations allow a secondary document unless the origin is also US, Mexico matches
        // both MEX and MX, and any other destination has no requirements.
        return when (destinationCountryIso2) {
            "US" -> UsDestinationSecondaryDocumentConfig(
                isDocumentScanningEnabled = mmbViewModel.isVisaScanningEnabled(),
                isSecondaryDocumentEnabled = originCountryIso2 != "US")
            in listOf("MEX", "MX"), -> MexDestinationSecondaryDocumentConfig(
                isDocumentScanningEnabled = mmbViewModel.isVisaScanningEnabled(),
                canAddMultipleDocuments =
                    mmbViewModel.isMexicanVisaEnabled() && originCountryIso2 !in listOf("MEX", "MX")
                            && (tmaPassenger.nationality == "MX"
                            || mmbViewModel.hasSsrCodes(if (isInfant) tmaPassenger.travellingWith ?: 0 else tmaPassenger.passengerNumber ?: -1, listOf(if (isInfant) BaggageRules.UKIN else BaggageRules.DNI))
                            || !mmbViewModel.hasSsrCodes(if (isInfant) tmaPassenger.travellingWith ?: 0 else tmaPassenger.passengerNumber ?: -1, if (isInfant) listOf(BaggageRules.UKIN, BaggageRules.MXVI) else listOf(BaggageRules.DNI, BaggageRules.DNR, BaggageRules.MXVD)))
            )
            else -> NoRequirements
        }
    }

}
