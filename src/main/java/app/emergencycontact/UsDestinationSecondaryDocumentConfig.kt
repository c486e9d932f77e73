/*
 * Supplies secondary document rules for US destinations: visa and resident card types, the single
 * country code US, and a required check that uses only the arrival country and the eligibility
 * flag.
 */
package app.emergencycontact

import app.util.isSupportedCountry

/**
 * Document configuration for destinations in the US
 */
data class UsDestinationSecondaryDocumentConfig(
    override val canScanVisaConfig: Boolean,
    override val eligibleToAddSecondaryDocs: Boolean,
) : SecondaryDocumentConfig() {

    override fun isScanAvailable(): Boolean {
        return canScanVisaConfig
    }

    // Document types, such as resident card or visa
    override fun getDocumentTypes(): List<DocumentType> {
        return listOf(DocumentType.Visa, DocumentType.ResidentCard)
    }

    override fun getCountryCodes(): List<String> {
        return listOf("US")
    }

    override fun isDocRequired(
        arrivalCountryCode: String?,
        departureCountryCode: String?,
    ): Boolean {
        // isDocRequiredFor ignores its second argument, so only the arrival code matters.
        return isDocRequiredFor(arrivalCountryCode, arrivalCountryCode)
    }

    override fun isDocRequiredFor(docCountryCode: String?, departureCountryCode: String?): Boolean {
        // Example: with eligibility on, null or "US" gives false. Any other code needs a document
        // only if isSupportedCountry is false for it.
        return eligibleToAddSecondaryDocs && (docCountryCode != null &&
            docCountryCode !in listOf("US") &&
            !docCountryCode.isSupportedCountry())
    }
}
