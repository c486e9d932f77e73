/*
 * Wraps the home fragment as a one-argument callback that passes every Resource it receives
 * straight to onLocationLoaded.
 */
package app.booking.fragments

import com.pritarel.tma.base.models.Resource
import kotlin.jvm.internal.Lambda

internal class ResourceObserver(private val homeFragment: HomeFragment) :
    Lambda<Unit>(1), Function1<Resource, Unit> {
    private fun handleResource(res: Resource) {
        homeFragment.onLocationLoaded(res)
    }

    override fun invoke(res: Resource) {
        handleResource(res)
    }
}
