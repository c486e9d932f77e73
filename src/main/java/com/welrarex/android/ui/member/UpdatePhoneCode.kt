/*
 * Fills the phone-code field from a country only once, using the view's tag as a set-once marker,
 * so later calls and null countries change nothing.
 */
package com.welrarex.android.ui.member

import com.pritarel.tma.base.models.country.Country

internal fun ProfileEditFragment.updatePhoneCode(country: Country?) {
    if (country != null) {
        if (binding.contactSection.phoneCode.tag == null) {
            binding.contactSection.phoneCode.setText(country.phoneCode)
            binding.contactSection.phoneCode.tag = country.phoneCode
        }
    }
}
