/*
 * Copies the fragment's current country into its contact panel and its three billing panels when
 * launch is called.
 */
package app.booking3

import kotlinx.coroutines.CoroutineScope

internal class CountryLoadCoroutine(
    private val passengersPaymentFragment: PassengersPaymentFragment
) {

    // Pushes the fragment's country into the contact panel and each billing panel
    fun launch(scope: CoroutineScope) =
        passengersPaymentFragment.country?.let { country ->
            passengersPaymentFragment.contactPanel?.setDefaultCountry(country)
            // The billing panels take applyDefaultCountry while the contact panel takes
            // setDefaultCountry; a null country skips all four, and each null panel is skipped
            // alone.
            passengersPaymentFragment.cardBillingPanel?.applyDefaultCountry(country)
            passengersPaymentFragment.voucherBillingPanel?.applyDefaultCountry(country)
            passengersPaymentFragment.invexBillingPanel?.applyDefaultCountry(country)
        }
}
