package app.document2

/**
 * The kind of visa an MRZ belongs to; it decides where the visa number is read from.
 */
enum class VisaType {
    /**
     * Each type sets where the visa number is read from, so a new type needs its own rule.
     */
    US_VISA,
    NON_US_VISA,
    US_BORDER_CROSSING_CARD
}
