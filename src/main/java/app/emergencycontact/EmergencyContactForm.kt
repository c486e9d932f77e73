/*
 * Binds the emergency-contact part of a payment screen: it wires validation and pickers onto the
 * input fields, fills them from a saved contact or a chosen profile, and writes them back into an
 * EmergencyContact. Construction runs setupValidation, which also sets a default phone prefix and
 * builds the phone-code sheet, then starts observing the profile list, then prefills from the
 * first passenger's first travel document when it holds a contact. The chosen country and prefix
 * live in the views' tags as well as their text. validateCountry and collectContact read those
 * tags, so the pickers and fillEmergencyFields must keep them set.
 */
package app.emergencycontact

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.lifecycle.LiveData
import contact.attach
import contact.attachPicker
import app.booking.countries.CountryPickerDialog
import app.booking.dates.KeyboardUtils
import app.checkin.passengers.PassengerViewModel
import app.hilt.BaseAnalyticsFragment
import app.res.IntResourceIds
import app.ui.binding.PaymentDetailsBinding
import app.util.AppHelpers
import app.util.Language
import util.updateFieldStateDefaults
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMAPatterns

/**
 * The contact passed in is the object that collectContact mutates and returns, unless init
 * replaces it with a contact already saved in the cart.
 */
class EmergencyContactForm(
    val containerView: View,
    val binding: PaymentDetailsBinding,
    private val mFragment: BaseAnalyticsFragment,
    private var emergencyContact: EmergencyContact,
    private val travelDocViewModel: PassengerViewModel,
    private val liveData: LiveData<Resource<List<Profile>>>
) {

    /**
     * Written by applyProfile with the last applied profile.
     */
    private var profile: Profile = Profile()
    /**
     * Built once by showCountryPicker during setup and reused on every open, so its country code
     * is the one known at that time.
     */
    private var phoneCodeSheet: CountryPickerDialog? = null
    /**
     * Replaced with a fresh dialog each time showCountrySheet opens one.
     */
    private var countrySheet: CountryPickerDialog? = null

    /**
     * Needs both a non-empty nationality and a non-empty country code on the first phone; a
     * profile with no phones yields a null code and so returns false.
     */
    private fun Profile.hasPhoneInfo(): Boolean {
        return !nationality.isNullOrEmpty() && !phones.firstOrNull()?.countryCode.isNullOrEmpty()
    }

    /**
     * The tag keeps the raw phone code for collectContact, whatever the text shows. During setup
     * the sheet is still null, so the dismiss does nothing.
     */
    private fun setPhonePrefix(country: Country) {
        phoneCodeSheet?.dismiss()
        binding.emergencyPrefixInput.setText(country.phoneCode)
        binding.emergencyPrefixInput.tag = country.phoneCode
    }

    /**
     * The tag gets the country code, which validateCountry requires to be exactly two characters,
     * while the text shows the readable name.
     */
    private fun setCountry(country: Country) {
        countrySheet?.dismiss()
        binding.emergencyCountryInput.setText(country.name)
        binding.emergencyCountryInput.tag = country.getCountryCode()
    }

    init {
        // Setup runs before the saved contact is filled in, so the default prefix it sets is
        // overwritten when a saved contact has a country code.
        setupValidation()
        setDigitsOnlyInputs(
            binding.inputEmergencyFirstName,
            binding.inputEmergencyLastName,
            binding.inputEmergencyRelation
        )
        observeCountries()
        binding.headerView.setPaymentTitle()

        // Any missing passenger, travel document or contact ends the chain with null, and the form
        // then keeps the contact it was given with untouched fields.
        travelDocViewModel.cartRequest.passengers.firstOrNull()?.travelDocs?.firstOrNull()?.emergencyContact?.let {
            emergencyContact = it
            fillEmergencyFields()
        }
    }

    /**
     * The first callback refreshes the adapter on every event but applies the profile only when
     * the event reports a click. The trailing lambda does nothing.
     */
    private fun showProfiles(profiles: List<Profile>) {
        setHeaderTitle()
        binding.headerView.setAdapterData(profiles,
            { item: Profile, clicked: Boolean ->
                binding.headerView.refreshAdapter()
                if (clicked) {
                    applyProfile(item)
                }
            }) { }
    }

    /**
     * Despite the name, this shows nothing. It creates the phone-code sheet once and seeds it with
     * the current country tag, or an empty string when no country is set yet.
     */
    private fun showCountryPicker() {
        if (phoneCodeSheet == null) {
            phoneCodeSheet = CountryPickerDialog.newInstance(
                binding.emergencyCountryInput.tag?.toString() ?: "",
                containerView.context.getString(IntResourceIds.selectPhoneCodeTitle)
            ) { country ->
                setPhonePrefix(country)
            }
        }

        phoneCodeSheet?.setCountryCode(binding.emergencyCountryInput.tag?.toString() ?: "")
    }

    /**
     * Does nothing if the sheet was never built, and skips show while the dialog is already on
     * screen, so repeated taps don't stack dialogs.
     */
    private fun showPhoneCodeSheet() {
        KeyboardUtils.hideKeyboard(mFragment)
        if (!(phoneCodeSheet?.isDialogShowing ?: false)) {
            phoneCodeSheet?.show(mFragment.parentFragmentManager)
        }
    }

    private fun showCountrySheet() {
        KeyboardUtils.hideKeyboard(mFragment)
        val fm = mFragment.parentFragmentManager
        // A null sheet counts as not showing. The new dialog starts from the currently tagged
        // country, or an empty string.
        if (!(countrySheet?.isDialogShowing ?: false)) {
            countrySheet = CountryPickerDialog.newInstance(
                binding.emergencyCountryInput.tag as? String ?: "",
                mFragment.getString(IntResourceIds.selectCountryTitle),
                false
            ) { country ->
                setCountry(country)
            }
            countrySheet?.show(fm)
        }
    }

    /**
     * With includePrefix false, each validator is the left operand of its &&, so all six run and
     * every invalid field shows its error. With true, the leading (!true || isValid)
     * short-circuits once a check fails. Example: an empty first name makes isValid false, the
     * next line becomes false && ..., and the five later validators never run, so only the first
     * failing field in this order is marked.
     */
    fun validateAll(includePrefix: Boolean = false): Boolean {
        var isValid = validateFirstName()
        // Order of checks: first name, last name, country, relation, phone, then prefix.
        isValid = (!includePrefix || isValid) && validateLastName() && isValid
        isValid = (!includePrefix || isValid) && validateCountry() && isValid
        isValid = (!includePrefix || isValid) && validateRelation() && isValid
        isValid = (!includePrefix || isValid) && validatePhone() && isValid
        isValid = (!includePrefix || isValid) && validatePrefix() && isValid
        return isValid
    }

    /**
     * An empty field and a field whose trimmed text fails PASSENGER_NAME get different messages.
     * Each branch also resets the layout's state through updateFieldStateDefaults before any error
     * is set.
     */
    private fun validateFirstName(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                if (inputEmergencyFirstName.text.isNullOrEmpty()) {
                    inputLayoutEmergencyFirstName.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyFirstName.error = context.getString(
                        IntResourceIds.firstNameRequiredError
                    )
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(inputEmergencyFirstName.text.toString().trim()).matches()) {
                    inputLayoutEmergencyFirstName.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyFirstName.error = context.getString(
                        IntResourceIds.invalidNameError
                    )
                    false
                } else {
                    inputLayoutEmergencyFirstName.updateFieldStateDefaults(validateState = true)
                    true
                }
            }
        }
    }

    private fun validateLastName(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                if (inputEmergencyLastName.text.isNullOrEmpty()) {
                    inputLayoutEmergencyLastName.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyLastName.error = context.getString(
                        IntResourceIds.lastNameRequiredError
                    )
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(inputEmergencyLastName.text.toString().trim()).matches()) {
                    inputLayoutEmergencyLastName.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyLastName.error = context.getString(
                        IntResourceIds.invalidNameError
                    )
                    false
                } else {
                    inputLayoutEmergencyLastName.updateFieldStateDefaults(validateState = true)
                    true
                }
            }
        }
    }

    /**
     * Only the tag is checked, not the visible text. A null tag becomes an empty string, has
     * length 0, and fails; a tag such as "US" passes.
     */
    private fun validateCountry(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                val country = emergencyCountryInput.tag?.toString() ?: ""
                if (country.count() != 2) {
                    inputLayoutEmergencyContactCountry.updateFieldStateDefaults(
                        validateState = false,
                        leftIcon = true
                    )
                    inputLayoutEmergencyContactCountry.error = context.getString(
                        IntResourceIds.countryRequiredError
                    )
                    false
                } else {
                    inputLayoutEmergencyContactCountry.updateFieldStateDefaults(
                        validateState = true,
                        leftIcon = true
                    )
                    true
                }
            }
        }
    }

    /**
     * Only emptiness is checked here. Digits and length are not tested.
     */
    private fun validatePhone(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                if (inputEmergencyContactPhone.text.isNullOrEmpty()) {
                    inputLayoutEmergencyContactPhone.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyContactPhone.error = context.getString(
                        IntResourceIds.phoneRequiredError
                    )
                    false
                } else {
                    inputLayoutEmergencyContactPhone.updateFieldStateDefaults(validateState = true)
                    true
                }
            }
        }
    }

    /**
     * Checks the visible prefix text, while collectContact reads the tag, so both are set together
     * wherever a prefix is chosen or filled in.
     */
    private fun validatePrefix(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                if (emergencyPrefixInput.text.isNullOrEmpty()) {
                    inputLayoutEmergencyContactPrefix.updateFieldStateDefaults(
                        validateState = false,
                        leftIcon = true,
                        rightIcon = false
                    )
                    inputLayoutEmergencyContactPrefix.error = context.getString(
                        IntResourceIds.prefixRequiredError
                    )
                    false
                } else {
                    inputLayoutEmergencyContactPrefix.updateFieldStateDefaults(
                        validateState = true,
                        leftIcon = true,
                        rightIcon = false
                    )
                    true
                }
            }
        }
    }

    /**
     * Same two-step rule as the name fields: empty text, then the trimmed text against
     * PASSENGER_NAME.
     */
    private fun validateRelation(): Boolean {
        return with(binding) {
            containerView.context.let { context ->
                if (inputEmergencyRelation.text.isNullOrEmpty()) {
                    inputLayoutEmergencyRelation.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyRelation.error = context.getString(
                        IntResourceIds.relationRequiredError
                    )
                    false
                } else if (!TMAPatterns.PASSENGER_NAME.matcher(inputEmergencyRelation.text.toString().trim()).matches()) {
                    inputLayoutEmergencyRelation.updateFieldStateDefaults(validateState = false)
                    inputLayoutEmergencyRelation.error = context.getString(
                        IntResourceIds.invalidNameError
                    )
                    false
                } else {
                    inputLayoutEmergencyRelation.updateFieldStateDefaults(validateState = true)
                    true
                }
            }
        }
    }

    // Restricts the inputs to letters and spaces
    private fun setDigitsOnlyInputs(vararg inputs: TextInputEditText) {
        for (input in inputs) {
            input.keyListener = DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ")
            input.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        }
    }


    /**
     * A profile is applied only if it has phone info or a non-null id. Otherwise the click leaves
     * the contact and the fields as they are.
     */
    private fun applyProfile(item: Profile) {
        if (item.hasPhoneInfo() || item.id != null) {
            emergencyContact.updateEmergencyContactBy(item)
            profile = item
            fillEmergencyFields()
        }
    }

    /**
     * Names are written every time, but prefix, country and relation are written only when
     * non-empty. Refilling from a profile with an empty relation therefore keeps the relation
     * already on screen.
     */
    private fun fillEmergencyFields() {
        emergencyContact.firstName.let {
            binding.inputEmergencyFirstName.setText(it)
            binding.inputEmergencyFirstName.tag = it
        }
        emergencyContact.lastName.let {
            binding.inputEmergencyLastName.setText(it)
            binding.inputEmergencyLastName.tag = it
        }
        // A code starting with "+" is shown as it is; any other code goes through the
        // phoneCodeFormat resource. Either way the tag keeps the raw code, so "52" is stored as
        // "52" and not as the formatted text.
        emergencyContact.phone.countryCode.let { countryCode ->
            if (countryCode.isNotBlank()) {
                if (countryCode.startsWith("+")) {
                    binding.emergencyPrefixInput.setText(countryCode)
                } else {
                    binding.emergencyPrefixInput.setText(
                        containerView.context.getString(
                            IntResourceIds.phoneCodeFormat,
                            countryCode
                        )
                    )
                }
                binding.emergencyPrefixInput.tag = countryCode
            }
        }
        emergencyContact.phone.nationalNumber.let {
            binding.inputEmergencyContactPhone.setText(it)
        }
        // The stored value is looked up to show a country name, and the tag keeps the stored value
        // for validateCountry and collectContact.
        emergencyContact.country.let { countryName ->
            if (countryName.isNotEmpty()) {
                binding.emergencyCountryInput.setText(
                    travelDocViewModel.findCountry(countryName)?.name
                )
                binding.emergencyCountryInput.tag = countryName
            }
        }
        emergencyContact.relation.let { relationship ->
            if (relationship.isNotEmpty()) {
                binding.inputEmergencyRelation.setText(relationship)
                binding.inputEmergencyRelation.tag = relationship
            }
        }
    }

    /**
     * Despite the name, this observes the profile list. It is tied to the fragment's view
     * lifecycle, and each emission passes its data to showProfiles.
     */
    private fun observeCountries() {
        liveData.observe(mFragment.viewLifecycleOwner, {
            showProfiles(it.data)
        })
    }

    /**
     * Each field gets its own validator for the error state, but any text change re-runs the
     * ordered, stop-at-first-failure validateAll(true).
     */
    private fun setupValidation() {
        binding.inputEmergencyFirstName.attach(
            binding.inputLayoutEmergencyFirstName,
            validate = {
                validateFirstName()
            },
            onTextChanged = {
                validateAll(true)
            }
        )

        binding.inputEmergencyLastName.attach(
            binding.inputLayoutEmergencyLastName,
            validate = {
                validateLastName()
            },
            onTextChanged = {
                validateAll(true)
            }
        )

        binding.emergencyPrefixInput.attachPicker(
            binding.inputLayoutEmergencyContactPrefix,
            validate = {
                validatePrefix()
            },
            onTextChanged = {
                validateAll(true)
            },
            onClick = {
                showPhoneCodeSheet()
            }
        )

        // Default prefix: the Spanish app language picks the country coded "MX", any other
        // language picks "US". If no such country is in the list, no prefix is set.
        val countries = travelDocViewModel.countries as MutableList<Country>
        val language = AppHelpers.getAppLanguage(containerView.context)
        countries.firstOrNull { country ->
            if (language == Language.ES) {
                country.countryCode == "MX"
            } else {
                country.countryCode == "US"
            }
        }?.let { country ->
            setPhonePrefix(country)
        }

        binding.inputEmergencyContactPhone.attach(
            binding.inputLayoutEmergencyContactPhone,
            validate = {
                validatePhone()
            },
            onTextChanged = {
                validateAll(true)
            }
        )

        binding.emergencyCountryInput.attachPicker(
            binding.inputLayoutEmergencyContactCountry,
            validate = {
                validateCountry()
            },
            onTextChanged = {
                validateAll(true)
            },
            onClick = {
                showCountrySheet()
            }
        )

        binding.inputEmergencyRelation.attach(
            binding.inputLayoutEmergencyRelation,
            validate = {
                validateRelation()
            },
            onTextChanged = {
                validateAll(true)
            }
        )
        binding.emergencyCountryInput.setOnClickListener {
            showCountrySheet()
        }
        binding.inputLayoutEmergencyContactCountry.setOnClickListener {
            showCountrySheet()
        }
        binding.emergencyPrefixInput.setOnClickListener {
            showPhoneCodeSheet()
        }
        // Must run after the default prefix is set, because the sheet is built here and
        // showPhoneCodeSheet relies on it.
        showCountryPicker()
    }

    fun setHeaderTitle() {
        binding.headerView.setTitle(mFragment.getString(IntResourceIds.emergencyContactTitle))
    }

    /**
     * Writes into the held contact and returns that same object. Names and relation are stored
     * untrimmed and the number trimmed. Country and prefix come from the tags, with a missing
     * country tag stored as an empty string.
     */
    fun collectContact(): EmergencyContact {
        return emergencyContact.apply {
            firstName = binding.inputEmergencyFirstName.text.toString()
            lastName = binding.inputEmergencyLastName.text.toString()
            country = binding.emergencyCountryInput.tag as? String ?: ""
            val number = binding.inputEmergencyContactPhone.text.toString().trim()
            // The prefix tag is read with a plain cast, unlike the country tag, so it relies on
            // the default prefix or a fill having set it.
            val code = binding.emergencyPrefixInput.tag as String
            phone = Phone(number, code)
            relation = binding.inputEmergencyRelation.text.toString()
        }
    }
}
