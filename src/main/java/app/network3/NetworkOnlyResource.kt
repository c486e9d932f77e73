package app.network3

import Lc.E_2
import com.google.gson.Gson
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.ReportingHelper
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import za.q_2

/**
 * NetworkOnlyResource is used to request data from the network server
 */
abstract class NetworkOnlyResource<T>(val remoteConfig: RemoteConfig) {

    protected abstract fun createCall(): q_2<E_2<T>>

    open fun loadFromDb(): T? = null

    open fun shouldFetch(): Boolean = true

    open fun saveCallResult(data: T?) {
        // do nothing by default
    }

    protected fun onErrorStart() {
        // do nothing
    }


    /**
     * With fetching off, cached data is returned as success, or an error with an empty message.
     */
    fun load(): q_2<Resource<T>> = if (shouldFetch()) {
        loadResource()
    }
    else {
        loadFromDb()?.let { q_2.f(Resource.success(it)) } ?: q_2.f(Resource.error(""))
    }

    protected fun loadResource(): q_2<Resource<T>> {
        return createCall()
            .e {
                processResponse(it)
            }.c {
                createErrorResource(-1, -1, it.localizedMessage ?: "",it.message?: "","", null, it)
            }
    }

    /**
     * Unlike NetworkBoundResource, a successful body is passed to saveCallResult and no headers
     * are saved.
     */
    protected fun processResponse(result: E_2<T>): q_2<Resource<T>> = result.run {
        when {
            g() -> {
                a()?.let { saveCallResult(it) }
                q_2.f(Resource.success(a()))
            }
            e() == null -> {
                createErrorResource(b(), -1,h(),h(),"", null, null)
            }
            else -> {
                try {
                    val baseError = Gson().fromJson(e()?.K() ?: "", BaseError::class.java)
                    // An errorCode of -1 is reported as a generic error, not as a middleware
                    // error.
                    if(baseError.errorCode == -1) {
                        createErrorResource(b(), -1,h(),h(),"", null, null)
                    } else {
                        createErrorResource(b(), baseError.errorCode,baseError.message,baseError.detailedMessage,baseError.traceId ?: "", baseError, null)
                    }
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                    // When the error body fails to parse, the response code fills both code and
                    // errorCode.
                    createErrorResource(b(), b(), h(),h(),"", null, ex)
                }
            }
        }
    }

    private fun createErrorResource(
        code: Int,
        errorCode: Int,
        message: String?,
        detailedMessage: String?,
        traceId: String,
        error: BaseError?,
        throwable: Throwable?
    ): q_2<Resource<T>> {
        onErrorStart()
        // A parsed BaseError is reported as a middleware error; anything else as a generic error.
        // Every error is reported, 304 included.
        val errorId = if (error != null) {
            ReportingHelper(remoteConfig).reportMiddlewareError(remoteConfig, code, error)
        } else ReportingHelper(remoteConfig).reportGenericError(
            remoteConfig, code,  errorCode, message, detailedMessage, throwable)

        val errorResource = Resource.error<T>(errorCode, message, detailedMessage, traceId, errorId)

        // Cached data, when any, is attached to the error resource so callers can still show it.
        loadFromDb()?.let { errorResource.data = it }

        return q_2.f(errorResource)
    }
}
