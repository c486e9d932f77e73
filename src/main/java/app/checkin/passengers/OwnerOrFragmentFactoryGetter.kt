/*
 * Chooses the ViewModel factory. It uses the default factory of the store owner taken from the
 * Lazy when that owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to
 * the fragment's own default factory.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerOrFragmentFactoryGetter(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerObj = FragmentViewModelLazyKt.a(owner) as? HasDefaultViewModelProviderFactory
        val factory = ownerObj?.defaultViewModelProviderFactory
        // A plain ViewModelStoreOwner yields null from the safe cast, so the fragment's factory is
        // returned instead.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
