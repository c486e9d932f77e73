package com.pritarel.tma.base.models.user

/** Body of the member deletion call. */
data class DeleteMemberRequest(
    var username: String = "",
    var password: String = ""
)
