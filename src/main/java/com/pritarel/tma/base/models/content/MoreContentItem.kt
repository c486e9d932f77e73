/*
 * Content entry whose only non-null field is id, defaulting to empty; order is nullable, so any
 * sorting by it has to handle null.
 */
package com.pritarel.tma.base.models.content

data class MoreContentItem(
    val icon: String? = null,
    val id: String = "",
    val image: String? = null,
    val order: Int? = null,
    val text: String? = null,
    val type: String? = null,
    val url: String? = null
)
