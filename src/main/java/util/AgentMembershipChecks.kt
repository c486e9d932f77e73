package util

import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Membership checks on an agent check result, as BookingViewModel.resolveAgentCheckAction reads
// them. Roles use the codes the app names elsewhere (VCIN individual, VCGR group); program levels
// the code names nowhere are compared by the level's own name.

fun AgentCheckResponse.hasPremiumProgramLevel(): Boolean = programLevel == "PREMIUM"

/**
 * These are exact, case-sensitive matches; a null level is false for every check.
 */
fun AgentCheckResponse.hasSecondaryProgramLevel(): Boolean = programLevel == "SECONDARY"

fun AgentCheckResponse.hasTertiaryProgramLevel(): Boolean = programLevel == "TERTIARY"

fun AgentCheckResponse.isRestrictedAgent(): Boolean = programLevel == "RESTRICTED"

fun AgentCheckResponse.isIndividualAgent(): Boolean = membershipRole == "VCIN"

fun AgentCheckResponse.isVclubAgent(): Boolean = membershipRole == "VCGR"

/**
 * A null role matches neither code.
 */
fun AgentCheckResponse.hasMembershipRoleInList(): Boolean = membershipRole in listOf("VCIN", "VCGR")

/** Valid until the start of its expiry day (yyyy-MM-dd), as User.isNotExpired; unparsable is not valid. */
fun AgentCheckResponse.isMembershipValid(): Boolean =
    runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(membershipExpiryDate) }
        .getOrNull()?.let { Date().before(it) } ?: false
