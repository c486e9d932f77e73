/*
 * Looks up the ViewModelStore of the owner returned by the producer, re-running the producer on
 * each call.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOfOwner(internal val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override operator fun invoke() = ownerProducer().viewModelStore
}
