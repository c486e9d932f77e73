/*
 * Supplies the host activity's ViewModelStore each time it is invoked.
 */
package com.welrarex.android.ui.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreSupplier9(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Throws while the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
