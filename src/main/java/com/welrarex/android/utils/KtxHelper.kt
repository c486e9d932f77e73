/*
 * Wraps a string into a case-insensitive Regex through a companion function.
 */
package com.welrarex.android.utils

import kotlin.text.Regex
import kotlin.text.RegexOption

class KtxHelper {

    companion object {

        fun toRegex(txt: String): Regex {
            return Regex(
                txt,
                RegexOption.IGNORE_CASE
            )
        }
    }
}
