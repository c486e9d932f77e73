/*
 * Resolves ViewModel creation extras by trying the optional producer first and using its non-null
 * result; with no producer it uses the hosting activity's default extras.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasGetter(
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
        // The fragment must be attached at call time, or requireActivity throws
        // IllegalStateException.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
