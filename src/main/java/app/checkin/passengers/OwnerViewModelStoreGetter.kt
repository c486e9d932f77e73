/*
 * On each call, returns the ViewModelStore of the store owner derived from the given Lazy, so the
 * owner is only needed when the store is requested.
 */
package app.checkin.passengers

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelStoreGetter(private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = FragmentViewModelLazyKt.a(owner).viewModelStore
}
