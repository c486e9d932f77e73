/*
 * Returns the ViewModelStore of the fragment's hosting activity, so ViewModels are scoped to the
 * activity; it throws when the fragment is detached.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreFetcher(private val fragment: Fragment) : Lambda<ViewModelStore>(0), (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
