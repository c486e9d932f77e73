/*
 * Declares an open Option type that holds a private enabled flag, false by default.
 */
package app.settings

open class BooleanOption(private val enabled: Boolean = false) : Option
