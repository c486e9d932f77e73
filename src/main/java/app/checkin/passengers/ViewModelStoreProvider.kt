/*
 * Supplies the hosting activity's ViewModelStore, which scopes ViewModels to the activity; the
 * fragment must be attached when this is invoked.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val fragment: Fragment) : Lambda<ViewModelStore>(0), (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
