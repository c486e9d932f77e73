/*
 * Supplies view-model creation extras, preferring the optional producer's non-null result and
 * otherwise falling back to the host activity's defaults.
 */
package app.booking.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProviderC(private val producer: Function0<CreationExtras>?,
                                      private val fragment: Fragment): Lambda<CreationExtras>(0), Function0<CreationExtras> {
   override operator fun invoke(): CreationExtras {
      if (producer != null) {
         val invoke = producer.invoke()
         if (invoke != null) return invoke
      }
      // requireActivity throws IllegalStateException when the fragment is detached, so invoke this
      // only while attached.
      return this.fragment.requireActivity().defaultViewModelCreationExtras
   }
}
