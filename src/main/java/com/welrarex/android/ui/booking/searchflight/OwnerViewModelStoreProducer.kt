/*
 * Returns the ViewModelStore of whatever owner the producer yields, calling the producer afresh on
 * every invocation.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(internal val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override operator fun invoke() = ownerProducer().viewModelStore
}
