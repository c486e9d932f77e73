/*
 * A user account record whose defaults let it be built empty, and whose profiles list starts with
 * one default Profile.
 */
package com.pritarel.tma.base.models.user

data class User(
    var id: String = "",
    var enabled: Boolean? = true,
    var username: String = "",
    var password: String? = null,
    var roles: ArrayList<String>? = null,
    var profiles: ArrayList<Profile> = arrayListOf(Profile()),
    var membership: Membership? = null,
    var preferences: UserPreferences? = null
)
