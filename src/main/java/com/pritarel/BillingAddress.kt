package com.pritarel

import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile

/**
 * The billing contact sent with a payment. It can be filled from a saved profile.
 */
data class BillingAddress(
    var firstName: String? = "",
    var lastName: String? = "",
    var email: String? = "",
    var phone: Phone? = null,
    var address: String? = "",
    var city: String? = "",
    var state: String? = "",
    var postalCode: String? = "",
    var country: String? = ""
) {
    /** Takes the name, e-mail, first phone and address of [profile]. */
    fun updateBillingAddressBy(profile: Profile) {
        firstName = profile.name.first
        lastName = profile.name.last
        email = profile.email
        // Null when the profile has no phones.
        phone = profile.phones.firstOrNull()
        // A profile without an address gives empty strings, not nulls, matching the defaults.
        address = profile.address?.address ?: ""
        city = profile.address?.city ?: ""
        state = profile.address?.state ?: ""
        postalCode = profile.address?.postalCode ?: ""
        country = profile.address?.country ?: ""
    }
}
