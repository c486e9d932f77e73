package app.analytics.event

/**
 * Event recorded when a button is clicked.
 */
data class ButtonClickedEvent(val campaignId: String, val buttonId: String, val timestamp: Long) {
    /**
     * Replaces the data-class default format with a "ButtonClicked" prefix; the fields stay the
     * same.
     */
    override fun toString(): String = "ButtonClicked(campaignId=$campaignId, buttonId=$buttonId, timestamp=$timestamp)"
}
