/*
 * Returns the default ViewModelProvider.Factory of the fragment's activity. requireActivity throws
 * if the fragment is not attached.
 */
package app.flight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class RequireActivityViewModelFactory(
    internal val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
