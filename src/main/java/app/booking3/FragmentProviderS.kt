/*
 * Zero-argument supplier that returns the fragment it was constructed with.
 */
package app.booking3

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProviderS(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
