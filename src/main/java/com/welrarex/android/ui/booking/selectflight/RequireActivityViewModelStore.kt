/*
 * On each call, returns the ViewModelStore of the activity hosting the fragment, as a
 * store-producing function.
 */
package com.welrarex.android.ui.booking.selectflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // This throws IllegalStateException when the fragment has no activity yet.
        return fragment.requireActivity().viewModelStore
    }
}
