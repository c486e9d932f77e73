/*
 * Supplies the ViewModelStore of the lazily resolved owner, so ViewModels fetched through it are
 * scoped to that owner and not the fragment.
 */
package app.booking3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerStoreProviderE0(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    // ownerLazy.value resolves the lazily created owner
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
