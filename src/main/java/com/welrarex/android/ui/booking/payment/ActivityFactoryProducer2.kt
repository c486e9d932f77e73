/*
 * Supplies the hosting activity's default view-model factory on each call.
 */
package com.welrarex.android.ui.booking.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer2(private val viewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException while the fragment is detached from its
        // activity.
        return viewModels.requireActivity().defaultViewModelProviderFactory
    }
}
