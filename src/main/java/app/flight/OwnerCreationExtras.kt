/*
 * Produces CreationExtras for building a view model. A non-null result from the optional producer
 * wins. Otherwise the lazily held owner supplies its default extras if it implements
 * HasDefaultViewModelProviderFactory, and CreationExtras.Empty is the last resort.
 */
package app.flight

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtras(
    internal val extrasProducer: Function0<CreationExtras?>?,
    internal val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val function = extrasProducer
        if (function != null) {
            // The producer runs on each call, and a null result falls through to the owner.
            val creationExtras = function.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // The lazy owner is resolved only when the producer is absent or returns null.
        val owner = ownerDelegate.value
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
        val defaultExtras = factoryOwner?.defaultViewModelCreationExtras
        // Falls back to the empty extras when the owner provides none
        return defaultExtras ?: CreationExtras.Empty
    }
}
