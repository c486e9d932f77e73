package com.welrarex.android.ui.booking.payment

// Pushes the selected country to every panel that shows one
internal fun PaymentFragment.updateCountryOnPanels() {
    // Nothing is pushed while no country is selected; a panel that is null is skipped without
    // error.
    country?.let {
        contactPanel?.updateCountry(it)
        billingPanel?.updateCountry(it)
        voucherBillingPanel?.updateCountry(it)
        invexBillingPanel?.updateCountry(it)
    }
}
