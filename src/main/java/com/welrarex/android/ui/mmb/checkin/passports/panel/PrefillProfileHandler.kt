package com.welrarex.android.ui.mmb.checkin.passports.panel

import com.pritarel.tma.base.models.user.Profile

// Default prefill callback that ignores the selected profile.
internal object PrefillProfileHandler : (Profile) -> Unit {
    /**
     * The body stays empty so that picking a profile leaves the passport fields untouched.
     */
    override fun invoke(profile: Profile) {}
}
