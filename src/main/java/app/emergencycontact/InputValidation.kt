/*
 * Holds an input's validation regex, character limit and digits-only flag.
 */
package app.emergencycontact

data class InputValidation(val validationRegex: String,
                           val maxNoOfChars: Int,
                           val hasOnlyNumbers:Boolean)
