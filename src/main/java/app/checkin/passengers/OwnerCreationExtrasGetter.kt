/*
 * Resolves ViewModel creation extras from a lazily supplied store owner. A non-null result from
 * the optional producer wins first. Next come the owner's default extras when the owner implements
 * HasDefaultViewModelProviderFactory. Otherwise the result is CreationExtras.Empty.
 */
package app.checkin.passengers

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // An owner without a default factory casts to null here and falls through to Empty.
        val ownerObj = FragmentViewModelLazyKt.a(owner) as? HasDefaultViewModelProviderFactory
        val extras = ownerObj?.defaultViewModelCreationExtras
        return extras ?: CreationExtras.Empty
    }
}
