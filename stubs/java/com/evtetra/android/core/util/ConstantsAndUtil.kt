/* Stand-in for the Evtetra SDK's URL and header helpers: see com.evtetra.android.Evtetra. */
package com.evtetra.android.core.util

import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ConstantsAndUtil {
    private val defaultRedacted = listOf("key", "secret", "password").map { Regex(it, RegexOption.IGNORE_CASE) }

    /** The url with the values of the query parameters whose names match [patterns] replaced. */
    @JvmStatic
    fun redactQueryParams(url: String, redactedValue: String = "<redacted>", patterns: List<Regex> = defaultRedacted): String {
        val parsed = url.toHttpUrlOrNull() ?: return url
        val builder = parsed.newBuilder()
        parsed.queryParameterNames.filter { name -> patterns.any { it.containsMatchIn(name) } }
            .forEach { builder.setQueryParameter(it, redactedValue) }
        return builder.build().toString()
    }
}

/** Each header once, with its last value. */
fun Headers.toMap(): Map<String, String> = names().associateWith { get(it) ?: "" }
