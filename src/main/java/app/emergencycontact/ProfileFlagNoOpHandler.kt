/*
 * Takes a profile and a flag and does nothing, returning Unit.
 */
package app.emergencycontact

import com.pritarel.tma.base.models.user.Profile

internal object ProfileFlagNoOpHandler {
    fun ignoreProfileChange(profile: Profile, flag: Boolean) = Unit
}
