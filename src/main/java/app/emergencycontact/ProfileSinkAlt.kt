/*
 * Offers another function that takes a profile and ignores it.
 */
package app.emergencycontact

import com.pritarel.tma.base.models.user.Profile

internal object ProfileSinkAlt {
    fun ignoreProfileAlt(profile: Profile) = Unit
}
