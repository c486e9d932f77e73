/*
 * Takes a profile and ignores it, returning Unit with no effect.
 */
package app.emergencycontact

import com.pritarel.tma.base.models.user.Profile

internal object ProfileSink {
    fun ignoreProfile(profile: Profile) = Unit
}
