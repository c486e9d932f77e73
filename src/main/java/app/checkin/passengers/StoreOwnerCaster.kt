/*
 * On each call, casts the producer's result to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package app.checkin.passengers

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerCaster(private val producer: () -> Any) : Lambda<ViewModelStoreOwner>(0), (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
