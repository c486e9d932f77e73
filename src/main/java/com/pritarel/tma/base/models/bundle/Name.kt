/*
 * Holds one English text value, which callers may reassign after construction.
 */
package com.pritarel.tma.base.models.bundle

data class Name(
    var en: String
)
