/*
 * Destination address and contact details, made Parcelable so they can be passed between Android
 * components.
 */
package com.pritarel.tma.base.models.mmb

import android.os.Parcelable
import com.pritarel.tma.base.models.user.Phone
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so TravellingTo() gives blank strings and an empty Phone, while phone
 * and email may still be set to null.
 */
@Parcelize
data class TravellingTo(
    var address: String = "",
    var city: String = "",
    var country: String = "",
    var state: String = "",
    var zipCode: String = "",
    var phone: Phone? = Phone(),
    var emailAddress: String? = ""
) : Parcelable
