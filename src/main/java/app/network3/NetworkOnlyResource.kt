/*
 * Maps a Retrofit response delivered as an RxJava Single to a Resource. load either runs
 * loadResource or, when shouldFetch is false, returns the cached value or an error with an empty
 * message. Successes hand a non-null body to saveCallResult; every failure goes through
 * createErrorResource, which calls onErrorStart, files one ReportingHelper report and attaches any
 * loadFromDb data without saving it.
 */
package app.network3

import retrofit2.Response
import com.google.gson.Gson
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import io.reactivex.Single

/**
 * NetworkOnlyResource is used to request data from the network server
 */
abstract class NetworkOnlyResource<T>(val remoteConfig: RemoteConfig) {

    protected abstract fun createCall(): Single<Response<T>>

    open fun loadFromDb(): T? = null

    open fun shouldFetch(): Boolean = true

    open fun saveCallResult(data: T?) {
        // do nothing by default
    }

    protected fun onErrorStart() {
        // do nothing
    }


    fun load(): Single<Resource<T>> = if (shouldFetch()) {
        loadResource()
    }
    else {
        loadFromDb()?.let { Single.just(Resource.success(it)) } ?: Single.just(Resource.error(""))
    }

    protected fun loadResource(): Single<Resource<T>> {
        return createCall()
            .flatMap {
                processResponse(it)
            }.onErrorResumeNext {
                // Any stream error becomes an error whose code and errorCode are both -1, carrying
                // the throwable's message.
                createErrorResource(-1, -1, it.localizedMessage ?: "",it.message?: "","", null, it)
            }
    }

    protected fun processResponse(result: Response<T>): Single<Resource<T>> = result.run {
        when {
            isSuccessful -> {
                body()?.let { saveCallResult(it) }
                Single.just(Resource.success(body()))
            }
            errorBody() == null -> {
                createErrorResource(code(), -1,message(),message(),"", null, null)
            }
            else -> {
                try {
                    // A null error string is replaced by empty text, which Gson parses to null, so
                    // reading errorCode throws and the catch reports with the HTTP code as both
                    // code and errorCode.
                    val baseError = Gson().fromJson(errorBody()?.string() ?: "", BaseError::class.java)
                    if(baseError.errorCode == -1) {
                        // errorCode -1 is handled like a missing body: HTTP message, errorCode -1,
                        // and a generic rather than middleware report.
                        createErrorResource(code(), -1,message(),message(),"", null, null)
                    } else {
                        createErrorResource(code(), baseError.errorCode,baseError.message,baseError.detailedMessage,baseError.traceId ?: "", baseError, null)
                    }
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                    // Example: a 502 with a non-JSON body gives code 502, errorCode 502 and the
                    // HTTP status message.
                    createErrorResource(code(), code(), message(),message(),"", null, ex)
                }
            }
        }
    }

    private fun createErrorResource(
        code: Int,
        errorCode: Int,
        message: String,
        detailedMessage: String,
        traceId: String,
        error: BaseError?,
        throwable: Throwable?
    ): Single<Resource<T>> {
        onErrorStart()
        // A parsed BaseError selects the middleware report; every other path files a generic
        // report with the given throwable.
        val errorId = if (error != null) {
            ReportingHelper(remoteConfig).reportMiddlewareError(remoteConfig, code, error)
        } else ReportingHelper(remoteConfig).reportGenericError(
            remoteConfig, code,  errorCode, message, detailedMessage, throwable)

        // The Resource carries errorCode, not the HTTP code, which only reaches the report.
        val errorResource = Resource.error<T>(errorCode, message, detailedMessage, traceId, errorId)

        loadFromDb()?.let { errorResource.data = it }

        return Single.just(errorResource)
    }
}
