/*
 * Holds an enabled flag for BooleanProvider, false unless given.
 */
package app.settings3

open class BooleanSetting(
    private val enabled: Boolean = false
) : BooleanProvider
