/*
 * Picks a view-model factory for an owner resolved on each call, falling back to the fragment's
 * own default factory.
 */
package com.welrarex.android.ui.booking.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer4(private val ownerProducer: () -> Any, private val viewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // An owner lacking a default factory yields null, which sends control to the fragment's
        // factory.
        val viewModelFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return viewModelFactory ?: viewModels.defaultViewModelProviderFactory
    }
}
