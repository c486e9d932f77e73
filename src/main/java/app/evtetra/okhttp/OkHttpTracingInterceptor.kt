/*
 * Adds a tracing marker to outgoing OkHttp requests and records how each one ends. intercept
 * traces a request only if tracing is enabled, the request is not internal, not excluded and not
 * ignored, and it carries no marker yet. For such a request it creates a marker, stores it in
 * pendingRequests under its ID and writes that ID into the X-EVTETRA-ANDROID header of the
 * forwarded request. After the call the marker is completed or failed, then removed.
 * onRequestCancelled reads the same header to find and close markers for cancelled calls.
 */
package app.evtetra.okhttp

import monitoring.Logger
import monitoring.NetworkInfo
import monitoring.toMap
import network.NetworkRequest
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import tracing.Analytics
import java.util.concurrent.ConcurrentHashMap

object OkHttpTracingInterceptor : Interceptor {

    /**
     * Keyed by marker ID, which is also the header value; an entry lives from marker creation
     * until completion, failure or cancellation. The map is concurrent because this singleton
     * serves calls on many threads.
     */
    private val pendingRequests = ConcurrentHashMap<String, NetworkRequest>()

    /**
     * Closes the marker of a cancelled request (creating one if none is pending) and forgets it.
     */
    fun onRequestCancelled(req: Request) {
        val urlNC = req.url()?.toString() ?: return
        val url = NetworkInfo.sanitizeUrl(urlNC)
        val id = req.header("X-EVTETRA-ANDROID")
        if (id == null) {
            Logger.error("No marker found for cancelled OkHttp3 request with: 'url' $url")
            return
        }
        var marker = pendingRequests.get(id)
        if (marker == null) {
            marker = Analytics.create(urlNC, headers = NetworkInfo.filterHeaders(req.headers().toMap()))
        }
        marker?.run {
            close()
            pendingRequests.remove(getId())
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val correlationId = originalRequest.header("X-EVTETRA-ANDROID")
        val urlNC = originalRequest.url().toString()
        val url = NetworkInfo.sanitizeUrl(urlNC)
        var marker: NetworkRequest? = null
        var finalRequest: Request = originalRequest
        if (NetworkInfo.isTracingEnabled && !NetworkInfo.isInternalRequest(correlationId) && !NetworkInfo.isExcludedUrl(urlNC)) {
            // A request whose header already identifies a marker is forwarded unchanged, so it is
            // not tracked twice.
            if (!NetworkInfo.hasMarker(correlationId) && !NetworkInfo.isIgnoredUrl(urlNC)) {
                marker = Analytics.create(urlNC, headers = NetworkInfo.filterHeaders(originalRequest.headers().toMap()))
                if (marker != null) {
                    Logger.info("Automatically marked OkHttp3 request with: `url` $url")
                    pendingRequests[marker.getId()] = marker
                    // The builder's header() replaces any existing value, so the forwarded request
                    // carries exactly this marker ID for later lookup on cancellation.
                    finalRequest = chain.request().newBuilder()
                        .header("X-EVTETRA-ANDROID", marker.getId())
                        .build()
                } else {
                    Logger.warn("Failed to automatically mark OkHttp3 request with: `url` $url")
                }
            } else {
                Logger.info("Skipped already tagged OkHttp3 request with: `url` $url")
            }
        } else {
            Logger.info("Ignored OkHttp3 request with: `url` $url")
        }
        try {
            val response = chain.proceed(finalRequest)
            Logger.info("Finishing OkHttp3 request with: `url` $url")
            marker?.let {
                it.complete(response)
                // The two-argument remove deletes the entry only if it still maps to this marker,
                // so a different marker stored under the same ID is left in place.
                pendingRequests.remove(it.getId(), it)
            }
            return response
        } catch (e: Exception) {
            Logger.info("Finishing OkHttp3 request with: `url` $url, `error` ${e.message}")
            marker?.let {
                it.fail(finalRequest, e)
                pendingRequests.remove(it.getId(), it)
            }
            // Rethrown so the caller sees the original failure; tracing only observes the error
            // and never swallows it.
            throw e
        }
    }
}
