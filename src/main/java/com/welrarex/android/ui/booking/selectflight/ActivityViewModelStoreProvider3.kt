/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is detached.
 */
package com.welrarex.android.ui.booking.selectflight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider3(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
