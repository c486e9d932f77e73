/*
 * Returns the host activity's default view-model factory, read at call time; requireActivity
 * throws if the fragment is not attached then.
 */
package app.booking.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProviderC(private val fragment: Fragment): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
   override operator fun invoke(): ViewModelProvider.Factory {
      return this.fragment.requireActivity().defaultViewModelProviderFactory
   }
}
