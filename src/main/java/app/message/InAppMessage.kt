/*
 * Holds one in-app message: a campaign id plus an optional sid and url.
 */
package app.message

data class InAppMessage(
    val campaignId: String,
    val sid: String?,
    val url: String?
)
