package app.flight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import hb.l_2

class RequireActivityViewModelStore(
    internal val fragment: Fragment
) : l_2<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Uses the hosting activity's store, so the fragment must be attached or requireActivity
     * throws.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
