package util

import com.pritarel.tma.base.models.user.User
import com.welrarex.android.utils.isNotExpired

// Membership checks on the logged-in user, as BookingViewModel.resolveAgentCheckAction reads them.
// Roles use the codes the app names elsewhere (VCIN individual, VCGR group); program levels the
// code names nowhere are compared by the level's own name.

fun User.hasActiveMembership(): Boolean = isNotExpired()

/**
 * Null roles count as no role.
 */
fun User.hasIndividualRole(): Boolean = roles?.contains("VCIN") == true

fun User.isVclubGroupMember(): Boolean = roles?.contains("VCGR") == true

fun User.isVclubOrIndividualActive(): Boolean = hasIndividualRole() || isVclubGroupMember()

/**
 * True for exactly one entry of any code; null roles give false.
 */
fun User.hasSingleRole(): Boolean = roles?.size == 1

/**
 * Compares the program level, not the roles list, with VCIN.
 */
fun User.isIndividualMembership(): Boolean = membership?.programLevel == "VCIN"

fun User.isGroupMembership(): Boolean = membership?.programLevel == "VCGR"

fun User.hasSecondaryLevelUser(): Boolean = membership?.programLevel == "SECONDARY"

fun User.hasTertiaryLevelUser(): Boolean = membership?.programLevel == "TERTIARY"

fun User.hasQuaternaryLevelUser(): Boolean = membership?.programLevel == "QUATERNARY"

fun User.hasRestrictedProgramLevel(): Boolean = membership?.programLevel == "RESTRICTED"

/**
 * An expired restricted member is false here.
 */
fun User.isRestrictedMember(): Boolean = hasRestrictedProgramLevel() && hasActiveMembership()
