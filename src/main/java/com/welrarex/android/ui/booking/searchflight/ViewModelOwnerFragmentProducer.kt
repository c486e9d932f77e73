package com.welrarex.android.ui.booking.searchflight

import androidx.fragment.app.Fragment

/**
 * Hands back the fragment given at construction whenever it is invoked.
 */
class ViewModelOwnerFragmentProducer(internal val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
