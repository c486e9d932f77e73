package com.welrarex.android.ui.booking.searchflight

import com.pritarel.tma.base.models.user.Profile

// Profile selection callback that intentionally does nothing.
internal object InitTravellersListCallback : Function1<Profile, Unit> {
    /**
     * Returns Unit for every profile, so callers can pass it where a handler is required without
     * reacting to selection.
     */
    override operator fun invoke(profile: Profile) = Unit
}
