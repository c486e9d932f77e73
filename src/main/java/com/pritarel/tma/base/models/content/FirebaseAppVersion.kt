/*
 * App version record whose version codes are strings and whose fields all have defaults:
 * updateRequired defaults to true and version_description to null.
 */
package com.pritarel.tma.base.models.content

data class FirebaseAppVersion(
    val id: String = "",
    val min_version_code: String? = "",
    val min_version_name: String? = "",
    val updateRequired: Boolean? = true,
    val url: String? = "",
    val version_code: String? = "",
    val version_description: String? = null,
    val version_name: String? = "",
)
