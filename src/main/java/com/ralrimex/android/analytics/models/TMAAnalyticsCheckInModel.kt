/*
 * Check-in identifiers, where passengerNumber is stored as an Array<out String>.
 */
package com.ralrimex.android.analytics.models

class TMAAnalyticsCheckInModel(
    val recordLocator: String?,
    val segmentReference: String?,
    vararg val passengerNumber: String
)
