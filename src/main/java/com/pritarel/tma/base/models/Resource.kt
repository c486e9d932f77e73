/*
 * Wraps the outcome of a network call as a status, an optional payload, a BaseError and optional
 * headers. The secondary constructors turn a Retrofit response into this shape, and the
 * companion's errorOf helpers build the error from the response. The companion's factories build
 * results directly, and the overloads that take a RemoteConfig also send a report through
 * ReportingHelper and store the returned event id on the error.
 */
package com.pritarel.tma.base.models

import com.google.gson.Gson
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.ReportingHelper
import okhttp3.Headers
import retrofit2.Response as ApiResult

/**
 * Every field is mutable, and error is non-null even on success, so callers can read error fields
 * without a null check.
 */
class Resource<T>(
    var status: Status,
    var data: T?,
    var error: BaseError,
    var headers: Headers?=null
) {
    enum class Status {
        SUCCESS, ERROR
    }

    val isSuccessful: Boolean
        get() = status == Status.SUCCESS

    override fun toString(): String {
        return "Resource{" +
                "status=" + status +
                ", code=" + error.errorCode +
                ", message='" + error.message + '\'' +
                ", data=" + data +
                '}'
    }

    /**
     * Status follows the HTTP success flag, so a 2xx response with a null body is still SUCCESS,
     * with data null.
     */
    constructor(response: ApiResult<T>) : this(
        if(response.isSuccessful()) Status.SUCCESS else Status.ERROR,
        response.body(),
        errorOf(response),
        response.headers()
    )

    /**
     * Same mapping as the plain constructor, but a failed response is reported before the error is
     * built.
     */
    constructor(response: ApiResult<T>, remoteConfig: RemoteConfig) : this(
        if(response.isSuccessful()) Status.SUCCESS else Status.ERROR,
        response.body(),
        errorOf(response, remoteConfig),
        response.headers()
    )

    companion object {
        // Never reports anything; it parses the error body as JSON and falls back to the HTTP code
        // and message when the body is absent or unreadable.
        private fun <T> errorOf(response: ApiResult<T>): BaseError {
            var _error: BaseError?

            if (response.errorBody() == null) {
                return BaseError(response.code(), response.message())
            }

            try {
                _error = Gson().fromJson(
                    response.errorBody()?.string(),
                    BaseError::class.java
                )
            } catch (exception: Exception) {
                //on parsing error, fall back to the response code and message
                return BaseError(response.code(), response.message())
            }

            // Gson can return null for an empty body string, in which case it falls back to the
            // response code and message.
            return _error ?: BaseError(response.code(), response.message())
        }

        // A successful response short-circuits to a default BaseError, so no report is sent for
        // 2xx results.
        private fun <T> errorOf(
            response: ApiResult<T>,
            remoteConfig: RemoteConfig
        ): BaseError {
            var _error: BaseError?

            if (response.isSuccessful()) return BaseError()

            // With no body to parse, the failure is reported as generic with errorCode -1, and the
            // HTTP message is sent as both message and detail.
            if (response.errorBody() == null) {
                val eventId = ReportingHelper(remoteConfig).reportGenericError(
                    remoteConfig,
                    response.code(),
                    -1,
                    response.message(),
                    response.message()
                )
                return BaseError(response.code(), response.message(), eventId = eventId)
            }

            try {
                _error = Gson().fromJson(
                    response.errorBody()?.string(),
                    BaseError::class.java
                )
                // If Gson yields null for an empty body, the !! throws, and the catch below
                // reports a generic error instead.
                val eventId = ReportingHelper(remoteConfig).reportMiddlewareError(remoteConfig, response.code(), _error!!)
                _error.eventId = eventId
            } catch (exception: Exception) {
                val eventId = ReportingHelper(remoteConfig).reportGenericError(
                    remoteConfig,
                    response.code(),
                    -1,
                    response.message(),
                    response.message()
                )
                return BaseError(response.code(), response.message(),eventId = eventId)
            }

            return _error!!
        }

        // Carries no headers and a default BaseError.
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, BaseError())
        }

        // Builds an error result with no data; the message defaults to empty.
        fun <T> error(
            errorCode: Int,
            message: String = "",
            eventID: String? = null
        ): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(errorCode = errorCode, message = message, eventId = eventID))
        }

        fun <T> error(
            errorCode: Int,
            message: String,
            detailedMessage:String,
            detailedErrorCode: String? = "",
            eventID: String? = null
        ): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(
                errorCode = errorCode,
                message = message,
                detailedMessage = detailedMessage,
                eventId = eventID
            ))
        }

        // This is the only error factory that can attach a payload to an error result.
        fun <T> error(error: BaseError, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        // Nothing is reported here; when there is no error body, the HTTP message fills two of
        // BaseError's positional arguments.
        fun <T> error(response: ApiResult<T>): Resource<T> {
            if (response.errorBody() == null) {
                return error(BaseError(response.code(), response.message(), response.message()))
            }
            return Resource(Status.ERROR,null,BaseError(500,""),null)
        }

        fun <T> error(message: String, eventId: String? = null): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(errorCode = -1, message = message,eventId = eventId))
        }

        // For exceptions thrown before any HTTP response exists, the report uses -1 for both codes
        // and takes its detail from the cause's message, but the returned error keeps only the
        // event id and an empty message.
        fun <T> error(error: Throwable, remoteConfig: RemoteConfig): Resource<T> {
            val eventId = ReportingHelper(remoteConfig).reportGenericError(
                remoteConfig = remoteConfig,
                httpCode =  -1,
                errorCode = -1,
                errorMessage = error.message ?: "",
                errorMessageDetail = error.cause?.message ?: "",
                exception = error
            )
            return Resource(Status.ERROR, null, BaseError(errorCode = -1, message = "",eventId = eventId))
        }

        // Builds the Resource directly instead of through the RemoteConfig constructor; the
        // payload and headers are always dropped.
        fun <T> error(response: ApiResult<T>, remoteConfig: RemoteConfig): Resource<T> {
            if (response.errorBody() == null) {
                val eventId = ReportingHelper(remoteConfig).reportGenericError(
                    remoteConfig,
                    response.code(),
                    -1,
                    response.message(),
                    response.message()
                )
                return error(BaseError(response.code(), response.message(), response.message(),eventId = eventId))
            }

            try {
                var baseError = Gson().fromJson(
                    response.errorBody()?.string(),
                    BaseError::class.java
                )
                // A parsed body whose errorCode is -1 is replaced by a BaseError built from only
                // the HTTP code, which discards the parsed message before reporting.
                if(baseError.errorCode == -1)
                    baseError = BaseError(response.code())

                baseError.eventId = ReportingHelper(remoteConfig).reportMiddlewareError(remoteConfig, response.code(), baseError)
                return Resource(Status.ERROR,null,baseError,null)
            } catch (exception: Exception) {
                // Parse failures are reported as generic errors and returned with code 500 rather
                // than the HTTP code.
                val eventId = ReportingHelper(remoteConfig).reportGenericError(
                    remoteConfig,
                    response.code(),
                    -1,
                    response.message(),
                    response.message()
                )
                return Resource(Status.ERROR,null,BaseError(500,"",eventId = eventId),null)
            }
        }
    }
}
