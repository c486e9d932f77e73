/*
 * Returns the same fragment it was built with each time it is invoked.
 */
package com.welrarex.android.ui.booking.searchflight

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(internal val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
