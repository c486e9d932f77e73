/*
 * Lazily supplies the default ViewModel factory of the fragment's host activity; requireActivity
 * throws if the fragment is not attached when invoked.
 */
package com.welrarex.android.ui.booking.selectflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        @Suppress("RemoveExplicitTypeArguments")
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
