package app.settings3

/**
 * Declares no members, so it serves only as a type for implementers to name.
 */
interface BooleanProvider
