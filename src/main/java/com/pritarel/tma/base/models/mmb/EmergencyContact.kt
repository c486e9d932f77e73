/*
 * Holds one emergency contact as a parcelable value whose fields all default to empty, and can
 * refill the name, country and phone from a user profile.
 */
package com.pritarel.tma.base.models.mmb

import android.os.Parcelable
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmergencyContact(
    var country: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var phone: Phone = Phone(),
    var relation: String = ""
) : Parcelable {

    fun updateEmergencyContactBy(profile: Profile) {
        firstName = profile.name.first
        lastName = profile.name.last
        // A null nationality keeps the current country instead of clearing it.
        country = profile.nationality ?: country
        // The old phone is replaced, not edited, so a profile without phones leaves a default
        // Phone.
        phone = Phone()
        // Copy the profile's first phone number, if it has one
        profile.phones.firstOrNull()?.let {
            phone.nationalNumber = it.nationalNumber
            phone.countryCode = it.countryCode
            phone.extensionNumber = it.extensionNumber
        }
    }
}
