/*
 * Adds device, platform, version, login-type and username-hash headers to each outgoing request
 * and attaches a bearer token read from PreferencesHelper. Requests to /oauth/token pass through
 * with only an added grant_type header and no token handling. For other calls, when no token is
 * stored it first asks for an anonymous token. A 401 or 403 response triggers, under a lock,
 * either a refresh with the stored refresh token or a new anonymous token, followed by one retry.
 * The token calls use their own OkHttpClient, so they do not pass back through this interceptor,
 * and they store the raw body of a 200 response as the new token.
 */
package com.pritarel.tma.base.data.remote

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.FormBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.evtetra.android.Evtetra
import app.booking.dates.sha256
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper

open class AccessTokenInterceptor constructor(
    private val sharedPreference: PreferencesHelper,
    private val extraHeaders: Map<String,String>?,
    private val apiUrl: String,
    private val debug: Boolean,
    private val clientId: String,
    private val anonymousClientId: String,
    private val anonymousSecret: String,
    private val anonymousGrantType: String,
    private val appVersionName: String = "",
    private val userAgent: String = ""
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        // The token is captured before the call so that, after a 401 or 403, it can be compared
        // with the stored token to tell whether another thread has already replaced it.
        val oldAccessToken = sharedPreference.getStringAccessToken()
        // A token with an empty sub is sent as login-type anonymous, and any other token as
        // member.
        val isLoggedIn = sharedPreference.getAccessToken().sub.isNotEmpty()

        // header() replaces a header of the same name already on the original request, so these
        // values override ones set by the caller.
        val builder: Request.Builder = originalRequest.newBuilder()
            .header("user-agent", userAgent)
            .header("device-id", sharedPreference.getDeviceId() ?: "")
            .header("platform", "android")
            .header("app-version", appVersionName)
            .header("login-type", if (isLoggedIn) "member" else "anonymous")
            .header("version", appVersionName)
            .header("username-hash",sharedPreference.getUserName().sha256())

        // Token endpoint calls get no Authorization header and no refresh handling, so a rejected
        // login returns its own 401 unchanged instead of starting a refresh.
        return if (originalRequest.url.encodedPath == "/oauth/token") {
            val finalRequest =
                builder.header("grant_type", "password")
                    .method(originalRequest.method, originalRequest.body).build()
            val response = chain.proceed(finalRequest)
            reportForEvtetra(finalRequest, response)
            response
        } else {
            //if token is null or empty, try to generate anonymous token
            if (!oldAccessToken.isNullOrEmpty() || generateAnonymousToken()) {

                // The token is read again here instead of using oldAccessToken, because
                // generateAnonymousToken may have just stored a new one.
                builder.header(
                    "Authorization",
                    String.format("Bearer %s", sharedPreference.getAccessToken().access_token)
                )

                // addHeader appends, so an extra header whose name was already set above is sent
                // twice instead of being replaced.
                extraHeaders?.forEach {
                    builder.addHeader(it.key,it.value)
                }

                val finalRequest = builder.build()
                val response = chain.proceed(finalRequest)
                reportForEvtetra(finalRequest, response)

                // This is an empty hook here; subclasses can override it to see the headers and
                // code of every response sent with a token.
                reportResponse(
                    response.headers,
                    response.code
                )

                if (response.code == 401 || response.code == 403) {
                    // string() consumes the body stream, so the text is kept in bodyError and
                    // reused as the body of the synthetic response below.
                    val bodyError = response.body?.string()
                    if (bodyError != null) {
                        Log.d("Interceptor", bodyError)
                    }
                    // Locking on the interceptor makes concurrent 401s refresh one at a time. A
                    // thread entering after another has refreshed sees a stored token different
                    // from its oldAccessToken, skips the refresh, and only retries.
                    synchronized(this) {
                        val newAccessToken = sharedPreference.getStringAccessToken()
                        Log.e("COMPARING TOKENS", "COMPARE")
                        // Compare current token with token that was stored before, if it was not updated - do update
                        if (newAccessToken == oldAccessToken) {
                            Log.e("COMPARING TOKENS", "THEY WERE THE SAME")
                            // With a refresh token, a refresh is tried. Without one, a new
                            // anonymous token is fetched instead. Either way, refreshFailed is
                            // true only when that call's response was not successful.
                            val refreshFailed = if (!sharedPreference.getAccessToken().refresh_token.isNullOrEmpty()) {
                                !refreshToken()
                            } else {
                                //If there is no refresh token, generate a new anon token instead
                                !generateAnonymousToken()
                             }
                            //refreshToken failed, return information about error
                            if (refreshFailed) {
                                // Clearing the stored token makes the next request find it empty
                                // and try to fetch an anonymous token first.
                                sharedPreference.setAccessToken("")
                                // This returns a synthetic response with code 600 that carries the
                                // failed response's message, protocol and saved body text. It is
                                // attached to the request as it arrived, without the added
                                // headers.
                                return Response.Builder()
                                    .code(600).message(response.message)
                                    .protocol(response.protocol)
                                    .body(bodyError?.toResponseBody(response.body?.contentType()))
                                    .request(chain.request())
                                    .build()
                            }

                        }

                        // Create new request
                        builder.header(
                            "Authorization", String.format(
                                "Bearer %s",
                                sharedPreference.getAccessToken().access_token
                            )
                        ).build()

                        // The retry happens once. Its response is returned as is, even if it is
                        // another 401 or 403.
                        val newFinalRequest = builder.build()
                        val newResponse = chain.proceed(newFinalRequest)
                        reportForEvtetra(newFinalRequest, newResponse)
                        return newResponse

                    }
                } else if (response.isRedirect) {
                    // A redirect response is replaced by a code 200 response carrying the
                    // redirect's message and body.
                    return Response.Builder().code(200).message(response.message)
                        .protocol(response.protocol)
                        .body(response.body)
                        .request(chain.request())
                        .build()
                } else {
                    return response
                }
            } else {
                // This path is taken when no token is stored and fetching an anonymous token
                // failed. The request goes out with the common headers but without Authorization.
                val finalRequest = builder.build()
                val response = chain.proceed(finalRequest)
                reportForEvtetra(finalRequest, response)
                response
            }
        }
    }

    /**
     * This starts a capture span from the redacted URL and the selected request headers, then
     * closes it with the response. If closing with the response throws, the span is closed with
     * the request and the exception instead. A null span skips both steps.
     */
    private fun reportForEvtetra(request: Request, response: Response) {
        val requestSpan = Evtetra.startCapture(
            EvtetraConstantsAndUtil.redactQueryParams(request.url.toString()),
            requestHeaders = EvtetraConstantsAndUtil.getCapturedRequestHeaders(request.headers.toMap()))

        requestSpan?.run {
            try {
                finish(response)
            } catch (e: Exception) {
                finish(request,e)
            }
        }

    }

    open fun reportResponse(headers: Headers, code: Int){

    }

    open fun responseForEvtetra(request: Request, response: Response) {
    }

    /**
     * This posts a refresh_token grant to apiUrl + "oauth/token". The strings are joined directly,
     * so apiUrl needs a trailing slash for the path to come out as /oauth/token.
     */
    open fun refreshToken(): Boolean {
        val body = FormBody.Builder()
            .add("client_id", clientId)
            .add("refresh_token", sharedPreference.getAccessToken().refresh_token)
            .add("grant_type", "refresh_token")
            .add("device-id", sharedPreference.getDeviceId() ?: "")
            .add("platform", "android")
            .add(
                "login-type",
                if (sharedPreference.getAccessToken().sub.isNullOrEmpty()) "anonymous" else "member"
            ).add("username-hash",sharedPreference.getUserName().sha256()).build()

        Log.e("REFRESH TOKEN", sharedPreference.getDeviceId() ?: "NO ID")
        // A new client is built on each call with only a logging interceptor, so this request
        // never re-enters intercept.
        val httpClient = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Debug builds log full request and response bodies, and other builds log nothing.
        if (debug) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        httpClient.addInterceptor(loggingInterceptor)
        val finalClient = httpClient.build()

        val request = Request.Builder()
            .header("Content_Type", "application/x-www-form-urlencoded")
            .url(apiUrl + "oauth/token")
            .header("device-id", sharedPreference.getDeviceId() ?: "")
            .header(
                "login-type",
                if (sharedPreference.getAccessToken().sub.isEmpty()) "anonymous" else "member"
            )
            .header("version", appVersionName)
            .header("grant-type", "refresh_token")
            .header("platform", "android")
            .header("user-agent", userAgent)
            .header("username-hash",sharedPreference.getUserName().sha256())
            .post(body)
            .build()

        // The call runs synchronously on the thread that is inside intercept, which under the lock
        // holds up other requests getting 401 or 403 until it returns.
        val response = FirebasePerfOkHttpClient.execute(finalClient.newCall(request))
        reportForEvtetra(request,response)

        // Only code 200 stores the body as the token. Another 2xx code such as 204 still returns
        // true but leaves the old token in place.
        if (response.code == 200) {
            sharedPreference.setAccessToken(
                response.body?.string() ?: ""
            )
        }

        return response.isSuccessful
    }

    /**
     * This fetches a token with the anonymous client id, secret and grant type. The form always
     * says login-type anonymous, while the header below is still derived from the current token's
     * sub.
     */
    open fun generateAnonymousToken(): Boolean {
        val body = FormBody.Builder()
            .add("client_id", anonymousClientId)
            .add("client_secret", anonymousSecret)
            .add("grant_type", anonymousGrantType)
            .add("device-id", sharedPreference.getDeviceId() ?: "")
            .add("platform", "android")
            .add(
                "login-type","anonymous"
            ).add("version", appVersionName)
            .add("username-hash", sharedPreference.getUserName().sha256())
            .build()


        Log.e("NEW TOKEN", sharedPreference.getDeviceId() ?: "NO ID")

        val httpClient = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()

        if (debug) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        httpClient.addInterceptor(loggingInterceptor)
        val finalClient = httpClient.build()

        val request = Request.Builder()
            .header("Content_Type", "application/x-www-form-urlencoded")
            .url(apiUrl + "oauth/token")
            .header("device-id", sharedPreference.getDeviceId() ?: "")
            .header(
                "login-type",
                if (sharedPreference.getAccessToken().sub.isEmpty()) "anonymous" else "member"
            )
            .header("grant-type", anonymousGrantType)
            .header("version", appVersionName)
            .header("platform", "android")
            .header("user-agent", userAgent)
            .header("username-hash",sharedPreference.getUserName().sha256())
            .post(body)
            .build()

        // As in refreshToken, this runs synchronously on its own client, so it does not recurse
        // into intercept.
        val response = FirebasePerfOkHttpClient.execute(finalClient.newCall(request))
        reportForEvtetra(request,response)

        // A 200 body replaces whatever token was stored. Any other successful code returns true
        // without storing anything.
        if (response.code == 200) {
            sharedPreference.setAccessToken(
                response.body?.string() ?: ""
            )
        }

        return response.isSuccessful
    }
}
