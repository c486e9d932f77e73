/*
 * Zero-argument function that always returns the fragment it was built with.
 */
package app.checkin.passengers

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentGetter(private val fragment: Fragment) : Lambda<Fragment>(0), (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
