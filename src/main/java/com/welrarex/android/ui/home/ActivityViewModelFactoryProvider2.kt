/*
 * Lazily supplies the host activity's default ViewModel factory, read fresh on each invoke.
 */
package com.welrarex.android.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(private val fragment: Fragment) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws while the fragment is not attached to an activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
