/*
 * Holds Gson-mapped flags, one per JSON key, telling which actions a booking card offers; the
 * class has no logic and each flag must be given at construction.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class BookingCardButtons(
    @SerializedName("boardingpass")
    val boardingpass: Boolean,
    @SerializedName("checkin")
    val checkin: Boolean,
    @SerializedName("checkinAllowed")
    val checkinAllowed: Boolean,
    @SerializedName("checkinBlocked")
    val checkinBlocked: Boolean,
    @SerializedName("documentVerifyBlocked")
    val documentVerifyBlocked: Boolean)
