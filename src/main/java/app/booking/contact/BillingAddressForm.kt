/*
 * Drives a billing-address form inside a payment fragment. Each input is bound to InputValidator
 * with its own check plus a whole-form validateForm refresh, and the form wires the country, state
 * and phone-code picker dialogs and fills the fields from a profile chosen in the header list.
 * Chosen codes live in the views' tag properties while the visible text holds display names, so
 * validation and output read the country, state and phone-code fields through tag. The init block
 * runs setupValidation before observeProfiles. Callers use collectBillingAddress or buildProfile
 * to turn the fields into the shared BillingAddress or the held Profile, while text changes in
 * eight fields call refreshSubmitState on the fragment.
 */
package app.booking.contact

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import app.booking.FlightSearchViewModel
import app.util.Language
import app.booking.countries.CountryPickerDialog
import app.booking.dates.KeyboardUtils
import app.booking3.PassengersPaymentFragment
import app.res.IntResourceIds
import app.bellalia.StateSearchDialogFragment
import app.ui.binding.FormBinding
import app.util.AppHelpers
import app.util.asciiText
import app.util.updateFieldStateDefaults
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.BillingAddress
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.ui.booking.payment.view.HeaderView

/**
 * Billing-address form: field validation, the country, state and phone-code pickers,
 * and mapping of the fields to [BillingAddress] and [Profile].
 */
class BillingAddressForm(
    val containerView: View,
    val binding: FormBinding,
    private val fragment: PassengersPaymentFragment,
    /** Filled from a selected profile and by [collectBillingAddress]. */
    private val billingAddress: BillingAddress,
    private val sharedViewModel: FlightSearchViewModel,
    private val liveData: LiveData<Resource<List<Profile>>>,
    private var country: Country?
) : TextWatcher {

    /**
     * Dialog references are kept so a later open can check whether one is showing, and so
     * dismissPickersExcept and the apply methods can call T2 on them. Each is null until its
     * picker is first opened.
     */
    private var bellaLia: StateSearchDialogFragment? = null
    private var countryCodePicker: CountryPickerDialog? = null
    private var nationalityPicker: CountryPickerDialog? = null
    /**
     * Holds the last profile applied from the header list. buildProfile writes the fields into
     * this same instance, so with no selection it starts from an empty Profile().
     */
    private var profile: Profile = Profile()

    /**
     * Copies the selected profile into billingAddress first, then fills the fields from
     * billingAddress rather than from the profile. A profile equal to an empty Profile() counts as
     * a deselection and clears every field instead of filling them.
     */
    private fun applyProfile(selected: Profile) {
        billingAddress.updateBillingAddressBy(selected)
        profile = selected
        if (selected != Profile()) {
            fillFormFromBillingAddress()
            validateForm()
        } else {
            clearForm()
        }
    }

    /**
     * Only non-null values overwrite fields, so a null value leaves whatever text the field
     * already had. The name fields also get the raw value as their tag.
     */
    private fun fillFormFromBillingAddress() {
        billingAddress.firstName?.let {
            binding.inputFirstName.setText(it)
            binding.inputFirstName.tag = it
        }
        billingAddress.lastName?.let {
            binding.inputLastName.setText(it)
            binding.inputLastName.tag = it
        }
        billingAddress.address?.let {
            binding.inputBillingAddress.setText(it)
        }
        billingAddress.city?.let {
            binding.inputBillingCity.setText(it)
        }
        billingAddress.postalCode?.let {
            binding.inputBillingPostcode.setText(it)
        }
        // An empty country code is skipped entirely, so neither the country nor the state is
        // touched. The code goes into the tag and the matched country's name into the text; if
        // findCountry returns null, the text is set to null while the tag still holds the code.
        billingAddress.country?.takeIf { it.isNotEmpty() }?.let { countryCode ->
            val matched = sharedViewModel.findCountry(countryCode)
            binding.inputBillingCountry.tag = countryCode
            binding.inputBillingCountry.setText(matched?.name)
            // The state is restored only when the country has states. Its display name comes from
            // the country's state list and falls back to the raw code, e.g. code "XY" with no
            // matching entry shows "XY".
            if (updateStateVisibility(countryCode)) {
                billingAddress.state?.let {
                    binding.inputBillingState.tag = it
                    val stateName = matched?.states
                        ?.find { state -> state.code == it }
                        ?.name ?: it
                    binding.inputBillingState.setText(stateName)
                }
            }
        }
        billingAddress.phone?.let { phone ->
            val code = phone.countryCode
            if (!code.isNullOrBlank()) {
                // The shown code always carries a leading plus, e.g. "1" is shown as "+1", while
                // the tag keeps the value as stored without adding one.
                binding.inputContactCountryCode.setText(if (code.startsWith("+")) code else "+$code")
                binding.inputContactCountryCode.tag = code
                updatePhoneLengthFilter(code)
            }
        }
        // The national number is filled only when a phone country code is present, so a number is
        // never shown without a code.
        billingAddress.phone?.nationalNumber?.let { num ->
            if (!billingAddress.phone?.countryCode.isNullOrBlank()) {
                binding.inputContactPhone.setText(num)
            }
        }
        billingAddress.email?.let {
            binding.inputContactEmail.setText(it)
        }
    }

    /**
     * Validation, listeners and the default phone code are set up before the profile observer is
     * attached, which may deliver an already held value at once.
     */
    init {
        setupValidation()
        observeProfiles()
        binding.header.setSearchTitle()
    }

    private fun observeProfiles() {
        // Observation is tied to the fragment's view lifecycle, so updates stop once that view is
        // destroyed. Each emission rebuilds the header list from value.data, which may be null.
        this.liveData.observe(this.fragment.viewLifecycleOwner) { value: Resource<List<Profile>> ->
            showPassengerProfiles(value.data)
        }
    }

    /**
     * Registers every field with InputValidator: afterAction checks the single field and
     * refreshState revalidates the whole form. Picker fields open their dialog and then call T2 on
     * the other pickers through dismissPickersExcept.
     */
    private fun setupValidation() {
        // Standard text field validations.
        InputValidator.bindField(
            editText = binding.inputFirstName,
            layout = binding.inputLayoutFirstName,
            onClick = null,
            afterAction = { validateFirstName() },
            refreshState = { validateForm() }
        )

        InputValidator.bindField(
            editText = binding.inputLastName,
            layout = binding.inputLayoutLastName,
            onClick = null,
            afterAction = { validateLastName() },
            refreshState = { validateForm() }
        )

        InputValidator.bindField(
            editText = binding.inputBillingAddress,
            layout = binding.inputLayoutBillingAddress,
            onClick = null,
            afterAction = { validateBillingAddress() },
            refreshState = { validateForm() }
        )

        InputValidator.bindField(
            editText = binding.inputBillingCity,
            layout = binding.inputLayoutBillingCity,
            onClick = null,
            afterAction = { validateBillingCity() },
            refreshState = { validateForm() }
        )

        InputValidator.bindField(
            editText = binding.inputBillingPostcode,
            layout = binding.inputLayoutBillingPostcode,
            onClick = null,
            afterAction = { validateBillingPostcode() },
            refreshState = { validateForm() }
        )

        // Nationality picker validation.
        InputValidator.bindPicker(
            editText = binding.inputBillingCountry,
            layout = binding.inputLayoutBillingCountry,
            onOpen = {
                showNationalityPicker()
                dismissPickersExcept("nationalityPicker")
            },
            afterAction = { validateBillingCountry() },
            refreshState = { validateForm() }
        )

        // State picker validation.
        InputValidator.bindPicker(
            editText = binding.inputBillingState,
            layout = binding.inputLayoutBillingState,
            onOpen = {
                showBellaLia()
                dismissPickersExcept("bellaLia")
            },
            afterAction = { validateBillingState() },
            refreshState = { validateForm() }
        )

        InputValidator.bindField(
            editText = binding.inputContactEmail,
            layout = binding.inputLayoutContactEmail,
            onClick = null,
            afterAction = { validateContactEmail() },
            refreshState = { validateForm() }
        )

        // Country code picker has no field validation of its own.
        InputValidator.bindField(
            editText = binding.inputContactCountryCode,
            layout = binding.inputLayoutContactCountryCode,
            onClick = {
                showCountryCodePicker()
                dismissPickersExcept("countryCodePicker")
            },
            afterAction = null,
            refreshState = { validateForm() }
        )

        // Default phone country: MX for Spanish, US otherwise.
        val sharedCountries = sharedViewModel.countries as MutableList<Country>
        // The default phone country is chosen by app language and looked up by countryCode in the
        // view model's country list; if no entry matches, no default is applied.
        val activeLang = AppHelpers.getAppLanguage(containerView.context)
        val defaultCountry = if (activeLang == Language.ES) {
            sharedCountries.find { it.countryCode == "MX" }
        } else {
            sharedCountries.find { it.countryCode == "US" }
        }
        // applyCountryCode sets the phone code's text, tag and length filter. Once it has set the
        // tag, the later applyDefaultCountry call only records the country.
        defaultCountry?.let(this::applyCountryCode)

        InputValidator.bindField(
            editText = binding.inputContactPhone,
            layout = binding.inputLayoutContactPhone,
            onClick = null,
            afterAction = { validateContactPhone() },
            refreshState = { validateForm() }
        )

        // Direct click listeners on both the field and its layout open the same pickers that the
        // bindPicker onOpen hooks open.
        binding.inputBillingCountry.setOnClickListener {
            showNationalityPicker()
            dismissPickersExcept("nationalityPicker")
        }

        binding.inputLayoutBillingCountry.setOnClickListener {
            showNationalityPicker()
            dismissPickersExcept("nationalityPicker")
        }

        binding.inputLayoutContactCountryCode.setOnClickListener {
            showCountryCodePicker()
            dismissPickersExcept("countryCodePicker")
        }

        binding.inputBillingState.setOnClickListener {
            showBellaLia()
            dismissPickersExcept("bellaLia")
        }

        binding.inputLayoutBillingState.setOnClickListener {
            showBellaLia()
            dismissPickersExcept("bellaLia")
        }

        defaultCountry?.let(this::applyDefaultCountry)
        // Watchers are added last, after the default phone code is set. The country-code and state
        // fields get no watcher.
        registerTextWatchers()
    }

    /**
     * Used both for the default and for a picker choice: it calls T2 on the code picker, then
     * shows the phone code and stores it as the tag that collectBillingAddress and buildProfile
     * read.
     */
    private fun applyCountryCode(country: Country) {
        countryCodePicker?.T2()
        binding.inputContactCountryCode.setText(country.phoneCode)
        binding.inputContactCountryCode.tag = country.phoneCode
        updatePhoneLengthFilter(country.countryCode)
    }

    // Phone numbers are limited to 10 digits for MX (or the configured code), 20 otherwise.
    private fun updatePhoneLengthFilter(countryCode: String?) {
        // Assigning filters replaces any earlier filters on the phone field; e.g. "MX" gives a
        // 10-character limit and "US" gives 20.
        if (countryCode != "MX" && countryCode != fragment.getString(IntResourceIds.tenDigitPhoneCountryCode)) {
            binding.inputContactPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        } else {
            binding.inputContactPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        }
    }

    /**
     * Choosing a different country clears the state tag and text, since a state code only belongs
     * to its country. Re-picking the same country keeps the state.
     */
    private fun applyNationality(country: Country) {
        nationalityPicker?.T2()
        if (binding.inputBillingCountry.tag != country.countryCode) {
            binding.inputBillingState.tag = null
            binding.inputBillingState.setText("")
        }
        binding.inputBillingCountry.setText(country.name)
        binding.inputBillingCountry.tag = country.countryCode
        validateBillingCountry()
    }

    /**
     * Only profiles whose paxType is "ADT" are listed. A click passes the selected profile when
     * selectedProfile is true and an empty Profile() otherwise, and applyProfile treats the empty
     * one as a clear.
     */
    private fun showPassengerProfiles(list: List<Profile>?) {
        setHeaderTitle()

        binding.header.setAdapterData(
            data = list?.filter { it.paxType == "ADT" },
            click = { selected, selectedProfile ->
                binding.header.refreshAdapter()
                if (selectedProfile) {
                    applyProfile(selected)
                } else {
                    applyProfile(Profile())
                }
            },
            onClear = { /* Not used here. */ }
        )
    }

    /**
     * Shows the state name but stores its code as the tag, which is what validation and the
     * collect methods read.
     */
    private fun applyState(state: State) {
        bellaLia?.T2()
        binding.inputBillingState.setText(state.name)
        binding.inputBillingState.tag = state.code
        validateBillingState()
    }

    /**
     * The dialog instance is created once and then reused; later opens only show it again and
     * refresh its selected code from the billing country tag.
     */
    private fun showCountryCodePicker() {
        KeyboardUtils.hideKeyboard(this.fragment)

        if (countryCodePicker == null && countryCodePicker?.isDialogShowing() != true) {
            countryCodePicker = CountryPickerDialog.newInstance(
                selectedCountryCode = binding.inputBillingCountry.tag?.toString().orEmpty(),
                title = binding.root.context.getString(IntResourceIds.countryCodePickerTitle),
                showStatesInfoIcon = false,
                info = null,
                onReferenceSelect = { ref ->
                    applyCountryCode(ref)
                }
            )
        }
        countryCodePicker?.showIn(fragment.childFragmentManager)

        countryCodePicker?.setCountryCode(binding.inputBillingCountry.tag?.toString().orEmpty())
    }

    /**
     * A new dialog is created and shown only when none is showing; one already showing is left
     * alone, so repeated clicks do not stack dialogs. After a choice, the nationality is applied
     * before the state field's visibility is updated.
     */
    private fun showNationalityPicker() {
        KeyboardUtils.hideKeyboard(this.fragment)

        val fm: FragmentManager = fragment.childFragmentManager
        if (nationalityPicker?.isDialogShowing() != true) {
            nationalityPicker = CountryPickerDialog.newInstance(
                selectedCountryCode = binding.inputBillingCountry.tag as? String ?: "",
                title = fragment.getString(IntResourceIds.nationalityPickerTitle),
                showStatesInfoIcon = false,
                info = null,
                onReferenceSelect = { selectedCountry ->
                    applyNationality(selectedCountry)
                    updateStateVisibility(selectedCountry.countryCode)
                }
            )
            nationalityPicker?.showIn(fm)
        }
    }

    private fun showBellaLia() {
        KeyboardUtils.hideKeyboard(this.fragment)

        // Returns without opening anything until a billing country code is stored, because the
        // state list comes from that country.
        if (binding.inputBillingCountry.tag == null) {
            return
        }

        val countryCode = binding.inputBillingCountry.tag as? String
        if (countryCode.orEmpty().isEmpty()) {
            return
        }

        val fm: FragmentManager = fragment.childFragmentManager
        // As with the nationality picker, a fresh dialog is built on each open while none is
        // showing, seeded with the current state code and the country found for the stored code.
        if (bellaLia?.isSearchDialogShowing() != true) {
            val selectedReference =
                binding.inputBillingState.tag as? String
            val dialogTitle = fragment.getString(IntResourceIds.bellaLiaTitle)

            val country = sharedViewModel.findCountry(countryCode.orEmpty())

            bellaLia = StateSearchDialogFragment.newInstance(
                selectedReference = selectedReference.orEmpty(),
                title = dialogTitle,
                nationality = country,
                onReferenceSelect = { stateReference ->
                    applyState(stateReference)
                }
            )

            bellaLia?.showIn(fm)
        }
    }

    /**
     * Calls T2 on every picker whose name string differs from pickerTag. The strings must match
     * these literals exactly, or all three pickers get T2.
     */
    private fun dismissPickersExcept(pickerTag: String) {
        if (pickerTag != "bellaLia") bellaLia?.T2()
        if (pickerTag != "countryCodePicker") countryCodePicker?.T2()
        if (pickerTag != "nationalityPicker") nationalityPicker?.T2()
    }

    // The state field is shown only when the selected billing country has states.
    private fun updateStateVisibility(countryCode: String?): Boolean {
        // Reads the country from the billing country tag. A country with states shows the state
        // layout and returns true; an unknown or missing code gives an empty list, which hides the
        // layout and returns false.
        val countryRef = sharedViewModel.findCountry(binding.inputBillingCountry.tag as? String ?: "")
        return if (countryRef?.states.orEmpty().isNotEmpty()) {
            binding.inputLayoutBillingState.visibility = View.VISIBLE
            true
        } else {
            binding.inputLayoutBillingState.visibility = View.GONE
            false
        }
    }

    /**
     * Each required-field check follows one pattern: set the layout's default state from whether
     * text exists, set the required-field error when the field is empty, and return the result to
     * validateForm.
     */
    private fun validateBillingAddress(): Boolean {
        val context = binding.root.context
        val hasText = !binding.inputBillingAddress.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutBillingAddress, hasText)

        if (!hasText) {
            binding.inputLayoutBillingAddress.error =
                context.getString(IntResourceIds.billingAddressRequiredError)
        }

        return hasText
    }

    private fun validateBillingCity(): Boolean {
        val context = containerView.context
        val hasText = !binding.inputBillingCity.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutBillingCity, hasText)

        if (!hasText) {
            binding.inputLayoutBillingCity.error =
                context.getString(IntResourceIds.billingCityRequiredError)
        }

        return hasText
    }

    /**
     * Checks the tag rather than the text, so a country counts as selected only once a code is
     * stored.
     */
    private fun validateBillingCountry(): Boolean {
        val context = containerView.context
        val isSelected = binding.inputBillingCountry.tag != null

        updateFieldStateDefaults(binding.inputLayoutBillingCountry, isSelected)

        if (!isSelected) {
            binding.inputLayoutBillingCountry.error =
                context.getString(IntResourceIds.billingCountryRequiredError)
        }

        return isSelected
    }

    private fun validateContactEmail(): Boolean {
        val context = binding.root.context
        val email = binding.inputContactEmail.text

        if (email.isNullOrEmpty()) {
            updateFieldStateDefaults(binding.inputLayoutContactEmail, false)

            binding.inputLayoutContactEmail.error =
                context.getString(IntResourceIds.emailRequiredError)

            return false
        }

        val isValid = Patterns.EMAIL_ADDRESS.matcher(binding.inputContactEmail.asciiText()).matches()
        updateFieldStateDefaults(binding.inputLayoutContactEmail, isValid)

        if (!isValid) {
            binding.inputLayoutContactEmail.error =
                context.getString(IntResourceIds.invalidEmailError)
        }

        return isValid
    }

    private fun validateFirstName(): Boolean {
        val context = containerView.context
        val hasText = !binding.inputFirstName.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutFirstName, hasText)

        if (!hasText) {
            binding.inputLayoutFirstName.error =
                context.getString(IntResourceIds.firstNameRequiredError)
        }

        return hasText
    }

    private fun validateLastName(): Boolean {
        val context = containerView.context
        val hasText = !binding.inputLastName.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutLastName, hasText)

        if (!hasText) {
            binding.inputLayoutLastName.error =
                context.getString(IntResourceIds.lastNameRequiredError)
        }

        return hasText
    }

    private fun validateContactPhone(): Boolean {
        val context = binding.root.context
        val hasText = !binding.inputContactPhone.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutContactPhone, hasText)

        if (!hasText) {
            binding.inputLayoutContactPhone.error =
                context.getString(IntResourceIds.phoneRequiredError)
        }

        return hasText
    }

    private fun validateBillingPostcode(): Boolean {
        val context = containerView.context
        val hasText = !binding.inputBillingPostcode.text.isNullOrEmpty()

        updateFieldStateDefaults(binding.inputLayoutBillingPostcode, hasText)

        if (!hasText) {
            binding.inputLayoutBillingPostcode.error =
                context.getString(IntResourceIds.billingPostcodeRequiredError)
        }

        return hasText
    }

    private fun validateBillingState(): Boolean {
        val context = binding.root.context
        // When the billing country has no states, the check passes at once and leaves the state
        // layout's error state untouched. Otherwise a stored state code is required, and only this
        // check passes the extra true argument to updateFieldStateDefaults.
        val stateRequired = updateStateVisibility(binding.inputBillingCountry.tag as? String ?: "")

        if (!stateRequired) {
            return true
        }

        val hasState = binding.inputBillingState.tag != null

        updateFieldStateDefaults(binding.inputLayoutBillingState, hasState, true)

        if (!hasState) {
            binding.inputLayoutBillingState.error =
                context.getString(IntResourceIds.billingStateRequiredError)
        }

        return hasState
    }

    /**
     * Clears the text and tags of every field except the phone country code, so the current phone
     * code and its length filter survive a deselection. The closing validateForm stops at the
     * empty first name, so only that field shows an error.
     */
    private fun clearForm() {
        binding.inputFirstName.setText("")
        binding.inputFirstName.tag = null
        binding.inputLastName.setText("")
        binding.inputLastName.tag = null
        binding.inputBillingAddress.setText("")
        binding.inputBillingCity.setText("")
        binding.inputBillingPostcode.setText("")
        binding.inputBillingCountry.tag = null
        binding.inputBillingCountry.setText("")
        binding.inputBillingState.tag = null
        binding.inputBillingState.setText("")
        // With the country tag cleared, this hides the state layout.
        updateStateVisibility("")
        binding.inputContactPhone.setText("")
        binding.inputContactEmail.setText("")
        validateForm()
    }

    /**
     * Writes the trimmed field values into the shared billingAddress and returns that same
     * instance. Names and email pass through asciiText, while address, city and postcode use the
     * raw text; an unselected country or state becomes an empty string.
     */
    fun collectBillingAddress(): BillingAddress {
        billingAddress.firstName = binding.inputFirstName.asciiText().trim()
        billingAddress.lastName = binding.inputLastName.asciiText().trim()
        billingAddress.address = binding.inputBillingAddress.text.toString().trim()
        billingAddress.city = binding.inputBillingCity.text.toString().trim()
        billingAddress.postalCode = binding.inputBillingPostcode.text.toString().trim()
        billingAddress.country = binding.inputBillingCountry.tag as? String ?: ""
        billingAddress.state = binding.inputBillingState.tag as? String ?: ""
        billingAddress.email = binding.inputContactEmail.asciiText().trim()
        billingAddress.phone = Phone(
            number = binding.inputContactPhone.text.toString().trim(),
            countryCode = binding.inputContactCountryCode.tag as String? ?: "+52",
            nationalNumber = binding.inputContactCountryCode.tag as String? ?: "+52"
        )
        return billingAddress
    }

    /**
     * Mutates and returns the held profile, so after a pick its other properties stay and only
     * name, address, email and phones are replaced; phones becomes a single entry.
     */
    fun buildProfile(): Profile {
        profile.name = Name(
            first = binding.inputFirstName.asciiText().trim(),
            last = binding.inputLastName.asciiText().trim()
        )
        profile.address = Address(
            city = binding.inputBillingCity.asciiText().trim(),
            countryCode = binding.inputBillingCountry.tag as? String ?: "",
            thoroughfare = binding.inputBillingAddress.asciiText().trim(),
            postCode = binding.inputBillingPostcode.text.toString().trim(),
            region = binding.inputBillingState.tag as? String ?: ""
        )
        profile.email = binding.inputContactEmail.asciiText().trim()
        profile.phones = listOf(
            Phone(
                number = binding.inputContactPhone.text.toString().trim(),
                countryCode = binding.inputContactCountryCode.tag as String? ?: "+52"
            )
        )
        return profile
    }

    private fun setHeaderTitle() {
        val title = fragment.getString(IntResourceIds.billingAddressTitle)
        binding.header.setTitle(title)
    }

    /**
     * Always records the country, but fills the phone code only while its tag is still null, so a
     * code already set by applyCountryCode or by a profile is not overwritten.
     */
    fun applyDefaultCountry(defaultCountry: Country) {
        country = defaultCountry
        if (binding.inputContactCountryCode.tag == null) {
            binding.inputContactCountryCode.setText(defaultCountry.phoneCode)
            binding.inputContactCountryCode.tag = defaultCountry.phoneCode
            updatePhoneLengthFilter(defaultCountry.countryCode)
        }
    }

    /**
     * The short-circuit && stops at the first failing check, so in one pass only that field gets
     * an error and later fields keep their current state. The order here decides which error
     * appears first.
     */
    fun validateForm(): Boolean =
        validateFirstName() &&
                validateLastName() &&
                validateBillingAddress() &&
                validateBillingCity() &&
                validateBillingPostcode() &&
                validateBillingCountry() &&
                validateBillingState() &&
                validateContactEmail() &&
                validateContactPhone()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Every text change in a watched field asks the fragment to recompute its submit state.
     */
    override fun afterTextChanged(s: Editable?) {
        fragment.refreshSubmitState()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Checks for empty fields without setting errors, unlike validateForm. The email is not
     * pattern-checked here, so e.g. "abc" counts as complete. A state is needed only when the
     * billing country has states, and then only its tag counts.
     */
    val isFormComplete: Boolean
        get() {
            var isComplete = true
            if (binding.inputBillingCountry.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputBillingCity.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputBillingPostcode.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputContactEmail.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputContactPhone.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputFirstName.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputLastName.text.isNullOrEmpty()) {
                isComplete = false
            }
            if (binding.inputBillingAddress.text.isNullOrEmpty()) {
                isComplete = false
            }

            // Reading this property also updates the state layout's visibility as a side effect.
            val needsState = updateStateVisibility(binding.inputBillingCountry.tag as? String ?: "")
            if (needsState && binding.inputBillingState.tag == null) {
                isComplete = false
            }

            return isComplete
        }

    private fun registerTextWatchers() {
        binding.inputFirstName.addTextChangedListener(this)
        binding.inputLastName.addTextChangedListener(this)
        binding.inputBillingAddress.addTextChangedListener(this)
        binding.inputBillingCity.addTextChangedListener(this)
        binding.inputBillingPostcode.addTextChangedListener(this)
        binding.inputBillingCountry.addTextChangedListener(this)
        binding.inputContactEmail.addTextChangedListener(this)
        binding.inputContactPhone.addTextChangedListener(this)
    }
}
