/*
 * Turns a Retrofit call, exposed as an RxJava Flowable, into Resource values, or serves cached
 * data instead. Subclasses supply createCall and may override shouldFetch, loadFromDb,
 * saveCallResult and onFetchFailed. loadData picks the path, and fetchFromNetwork flat-maps each
 * Response through handleListResult or handleResult. A successful non-null body goes to
 * saveCallResult before the success is emitted. A failed response becomes an error Resource
 * through the onError overloads.
 */
package com.pritarel.tma.base.repository.resources

import com.google.gson.Gson
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import io.reactivex.Flowable
import okhttp3.Headers
import retrofit2.Response

abstract class NetworkBoundFlowableResource<ResultType> {

    /**
     * When shouldFetch is false, no call is made: a non-null loadFromDb result is emitted as
     * success, otherwise an error with the message "Empty". isList only chooses the response
     * handler.
     */
    fun loadData(isList: Boolean): Flowable<Resource<ResultType>> {
        return if (shouldFetch()) {
            fetchFromNetwork(isList)
        } else {
            val data = loadFromDb()
            if (data != null) {
                Flowable.just(Resource.success(data))
            } else {
                Flowable.just(Resource.error("Empty"))
            }
        }
    }

    @Suppress("WeakerAccess")
    open fun saveCallResult(data: ResultType, headers: Headers? = null) {
        // Nothing to do by default
    }

    open fun shouldFetch(): Boolean = true

    open fun shouldFetchFromDb(): Boolean = false

    open fun loadFromDb(): ResultType? = null

    @Suppress("WeakerAccess")
    open fun onFetchFailed(dbData: ResultType?) {
        // Nothing to do by default
    }

    @Suppress("LeakingThis")
    abstract fun createCall(): Flowable<Response<ResultType>>

    private fun fetchFromNetwork(fetchList: Boolean): Flowable<Resource<ResultType>> {
        return if (fetchList) {
            createCall().flatMap {
                handleListResult(it)
            }.doOnError {
                onError(-1, it.localizedMessage ?: "", it.message ?: "")
            }
        } else {
            createCall().flatMap {
                handleResult(it)
            }.doOnError {
                onError(-1, it.localizedMessage ?: "", it.message ?: "")
            }
        }
    }

    private fun handleListResult(result: Response<ResultType>): Flowable<Resource<ResultType>> {
        return if (result.isSuccessful) {
            if (result.body() != null) {
                saveCallResult(result.body()!!, result.headers())
            }

            // A successful response with a null body skips saveCallResult but still yields a
            // success Resource holding null.
            Flowable.just(Resource.success(result.body()))
        } else {
            if (result.errorBody() == null) {
                onError(result.code(), result.message(), result.message())
            } else {
                // The error body is parsed as JSON into BaseError. An errorCode of -1 is replaced
                // with BaseError built from the HTTP status; e.g. a 404 whose JSON has errorCode
                // -1 becomes BaseError(404). Any exception falls back to the HTTP code and
                // message.
                try {
                    val gson = Gson()
                    var error: BaseError =
                            gson.fromJson(result.errorBody()?.string(), BaseError::class.java)
                    if (error.errorCode == -1) {
                        error = BaseError(result.code())
                    }
                    onError(error)
                } catch (e: Exception) {
                    onError(result.code(), result.message(), result.message())
                }
            }
        }
    }

    /**
     * Matches handleListResult, except that the error-body parse has no try around it, so a parse
     * exception is thrown inside flatMap and reaches the stream as an error.
     */
    private fun handleResult(result: Response<ResultType>): Flowable<Resource<ResultType>> {
        return if (result.isSuccessful) {
            if (result.body() != null) {
                saveCallResult(result.body()!!, result.headers())
            }

            Flowable.just(Resource.success(result.body()))
        } else {
            if (result.errorBody() == null) {
                onError(result.code(), result.message(), result.message())
            } else {
                val gson = Gson()
                var error: BaseError =
                        gson.fromJson(result.errorBody()?.string(), BaseError::class.java)
                if (error.errorCode == -1) {
                    error = BaseError(result.code())
                }
                onError(error)
            }
        }
    }

    private fun onError(baseError: BaseError): Flowable<Resource<ResultType>> {
        // An errorCode of 304 builds the Resource from the BaseError itself rather than from its
        // separate fields, still attaching cached data and calling onFetchFailed.
        if (baseError.errorCode == 304) {
            val resource = Resource.error<ResultType>(baseError)
            val data = loadFromDb()
            if (data != null) {
                resource.data = data
            }
            onFetchFailed(data)
            return Flowable.just(resource)
        }
        return onError(
                baseError.errorCode,
                baseError.message,
                baseError.detailedMessage,
                baseError.traceId ?: ""
        )
    }

    private fun onError(
            errorCode: Int,
            message: String,
            detailedMessage: String,
            traceId: String = ""
    ): Flowable<Resource<ResultType>> {
        // Any cached loadFromDb value is carried on the error Resource, and onFetchFailed then
        // receives that same value, which may be null.
        val resource = Resource.error<ResultType>(errorCode, message, detailedMessage, traceId)
        val data = loadFromDb()
        if (data != null) {
            resource.data = data
        }
        onFetchFailed(data)
        return Flowable.just(resource)
    }
}
