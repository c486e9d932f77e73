/*
 * Returns the host activity's ViewModelStore when invoked, which scopes view models to the
 * activity; requireActivity throws if the fragment is detached.
 */
package app.booking.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProviderA(private val fragment: Fragment): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
   override operator fun invoke(): ViewModelStore {
      return this.fragment.requireActivity().viewModelStore
   }
}
