/*
 * Hands back the wrapped fragment unchanged each time it is invoked.
 */
package com.welrarex.android.ui.booking.payment

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer1(private val viewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return viewModels
    }
}
