/*
 * Stores a user's preferences, where marketing opt-in is false by default.
 */
package com.pritarel.tma.base.models.user

data class UserPreferences(
    var marketingOptIn: Boolean = false
)
