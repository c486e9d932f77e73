/*
 * Holds a mutable English text, empty string when not supplied.
 */
package com.pritarel.tma.base.models.bundle

data class Description (
    var en: String = ""
)
