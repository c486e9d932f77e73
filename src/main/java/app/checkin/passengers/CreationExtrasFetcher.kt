/*
 * Supplies creation extras for building a ViewModel: the optional producer's result when a
 * producer is given and returns non-null, otherwise the hosting activity's default extras.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasFetcher(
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
        // This fallback needs the fragment attached, because requireActivity throws
        // IllegalStateException otherwise.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
