/*
 * Binds a TravellingTo record to a form with address, city, postcode, country and state fields
 * inside containerView, then writes the edited values back into the same record. Country and state
 * are chosen from dialogs. Each picked code is kept in its field's tag while the field's text
 * shows the readable name. The state field is shown only when the country in the tag has states in
 * sharedViewModel, and the state value is kept or required only in that case. Construction wires
 * the handlers and fills the fields; getTravellingTo and validate are then called by the owner of
 * the panel.
 */
package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.bellalia.BellaLiaDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.valid
import kotlinx.android.extensions.LayoutContainer

/**
 * Reads and writes only through views found in containerView, so the layout must contain every
 * input and layout id used below or findViewById returns null and the calls fail.
 */
class TravellingToPanel(
    override val containerView: View,
    private val travellingTo: TravellingTo,
    private val mFragment: BaseFragmentHilt,
    private val sharedViewModel: SharedViewModel
) : LayoutContainer {

    /**
     * Held so a second tap while the dialog is up does not open another one, and so setNationality
     * can dismiss it after a choice.
     */
    var nationalityPicker: CountryPickerDialog? = null
    /**
     * Same role as nationalityPicker, for the state dialog; setState dismisses it.
     */
    var bellaLia: BellaLiaDialog? = null

    /**
     * initView also fills the fields from travellingTo, so the panel shows the stored values as
     * soon as it is built; the character limits for address and city are set after that.
     */
    init {
        initView()
        characterRestrictor(
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address),
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city)
        )
    }

    /**
     * Each field gets its own check for the focus-lost callback and the whole-panel validate for
     * onValidate; country and state also open their pickers on focus.
     */
    private fun initView() {
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address).handleFocusChange(
            containerView.findViewById(R.id.input_layout_travellingto_address),
            onFocusLost = { validateAddress() },
            onValidate = { validate() })

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city).handleFocusChange(
            containerView.findViewById(R.id.input_layout_travellingto_city),
            onFocusLost = { validateCity() },
            onValidate = { validate() })

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).handleFocusChange(
            containerView.findViewById(R.id.input_layout_travellingto_postcode),
            onFocusLost = { validatePostal() },
            onValidate = { validate() })

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).handleFocusChange(
            containerView.findViewById(R.id.input_layout_travellingto_country),
            onFocus = { showNationalityPicker() },
            onFocusLost = { validateCountry() },
            onValidate = { validate() })

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).handleFocusChange(
            containerView.findViewById(R.id.input_layout_travellingto_state),
            onFocus = { showBellaLia() },
            onFocusLost = { validateState() },
            onValidate = { validate() })

        // A tap on a field that already has focus does not change focus, so click listeners open
        // the pickers again in that case.
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setOnClickListener { showBellaLia() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).setOnClickListener { showBellaLia() }

        // Runs after the handlers are attached.
        fillViews()
    }

    private fun fillViews() {
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city).setText(travellingTo.city)

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).setText(travellingTo.zipCode)

        // An empty stored country leaves the country tag null, so validateCountry fails until the
        // user picks one.
        travellingTo.country.takeIf { it.isNotEmpty() }?.also {
            // If the code is unknown, getCountry gives null and the text is left blank, but the
            // tag still holds the code, so validateCountry passes.
            val country = sharedViewModel.getCountry(it)
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag = it
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).setText(country?.name)
            // The tag is set above first because showStates reads the country from the tag, not
            // from its argument.
            if (showStates(it)) {
                val state = travellingTo.state
                containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = state
                containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText(state)
            }
        }

        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address).setText(travellingTo.address)
    }

    fun setTitle() {}

    fun getTravellingTo(): TravellingTo {
        // A tag that is null or not a String becomes "", so a form with no country picked saves an
        // empty country.
        travellingTo.country = containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: ""
        // The state is kept only when the chosen country has states; otherwise "" is saved even if
        // the state tag still holds an older code.
        travellingTo.state =
            if (showStates(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")) {
                containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag as? String ?: ""
            } else {
                ""
            }
        travellingTo.city = containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city).text.toString()
        // Only the postcode is trimmed; city and address are stored exactly as typed.
        travellingTo.zipCode = containerView.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).text.toString().trim()
        travellingTo.address = containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address).text.toString()

        return travellingTo
    }

    /**
     * && stops at the first failure, so only the first invalid field in this order gets its error
     * shown. For example, with address and city both empty, only the address error appears and the
     * city field is left unchanged.
     */
    fun validate(): Boolean {
        return validateAddress() && validateCity() && validatePostal() && validateCountry() && validateState()
    }

    /**
     * Fails only on empty text; a field holding just spaces passes.
     */
    fun validateAddress(): Boolean {
        val context = this.containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address).text.isNullOrEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_address).valid(false)
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_address).error =
                context.getString(R.string.error_billing_address_missing)
            return false
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_address).valid(true)
        return true
    }

    fun validateCity(): Boolean {
        val context = this.containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city).text.isNullOrEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_city).valid(false)
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_city).error =
                context.getString(R.string.error_billing_city_missing)
            return false
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_city).valid(true)
        return true
    }

    fun validatePostal(): Boolean {
        val context = this.containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).text.isNullOrEmpty()) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_postcode).valid(false)
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_postcode).error =
                context.getString(R.string.error_billing_postal_missing)
            return false
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_postcode).valid(true)
        return true
    }

    /**
     * Checks the tag, not the text, because the tag is only set from a picked or stored country
     * code.
     */
    fun validateCountry(): Boolean {
        val context = this.containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag == null) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country).valid(false, true)
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country).error =
                context.getString(R.string.error_billing_country_missing)
            return false
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country).valid(true, true)
        return true
    }

    /**
     * Calling showStates here also updates the visibility of the state layout. When the country
     * has no states, this returns true and leaves the state layout's error untouched.
     */
    fun validateState(): Boolean {
        val context = this.containerView.context
        if (showStates(this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")) {
            if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag == null) {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).valid(false, true)
                this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).error =
                    context.getString(R.string.error_billing_state_missing)
                return false
            }
            containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).valid(true, true)
        }

        return true
    }

    /**
     * Hides the keyboard first, because the field only opens a dialog and is not meant to be typed
     * into.
     */
    private fun showNationalityPicker() {
        mFragment.hideKeyboard()
        val fragmentManager = mFragment.childFragmentManager
        if (!(nationalityPicker != null && nationalityPicker!!.isShowing)) {
            // The current country code is passed as the preselected entry, and "" is passed when
            // nothing has been chosen yet.
            nationalityPicker = CountryPickerDialog.newInstance(
                containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "",
                mFragment.getString(R.string.nationality), displayPhoneCode = false
            ) {
                // Applies the chosen country to the fields and dismisses this dialog.
                setNationality(it)
                // Runs after setNationality has stored the new code in the tag, so the state
                // layout's visibility follows the new country. A state from the previous country
                // was cleared by setNationality.
                showStates(it.countryCode)
            }.also { it.showTmaDialog(fragmentManager) }
        }
    }

    // Visibility of the state field follows the country stored in the country field's tag
    private fun showStates(country: String): Boolean {
        // An unknown code, or a country whose states list is null or empty, hides the state layout
        // with GONE and returns false.
        val selectedCountry = sharedViewModel.getCountry(
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: ""
        )
        if (selectedCountry?.states?.isNotEmpty() == true) {
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).visibility = View.VISIBLE
            return true
        } else {
            this.containerView.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).visibility = View.GONE
        }
        return false
    }

    /**
     * Also uses the guard against a second dialog and hides the keyboard, like
     * showNationalityPicker.
     */
    private fun showBellaLia() {
        mFragment.hideKeyboard()
        val fragmentManager = mFragment.childFragmentManager
        if (!(bellaLia != null && bellaLia!!.isShowing())) {
            // The dialog gets the Country found from the current country tag, which is null if no
            // country has been picked.
            bellaLia = BellaLiaDialog.newInstance(
                code = containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag as? String
                    ?: "",
                title = mFragment.getString(R.string.billing_state),
                country = sharedViewModel.getCountry(
                    containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: ""
                )
            ) {
                setState(it)
            }.also { it.showTmaDialog(fragmentManager) }
        }
    }

    /**
     * The tag comparison must run before the tag is overwritten. Picking the same country again
     * keeps the chosen state, while a different country clears both the state text and its tag.
     */
    private fun setNationality(country: Country) {
        this.nationalityPicker?.dismiss()
        if (this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag != country.countryCode) {
            this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = null
            this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText("")
        }
        this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).setText(country.name)
        this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag = country.countryCode
        // Re-running the check clears any missing-country error set earlier.
        validateCountry()
    }

    /**
     * The name is shown as text while the code is kept in the tag, which is what getTravellingTo
     * and validateState read.
     */
    private fun setState(state: State) {
        this.bellaLia?.dismiss()
        this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText(state.name)
        this.containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = state.code
        validateState()
    }

    // The address field also accepts digits; other fields accept letters and spaces only
    private fun characterRestrictor(vararg views: View) {
        // Every view passed in is cast to TextInputEditText, so passing any other view type throws
        // ClassCastException.
        views.forEach {
            if (it.id == R.id.input_travellingto_address) {
                (it as TextInputEditText).keyListener =
                    DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 ")
                // Assigning a key listener also resets the field's input type, so the text
                // keyboard type is set again afterwards. setRawInputType changes only the type and
                // leaves the character filter in place.
                it.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            } else {
                (it as TextInputEditText).keyListener =
                    DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ")
                // Same order as above: the filter is set first, then the raw input type.
                it.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            }
        }
    }
}
