package com.pritarel.tma.base.models.user

/** A member's travel companion, as the companion endpoints take and return it. */
data class HkeCompanion(
    var id: String? = null,
    var title: String = "",
    var lastName: String = "",
    var firstName: String = "",
    var middleName: String = "",
    var dateOfBirth: String? = null,
    var gender: String? = null,
    var paxType: String? = null,
    var email: String = "",
    var membershipNumber: String = ""
)
