/*
 * Builds case-insensitive Regex objects from pattern strings through a companion helper.
 */
package app.util

abstract class RegexUtils {
  companion object {
    fun compileIgnoreCase(txt: String): Regex =
      txt.toRegex(RegexOption.IGNORE_CASE)
  }
}
