/*
 * Maps each title to its display string, and Master uses the abbreviation "Mstr".
 */
package com.pritarel.tma.base.models.passengers

enum class Title(val titleValue: String) {
    Mr("Mr"),
    Mrs("Mrs"),
    Ms("Ms"),
    Miss("Miss"),
    Master("Mstr")
}
