/*
 * A Flag implementation holding a single boolean value, false by default.
 */
package flags

internal class BooleanFlag(private val value: Boolean = false) : Flag
