/*
 * Turns a plain function into a DataStore corruption handler whose replacement data is what that
 * function builds from the exception.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class FunctionCorruptionHandler<T>(
    private val produceNewData: (e: CorruptionException) -> T
) : CorruptionHandler<T> {
    override suspend fun handleCorruption(e: CorruptionException): T {
        return produceNewData.invoke(e)
    }
}
