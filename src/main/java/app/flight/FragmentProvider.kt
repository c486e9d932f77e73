package app.flight

import androidx.fragment.app.Fragment
import hb.l_2

class FragmentProvider(
    internal val fragment: Fragment
) : l_2<Fragment>(0), Function0<Fragment> {

    /**
     * Always returns the captured fragment itself.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
