package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.bellalia.BellaLiaDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.valid
import kotlinx.android.extensions.LayoutContainer

class TravelDocPanel(
    override val containerView: View,
    private val mFragment: BaseFragmentHilt,
    private val sharedViewModel: SharedViewModel
) : LayoutContainer,
    TextWatcher {

    private var nationalityPicker: CountryPickerDialog? = null
    private var bellaLia: BellaLiaDialog? = null
    private var countryCodePicker: CountryPickerDialog? = null


    // Resident type "V" marks a visa, which also needs an issuing country
    private fun inputValidateResidentCardOrVisa(): Boolean {

        // This gives a quiet check with no error display. Starts false, so a missing expiration
        // date always fails.
        var isValid = false

        // The picked value is kept in the view tag; the text is only for display, so an empty tag
        // means nothing was picked.
        if (containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).tag != null) {
            isValid = true
        }

        if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag == "V") {
            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag == null) {
                isValid = false
            }
            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_number).text.isNullOrEmpty()) {
                isValid = false
            }
        } else {
            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_number).text.isNullOrEmpty()) {
                isValid = false
            }
        }
        return isValid
    }


    private fun validateResidentCardOrVisa(liveValidate: Boolean = false): Boolean {

        if (showResidentCardOrVisa()) {

            // The expiration check runs once here because it sets the field's error state. Later
            // branches reuse the result instead of calling it again.
            val isValidExpiration = validateVisaExpiration()
            var isValid = isValidExpiration

            // Only a visa ("V") also needs an issuing country; other resident types need just
            // expiration and number.
            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag == "V") {
                isValid = if (liveValidate) {
                    isValidExpiration && validateVisaIssuing() && isValidExpiration
                } else {
                    // validateVisaIssuing is called before the expiration result is checked, so
                    // its error still shows when the expiration is also missing.
                    validateVisaIssuing() && isValidExpiration
                }
            }

            // When live-validating and an earlier check failed, this returns false before
            // validateVisaNumber runs, so the number field shows no error yet. Otherwise
            // validateVisaNumber always runs, so every field error shows at once.
            return !(liveValidate && !isValid) && validateVisaNumber() && isValid
        }

        return true
    }

    fun validateVisaExpiration(): Boolean {

        val context = containerView.context

        // When a resident card or visa is not required, an empty field counts as valid and no
        // error is shown.
        return if (!requireResidentCardOrVisa() && containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).tag == null ) {
            true
        } else if (containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).tag == null) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_expiry).valid(false, true)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_expiry).error =
                context.getString(R.string.error_expiry_date_missing)
            false
        } else {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_expiry).valid(true, true)
            true
        }
    }

    fun validateVisaIssuing(): Boolean {

        val context = containerView.context

        // Same rule as the expiration field: an empty issuing country only fails when a resident
        // card or visa is required.
        return if (!requireResidentCardOrVisa() && containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag == null) {
            true
        } else if (containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag == null) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).valid(false, true)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).error =
                context.getString(R.string.error_issuing_country_missing)
            false
        } else {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).valid(true, true)
            true
        }
    }


    fun validateVisaNumber(): Boolean {

        val context = containerView.context

        return if (!requireResidentCardOrVisa() && containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_number).text.isNullOrEmpty()) {
            true
        } else {

            // The resident type layout is marked valid whenever the number is checked, which
            // clears any error left on it.
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_type).valid(true, true)

            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_number).text.isNullOrEmpty()) {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_number).valid(false, true)

                // The error text depends on the document type: visa number for "V", resident
                // number otherwise.
                if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag == "V") {
                    containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_number).error =
                        context.getString(R.string.error_visa_number_missing)
                } else {
                    containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_number).error =
                        context.getString(R.string.error_resident_number_missing)
                }
                false
            } else {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_number).valid(true, true)
                true
            }
        }
    }

    private fun characterRestrictor(vararg editTexts: TextInputEditText) {
        for (editText in editTexts) {
            when (editText.id) {
                R.id.input_passport_number -> {
                    // Passport numbers allow ASCII letters, digits and space; every other field
                    // allows letters and space only.
                    editText.keyListener =
                        DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 ")
                    // Setting the raw input type keeps the key listener's filtering while the
                    // keyboard still shows text keys.
                    editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                }
                else -> {
                    editText.keyListener =
                        DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ")
                    editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                }
            }
        }
    }

    private fun showTravellingToCountryPicker() {

        mFragment.hideKeyboard()

        val fm = mFragment.childFragmentManager

        // This guard stops repeated taps from stacking a second dialog while one is showing.
        if (nationalityPicker?.isShowing != true) {
            val countryDialog = CountryPickerDialog.newInstance(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "",
                    mFragment.getString(R.string.dialog_country_title), false ) { selection ->
                setTravellingToCountry(selection)
                // This reads the country tag that setTravellingToCountry has just set, so it must
                // run after that call.
                showTravellingToStates(selection.countryCode)
            }
            countryDialog.showTmaDialog(fm)
            nationalityPicker = countryDialog
        }
    }

    private fun showTravellingToStates(country: String): Boolean {
        val regionCountry = sharedViewModel.getCountry(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")
        val states = regionCountry?.states
        // The state field is shown only for a known country with at least one state; otherwise it
        // is hidden.
        return if (regionCountry != null && !states.isNullOrEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).visibility = View.VISIBLE
            true
        } else {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).visibility = View.GONE
            false
        }
    }

    private fun showBellaLia() {

        mFragment.hideKeyboard()

        val fm = mFragment.childFragmentManager

        if (bellaLia?.isShowing != true) {
            val stateDialog = BellaLiaDialog.newInstance(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag as? String ?: "",
                    mFragment.getString(R.string.billing_state), sharedViewModel.getCountry(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")) { selection -> setTravellingToState(selection) }
            stateDialog.showTmaDialog(fm)
            bellaLia = stateDialog
        }
    }

    private fun setTravellingToCountry(country: Country) {
        // The picker is dismissed first so the dialog closes before the field updates and
        // validation run.
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).setText(country.name)
        // The tag holds the country code, while the text holds the display name.
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag = country.countryCode
        validateTravellingToCountry()
    }

    private fun setTravellingToState(state: State) {
        bellaLia?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText(state.name)
        // Same split for states: code in the tag, name in the text.
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = state.code
        validateTravellingToState()
    }

    private fun showCountryCodePicker() {

        mFragment.hideKeyboard()

        if (countryCodePicker?.isShowing != true) {
            // This does nothing until setupCountryCodePicker has created the dialog.
            countryCodePicker?.showTmaDialog(mFragment.childFragmentManager)
        }
    }

    private fun setupCountryCodePicker() {
        // The dialog is built once and reused. Each setup still resets its selection to "MX".
        if (countryCodePicker == null) {
            countryCodePicker = CountryPickerDialog.newInstance("MX",
                    containerView.context.getString(R.string.calling_code)) { selection -> setCallingCodeText(selection) }
        }

        countryCodePicker?.setCode("MX")
    }

    private fun setCallingCodeText(country: Country) {
        countryCodePicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(country.phoneCode.toString())
        // The tag holds the numeric phone code, while the text is its string form.
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = country.phoneCode
        // The allowed phone number digits follow the newly picked country.
        setDigitPhoneNumber(country.countryCode)
    }

}
