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
        // The arrival code is passed as both arguments, so the departure code is ignored here. For
        // arrival "MX" this asks whether MX is in GT or SV, which is false.
        return isDocRequiredFor(arrivalCountryCode, arrivalCountryCode)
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
