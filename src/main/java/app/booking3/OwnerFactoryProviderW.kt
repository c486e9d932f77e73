/*
 * Supplies a ViewModel factory, taking the lazily resolved owner's default factory when the owner
 * has one and otherwise the fragment's own default factory.
 */
package app.booking3

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerFactoryProviderW(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Reading ownerLazy.value on the first call creates the owner.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // ownerLazy.value resolves the lazily created owner
        var owner = ownerLazy.value.let { if (it is HasDefaultViewModelProviderFactory) it else null }
        // An owner that implements only ViewModelStoreOwner becomes null above, so the fragment's
        // factory is returned instead.
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
