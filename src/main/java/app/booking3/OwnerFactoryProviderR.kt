package app.booking3

import androidx.fragment.app.Fragment
import androidx.fragment.app.K_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Takes the owner's default factory when it has one, else the fragment's.
 */
class OwnerFactoryProviderR(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // K_2.a resolves the lazily created owner
        var owner = K_2.a(ownerLazy).let { if (it is HasDefaultViewModelProviderFactory) it else null }
        // The fragment's factory is the fallback for owners that are plain store owners.
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
