/*
 * Yields creation extras for ViewModel construction: a non-null result from the optional producer
 * wins, and otherwise the activity hosting the fragment supplies its default extras.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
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
        // Reached when no producer exists or it gave null; requireActivity throws if the fragment
        // has no activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
