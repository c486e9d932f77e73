/*
 * Lazily supplies the host activity's ViewModelStore, so resulting ViewModels are scoped to that
 * activity, not the fragment.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(internal val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
