package app.booking3

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies creation extras, preferring the given producer over the host activity's defaults.
 */
class ActivityExtrasProviderM(
    private val function: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // A null producer, or one returning null, falls through to the activity's extras.
        // Falls back to the activity's extras when there is no producer or it yields nothing
        return function?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
