package app.emergencycontact

/**
 * Document configuration for destinations in Mexico
 */
data class MexDestinationSecondaryDocumentConfig(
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
        return listOf(
            "US", "MX"
        )
    }

    override fun isDocRequired(
        arrivalCountryCode: String?,
        departureCountryCode: String?,
    ): Boolean {
        // The arrival code is checked together with the departure code. For arrival "MX" this asks
        // whether the departure is GT or SV.
        return isDocRequiredFor(arrivalCountryCode, departureCountryCode)
    }

    /**
     * Needs the eligibility flag. GT or SV always qualify; MX qualifies only when departing from
     * GT or SV. Example: ("MX","GT") is true and ("MX","US") is false. A null code is never
     * required.
     */
    override fun isDocRequiredFor(docCountryCode: String?, departureCountryCode: String?): Boolean {
        return eligibleToAddSecondaryDocs && (docCountryCode != null &&
            (docCountryCode in listOf(
                "GT",
                "SV"
            ) || (docCountryCode == "MX" && (departureCountryCode != null && departureCountryCode in listOf(
                "GT",
                "SV"
            )))))
    }
}
