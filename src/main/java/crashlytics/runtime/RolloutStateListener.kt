/*
 * Maps each entry of an incoming rollouts state through i_2.b and passes the resulting list to
 * userMetadata in one call.
 */
package crashlytics.runtime

import H5.i_2
import H5.m_2
import O6.e_2
import O6.f_2

class RolloutStateListener(private val userMetadata: m_2) : f_2 {
    override fun a(rolloutsState: e_2) {
        userMetadata.n(
            rolloutsState.b().map { assignment ->
                i_2.b(
                    assignment.d(),
                    assignment.b(),
                    assignment.c(),
                    assignment.f(),
                    assignment.e()
                )
            }
        )
        // Reached only if the metadata call returns normally.
        TextFormatter.getLogger().log("Updated Crashlytics Rollout State")
    }
}
