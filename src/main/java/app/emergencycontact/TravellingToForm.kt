/*
 * Drives a destination-address form with country, state, city, postcode and address fields. It
 * fills the form from a TravellingTo and writes the edits back into that same object. The picker
 * fields keep the selected code in the view's tag and show a name as text, and validation, state
 * visibility and the final build all read those tags. Construction attaches validators, click
 * handlers and input filters, then populates the fields. The country and state dialogs call back
 * into the selection methods, which update the tags and revalidate.
 */
package app.emergencycontact

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import app.booking.FlightSearchViewModel
import app.booking.contact.InputValidator
import app.booking.countries.CountryPickerDialog
import app.booking.dates.KeyboardUtils
import app.hilt.BaseAnalyticsFragment
import app.res.R
import app.res.ResourceIds
import app.bellalia.StateSearchDialogFragment
import app.ui.binding.ContactFormBinding
import app.util.updateFieldStateDefaults
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.models.mmb.TravellingTo

class TravellingToForm(
    private val containerView: View,
    private val binding: ContactFormBinding,
    private val travellingTo: TravellingTo,
    private val mFragment: BaseAnalyticsFragment,
    private val sharedViewModel: FlightSearchViewModel,
) {
    /**
     * Both dialogs are kept between taps so that one already on screen is not opened again. Each
     * is replaced by a new instance once it is no longer showing.
     */
    private var countryPicker: CountryPickerDialog? = null
    private var bellaLia: StateSearchDialogFragment? = null

    init {
        setupListeners()
        applyInputFilters(
            binding.inputTravellingtoAddress,
            binding.inputTravellingtoCity,
        )
    }

    /**
     * Looks up the country from the code in the country field's tag, using an empty code when
     * there is no tag. The state field is shown only if that country has a non-empty state list.
     * The returned flag tells callers whether a state is expected.
     */
    private fun updateStateVisibility(): Boolean {
        val country = sharedViewModel.findCountry(binding.inputTravellingtoCountry.tag as? String ?: "")

        return if (country != null && !country.states.isNullOrEmpty()) {
            binding.inputLayoutTravellingtoState.visibility = View.VISIBLE
            true
        } else {
            binding.inputLayoutTravellingtoState.visibility = View.GONE
            false
        }
    }

    /**
     * City, address and postcode only need non-empty text. The error message is set only for an
     * invalid field, after the default field state has been applied.
     */
    private fun validateCity(): Boolean {
        val context = binding.root.context
        val isValid = !binding.inputTravellingtoCity.text.isNullOrEmpty()
        binding.inputLayoutTravellingtoCity.updateFieldStateDefaults(isValid)
        if (!isValid) binding.inputLayoutTravellingtoCity.error =
            context.getString(R.string.travelling_to_city_error)
        return isValid
    }

    private fun validateAddress(): Boolean {
        val context = binding.root.context
        val isValid = !binding.inputTravellingtoAddress.text.isNullOrEmpty()
        binding.inputLayoutTravellingtoAddress.updateFieldStateDefaults(isValid)
        if (!isValid) binding.inputLayoutTravellingtoAddress.error =
            context.getString(R.string.travelling_to_address_error)
        return isValid
    }

    private fun validateCountry(): Boolean {
        val context = binding.root.context
        // Validity rests on the tag written by a selection or by populateFields, not on the name
        // shown as text.
        val isValid = binding.inputTravellingtoCountry.tag != null
        binding.inputLayoutTravellingtoCountry.updateFieldStateDefaults(isValid, required = true)
        if (!isValid) binding.inputLayoutTravellingtoCountry.error =
            context.getString(R.string.travelling_to_country_error)
        return isValid
    }

    private fun validatePostcode(): Boolean {
        val context = binding.root.context
        val isValid = !binding.inputTravellingtoPostcode.text.isNullOrEmpty()
        binding.inputLayoutTravellingtoPostcode.updateFieldStateDefaults(isValid)
        if (!isValid) binding.inputLayoutTravellingtoPostcode.error =
            context.getString(R.string.travelling_to_postcode_error)
        return isValid
    }

    /**
     * A hidden state field counts as valid, so countries without states never block the form. The
     * call also refreshes the field's visibility for the current country tag.
     */
    private fun validateState(): Boolean {
        val context = binding.root.context
        val usesState = updateStateVisibility()
        if (usesState) {
            val isValid = binding.inputTravellingtoState.tag != null
            binding.inputLayoutTravellingtoState.updateFieldStateDefaults(isValid, required = true)
            if (!isValid) binding.inputLayoutTravellingtoState.error =
                context.getString(R.string.travelling_to_state_error)
            return isValid
        }
        return true
    }

    /**
     * The address field accepts letters, digits and spaces, and every other field passed in
     * accepts only letters and spaces. setRawInputType sets the keyboard variation without
     * replacing the key listener just installed.
     */
    private fun applyInputFilters(vararg texts: TextInputEditText) {
        texts.forEach {
            when (it.id) {
                ResourceIds.inputTravellingtoAddress -> {
                    it.keyListener = DigitsKeyListener.getInstance(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 "
                    )
                    it.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                }
                else -> {
                    it.keyListener = DigitsKeyListener.getInstance(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz "
                    )
                    it.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                }
            }
        }
    }

    private fun populateFields() {
        binding.inputTravellingtoCity.setText(travellingTo.city)
        binding.inputTravellingtoPostcode.setText(travellingTo.zipCode)
        // An empty stored country leaves both picker fields untouched, so validateCountry later
        // fails on the missing tag.
        if (travellingTo.country.isNotEmpty()) {
            val country = sharedViewModel.findCountry(travellingTo.country)
            // The tag must be set before updateStateVisibility, which reads it. The stored state
            // goes into both the tag and the text.
            binding.inputTravellingtoCountry.tag = travellingTo.country
            binding.inputTravellingtoCountry.setText(country?.name)
            val showState = updateStateVisibility()
            if (showState) {
                binding.inputTravellingtoState.tag = travellingTo.state
                binding.inputTravellingtoState.setText(travellingTo.state)
            }
        }
        binding.inputTravellingtoAddress.setText(travellingTo.address)
    }

    private fun setupListeners() {
        InputValidator.attachValidation(
            input = binding.inputTravellingtoAddress,
            layout = binding.inputLayoutTravellingtoAddress,
            onExpandedClick = {
                validateAddress()
            },
            onTextChanged = { validateAll(true) },
        )

        InputValidator.attachValidation(
            input = binding.inputTravellingtoCity,
            layout = binding.inputLayoutTravellingtoCity,
            onExpandedClick = {
                validateCity()
            },
            onTextChanged = { validateAll(true) },
        )

        InputValidator.attachValidation(
            input = binding.inputTravellingtoPostcode,
            layout = binding.inputLayoutTravellingtoPostcode,
            onExpandedClick = {
                validatePostcode()
            },
            onTextChanged = { validateAll(true) },
        )

        InputValidator.attachPickerValidation(
            input = binding.inputTravellingtoCountry,
            layout = binding.inputLayoutTravellingtoCountry,
            onCollapsedClick = { showCountryPicker() },
            onExpandedClick = { validateCountry() },
            onTextChanged = { validateAll(true) },
        )

        InputValidator.attachPickerValidation(
            input = binding.inputTravellingtoState,
            layout = binding.inputLayoutTravellingtoState,
            onCollapsedClick = { showBellaLia() },
            onExpandedClick = { validateState() },
            onTextChanged = { validateAll(true) },
        )

        // The field and its layout both open the picker, so a tap on either reaches it.
        binding.inputTravellingtoCountry.let {
            it.setOnClickListener { showCountryPicker() }
            binding.inputLayoutTravellingtoCountry.setOnClickListener { showCountryPicker() }
        }

        binding.inputTravellingtoState.let {
            it.setOnClickListener { showBellaLia() }
            binding.inputLayoutTravellingtoState.setOnClickListener { showBellaLia() }
        }

        populateFields()
    }

    private fun selectCountry(country: Country) {
        countryPicker?.T2()
        // The tag still holds the previous code here. When the code changes, the chosen state is
        // cleared because it belonged to the old country. Picking the same country again keeps the
        // state.
        if (binding.inputTravellingtoCountry.tag != country.countryCode) {
            binding.inputTravellingtoState.tag = null
            binding.inputTravellingtoState.setText("")
        }
        binding.inputTravellingtoCountry.setText(country.name)
        binding.inputTravellingtoCountry.tag = country.countryCode
        validateCountry()
    }

    private fun selectState(state: State) {
        bellaLia?.T2()
        binding.inputTravellingtoState.setText(state.name)
        binding.inputTravellingtoState.tag = state.code
        validateState()
    }

    private fun showCountryPicker() {
        KeyboardUtils.hideKeyboard(mFragment)

        val fragmentManager = mFragment.childFragmentManager
        // Show only if not already visible
        if (countryPicker == null || countryPicker?.isDialogShowing == false) {
            countryPicker = CountryPickerDialog.newInstance(
                selected = binding.inputTravellingtoCountry.tag as? String ?: "",
                title = mFragment.getString(R.string.travelling_to_country_title),
                showSearchBox = false,
            ) { country: Country ->
                selectCountry(country)
                // Shows or hides the state field for the newly chosen country.
                updateStateVisibility()
            }
                .also {
                    it.showDialog(fragmentManager)
                }
        }
    }

    private fun showBellaLia() {
        KeyboardUtils.hideKeyboard(mFragment)

        val fragmentManager = mFragment.childFragmentManager
        // Show only if not already visible
        if (bellaLia == null || bellaLia?.isSearchDialogShowing == false) {
            // The dialog receives the country looked up from the current tag. This may be null
            // when no country has been picked.
            bellaLia = StateSearchDialogFragment
                .newInstance(
                    state = binding.inputTravellingtoState.tag as? String ?: "",
                    title = mFragment.getString(R.string.travelling_to_state_title),
                    country = sharedViewModel.findCountry(binding.inputTravellingtoCountry.tag as? String ?: ""),
                ) { state ->
                    selectState(state)
                }
                .also {
                    it.showDialog(fragmentManager)
                }
        }
    }

    fun validateAll(setError: Boolean = false): Boolean {
        // With setError, validation stops at the first invalid field
        val isCountryValid = validateCountry()
        // Without setError every validator runs, yet each result is true only if all earlier ones
        // were. Example: setError true, country and state valid, city empty. validateCity fails,
        // validatePostcode is skipped, and the method returns false before the address is checked.
        val isStateValid = (!setError || isCountryValid) && validateState() && isCountryValid
        val isCityValid = (!setError || isStateValid) && validateCity() && isStateValid
        val isPostCodeValid = (!setError || isCityValid) && validatePostcode() && isCityValid
        if (setError && !isPostCodeValid) return false

        // Reached either with setError false or with the first four fields valid. An invalid
        // address returns false in both cases.
        if (!validateAddress()) return false

        // At this point the address is valid, so the result is true only when all five fields
        // passed.
        return isPostCodeValid
    }

    /**
     * Writes into and returns the TravellingTo given to the constructor, not a new object. The
     * state becomes an empty string when the selected country has no states. Only the postcode is
     * trimmed.
     */
    fun buildTravellingTo(): TravellingTo {
        val travellingTo: TravellingTo = this.travellingTo
        travellingTo.country = binding.inputTravellingtoCountry.tag as? String ?: ""
        travellingTo.state = (if (updateStateVisibility()) binding.inputTravellingtoState.tag as? String else null) ?: ""
        travellingTo.city = binding.inputTravellingtoCity.text.toString()
        travellingTo.zipCode = binding.inputTravellingtoPostcode.text.toString().trim()
        travellingTo.address = binding.inputTravellingtoAddress.text.toString()

        return travellingTo
    }
}
