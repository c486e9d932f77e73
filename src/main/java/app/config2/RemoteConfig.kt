/*
 * Immutable set of optional remote settings: service endpoint URLs, a log level and a feature map,
 * each null when not provided.
 */
package app.config2

import app.logging.LogLevel

data class RemoteConfig(
    val eventServiceUrl: String? = null,
    val clientServiceUrl: String? = null,
    val predictServiceUrl: String? = null,
    val mobileEngageV2ServiceUrl: String? = null,
    val deepLinkServiceUrl: String? = null,
    val inboxServiceUrl: String? = null,
    val messageInboxServiceUrl: String? = null,
    val logLevel: LogLevel? = null,
    val features: Map<String, Any>? = null
)
