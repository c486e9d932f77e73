/*
 * Holds a response body and its etag, either possibly null.
 */
package app.network2

data class ResourceEntity(
	val response: String?,
	val etag: String?)
