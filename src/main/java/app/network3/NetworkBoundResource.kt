/*
 * Turns a Retrofit response delivered as an RxJava Flowable into a Resource: a success wrapping
 * the body, or an error with codes, messages, a trace id and a report id. load consults
 * shouldFetch, then loadResource sends the response through one of two parsers and converts any
 * stream error into an error Resource with code -1. Errors go through createErrorResult and
 * createError, which skip reporting for an HTTP 304, attach loadFromDb data and pass that data to
 * saveCallResult.
 */
package app.network3

import okhttp3.Headers
import retrofit2.Response
import com.google.gson.Gson
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import io.reactivex.Flowable

/** This Networkbound resource can be used when you only require a
 * remoteConfig
 */
abstract class NetworkBoundResource<T>(val remoteConfig: RemoteConfig) {

    /**
     * isImportant picks the parser: parseResultSafely catches a bad error body and keeps the HTTP
     * code and message, while in parseResultDirect the exception escapes flatMap into
     * onErrorResumeNext, so a 400 with malformed JSON becomes code -1 with the exception's
     * message.
     */
    private fun loadResource(isImportant: Boolean): Flowable<Resource<T>> {
        return if (isImportant) {
                    createCall()
                        .flatMap { parseResultSafely(it) }
                        .onErrorResumeNext {e1: Throwable -> createError(-1, e1.localizedMessage ?: "",e1.message?: "","", e1, null); }
        } else {
                    createCall()
                        .flatMap { parseResultDirect(it) }
                        .onErrorResumeNext {e1: Throwable -> createError(-1, e1.localizedMessage ?: "",e1.message?: "", "", e1, null);}
        }
    }

    abstract fun createCall(): Flowable<Response<T>>

    /**
     * A success with a body saves the response headers before wrapping the body; an error without
     * a body uses the fallback message from message().
     */
    private fun parseResultSafely(result: Response<T>): Flowable<Resource<T>> {
        return result.run {
            if (isSuccessful) {
                // Headers are saved only for a non-null body, but a bodiless success such as a 204
                // still returns success with null data.
                body()?.let { saveResponseHeaders(it, headers()) }
                Flowable.just(Resource.success(body()))
            } else if (errorBody() == null) {
                createError(code(), message(),message(),"", null, null)
            } else {
                try {
                    // string() consumes the error body; malformed JSON, or blank text that Gson
                    // parses to null and then fails on errorCode, falls into the catch below.
                    var baseError = Gson().fromJson(errorBody()?.string(), BaseError::class.java)
                    // An errorCode of -1 is replaced by a BaseError built from the response code
                    // code().
                    if(baseError.errorCode == -1) {
                        baseError =  BaseError(code())
                    }
                    createErrorResult(code(),baseError)
                } catch (ex: Exception) {
                    createError(code(), message(),message(),"", ex, null);
                }
            }
        }
    }

    private fun parseResultDirect(result: Response<T>): Flowable<Resource<T>> {

        return result.run {
            if (isSuccessful) {
                body()?.let { it -> saveResponseHeaders(it, headers()) }
                Flowable.just(Resource.success(body()))
            } else if (errorBody() == null){
                createError(code(), message(),message(),"", null, null);
            } else  {
                var baseError = Gson().fromJson(errorBody()?.string(), BaseError::class.java)
                if(baseError.errorCode == -1) {
                    baseError =  BaseError(code())
                }
                createErrorResult(code(),baseError)
            }
        }
    }

    private fun createError(code: Int, message: String, detailedMessage: String, traceId: String?, throwable: Throwable?,reportId: String?): Flowable<Resource<T>>  {
        // With code 304 the report id is null even if reportId was passed in; otherwise a passed
        // reportId is kept and a generic report is filed only when it is null, e.g. code 500 with
        // reportId null files one.
        val errorResource: Resource<T> = Resource.error(code, message, detailedMessage,traceId,
            if (code == 304) null else reportId ?: ReportingHelper(remoteConfig).reportGenericError(remoteConfig, code, -1, message,detailedMessage, throwable)
        )
        val data = loadFromDb()
        data?.let { errorResource.data = it }
        saveCallResult(data)
        return Flowable.just(errorResource)
    }

    /**
     * Outside 304 a middleware report is filed and the resource takes the BaseError's own
     * errorCode, so an HTTP 400 whose body carries errorCode 1234 yields an error with code 1234.
     */
    private fun createErrorResult(code: Int, e1: BaseError)  : Flowable<Resource<T>> {
        if (code == 304) {
            val resource: Resource<T> =  Resource.error(e1)
            val data = loadFromDb()
            data?.let { resource.data = it }
            saveCallResult(data)
            return Flowable.just(resource)
        }
        val reportId = ReportingHelper(remoteConfig).reportMiddlewareError(remoteConfig,code,e1)
        return createError(e1.errorCode, e1.message, e1.detailedMessage, e1.traceId ?: "", null, reportId)
    }

    open fun loadFromDb(): T? {
        return null
    }

    open fun shouldFetch(): Boolean {
        return true
    }

    /**
     * Without fetching, a cached value gives success and a null cache gives an error with message
     * Empty; isImportant only matters on the fetch path.
     */
    fun load(isImportant: Boolean): Flowable<Resource<T>> {
        return if (shouldFetch()) {
            loadResource(isImportant)
        } else {
            val dbCall = loadFromDb()
            if (dbCall != null) Flowable.just(Resource.success(dbCall)) else Flowable.just(
                Resource.error("Empty")
            )
        }
    }


    /**
     * Here saveCallResult is called only from error paths, with the cached value even when it is
     * null, never with a fetched body.
     */
    open fun saveCallResult(data: T?) {}

    open fun saveResponseHeaders(data: T, headers: Headers) {}
}
