/*
 * Holds a mutable string-to-string map of keys, empty by default.
 */
package com.pritarel.tma.base.models.firestore

data class Localizations(
    var keys: MutableMap<String, String> = mutableMapOf(),
)
