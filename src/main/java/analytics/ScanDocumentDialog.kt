package analytics

/**
 * Builds the providers that AnalyticsManager fans its events out to.
 */
abstract class ScanDocumentDialog {
    /**
     * Each provider in the returned list receives the events AnalyticsManager fans out.
     */
    abstract fun createProviders(): List<AnalyticsProvider>
}
