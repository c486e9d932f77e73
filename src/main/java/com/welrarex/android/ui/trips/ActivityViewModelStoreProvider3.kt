/*
 * Returns, when invoked, the view-model store of the fragment's host activity rather than the
 * fragment's own store.
 */
package com.welrarex.android.ui.trips

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider3(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
