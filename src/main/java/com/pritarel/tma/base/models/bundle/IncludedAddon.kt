/*
 * Plain data holder for one bundle add-on's code, texts, icon path, sort order and nested name,
 * title and description objects.
 */
package com.pritarel.tma.base.models.bundle

/**
 * Only code and name can be reassigned after construction.
 */
data class IncludedAddon(
    var code: String,
    val description: Description,
    val domesticImage: Any,
    val fallBackSubTitle: String,
    val fallBackTitle: String,
    val iconPath: String,
    var name: Name,
    val order: Int,
    val otherDescription: OtherDescription,
    val title: Title,
)
