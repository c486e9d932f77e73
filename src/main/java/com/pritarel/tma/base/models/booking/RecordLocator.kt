/*
 * Pairs mutable system and record codes, both empty by default.
 */
package com.pritarel.tma.base.models.booking

data class RecordLocator(
    var systemCode: String = "",
    var recordCode: String = ""
)
