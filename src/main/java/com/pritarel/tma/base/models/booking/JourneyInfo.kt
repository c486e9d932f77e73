/*
 * Holds per-journey settings for one reference as strings, plus two blocking flags, and can be
 * passed through an Android Parcel.
 */
package com.pritarel.tma.base.models.booking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing code and CREATOR from the constructor properties; the two
 * Boolean flags have no defaults, so every caller must supply them.
 */
@Parcelize
data class JourneyInfo(var reference: String = "",
                       var checkin: String = "",
                       var cancel: String = "",
                       var rebook: String = "",
                       var boardingpass: String = "",
                       var checkinAllowed: String = "",
                       var cartCancel: String = "",
                       var changeName: String = "",
                       val verifyDocumentsStartDate: String = "",
                       val checkinBlocked: Boolean,
                       val documentVerifyBlocked: Boolean) : Parcelable
