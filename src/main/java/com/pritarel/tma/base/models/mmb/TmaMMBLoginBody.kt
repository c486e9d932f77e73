package com.pritarel.tma.base.models.mmb

/**
 * Login request for manage-my-booking; all three fields are required and non-null, so callers must
 * supply a flow.
 */
data class TmaMMBLoginBody(
    /** Booking reference to search. Usually the PNR */
    var recordLocator: String,
    /** Last name to filter on */
    var lastName: String,
    /** Flow identifier @see[TmaMMBFlow] */
    var flow: TmaMMBFlow
)
