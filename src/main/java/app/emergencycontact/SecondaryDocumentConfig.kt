/*
 * Base for destination-specific secondary document rules. Subclasses supply the document types,
 * country codes and required-document checks, and the shared members here derive names and
 * position lookups from getDocumentTypes.
 */
package app.emergencycontact

abstract class SecondaryDocumentConfig(canScan: Boolean = false, addDocs: Boolean = false) {
    open val canScanVisaConfig = canScan
    open val eligibleToAddSecondaryDocs = addDocs

    /**
     * Takes the name of the first listed type. An empty type list falls back to the visa's name.
     */
    val primaryDocumentName
        get() = getDocumentTypes().firstOrNull()?.primaryName() ?: DocumentType.Visa.primaryName()

    abstract fun isDocRequired(arrivalCountryCode: String?, departureCountryCode: String?): Boolean
    abstract fun isDocRequiredFor(docCountryCode: String?, departureCountryCode: String?): Boolean
    abstract fun isScanAvailable(): Boolean

    /**
     * Determine from a position which document type is appropriate, falling back to a visa
     * @param position position -> document type
     */
    fun getDocumentType(position: Int): DocumentType {
        // A negative or out-of-range position yields a visa instead of throwing.
        return getDocumentTypes().getOrNull(position) ?: DocumentType.Visa
    }

    fun getDocumentNames(): List<String> {
        val documentNames = ArrayList<String>()
        val documentTypes = getDocumentTypes()
        for (docType in documentTypes) documentNames.add(docType.documentName())
        return documentNames
    }

    abstract fun getCountryCodes(): List<String>
    abstract fun getDocumentTypes(): List<DocumentType>
}
