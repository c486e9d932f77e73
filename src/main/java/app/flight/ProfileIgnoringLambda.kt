package app.flight

import com.pritarel.tma.base.models.user.Profile
import kotlin.jvm.internal.Lambda

internal object ProfileIgnoringLambda : Lambda<Unit>(1), Function1<Profile, Unit> {

    /**
     * Accepts any profile and does nothing with it.
     */
    override fun invoke(profile: Profile) {
        // The selected profile is intentionally ignored
    }
}
