package app.flight

import Wa.f_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.K_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import hb.l_2

class FragmentOwnerViewModelFactory(
    internal val fragment: Fragment,
    internal val ownerDelegate: f_2<ViewModelStoreOwner>
) : l_2<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * If the owner has no default factory or it is null, the fragment's own factory is used
     * instead.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = K_2.a(ownerDelegate)
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (factoryOwner != null) {
            val factory = factoryOwner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
