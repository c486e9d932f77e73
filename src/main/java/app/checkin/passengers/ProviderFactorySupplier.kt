/*
 * Provides the hosting activity's default ViewModel factory whenever invoked; the fragment must be
 * attached, or requireActivity throws.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ProviderFactorySupplier(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
