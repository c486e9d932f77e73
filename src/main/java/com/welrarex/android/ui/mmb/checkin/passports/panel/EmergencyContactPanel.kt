/*
 * Runs a form panel that collects one emergency contact: first and last name, relation, a
 * calling-code prefix, a phone number and a country. Construction wires focus and click handlers,
 * sets a default calling code, limits the name and relation fields to letters, then observes a
 * profile list that feeds the header's prefill list. Picking a profile copies it into the shared
 * EmergencyContact and redraws the fields from it. getEmergencyContact writes the field values
 * back into that same object. The prefix and country fields keep their codes in their view tags,
 * and the validators and the getter read those tags, not the displayed text.
 */
package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.valid
import kotlinx.android.extensions.LayoutContainer
import com.google.android.material.textfield.TextInputLayout
import com.welrarex.android.ui.booking.payment.view.HeaderView

class EmergencyContactPanel(
    override val containerView: View,
    private val mFragment: BaseFragmentHilt,
    private val emergencyContact: EmergencyContact,
    private val travelDocViewModel: TravelDocViewModel,
    private val liveData: LiveData<Resource<List<Profile>>>
) : LayoutContainer {

    // travdoc: the passport_panel_emergency_contact views the synthetics named
    private val View.emergency_contact_panel_header_view get() = findViewById<HeaderView>(R.id.emergency_contact_panel_header_view)
    /**
     * Each getter runs findViewById on the receiver every time it is read; nothing is cached, so
     * each validator call looks its views up again.
     */
    private val View.input_emergency_contact_country get() = findViewById<TextInputEditText>(R.id.inputEmergencyContactCountry)
    private val View.input_emergency_contact_phone get() = findViewById<TextInputEditText>(R.id.inputEmergencyContactPhone)
    private val View.input_emergency_contact_prefix get() = findViewById<TextInputEditText>(R.id.inputEmergencyContactPrefix)
    private val View.input_emergency_first_name get() = findViewById<TextInputEditText>(R.id.inputEmergencyFirstName)
    private val View.input_emergency_last_name get() = findViewById<TextInputEditText>(R.id.inputEmergencyLastName)
    private val View.input_emergency_relation get() = findViewById<TextInputEditText>(R.id.inputEmergencyRelation)
    private val View.input_layout_emergency_contact_country get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyContactCountry)
    private val View.input_layout_emergency_contact_phone get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyContactPhone)
    private val View.input_layout_emergency_contact_prefix get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyContactPrefix)
    private val View.input_layout_emergency_first_name get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyFirstName)
    private val View.input_layout_emergency_last_name get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyLastName)
    private val View.input_layout_emergency_relation get() = findViewById<TextInputLayout>(R.id.inputLayoutEmergencyRelation)

    /**
     * Created once by setupCountryCodePicker and reused for every prefix tap, unlike
     * nationalityPicker, which is rebuilt each time it is shown.
     */
    private var countryCodePicker: CountryPickerDialog? = null
    private var nationalityPicker: CountryPickerDialog? = null
    /**
     * Holds the last profile that doPrefill accepted.
     */
    private var prefillContact = Profile()

    init {
        containerView.apply {
            initView()
            val arrayOfEditText = arrayOf(input_emergency_first_name, input_emergency_last_name, input_emergency_relation)
            // Only these three fields get the letters-and-space restriction; the phone, prefix and
            // country fields keep their own input handling.
            characterRestrictor(*arrayOfEditText)
        }
        // Observing through mFragment.viewLifecycleOwner requires the fragment's view to exist
        // already, so the panel must be built after the view is created.
        initObserves()
        containerView.emergency_contact_panel_header_view.showAsContact()
    }

    private fun initObserves() {
        liveData.observe(mFragment.viewLifecycleOwner) {
            // Every emission rebuilds the header's prefill list and resets the title; the data is
            // cast straight to a list of profiles.
            setPrefillList(it.data as List<Profile>)
        }
    }

    private fun initView() {
        containerView.apply {
            // Each input passes three lambdas to handleFocusChange: the pickers go in the first
            // slot and the per-field validators in the second, while every field passes the full
            // validate() as the third.
            input_emergency_first_name.handleFocusChange(input_layout_emergency_first_name,
                {}, {validateFirstName()}, {validate()})

            input_emergency_last_name.handleFocusChange(input_layout_emergency_last_name,
                {}, {validateLastName()}, {validate()})

            input_emergency_contact_prefix.handleFocusChange(input_layout_emergency_contact_prefix,
                {showCountryCodePicker()}, {}, {validate()})

            // Picks the default calling code: with the app language set to ES it searches for
            // "MX", otherwise for "US". If the list has no match, the prefix text and tag stay
            // unset.
            val item = travelDocViewModel.countryList().firstOrNull {
                if (getAppLanguage(context) == WelrarexLanguage.ES)
                    it.countryCode == "MX"
                else
                    it.countryCode == "US"
            }
            item?.let {
                // setCallingCodeText dismisses countryCodePicker, which is still null at this
                // point because setupCountryCodePicker runs later, so the dismiss does nothing
                // here.
                setCallingCodeText(it)
            }

            input_emergency_contact_phone.handleFocusChange(input_layout_emergency_contact_phone,
                {}, {validatePhone()}, {validate()})

            input_emergency_contact_country.handleFocusChange(input_layout_emergency_contact_country,
                {showNationalityPicker()}, {validateNationality()}, {validate()})

            input_emergency_relation.handleFocusChange(input_layout_emergency_relation,
                {}, {validateRelation()}, {validate()})

            // Taps on the field and on its surrounding layout also open the picker, in addition to
            // the focus handler.
            input_emergency_contact_country.setOnClickListener {
                showNationalityPicker()
            }

            input_layout_emergency_contact_country.setOnClickListener {
                showNationalityPicker()
            }

            input_emergency_contact_prefix.setOnClickListener {
                showCountryCodePicker()
            }

            // Runs after the default code is set, so the picker is created with the country
            // field's tag, which is still empty on first setup.
            setupCountryCodePicker()
        }
    }

    fun setTitle() {
        containerView.emergency_contact_panel_header_view.setTitle(mFragment.getString(R.string.emergency_contact_title))
    }

    /**
     * Each toggle in the header refreshes its adapter, but only a checked item is prefilled;
     * unchecking leaves the fields as they are.
     */
    private fun setPrefillList(prefillProfiles: List<Profile>){
        setTitle()
        containerView.emergency_contact_panel_header_view.initPrefillList(
            prefillProfiles,
            { item, check ->
                containerView.emergency_contact_panel_header_view.refreshAdapter()
                if (check){
                    doPrefill(item)
                }
            }, {})
    }

    private fun doPrefill(profile: Profile) {
        // A profile is applied only if it has both a nationality and a first phone with a country
        // code, or if it has an id; otherwise the selection changes nothing.
        if (isContactExist(profile) || profile.id != null){
            emergencyContact.updateEmergencyContactBy(profile)
            prefillContact = profile
            fillViews()
        }
    }

    /**
     * Uses the same gate as doPrefill, so a profile the prefill would reject is never marked
     * selected in the header.
     */
    fun setSelectedProfile(profile: Profile){
        if (isContactExist(profile) || profile.id != null){
            containerView.emergency_contact_panel_header_view.setSelected(profile)
        }
    }

    private fun isContactExist(item: Profile) : Boolean {
        // Example: nationality "US" with an empty phones list makes firstOrNull() null, which
        // counts as empty, so the result is false.
        return !item.nationality.isNullOrEmpty() && !item.phones.firstOrNull()?.countryCode.isNullOrEmpty()
    }

    private fun showCountryCodePicker() {
        mFragment.hideKeyboard()
        // Avoids showing the same dialog instance twice; if setupCountryCodePicker has not run,
        // countryCodePicker is null and nothing is shown.
        if (!(countryCodePicker?.isShowing == true)){
            countryCodePicker?.showTmaDialog(mFragment.parentFragmentManager)
        }
    }

    private fun setupCountryCodePicker() {
        if (countryCodePicker == null){
            containerView.apply {
                // The dialog's code comes from the country field's tag, not from the prefix tag,
                // and the callback routes the chosen country to setCallingCodeText.
                countryCodePicker = CountryPickerDialog.newInstance(code = input_emergency_contact_country.tag?.toString() ?: "",
                    title = context.getString(R.string.calling_code),
                    callback = {country: Country -> setCallingCodeText(country)})
            }
        }
        containerView.apply {
            // Refreshes the code on the existing dialog as well, but only when this method runs,
            // which happens from initView.
            countryCodePicker?.code = input_emergency_contact_country.tag?.toString() ?: ""
        }
    }

    private fun setCallingCodeText(country: Country) {
        // The tag keeps the raw phoneCode, and getEmergencyContact reads the tag rather than the
        // field text to build the Phone.
        countryCodePicker?.dismiss()
        containerView.input_emergency_contact_prefix.setText(country.phoneCode)
        containerView.input_emergency_contact_prefix.tag = country.phoneCode
    }

    private fun fillViews() {
        emergencyContact.let {
            val firstName = it.firstName
            containerView.input_emergency_first_name.setText(firstName)
            containerView.input_emergency_first_name.tag = firstName
            val lastName = it.lastName
            containerView.input_emergency_last_name.setText(lastName)
            containerView.input_emergency_last_name.tag = lastName
            it.phone.countryCode.let { code ->
                if (code.isNotBlank()) {
                    // Example: code "+52" is shown as is, while "52" is shown through the
                    // phone_prefix string. In both cases the tag keeps the raw code, so reading it
                    // back returns the stored form unchanged.
                    if (code.contains("+")){
                        containerView.input_emergency_contact_prefix.setText(code)
                    } else {
                        containerView.input_emergency_contact_prefix.setText(containerView.context.getString(R.string.phone_prefix, code))
                    }
                    containerView.input_emergency_contact_prefix.tag = code
                }
            }
            // The phone text is always overwritten, even with an empty number, whereas a blank
            // country code leaves the old prefix in place.
            val phone = it.phone.nationalNumber
            containerView.input_emergency_contact_phone.setText(phone)
            it.country.let { nationality ->
                if (nationality.isNotEmpty()) {
                    // The field shows the country name the view model resolves, and the tag keeps
                    // the code itself; an unknown code sets the text to null.
                    containerView.input_emergency_contact_country.setText(travelDocViewModel.getCountry(nationality)?.name)
                    containerView.input_emergency_contact_country.tag = nationality
                }
            }
        }
    }

    /**
     * Mutates and returns the same EmergencyContact given to the constructor, so callers and
     * doPrefill share one object. Only the phone number is trimmed.
     */
    fun getEmergencyContact(): EmergencyContact {
        this@EmergencyContactPanel.emergencyContact.apply {
            firstName = containerView.input_emergency_first_name.text.toString()
            lastName = containerView.input_emergency_last_name.text.toString()
            val country = containerView.input_emergency_contact_country.tag as? String
            this@EmergencyContactPanel.emergencyContact.country = country ?: ""
            val nationalNumber = containerView.input_emergency_contact_phone.text.toString().trim()
            // A hard cast: the prefix tag is expected to hold a String, put there by
            // setCallingCodeText or fillViews.
            val countryCode = containerView.input_emergency_contact_prefix.tag as String
            this@EmergencyContactPanel.emergencyContact.phone = Phone(nationalNumber,countryCode)
            relation = containerView.input_emergency_relation.text.toString()
        }
        return this@EmergencyContactPanel.emergencyContact
    }

    /**
     * The && chain stops at the first failure, so fields after a failing one keep their old error
     * state until their own validator runs.
     */
    fun validate() =  (validateFirstName()
            && validateLastName()
            && validatePhone()
            && validateNationality()
            && validateRelation())

    fun validateFirstName(): Boolean {
        containerView.apply {
            with(context) {
                // The empty check uses the raw text, but the pattern runs on trimmed text, so
                // leading or trailing spaces around letters still pass.
                return if (input_emergency_first_name.text.isNullOrEmpty()) {
                    input_layout_emergency_first_name.valid(isValid = false)
                    input_layout_emergency_first_name.error = getString(R.string.error_first_name_missing)
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(input_emergency_first_name.text.toString().trim()).matches()) {
                    input_layout_emergency_first_name.valid(isValid = false)
                    input_layout_emergency_first_name.error = getString(R.string.error_name_english_letter_only)
                    false
                } else {
                    input_layout_emergency_first_name.valid(isValid = true)
                    true
                }
            }
        }
    }

    fun validateLastName(): Boolean {
        containerView.apply {
            with(context) {
                return if (input_emergency_last_name.text.isNullOrEmpty()){
                    input_layout_emergency_last_name.valid(isValid = false)
                    input_layout_emergency_last_name.error = getString(R.string.error_last_name_missing)
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(input_emergency_last_name.text.toString().trim()).matches()) {
                    input_layout_emergency_last_name.valid(isValid = false)
                    input_layout_emergency_last_name.error = getString(R.string.error_name_english_letter_only)
                    false
                } else {
                    input_layout_emergency_last_name.valid(isValid = true)
                    true
                }
            }
        }
    }

    /**
     * The phone is checked only for being non-empty; no number format is tested.
     */
    fun validatePhone(): Boolean {
        containerView.apply {
            with(context) {
                return if (input_emergency_contact_phone.text.isNullOrEmpty()){
                    input_layout_emergency_contact_phone.valid(isValid = false)
                    input_layout_emergency_contact_phone.error = getString(R.string.error_contact_phone_missing)
                    false
                } else {
                    input_layout_emergency_contact_phone.valid(isValid = true)
                    true
                }
            }
        }
    }

    fun validateNationality(): Boolean {
        containerView.apply {
            with(context) {
                val country = input_emergency_contact_country.tag?.toString() ?: ""
                // Passes only when the tag holds exactly two characters, as a code like "MX" does.
                // An empty or missing tag becomes "" and fails.
                return if (country.length != 2) {
                    // Unlike the other fields, this one sets noIcon = true for both outcomes.
                    input_layout_emergency_contact_country.valid(isValid = false, noIcon = true)
                    input_layout_emergency_contact_country.error = getString(R.string.error_country_of_residence_missing)
                    false
                } else {
                    input_layout_emergency_contact_country.valid(isValid = true, noIcon = true)
                    true
                }
            }
        }
    }

    fun validateRelation(): Boolean {
        containerView.apply {
            with(context) {
                return if (input_emergency_relation.text.isNullOrEmpty()){
                    input_layout_emergency_relation.valid(isValid = false)
                    input_layout_emergency_relation.error = getString(R.string.error_emergency_relation_cannot_be_empty)
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(input_emergency_relation.text.toString().trim()).matches()) {
                    input_layout_emergency_relation.valid(isValid = false)
                    input_layout_emergency_relation.error = getString(R.string.error_name_english_letter_only)
                    false
                } else {
                    input_layout_emergency_relation.valid(isValid = true)
                    true
                }
            }
        }
    }

    private fun characterRestrictor(vararg editText: TextInputEditText) {
        editText.forEach {
            it.apply {
                // The listener accepts only ASCII letters and space. Setting a key listener also
                // changes the view's input type, so setRawInputType afterwards sets the name
                // variation again.
                keyListener = DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ")
                setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            }
        }
    }

    private fun showNationalityPicker() {
        mFragment.apply {
            hideKeyboard()
            val parentFragmentManager = parentFragmentManager
            // Builds a new dialog on every opening, seeded with the current country tag, unless
            // the previous one is still showing.
            if (nationalityPicker?.isShowing != true) {
                val tag = containerView.input_emergency_contact_country.tag as? String
                nationalityPicker = CountryPickerDialog.newInstance(code = tag  ?: "",
                    title = getString(R.string.country_of_residence),
                    callback = { country: Country -> setNationality(country) })
                nationalityPicker?.showTmaDialog(parentFragmentManager)
            }
        }
    }

    private fun setNationality(country: Country) {
        containerView.apply {
            nationalityPicker?.dismiss()
            input_emergency_contact_country.setText(country.name)
            // Stores the country code in the tag, which validateNationality checks for length and
            // getEmergencyContact copies into country.
            input_emergency_contact_country.tag = country.countryCode
        }
    }


}
