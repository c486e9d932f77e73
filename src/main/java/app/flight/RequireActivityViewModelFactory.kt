package app.flight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import hb.l_2

class RequireActivityViewModelFactory(
    internal val fragment: Fragment
) : l_2<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Needs an attached fragment, since requireActivity throws otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
