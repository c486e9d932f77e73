/*
 * Drives a payment screen's billing form: it copies data between text fields and a BillingAddress
 * or Profile, validates each field, and opens country, calling-code and state picker dialogs. The
 * constructor wires focus handlers and text watchers, tries to set a default calling code, and
 * observes a profile list whose adult entries become prefill choices in the header view. Choosing
 * a prefill copies the profile into billingAddress and then into the views; deselecting clears
 * them. Country and state fields keep their chosen codes in view tags, and validation, state
 * visibility and the getters read those tags instead of the visible text. Every edit of a watched
 * field asks the fragment to revalidate through afterTextChanged.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.BillingAddress
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.bellalia.BellaLiaDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.normalize
import com.welrarex.android.utils.valid
import kotlinx.android.extensions.LayoutContainer

/**
 * Holds no view references. billingAddress is changed in place by prefill and by
 * getBillingAddress, so the object passed in sees those writes.
 */
class BillingPanel(
    override val containerView: View,
    private val mFragment: PaymentFragment,
    private val billingAddress: BillingAddress,
    private val sharedViewModel: SharedViewModel,
    private val liveData: LiveData<Resource<List<Profile>>>,
    internal var country: Country?
) : LayoutContainer, TextWatcher {

    // pay3: the panel_billing views the synthetics named
    private val input_billing_address get() = containerView.findViewById<TextInputEditText>(R.id.input_billing_address)
    /**
     * Like the one above, each getter runs findViewById on every read, so a method that uses a
     * field several times repeats the lookup.
     */
    private val input_billing_city get() = containerView.findViewById<TextInputEditText>(R.id.input_billing_city)
    private val input_billing_country get() = containerView.findViewById<TextInputEditText>(R.id.input_billing_country)
    private val input_billing_postcode get() = containerView.findViewById<TextInputEditText>(R.id.input_billing_postcode)
    private val input_billing_state get() = containerView.findViewById<TextInputEditText>(R.id.input_billing_state)
    private val input_contact_email get() = containerView.findViewById<TextInputEditText>(R.id.input_contact_email)
    private val input_contact_phone get() = containerView.findViewById<TextInputEditText>(R.id.input_contact_phone)
    private val input_contact_prefix get() = containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix)
    private val input_first_name get() = containerView.findViewById<TextInputEditText>(R.id.input_first_name)
    private val input_last_name get() = containerView.findViewById<TextInputEditText>(R.id.input_last_name)
    private val input_layout_billing_address get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_billing_address)
    private val input_layout_billing_city get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_billing_city)
    private val input_layout_billing_country get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_billing_country)
    private val input_layout_billing_postcode get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_billing_postcode)
    private val input_layout_billing_state get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_billing_state)
    private val input_layout_contact_email get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email)
    private val input_layout_contact_phone get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_phone)
    private val input_layout_contact_prefix get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_prefix)
    private val input_layout_first_name get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_first_name)
    private val input_layout_last_name get() = containerView.findViewById<TextInputLayout>(R.id.input_layout_last_name)
    /**
     * Declared as an extension on View, so it is read through containerView.
     */
    private val View.billing_panel_header_view get() = findViewById<HeaderView>(R.id.billingPanelHeaderView)

    /**
     * Holds the profile last chosen from the prefill list, or an empty Profile after deselection.
     * getBillingProfile writes the form into this same object and returns it.
     */
    var prefillBillingProfile: Profile = Profile()

    /**
     * The dialogs are kept so dismissOtherPanels can close whichever is open. The country and
     * state dialogs are rebuilt whenever none is showing, while the calling-code dialog is built
     * once.
     */
    var nationalityPicker: CountryPickerDialog? = null
    var countryCodePicker: CountryPickerDialog? = null
    var bellaLia: BellaLiaDialog? = null

    /**
     * initView runs before the observer is attached, so the views and listeners exist before any
     * prefill data arrives.
     */
    init {
        initView()
        initObserves()
        containerView.billing_panel_header_view.showAsBilling()
    }

    private fun initObserves() {
        // Bound to the fragment's view lifecycle, so updates stop when the view is destroyed. A
        // Resource whose data is null passes null on.
        liveData.observe(mFragment.viewLifecycleOwner, {
            setPrefillList(it.data)
        })
    }

    private fun initView() {
        // Each text field gets its own check for focus loss and the full validate for onValidate.
        input_first_name.handleFocusChange(input_layout_first_name, onFocusLost = {
            validateFirstName()
        }, onValidate = {
            validate()
        })

        input_last_name.handleFocusChange(input_layout_last_name, onFocusLost = {
            validateLastName()
        }, onValidate = {
            validate()
        })

        input_billing_address.handleFocusChange(input_layout_billing_address, onFocusLost = {
            validateAddress()
        }, onValidate = {
            validate()
        })
        input_billing_city.handleFocusChange(input_layout_billing_city, onFocusLost = {
            validateCity()
        }, onValidate = {
            validate()
        })

        input_billing_postcode.handleFocusChange(input_layout_billing_postcode, onFocusLost = {
            validatePostCode()
        }, onValidate = {
            validate()
        })
        // Country, state and prefix fields open a dialog on focus instead of taking typed input,
        // and close the other dialogs so only one shows at a time.
        input_billing_country.handleFocusChange(input_layout_billing_country, onFocus = {
            showNationalityPicker()
            dismissOtherPanels("nationalityPicker")
        }, onFocusLost = {
            validateCountry()
        }, onValidate = {
            validate()
        })
        input_billing_state.handleFocusChange(input_layout_billing_state, onFocus = {
            showBellaLia()
            dismissOtherPanels("bellaLia")
        }, onFocusLost = {
            validateState()
        }, onValidate = {
            validate()
        })

        input_contact_email.handleFocusChange(input_layout_contact_email, onFocusLost = {
            validateEmail()
        }, onValidate = {
            validate()
        })

        input_contact_prefix.handleFocusChange(input_layout_contact_prefix, onFocus = {
            showCountryCodePicker()
            dismissOtherPanels("countryCodePicker")
        }, onValidate = {
            validate()
        })

        // Default calling code follows the app language: Mexico for Spanish, otherwise the US
        val defaultCountryCode = if (getAppLanguage(containerView.context) == WelrarexLanguage.ES) "MX" else "US"
        // This local shadows the country property for the rest of initView. If no country in the
        // list has the code, no calling code is set here.
        val country = sharedViewModel.countryList().firstOrNull { it.countryCode == defaultCountryCode }
        country?.let { setCallingCodeText(it) }

        input_contact_phone.handleFocusChange(input_layout_contact_phone, onFocusLost = {
            validateMobile()
        }, onValidate = {
            validate()
        })

        // Click listeners repeat the focus actions, so a tap on a field that already has focus
        // still opens its dialog.
        input_billing_country.setOnClickListener {
            showNationalityPicker()
            dismissOtherPanels("nationalityPicker")
        }

        input_layout_billing_country.setOnClickListener {
            showNationalityPicker()
            dismissOtherPanels("nationalityPicker")
        }

        input_layout_contact_prefix.setOnClickListener {
            showCountryCodePicker()
            dismissOtherPanels("countryCodePicker")
        }

        input_billing_state.setOnClickListener {
            showBellaLia()
            dismissOtherPanels("bellaLia")
        }

        input_layout_billing_state.setOnClickListener {
            showBellaLia()
            dismissOtherPanels("bellaLia")
        }

        // Here country is the local default from above, not the constructor value. When that
        // default is found it replaces the property, and because setCallingCodeText has already
        // tagged the prefix, updateCountry leaves the prefix text alone.
        country?.let {
            updateCountry(it)
        }

        // Added after the default calling code is set. The prefix and state fields are not
        // watched, so changes to them do not reach afterTextChanged.
        addChangeListener()
    }

    fun updateCountry(_country: Country) {
        country = _country
        // A tag on the prefix means a calling code was already chosen or prefilled. Only an
        // untagged prefix takes the country's phone code, so a code the user picked survives a
        // later updateCountry.
        if (input_contact_prefix.tag == null) {
            input_contact_prefix?.setText(_country.phoneCode)
            input_contact_prefix?.tag = _country.phoneCode
            setDigitPhoneNumber(_country.countryCode)
        }
    }

    private fun addChangeListener() {
        input_first_name.addTextChangedListener(this)
        input_last_name.addTextChangedListener(this)
        input_billing_address.addTextChangedListener(this)
        input_billing_city.addTextChangedListener(this)
        input_billing_postcode.addTextChangedListener(this)
        input_billing_country.addTextChangedListener(this)
        input_contact_email.addTextChangedListener(this)
        input_contact_phone.addTextChangedListener(this)
    }

    fun setTitle() {
        containerView.billing_panel_header_view.setTitle(mFragment.getString(R.string.billing_title))
    }

    private fun setPrefillList(prefillProfiles: List<Profile>?) {
        setTitle()
        // Only adult profiles are offered, matched against the enum's name string. A null list
        // stays null.
        val prefillList = prefillProfiles?.filter { it.paxType == TmaPaxType.ADT.name }
        containerView.billing_panel_header_view.initPrefillList(prefillList,
            onProfileChanged = { selectedPrefillProfile, state ->
                containerView.billing_panel_header_view.refreshAdapter()
                if (state) doPrefill(selectedPrefillProfile)
                else doPrefill(Profile())
            },
            onAddTapped = {})
    }

    /**
     * billingAddress is updated first because fillViews reads from billingAddress, not from the
     * profile. The test against a fresh Profile() uses Profile's equality, so a profile equal to
     * the default counts as no selection and clears the form.
     */
    private fun doPrefill(selectedPrefillProfile: Profile) {
        billingAddress.updateBillingAddressBy(selectedPrefillProfile)
        prefillBillingProfile = selectedPrefillProfile
        if (selectedPrefillProfile != Profile()) {
            fillViews()
            validate()
        } else {
            clearViews()
        }
    }

    fun setSelectedProfile(profile: Profile) {
        containerView.billing_panel_header_view.setSelected(profile)
    }

    /**
     * True only when the email is non-empty and the first phone has a non-empty country code. A
     * null email throws at the !! assertion; a null or empty phone list gives false.
     */
    private fun isContactExist(passenger: Profile): Boolean {
        val emailExist = passenger.email!!.isNotEmpty()
        val phoneExist = passenger.phones?.firstOrNull()?.countryCode?.isNotEmpty() ?: false
        return emailExist && phoneExist
    }

    private fun showCountryCodePicker() {
        mFragment.hideKeyboard()
        // The dialog is built once, using the billing country tag at that moment. Later opens
        // reuse it and set its code after showing, so it follows a changed billing country.
        if (countryCodePicker == null) {
            countryCodePicker = CountryPickerDialog.newInstance(input_billing_country.tag?.toString() ?: "",
                containerView.context.getString(R.string.calling_code)) { setCallingCodeText(it) }
        }
        countryCodePicker?.showTmaDialog(mFragment.childFragmentManager)
        countryCodePicker?.code = input_billing_country.tag?.toString() ?: ""
    }

    /**
     * Tag and text both take the phone code, and the length limit is chosen from the country's
     * code, so MX gives 10 digits.
     */
    private fun setCallingCodeText(phoneCode: Country) {
        countryCodePicker?.dismiss()
        input_contact_prefix.setText(phoneCode.phoneCode)
        input_contact_prefix.tag = phoneCode.phoneCode
        setDigitPhoneNumber(phoneCode.countryCode)
    }

    /**
     * Setting text on watched fields fires afterTextChanged, so the fragment revalidates once for
     * each filled field.
     */
    private fun fillViews() {
        billingAddress.firstName?.let {
            input_first_name.setText(it)
            input_first_name.tag = it
        }
        billingAddress.lastName?.let {
            input_last_name.setText(it)
            input_last_name.tag = it
        }
        billingAddress.address?.let {
            input_billing_address.setText(it)
        }
        billingAddress.city?.let {
            input_billing_city.setText(it)
        }
        billingAddress.postalCode?.let {
            input_billing_postcode.setText(it)
        }
        val nationality = billingAddress.country
        if (!nationality.isNullOrEmpty()) {
            val country = sharedViewModel.getCountry(nationality)
            // The tag must be set before showStates, which reads the tag rather than its argument
            // to decide whether the state field appears.
            input_billing_country.tag = nationality
            input_billing_country.setText(country?.name)
            if (showStates(nationality)) {
                billingAddress.state?.let {
                    input_billing_state.tag = it
                    // Shows the matching state's name. If the code is not in the country's list,
                    // the raw code is shown, while the tag keeps the code.
                    input_billing_state.setText(country?.states?.firstOrNull { item -> item.code == it }?.name ?: it)
                }
            }
        }
        val phoneCode = billingAddress.phone?.countryCode
        if (phoneCode != null && !phoneCode.isBlank()) {
            // The text always carries a plus sign while the tag keeps the stored form. A code of
            // 52 shows +52 with tag 52, and +52 stays +52 in both.
            input_contact_prefix.setText(if (phoneCode.contains("+")) phoneCode else "+$phoneCode")
            input_contact_prefix.tag = phoneCode
            // Here the argument is a calling code, not a country code, so the 10-digit limit
            // applies only when it equals the prefix_52 string.
            setDigitPhoneNumber(phoneCode)
        }
        billingAddress.phone?.nationalNumber?.let {
            // The number is shown only alongside a non-blank calling code, so a number stored
            // without a code is not filled.
            if (billingAddress.phone?.countryCode.isNullOrBlank().not())
                input_contact_phone.setText(it)
        }
        billingAddress.email?.let {
            input_contact_email.setText(it)
        }
    }

    /**
     * The calling-code prefix is not reset, so its text, tag and digit limit carry over.
     */
    private fun clearViews() {
        input_first_name.setText("")
        input_first_name.tag = null
        input_last_name.setText("")
        input_last_name.tag = null
        input_billing_address.setText("")
        input_billing_city.setText("")
        input_billing_postcode.setText("")
        input_billing_country.tag = null
        input_billing_country.setText("")
        input_billing_state.tag = null
        input_billing_state.setText("")
        // Runs after the country tag is cleared, so visibility is recomputed from an empty code.
        showStates("")
        input_contact_phone?.setText("")
        input_contact_email?.setText("")
        // validate stops at the first failure, so after clearing only the first-name error is
        // shown.
        validate()
    }

    /**
     * Writes trimmed view values into the shared billingAddress and returns that same object.
     * Country and state come from tags, so a typed but unpicked country gives an empty string.
     * Address and city use raw text here, while getBillingProfile normalizes them.
     */
    fun getBillingAddress(): BillingAddress {
        billingAddress.firstName = input_first_name.normalize().trim()
        billingAddress.lastName = input_last_name.normalize().trim()
        billingAddress.address = input_billing_address.text.toString().trim()
        billingAddress.city = input_billing_city.text.toString().trim()
        billingAddress.postalCode = input_billing_postcode.text.toString().trim()
        billingAddress.country = input_billing_country.tag as? String
            ?: ""
        billingAddress.state = input_billing_state.tag as? String
            ?: ""
        billingAddress.email = input_contact_email.normalize().trim()
        // An untagged prefix falls back to +52 for both code arguments of Phone.
        val phoneCode: String? = input_contact_prefix.tag as String?
        billingAddress.phone = Phone(input_contact_phone.text.toString().trim(),
            phoneCode ?: "+52",
            phoneCode ?: "+52"
        )
        return billingAddress
    }

    /**
     * Writes the form into prefillBillingProfile and returns it. The result is the very object
     * selected in the prefill list, or the empty Profile after a clear. Its phones list is
     * replaced by a single entry whose code defaults to +52.
     */
    fun getBillingProfile(): Profile {
        val firstName = input_first_name.normalize().trim()
        val lastName = input_last_name.normalize().trim()
        prefillBillingProfile.name = Name(firstName, lastName)

        val city = input_billing_city.normalize().trim()
        val postalCode = input_billing_postcode.text.toString().trim()
        val address = input_billing_address.normalize().trim()
        val country: String = input_billing_country.tag as? String
            ?: ""
        val state: String = input_billing_state.tag as? String
            ?: ""
        prefillBillingProfile.address = Address(city = city,
            country = country,
            address = address,
            postalCode = postalCode,
            state = state)
        prefillBillingProfile.email = input_contact_email.normalize().trim()

        val number: String = input_contact_phone.text.toString().trim()
        val countryCode: String? = input_contact_prefix.tag as String?
        prefillBillingProfile.phones = arrayListOf(Phone(number, countryCode ?: "+52"))

        return prefillBillingProfile
    }

    /**
     * Copies only the names and the address into firstPax, in place. Its email and phones are left
     * unchanged.
     */
    fun fillProfile(firstPax: Profile) {
        firstPax.name.first = input_first_name.normalize().trim()
        firstPax.name.last = input_last_name.normalize().trim()

        val city = input_billing_city.normalize().trim()
        val postalCode = input_billing_postcode.text.toString().trim()
        val address = input_billing_address.normalize().trim()
        val country: String = input_billing_country.tag as? String
            ?: ""
        val state: String = input_billing_state.tag as? String
            ?: ""
        firstPax.address = Address(city = city,
            country = country,
            address = address,
            postalCode = postalCode,
            state = state)
    }

    /**
     * Runs the field checks in form order joined by &&, so it returns at the first failing field
     * and later fields keep their previous error state. For example, with an empty last name and a
     * bad email, only the last-name error is set.
     */
    fun validate(): Boolean {
        return validateFirstName() && validateLastName() && validateAddress() && validateCity()
                && validatePostCode() && validateCountry() && validateState() && validateEmail() && validateMobile()
    }

    /**
     * Checks emptiness only, so text made of spaces passes here even though the getters trim it to
     * empty. The same pattern repeats for the other required text fields.
     */
    fun validateFirstName(): Boolean {
        val resources = containerView.context
        return if (input_first_name.text.isNullOrEmpty()) {
            input_layout_first_name.valid(isValid = false)
            input_layout_first_name.error = resources.getString(R.string.error_first_name_missing)
            false
        } else {
            input_layout_first_name.valid(isValid = true)
            true
        }
    }

    fun validateLastName(): Boolean {
        val resources = containerView.context
        return if (input_last_name.text.isNullOrEmpty()) {
            input_layout_last_name.valid(isValid = false)
            input_layout_last_name.error = resources.getString(R.string.error_last_name_missing)
            false
        } else {
            input_layout_last_name.valid(isValid = true)
            true
        }
    }

    fun validateAddress(): Boolean {
        val resources = containerView.context
        return if (input_billing_address.text.isNullOrEmpty()) {
            input_layout_billing_address.valid(isValid = false)
            input_layout_billing_address.error = resources.getString(R.string.error_billing_address_missing)
            false
        } else {
            input_layout_billing_address.valid(isValid = true)
            true
        }
    }

    fun validateCity(): Boolean {
        val resources = containerView.context
        return if (input_billing_city.text.isNullOrEmpty()) {
            input_layout_billing_city.valid(isValid = false)
            input_layout_billing_city.error = resources.getString(R.string.error_billing_city_missing)
            false
        } else {
            input_layout_billing_city.valid(isValid = true)
            true
        }
    }

    fun validatePostCode(): Boolean {
        val resources = containerView.context
        return if (input_billing_postcode.text.isNullOrEmpty()) {
            input_layout_billing_postcode.valid(isValid = false)
            input_layout_billing_postcode.error = resources.getString(R.string.error_billing_postal_missing)
            false
        } else {
            input_layout_billing_postcode.valid(isValid = true)
            true
        }
    }

    fun validateCountry(): Boolean {
        val resources = containerView.context
        // Checks the tag, not the text. Only a picker choice or a prefill sets the tag, so typed
        // text alone does not pass.
        return if (input_billing_country.tag == null) {
            input_layout_billing_country.valid(isValid = false)
            input_layout_billing_country.error = resources.getString(R.string.error_billing_country_missing)
            false
        } else {
            input_layout_billing_country.valid(isValid = true)
            true
        }
    }

    fun validateState(): Boolean {
        val resources = containerView.context
        // A state is required only when the tagged country has states. Each call also updates the
        // state field's visibility through showStates.
        return if (showStates(input_billing_country.tag as? String ?: "")) {
            if (input_billing_state.tag == null) {
                input_layout_billing_state.valid(isValid = false, noIcon = true)
                input_layout_billing_state.error = resources.getString(R.string.error_billing_state_missing)
                false
            } else {
                input_layout_billing_state.valid(isValid = true, noIcon = true)
                true
            }
        } else {
            true
        }
    }

    fun validateEmail(): Boolean {
        val resources = containerView.context
        return if (input_contact_email.text.isNullOrEmpty()) {
            input_layout_contact_email.valid(isValid = false)
            input_layout_contact_email.error = resources.getString(R.string.error_contact_email_missing)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(input_contact_email.normalize()).matches()) {
            input_layout_contact_email.valid(isValid = false)
            input_layout_contact_email.error = resources.getString(R.string.error_contact_email_invalid)
            false
        } else {
            input_layout_contact_email.valid(isValid = true)
            true
        }
    }

    fun validateMobile(): Boolean {
        val resources = containerView.context

        // Only emptiness is checked; the length is bounded by the filter from setDigitPhoneNumber.
        return if (input_contact_phone.text.isNullOrEmpty()) {
            input_layout_contact_phone.valid(isValid = false)
            input_layout_contact_phone.error = resources.getString(R.string.error_contact_phone_missing)
            false
        } else {
            input_layout_contact_phone.valid(isValid = true)
            true
        }
    }

    /**
     * Checks every field without setting any error, so it can run silently. Unlike validateCountry
     * it reads the country text rather than the tag, and it does not check the email format. The
     * state check still goes through showStates, which changes the state field's visibility.
     */
    fun validateNoEmpty(): Boolean {
        var allValid = true
        if (input_billing_country.text.isNullOrEmpty()) allValid = false
        if (input_billing_city.text.isNullOrEmpty()) allValid = false
        if (input_billing_postcode.text.isNullOrEmpty()) allValid = false
        if (input_contact_email.text.isNullOrEmpty()) allValid = false
        if (input_contact_phone.text.isNullOrEmpty()) allValid = false
        if (input_first_name.text.isNullOrEmpty()) allValid = false
        if (input_last_name.text.isNullOrEmpty()) allValid = false
        if (input_billing_address.text.isNullOrEmpty()) allValid = false
        if (showStates(input_billing_country.tag as? String
                ?: "") && input_billing_state.tag == null)
            allValid = false
        return allValid
    }

    private fun showNationalityPicker() {
        mFragment.hideKeyboard()
        val fragmentManager = mFragment.childFragmentManager

        // A new dialog is built whenever none is showing, preselected with the current country
        // tag. When one is already open nothing happens, so repeated focus and click events do not
        // stack dialogs. If nationalityPicker is null, the || short-circuits before the !!
        // assertion.
        if (nationalityPicker == null || !nationalityPicker?.isShowing!!) {
            nationalityPicker = CountryPickerDialog.newInstance(
                input_billing_country.tag as? String ?: "",
                mFragment.getString(R.string.billing_country),
                false) {
                setNationality(it)
                // Refreshes the state field's visibility for the newly tagged country; a state from
                // another country was cleared by setNationality.
                showStates(it.countryCode)
            }
            nationalityPicker?.showTmaDialog(fragmentManager)
        }
    }

    /**
     * The argument must be one of the three exact names. Any other string dismisses all three
     * dialogs.
     */
    fun dismissOtherPanels(dialog: String) {
        if (dialog != "bellaLia") bellaLia?.dismiss()
        if (dialog != "countryCodePicker") countryCodePicker?.dismiss()
        if (dialog != "nationalityPicker") nationalityPicker?.dismiss()
    }

    // Visibility follows the country currently tagged on the billing country field
    private fun showStates(country: String): Boolean {
        // Returns true only when the tagged country has a non-empty states list. The argument is
        // not read, so callers must set the tag first.
        val selected = sharedViewModel.getCountry(input_billing_country.tag as? String
            ?: "")
        val showStates = selected?.states.isNullOrEmpty().not()
        if (showStates) {
            input_layout_billing_state.visibility = View.VISIBLE
        } else {
            input_layout_billing_state.visibility = View.GONE
        }
        return showStates
    }

    private fun showBellaLia() {
        mFragment.hideKeyboard()
        // No state dialog opens until a country is tagged, because the state list comes from that
        // country.
        if (input_billing_country.tag == null || input_billing_country.tag as? String ?: "" == "") return
        val fragmentManager = mFragment.childFragmentManager

        // Rebuilt whenever no dialog is showing, so it always gets the current country and state
        // tag.
        if (bellaLia == null || !bellaLia!!.isShowing()) {
            bellaLia = BellaLiaDialog.newInstance(input_billing_state.tag as? String ?: "",
                mFragment.getString(R.string.billing_state),
                sharedViewModel.getCountry(input_billing_country.tag as? String
                    ?: "")) {
                setState(it)
            }
            bellaLia?.showTmaDialog(fragmentManager)
        }
    }

    private fun setNationality(nationality: Country) {
        nationalityPicker?.dismiss()
        // The comparison runs before the tag is replaced, so choosing a different country clears
        // the state while reselecting the same one keeps it.
        if (input_billing_country.tag != nationality.countryCode) {
            input_billing_state.tag = null
            input_billing_state.setText("")
        }
        input_billing_country.setText(nationality.name)
        input_billing_country.tag = nationality.countryCode
        validateCountry()
    }

    private fun setState(state: State) {
        bellaLia?.dismiss()
        // The text shows the state name while the tag keeps the code that the getters and
        // validation read.
        input_billing_state.setText(state.name)
        input_billing_state.tag = state.code
        validateState()
    }

    private fun setDigitPhoneNumber(countryCode: String?) {
        // Accepts a country code or a calling code: MX, or a value equal to the prefix_52 string,
        // allows 10 characters; anything else, including null, allows 20. The new array replaces
        // any filters already on the field.
        if (countryCode == "MX" || countryCode == mFragment.getString(R.string.prefix_52)) {
            input_contact_phone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
        } else {
            input_contact_phone?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    /**
     * Fires for the eight watched fields, including programmatic setText during prefill and
     * clearing, and hands revalidation to the fragment.
     */
    override fun afterTextChanged(editable: Editable) {
        mFragment.validateActive()
    }
}
