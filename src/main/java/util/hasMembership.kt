package util

/** A membership decision other than none: the booking carries a membership offer or block. */
fun ResolvedThreePack.hasMembership(): Boolean = this != ResolvedThreePack.none
