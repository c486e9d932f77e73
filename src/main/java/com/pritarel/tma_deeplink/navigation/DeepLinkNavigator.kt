/*
 * Adds a fragment to a container by id with a commit allowed after state is saved, returning the
 * commit result.
 */
package com.pritarel.tma_deeplink.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.addFragment(id: Int, fragmentInstance: Fragment): Int {
    return beginTransaction().add(id, fragmentInstance).commitAllowingStateLoss()
}
