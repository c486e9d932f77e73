package com.welrarex.android.ui.booking.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer2(private val viewModels: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Scopes view models to the host activity; throws if the fragment is detached.
        return viewModels.requireActivity().viewModelStore
    }
}
