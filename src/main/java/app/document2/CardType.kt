package app.document2

/**
 * The kind of resident card an MRZ belongs to; the mapper picks it from the document code.
 */
enum class CardType {
    /**
     * Only two kinds exist, so a document code matching neither has no CardType.
     */
    US_RESIDENT_CARD,
    MX_RESIDENT_CARD
}
