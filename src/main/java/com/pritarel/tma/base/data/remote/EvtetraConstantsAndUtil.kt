/*
 * Chooses which request headers to capture for Evtetra and redacts sensitive query parameters from
 * URLs. When Evtetra supplies no redaction patterns, fixed defaults are used.
 */
package com.pritarel.tma.base.data.remote

import com.evtetra.android.Evtetra

import com.evtetra.android.core.util.ConstantsAndUtil

internal object EvtetraConstantsAndUtil {
  private const val defaultRedactedQueryParamValue = "<redacted>"

  private val defaultRedactedQueryParams = listOf("key", "secret", "password")
      .map { Regex(it, RegexOption.IGNORE_CASE) }

  /**
   * A header is captured when its name contains a match for any pattern in Evtetra.captureHeaders.
   * For example, the pattern "token" also captures "x-token-id".
   */
  private fun isHeaderToCapture(header: String): Boolean =
      Evtetra.captureHeaders.any { pattern ->
        header.contains(pattern.toRegex()) // contains, not exact match
      }

  /**
   * Keeps only captured names whose value is non-null. An empty input, or no matching pattern,
   * gives an empty map.
   */
  internal fun getCapturedRequestHeaders(headers: Map<String, String?>): Map<String, String> =
      headers.keys
          .filter(::isHeaderToCapture)
          .associateWith { headers[it] }
          .filterValues { it != null }
          .mapValues { it.value!! }

  /**
   * If Evtetra.redactedQueryParams is empty, parameters whose names match key, secret or password, ignoring case, are
   * replaced with "<redacted>".
   */
  fun redactQueryParams(url: String): String {
    // Custom patterns are matched case-sensitively, because toRegex is called without options,
    // unlike the defaults.
    return ConstantsAndUtil.redactQueryParams(
        url,
        defaultRedactedQueryParamValue,
        Evtetra.redactedQueryParams
            .takeIf { it.isNotEmpty() }
            ?.map { it.toRegex() }
            ?: defaultRedactedQueryParams
    )
  }
}
