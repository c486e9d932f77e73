/*
 * Drives the contact section of the payment screen: it binds the name, email, calling-code, phone
 * and nationality inputs and checks each one, showing an error on its layout when the check fails.
 * Saved adult profiles arrive through the observed LiveData and appear as a list in the header
 * view; choosing one copies it into the shared Passenger and fills the inputs, and deselecting
 * clears them. Two views keep hidden state in their tags: the prefix holds the calling code, and
 * nationality holds a two-letter country code. The getters and fill methods read these views and
 * tags to build the Phone, email, Passenger, Profile or billing data. Any text edit in the watched
 * fields asks the fragment to revalidate.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LiveData

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.BillingAddress
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.normalize
import com.welrarex.android.utils.valid

import kotlinx.android.extensions.LayoutContainer

/**
 * Reads and writes every input through containerView lookups, so the panel has to be built on a
 * view that already contains all of these ids.
 */
class ContactPanel(override val containerView: View,
                   private val mFragment: PaymentFragment,
                   private val contact: Passenger,
                   private val liveData: LiveData<Resource<List<Profile>>>,
                   private val sharedViewModel: SharedViewModel,
                   internal var country: Country?):
        LayoutContainer,
        TextWatcher {

    /**
     * Starts as an empty Profile and is replaced by doPrefill; getContactProfile writes the
     * current input values into whichever instance it holds at that moment.
     */
    var prefillContact: Profile = Profile()
    /**
     * Points to the last nationality dialog that was shown, so setNationality can dismiss it and
     * showNationalityPicker can skip opening a second one while it is visible.
     */
    var nationalityPicker: CountryPickerDialog? = null
    /**
     * Built once by setupCountryCodePicker and then reused; until that call it is null and
     * showCountryCodePicker does nothing.
     */
    var countryCodePicker: CountryPickerDialog? = null

    /**
     * The inputs and the default calling code are set up before the observer is added, so a
     * profile list that is delivered at once finds its views ready.
     */
    init {
        initView()
        initObserves()
        containerView.findViewById<HeaderView>(R.id.contact_panel_header_view).showAsContact()
    }

    /**
     * The observer is tied to the fragment's view lifecycle, so prefill updates stop once that
     * view is destroyed; a resource with null data passes null on to the header list.
     */
    private fun initObserves() {
        liveData.observe(mFragment.viewLifecycleOwner, { resource ->
            setPrefillList(resource.data)
        })
    }

    /**
     * Each input gets a focus handler: text fields check themselves when focus leaves, and the two
     * picker fields open their dialog when focus arrives.
     */
    private fun initView() {
        containerView.findViewById<TextInputEditText>(R.id.input_first_name).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_first_name),
                onFocusLost = { validateFirstName() },
                onValidate = { validate() }
        )
        containerView.findViewById<TextInputEditText>(R.id.input_last_name).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_last_name),
                onFocusLost = { validateLastName() },
                onValidate = { validate() }
        )
        containerView.findViewById<TextInputEditText>(R.id.input_contact_email).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_contact_email),
                onFocusLost = { validateEmail() },
                onValidate = { validate() }
        )
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_contact_prefix),
                onFocus = { showCountryCodePicker() },
                onValidate = { validate() }
        )
        // The default calling code follows the app language: Mexico for Spanish, otherwise the US
        val countries = sharedViewModel.countryList() as MutableList<Country>
        // For example, with the app language set to ES and an "MX" entry in the list, the prefix
        // shows that entry's phoneCode and the phone field allows 10 digits; if the code is
        // missing from the list, no default is applied.
        val defaultCountry = if (getAppLanguage(containerView.context) == WelrarexLanguage.ES) {
            countries.find { it.countryCode == "MX" }
        } else {
            countries.find { it.countryCode == "US" }
        }
        // This sets the prefix tag before updateCountry is reached below, so that later call only
        // stores country and leaves the prefix alone.
        defaultCountry?.let {
            setCallingCodeText(it)
        }
        containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_contact_phone),
                onFocusLost = { validatePhone() },
                onValidate = { validate() }
        )
        containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).handleFocusChange(
                layout = containerView.findViewById(R.id.input_layout_contact_nationality),
                onFocus = { showNationalityPicker() },
                onFocusLost = { validateNationality() },
                onValidate = { validate() }
        )
        // Clicks are handled as well as focus, because a tap on a field that already has focus
        // does not fire another focus change.
        containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).setOnClickListener {
            showNationalityPicker()
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_nationality).setOnClickListener {
            showNationalityPicker()
        }

        containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_prefix).setOnClickListener {
            showCountryCodePicker()
        }
        defaultCountry?.let {
            updateCountry(it)
        }
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setOnClickListener {
            showCountryCodePicker()
        }
        // Must run before any prefix focus or click can open the picker, because
        // showCountryCodePicker only shows an instance that already exists.
        this.setupCountryCodePicker()
        // Listeners are attached last, so the text set during setup does not ask the fragment to
        // revalidate.
        addChangeListener()
    }


    /**
     * The prefix is overwritten only while its tag is null; once the user or a prefill has chosen
     * a calling code, a later country update changes country and nothing else.
     */
    fun updateCountry(countr: Country) {
        country = countr
        if (containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag == null) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix)?.setText(countr.phoneCode)
            containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix)?.tag = countr.phoneCode
            setDigitPhoneNumber(countr.countryCode)
        }
    }

    /**
     * Only the name, email and phone fields are watched; the prefix and nationality change through
     * their pickers and do not trigger afterTextChanged here.
     */
    private fun addChangeListener() {
        containerView.findViewById<TextInputEditText>(R.id.input_first_name).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_last_name).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_contact_email).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).addTextChangedListener(this)
    }

    fun setTitle() {
        containerView.findViewById<HeaderView>(R.id.contact_panel_header_view).setTitle(mFragment.getString(R.string.contact_title))
    }

    /**
     * Only profiles whose paxType matches the ADT name are offered. For example, a list holding
     * one ADT and one child profile shows just the adult.
     */
    private fun setPrefillList(prefillProfiles: List<Profile>?) {
        setTitle()
        val adtContacts = prefillProfiles?.filter { it.paxType == TmaPaxType.ADT.name }
        // The selection callback refreshes the header list first and then prefills or clears the
        // inputs; the add action does nothing here.
        containerView.findViewById<HeaderView>(R.id.contact_panel_header_view).initPrefillList(
                items = adtContacts,
                onProfileChanged = { profile, selected ->
                    containerView.findViewById<HeaderView>(R.id.contact_panel_header_view).refreshAdapter()
                    if (selected) {
                        doPrefill(profile)
                    } else {
                        doPrefill(Profile())
                    }
                },
                onAddTapped = { }
        )
    }

    /**
     * The profile is copied into the shared Passenger before the views are filled, because
     * fillViews reads its values from contact and not from the profile.
     */
    private fun doPrefill(profile: Profile) {
        contact.updateContactBy(profile)
        this.prefillContact = profile
        // When the profile equals a new empty Profile(), as it does on deselection, the inputs are
        // cleared and no fill or check runs.
        if (this.prefillContact != Profile()) {
            fillViews()
            validate()
        } else {
            clearViews()
        }
    }

    /**
     * A profile is marked in the header list when it has an id, or when it has an email and its
     * first phone has a country code.
     */
    fun setSelectedProfile(profile: Profile) {
        if (isContactExist(profile) || profile.id != null) {
            containerView.findViewById<HeaderView>(R.id.contact_panel_header_view).setSelected(profile)
        }
    }

    private fun isContactExist(profile: Profile): Boolean {
        // A profile with no phones gives a null country code here, which counts as not existing.
        return profile.email.isNotEmpty() && !profile.phones.firstOrNull()?.countryCode.isNullOrEmpty()
    }

    /**
     * The keyboard is hidden first so it does not cover the dialog; the isShowing check stops a
     * second show call while the dialog is open.
     */
    private fun showCountryCodePicker() {
        mFragment.hideKeyboard()
        if (countryCodePicker?.isShowing != true) {
            countryCodePicker?.showTmaDialog(mFragment.childFragmentManager)
        }
    }

    fun setupCountryCodePicker() {
        if (countryCodePicker == null) {
            countryCodePicker = CountryPickerDialog.newInstance(
                    (containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag as Any?).toString(),
                    containerView.context.getString(R.string.calling_code)
            ) { country ->
                setCallingCodeText(country)
            }
        }
        // Runs on every call, not only when the dialog is created, so the picker's code follows
        // the nationality tag as it stands now; a null tag becomes the string "null".
        countryCodePicker?.code = (containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag as Any?).toString()
    }

    /**
     * Closes the dialog, shows the chosen phoneCode and stores it in the tag that the phone
     * getters read, then sets the phone length limit for that country code.
     */
    private fun setCallingCodeText(country: Country) {
        countryCodePicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(country.phoneCode)
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = country.phoneCode
        setDigitPhoneNumber(country.countryCode)
    }

    private fun fillViews() {
        // Each text field whose value is null keeps its current text; the name fields also store
        // the value in their tag.
        contact.name?.first?.let {
            containerView.findViewById<TextInputEditText>(R.id.input_first_name).setText(it)
            containerView.findViewById<TextInputEditText>(R.id.input_first_name).tag = it
        }

        contact.name?.last?.let {
            containerView.findViewById<TextInputEditText>(R.id.input_last_name).setText(it)
            containerView.findViewById<TextInputEditText>(R.id.input_last_name).tag = it
        }
        contact.phone?.countryCode?.let {
            if (it.isNotBlank()) {
                // A code that already has "+" is shown as it is; otherwise it goes through the
                // phone_prefix string format. The raw value is stored in the tag either way.
                if (it.contains("+")) {
                    containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(it)
                } else {
                    containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(containerView.context.getString(R.string.phone_prefix, it))
                }

                containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = it
                // The calling code is passed in here, not a two-letter code, so the 10-digit limit
                // applies only when it equals the prefix_52 string.
                setDigitPhoneNumber(it)
            }
        }
        contact.phone?.nationalNumber?.let {
            // The national number is filled only when a non-blank country code came with it, so a
            // number is never shown without its prefix.
            if (contact.phone?.countryCode?.isNotBlank() == true) {
                containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText(it)
            }
        }
        contact.email?.let {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText(it)
        }
    }

    /**
     * The prefix and nationality are left as they are. The check that follows marks the empty name
     * field as missing right away.
     */
    fun clearViews() {
        containerView.findViewById<TextInputEditText>(R.id.input_first_name).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_first_name).tag = null
        containerView.findViewById<TextInputEditText>(R.id.input_last_name).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_last_name).tag = null
        containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText("")
        validate()
    }

    /**
     * newPax is the same object as contact, so the shared Passenger is changed in place and then
     * returned. The name comes from firstPax, not from this panel's name inputs.
     */
    fun getContact(firstPax: Passenger): Passenger {
        val newPax = this.contact
        newPax.name = firstPax.name
        newPax.email = containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize().trim()
        // The country code is taken from the prefix tag, not from its text; if no code has been
        // chosen, the fixed string "+52" is used instead.
        newPax.phone = Phone(
                nationalNumber = containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim(),
                countryCode = containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String? ?: "+52",
                type = "Home"
        )
        return newPax
    }

    fun getContactPhone(): Phone {
        return Phone(
                nationalNumber = containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim(),
                countryCode = containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String? ?: "+52",
                type = "Home"
        )
    }

    fun getContactEmail(): String {
        return containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize().trim()
    }

    /**
     * Changes prefillContact in place, so the caller and the panel share the returned object. Its
     * phones list is replaced by a single entry built from the inputs.
     */
    fun getContactProfile(): Profile {
        prefillContact.name = Name(
                first = containerView.findViewById<TextInputEditText>(R.id.input_first_name).normalize().trim(),
                last = containerView.findViewById<TextInputEditText>(R.id.input_last_name).normalize().trim()
        )
        prefillContact.email = containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize().trim()
        prefillContact.phones = arrayListOf(
                Phone(
                        containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim(),
                        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String?
                                ?: "+52"
                )
        )
        return this.prefillContact
    }

    /**
     * With a null billingAddress nothing happens; otherwise email and phone are overwritten, and
     * the phone type stays at the Phone default.
     */
    fun fillBilling(billingAddress: BillingAddress?) {
        billingAddress?.email = containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize().trim()
        billingAddress?.phone = Phone(
                nationalNumber = containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim(),
                countryCode = containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String? ?: "+52"
        )
    }

    /**
     * Only the email and phones of the given profile are replaced; its name is left unchanged.
     */
    fun fillProfile(firstPax: Profile) {
        firstPax.email = containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize().trim()
        firstPax.phones = arrayListOf(
                Phone(
                        nationalNumber = containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim(),
                        countryCode = containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String? ?: "+52"
                )
        )
    }

    fun validate(): Boolean {
        val context = containerView.context
        // The && stops at the first failure, so later fields are not checked and keep their old
        // error state. For example, with an empty first name, the email error is not shown yet.
        return validateFirstName() && validateLastName() && validateEmail() && validatePhone() && validateNationality()
    }

    fun validateFirstName(): Boolean {
        val context = containerView.context
        when {
            containerView.findViewById<TextInputEditText>(R.id.input_first_name).text.isNullOrEmpty() -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_first_name).valid(false)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_first_name).error = context.getString(R.string.error_first_name_missing)
                return false
            }
            else -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_first_name).valid(true)
            }
        }
        return true
    }

    fun validateLastName(): Boolean {
        val context = containerView.context
        when {
            containerView.findViewById<TextInputEditText>(R.id.input_last_name).text.isNullOrEmpty() -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_last_name).valid(false)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_last_name).error = context.getString(R.string.error_last_name_missing)
                return false
            }
            else -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_last_name).valid(true)
            }
        }
        return true
    }

    fun validateEmail(): Boolean {
        val context = containerView.context
        when {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).text.isNullOrEmpty() -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email).valid(false)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email).error = context.getString(R.string.error_contact_email_missing)
                return false
            }
            // The normalized text is matched against the platform email pattern; an empty field is
            // reported with its own message before this case is tested.
            !Patterns.EMAIL_ADDRESS.matcher(
                    containerView.findViewById<TextInputEditText>(R.id.input_contact_email).normalize()
            ).matches() -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email).valid(false)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email).error = context.getString(R.string.error_contact_email_invalid)
                return false
            }
            else -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_email).valid(true)
            }
        }
        return true
    }

    /**
     * Only emptiness is checked here; the digit limit is enforced while typing by the filter from
     * setDigitPhoneNumber.
     */
    fun validatePhone(): Boolean {
        val context = containerView.context
        when {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).text.isNullOrEmpty() -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_phone).valid(false)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_phone).error = context.getString(R.string.error_contact_phone_missing)
                return false
            }
            else -> {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_phone).valid(true)
            }
        }
        return true
    }

    fun validateNationality(): Boolean {
        val context = containerView.context
        // A hidden nationality field always passes. When it is visible, the tag must turn into
        // exactly two characters: "MX" passes, while a null tag becomes "null", which has four and
        // fails.
        if (containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_nationality).visibility == View.VISIBLE) {
            if ((containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag as Any?).toString().length != 2) {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_nationality).valid(false, noIcon = true)
                containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_nationality).error = context.getString(R.string.error_nationality_missing)
                return false
            }
        }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_nationality).valid(true, noIcon = true)
        return true
    }

    /**
     * Answers whether email, phone and the visible nationality are filled, without touching any
     * error display. The name fields are not part of this check.
     */
    fun validateNoEmpty(): Boolean {
        return containerView.findViewById<TextInputEditText?>(R.id.input_contact_email)?.text.isNullOrEmpty().not() &&
                containerView.findViewById<TextInputEditText?>(R.id.input_contact_phone)?.text.isNullOrEmpty().not() && let {
            if (containerView.findViewById<TextInputLayout?>(R.id.input_layout_contact_nationality)?.visibility == View.VISIBLE)
                (containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag as Any?).toString().length == 2 else true
        }
    }

    private fun showNationalityPicker() {
        mFragment.hideKeyboard()
        val fragmentManager = mFragment.childFragmentManager
        // A new dialog is created each time it opens, so this early return is what stops two
        // dialogs from stacking.
        if (nationalityPicker?.isShowing == true) return
        val nationalityCode = if (containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag != null) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag as String
        } else ""

        // The current nationality code is passed in, or an empty code when the tag is null. The
        // selection callback goes to setNationality.
        CountryPickerDialog.newInstance(
                nationalityCode,
                mFragment.getString(R.string.nationality),
                false
        ) { country ->
            setNationality(country)
        }.also { pickerDialog ->
            pickerDialog.showTmaDialog(fragmentManager)
            nationalityPicker = pickerDialog
        }
    }

    /**
     * The country name is shown to the user, while the two-letter code is kept in the tag for
     * validateNationality and the country-code picker to read.
     */
    private fun setNationality(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_contact_nationality).tag = country.countryCode
    }

    private fun setDigitPhoneNumber(countryCode: String) {
        // Accepts either a two-letter country code or a calling-code string, since callers pass
        // both. For example, "MX" allows 10 characters, and any code that matches neither allows
        // 20.
        if (countryCode == "MX" || countryCode == mFragment.getString(R.string.prefix_52)) {
            // Setting filters replaces any filters the phone field already had.
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone)?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Each edit in a watched field triggers the fragment's validateActive, which runs once per
     * change.
     */
    override fun afterTextChanged(s: Editable?) {
        mFragment.validateActive()
    }

    /**
     * Focus is taken from the phone field and its layout and given to the acknowledge_age view, so
     * the phone input stops being the focused field.
     */
    fun validateLastField() {
        containerView.findViewById<TextInputLayout>(R.id.input_layout_contact_phone).clearFocus()
        containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).clearFocus()
        containerView.findViewById<TextView>(R.id.acknowledge_age).requestFocus()
    }
}
