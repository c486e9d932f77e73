/*
 * Gives creation extras for a ViewModel, preferring a non-null value from the optional producer
 * and falling back to the default extras of the fragment's activity.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Lambda<CreationExtras>(0), (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val result = producer.invoke()
            if (result != null) {
                return result
            }
        }
        // This fallback requires an attached fragment, since requireActivity throws
        // IllegalStateException when detached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
