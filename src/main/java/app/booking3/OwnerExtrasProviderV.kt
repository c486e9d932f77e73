/*
 * Supplies CreationExtras for ViewModel creation, preferring the caller's producer, then the
 * owner's default extras, then empty extras.
 */
package app.booking3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerExtrasProviderV(
    private val function: Function0<CreationExtras>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // A null producer, or one that returns null, falls through to the owner.
        function?.invoke()?.let { return it }
        // ownerLazy.value resolves the lazily created owner
        val owner = ownerLazy.value
        // An owner without a default factory yields CreationExtras.Empty.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
