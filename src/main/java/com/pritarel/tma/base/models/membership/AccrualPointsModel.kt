/*
 * Points accrued for one passenger, with a program number that may be null.
 */
package com.pritarel.tma.base.models.membership

data class AccrualPointsModel(
    val points: Int,
    val passengerId: Int,
    val passengerNumber: Int,
    val programNumber: String?
)
