/*
 * Optional user identity, all null by default; only userId is reassignable.
 */
package profile

data class UserProfile(
    var userId: String? = null,
    val userName: String? = null,
    val userEmail: String? = null,
)
