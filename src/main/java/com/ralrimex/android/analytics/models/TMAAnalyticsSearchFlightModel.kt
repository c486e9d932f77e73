/*
 * Immutable search criteria for sendSearchEvent. Only the per-type passenger counts default, to
 * zero.
 */
package com.ralrimex.android.analytics.models

class TMAAnalyticsSearchFlightModel(
    val origin: String?,
    val destination: String?,
    val roundTrip: Boolean?,
    val promoCode: String?,
    val startDate: Long?,
    val endDate: Long?,
    val numberOfPassengers: Int?,
    val numAdults: Int? = 0,
    val numChildren: Int? = 0,
    val numInfants: Int? = 0
)
