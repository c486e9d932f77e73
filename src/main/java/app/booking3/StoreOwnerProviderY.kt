/*
 * Wraps a ViewModelStoreOwner producer and calls it again on each invoke without caching the
 * result.
 */
package app.booking3

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerProviderY(private val function: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = function()
}
