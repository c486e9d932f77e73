package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * Field names map to "state" and "detailedError" in the serialized form; renaming properties keeps
 * the wire names.
 */
data class MMBAllowance (
    @c_2("state")
    val state: Boolean,
    @c_2("detailedError")
    val error: String
)
