/*
 * Uses a Single to turn one Retrofit Response into one Resource. When shouldFetch is false, no
 * call is made: loadData returns the loadFromDb value as a success, or an error with an empty
 * message. Successful non-null bodies are passed to saveCallResult. Failed responses go through
 * onResponseError, which calls onFetchFailed, builds an error Resource and attaches any cached
 * data.
 */
package com.pritarel.tma.base.repository.resources

import android.util.Log
import com.google.gson.Gson
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import io.reactivex.Single
import retrofit2.Response

abstract class NetworkBoundSingleResource<ResultType> {

  fun loadData(): Single<Resource<ResultType>> =
    if (shouldFetch()) fetchFromNetwork() else {
      val data = loadFromDb()
      if (data != null) Single.just(Resource.success(data)) else Single.just(Resource.error(""))
    }

  @Suppress("WeakerAccess")
  open fun loadFromDb(): ResultType? = null

  @Suppress("WeakerAccess")
  open fun saveCallResult(item: ResultType) {
    // Nothing to do by default
  }

  open fun shouldFetch(): Boolean = true

  @Suppress("WeakerAccess")
  protected fun onFetchFailed() {
    // Nothing to do by default
  }

  @Suppress("LeakingThis")
  protected abstract fun createCall(): Single<Response<ResultType>>

  protected fun fetchFromNetwork(): Single<Resource<ResultType>> =
    createCall().flatMap {
      handleResult(it)
    }.doOnError {
      onResponseError(-1, it.localizedMessage ?: "", it.message ?: "")
    }

  protected fun handleResult(result: Response<ResultType>): Single<Resource<ResultType>> =
    if (result.isSuccessful) {
      val item = result.body()
      if (item != null) saveCallResult(item)
      Single.just(Resource.success(result.body()))
    } else {
      if (result.errorBody() == null) {
        Log.e("TEST", "error body null")
        onResponseError(result.code(), result.message(), result.message())
      } else {
        // Any exception from reading or parsing the error body is caught below and falls back to
        // the HTTP code and message.
        try {
          val errorBody = result.errorBody()?.string() ?: ""
          Log.e("TEST", "Errorbody = $errorBody")
          val baseError = Gson().fromJson<BaseError>(errorBody, BaseError::class.java)
          Log.e(
            "TEST",
            "Parsed, Code = ${baseError.errorCode} |  Msg = ${baseError.message} | TraceId = ${baseError.traceId}"
          )
          // When the parsed errorCode is -1, the HTTP status and message are used instead. For
          // example, a 500 response whose body has errorCode -1 gives an error Resource with code
          // 500 and the HTTP message.
          if (baseError.errorCode == -1) {
            onResponseError(result.code(), result.message(), result.message())
          } else {
            onResponseError(
              baseError.errorCode,
              baseError.message,
              baseError.detailedMessage,
              baseError.traceId ?: ""
            )
          }
        } catch (ex: Exception) {
          Log.e("TEST", "Failed to parse")
          onResponseError(result.code(), result.message(), result.message())
        }
      }
    }

  private fun onResponseError(
    code: Int,
    message: String,
    detailedMessage: String,
    traceId: String = ""
  ): Single<Resource<ResultType>> {
    // Unlike the Flowable version, onFetchFailed runs before the Resource is built and takes no
    // argument. Cached data from loadFromDb is attached only when it is non-null.
    onFetchFailed()
    val resource = Resource.error<ResultType>(code, message, detailedMessage, traceId)
    val data = loadFromDb()
    if (data != null) {
      resource.data = data
    }
    return Single.just(resource)
  }
}
