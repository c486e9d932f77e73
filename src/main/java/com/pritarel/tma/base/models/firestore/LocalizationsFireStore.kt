/*
 * Pairs a code with a mutable string-to-string map, empty by default.
 */
package com.pritarel.tma.base.models.firestore

data class LocalizationsFireStore(
    var code: String,
    var keys: MutableMap<String, String> = mutableMapOf(),
)
