package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.user.Profile

/** The profiles SharedViewModel.prefillProfile hands to the check-in travel-document panels. */
data class ListProfile(val profile: List<Profile>)
