package app.flight

import com.pritarel.tma.base.models.user.Profile
import hb.l_2

internal object ProfileIgnoringLambda : l_2<Unit>(1), Function1<Profile, Unit> {

    /**
     * Accepts any profile and does nothing with it.
     */
    override fun invoke(p1: Profile) {
        // The selected profile is intentionally ignored
    }
}
