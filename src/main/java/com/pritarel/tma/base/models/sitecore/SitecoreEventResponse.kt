/*
 * Holds the fields of an event response, each a non-null string.
 */
package com.pritarel.tma.base.models.sitecore

data class SitecoreEventResponse(
    val status: String,
    val version: String,
    val client_key: String,
    val ref: String,
    val customer_ref: String
)
