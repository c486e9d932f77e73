/*
 * Each call yields the default ViewModel factory of the activity hosting the fragment;
 * requireActivity throws when the fragment is detached.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ProviderFactoryProvider(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
