/*
 * Yields the host activity's ViewModelStore, so ViewModels kept there are scoped to the activity.
 */
package com.welrarex.android.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider5(private val fragment: Fragment) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        // Throws if the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
