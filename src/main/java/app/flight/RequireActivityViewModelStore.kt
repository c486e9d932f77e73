/*
 * Returns the activity's ViewModelStore, so view models are scoped to the activity and not to this
 * fragment.
 */
package app.flight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class RequireActivityViewModelStore(
    internal val fragment: Fragment
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
