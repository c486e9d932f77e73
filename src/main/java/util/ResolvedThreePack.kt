package util

/**
 * What the membership check decides for a booking (BookingViewModel's decision); screens also
 * name it BookingAction, BookingActionEnum and MembershipAction.
 */
enum class ResolvedThreePack {
    /**
     * This is the only value hasMembership treats as no decision; every other constant counts as
     * one.
     */
    none,
    upgrade,
    downgrade,
    blockDowngrade,
    renewAndUpgrade,
    renewIndividual,
    renewGroup,
    signUpIndividual,
    signUpGroup,
    webmember,
    webmemberBuysInd,
    webmemberBuysGroup,
    notAllowed,
    blockedExpired,
    blockedExpiredVPass,
    blockedPaxlimit,
    blockedPaxlimitVPass,
    flightWMinors
}
