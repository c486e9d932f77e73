/*
 * Base fragment that answers connectivity queries through its host activity.
 */
package com.welrarex.android.ui.base

import android.os.Bundle
import android.view.View
import com.pritarel.tma.base.fragments.BaseFragmentHilt

abstract class FOBaseFragment : BaseFragmentHilt() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reports true when the host is not an FOBaseActivity, including when the fragment is
     * detached.
     */
    fun hasInternet(): Boolean = if (activity is FOBaseActivity) {
        (activity as FOBaseActivity).hasInternet()
    } else true
}
