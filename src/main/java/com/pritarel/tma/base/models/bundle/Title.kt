/*
 * Holds one read-only English title, which has a default so callers may leave it out.
 */
package com.pritarel.tma.base.models.bundle

data class Title(
    val en: String = ""
)
