/*
 * Resolves a ViewModel factory from a lazily produced store owner, falling back to the fragment's
 * own default factory when that owner supplies none.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProducer(
    internal val ownerProducer: () -> ViewModelStoreOwner,
    internal val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The as? cast yields null for owners without a default factory, which routes to the
        // fragment's factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
