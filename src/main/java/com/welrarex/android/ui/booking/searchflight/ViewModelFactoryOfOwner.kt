/*
 * Yields the default ViewModel factory of a lazily produced store owner, or the fragment's default
 * factory when the owner offers none.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryOfOwner(
    internal val ownerProducer: () -> ViewModelStoreOwner,
    internal val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The producer runs on each invoke, so a different owner may be returned each time.
        val currentBackstackEntry = ownerProducer()
        return (currentBackstackEntry as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
