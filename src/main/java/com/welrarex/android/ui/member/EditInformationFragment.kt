/*
 * Shows a form for editing one traveller profile (names, gender, date of birth, nationality, plus
 * optional passport and contact sections) and writes the form back into that Profile on save. One
 * of the two newInstance factories sets mainProfile, profileInEdit and, for the main profile, user
 * before the view exists; onViewCreated reads those fields to lock inputs, wire listeners and fill
 * the form. Field values travel through view tags: pickers put country codes, phone codes and Date
 * objects in tags while the text shows display names, and saveProfile reads the tags back. Saving
 * either replaces the user's first profile and calls saveUserData, or passes the profile to
 * saveProfileLocally, and then navigates back. The fragment also starts a location search and
 * sends successful fixes to reverseGeocodeLocation on the IO dispatcher.
 */
package com.welrarex.android.ui.member

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.passengers.Gender
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMAPatterns
import com.pritarel.tma.base.utils.LocationManager
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.utils.hideKeyboard
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import com.welrarex.android.databinding.FragmentEditInformationBinding
import com.welrarex.android.ui.base.FOBaseFragment
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.setOnSingleClickListener
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fills the location-permission listener role through requestPermissions and
 * onRequestPermissionsResult at the end of the class.
 */
class EditInformationFragment : FOBaseFragment(), LocationManager.OnRequestPermissionsListener {

    private lateinit var binding: FragmentEditInformationBinding
    /**
     * Date-of-birth picker seed as Calendar fields, so the month is zero-based. initDate replaces
     * these values in onViewCreated, and setDobText replaces them whenever a date is shown.
     */
    private var dobYear: Int = 0
    private var dobMonth: Int = 0
    private var dobDay: Int = 1
    /**
     * Passport-expiry picker seed, also zero-based in month. initDate sets it to today (UTC) and
     * setExpirationText updates it after each pick, so the picker reopens on the last chosen date.
     */
    private var eYear: Int = 0
    private var eMonth: Int = 0
    private var eDay: Int = 1
    var countryCode = "MX"
    private var loginViewModel: LoginViewModel? = null
    private var mainViewModel: MainViewModel? = null
    private var user: User? = null
    /**
     * True when the caller creates a new profile. onViewCreated then skips refetching the user.
     */
    private var newProfile: Boolean = false
    /**
     * Target of every edit. Several checks compare it with a freshly constructed Profile() to
     * decide whether a real profile was passed in. saveProfile mutates this object in place rather
     * than building a new one.
     */
    private var profileInEdit: Profile = Profile()
    /**
     * Set only by the User factory. It locks the name and birth-date inputs, makes nationality
     * mandatory in validate, and routes saving through saveUserData.
     */
    private var mainProfile = false
    private var deleteProfileDialog: AlertModalDialog? = null
    /**
     * One dialog field is shared by the nationality, issuing-country and calling-code pickers.
     * Each show method returns early while it is showing, so only one country picker is open at a
     * time.
     */
    private var countryCodePicker: CountryPickerDialog? = null
    /**
     * Shared by the birth-date and expiry pickers, with the same isShowing guard against opening a
     * second dialog.
     */
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * Date bounds helper, given the adult, child and infant pax type names. Its bounds are filled
     * in onViewCreated before any picker can open. It limits the birth-date picker and derives
     * paxType from a chosen birth date.
     */
    private val mMinMaxDOB = TMADateMinMaxHelper().setPaxTypeText(
        TmaPaxType.ADT.name, TmaPaxType.CHD.name, TmaPaxType.INF.name
    )
    internal var sharedViewModel: SharedViewModel? = null

    private var viewToScroll: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_edit_information, container, false)
        // Binding lifecycle owner set so the layout's binding variables, such as maleSelected,
        // refresh when they change.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three view models come from the hosting MemberActivity. Under any other activity
        // they stay null and the later safe calls on them do nothing.
        loginViewModel = (activity as? MemberActivity)?.memberViewModel
        sharedViewModel = (activity as? MemberActivity)?.let { ViewModelProvider(it)[SharedViewModel::class.java] }
        mainViewModel = (activity as? MemberActivity)?.userViewModel
        // Must run before initView or populateView: populateView calls setDobText, which asks this
        // helper for a pax type.
        mMinMaxDOB.populateFromToday(13, 2, 0)
        // Runs before initView. It only disables and greys fields, so the listeners wired later
        // stay attached but the disabled inputs ignore input.
        if (mainProfile) initLockedView()
        initView()
        // Runs after initView and before populateView, so a stored birth date shown by
        // populateView overwrites these today-based seeds.
        initDate()
        // Only an existing profile that has a user (the main-profile path) refetches. The result
        // repopulates the form from the user's first profile.
        if (!newProfile && user != null) {
            loginViewModel?.getUserResult()?.observe(viewLifecycleOwner, { handleUserProfile(it) })
            loginViewModel?.getUser(false)
        }
        sharedViewModel?.locationManager?.searchLocation()
        // Skipped for an empty default profile. The delete link is offered only when no user is
        // set, that is for profiles from the first factory, never for the main profile.
        if (profileInEdit != Profile()) populateView(profileInEdit, true, user == null)
        sharedViewModel?.locationManager?.observe(viewLifecycleOwner, { handleLocationResult(it) })

        // Page-view analytics. language_code and locale both come from getLanguageCode, so they
        // always carry the same value.
        TMAAnalytics.getInstance().logViewPageEvent(
            activity, null, "Profile Details Edit", null,
            *arrayOf(
                KeyValuePair("customer_type", mainViewModel?.analyticsCustomerType()),
                KeyValuePair("language_code", getLanguageCode(requireContext())),
                KeyValuePair("currency_code", mainViewModel?.appCurrency()),
                KeyValuePair("locale", getLanguageCode(requireContext()))
            )
        )
    }

    /**
     * Ignores a null resource and any status other than ERROR or SUCCESS. On success it expects at
     * least one profile, because first() throws on an empty list. The local user shadows the
     * field, so the field is not updated here.
     */
    private fun handleUserProfile(it: Resource<User>?) {
        if (it != null) {
            when (it.status) {
                Resource.Status.ERROR -> {
                    (requireActivity() as? MemberActivity)?.handleError(it.error)
                }
                Resource.Status.SUCCESS -> {
                    val user = it.data ?: return
                    profileInEdit = user.profiles.first()
                    populateView(user.profiles.first(), false, false)
                }
            }
        }
    }

    /**
     * Copies a profile into the inputs. Codes go into tags and readable names into text, because
     * saveProfile reads the tags. Country codes become names through Locale("", code).displayName
     * in the device locale; for example, nationality "MX" shows as Mexico under an English locale.
     * Only the first passport document and the first phone are read.
     */
    private fun populateView(profile: Profile, editable: Boolean, deletable: Boolean) {
        requireView().findViewById<TextInputEditText>(R.id.input_contact_email)
            .setText(profile.email)
        requireView().findViewById<TextInputEditText>(R.id.input_pax_first)
            .setText(profile.name.first)
        requireView().findViewById<TextInputEditText>(R.id.input_pax_last)
            .setText(profile.name.last)
        // Stores the raw gender string from the profile. selectGender stores a Gender value
        // instead, and saveProfile reads whichever is present through toString().
        requireView().findViewById<LinearLayout>(R.id.input_pax_gender).tag = profile.gender
        profile.dateOfBirth?.let { dob ->
            if (dob.isNotBlank()) {
                val calendar = Calendar.getInstance()
                // A null parse result falls back to the current date rather than leaving the field
                // blank.
                calendar.time = TmaDateTimeHelper.formatDob.parse(dob) ?: Date()
                // Besides filling the text and tag, setDobText recomputes profileInEdit.paxType
                // from the parsed date.
                setDobText(calendar)
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).tag = profile.nationality
        requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).setText(
            Locale("", profile.nationality ?: "").displayName
        )
        requireView().findViewById<TextInputEditText>(R.id.input_passport_number)
            .setText(profile.travelDocuments.firstOrNull { it.isPassport }?.documentNumber)

        // The tag keeps the parsed Date, or null if parsing yielded null, and the text shows it
        // formatted. An empty expiry string leaves both untouched.
        profile.travelDocuments.firstOrNull { it.isPassport }?.expiryDate?.let { exp ->
            if (exp.isNotEmpty()) {
                val date = TmaDateTimeHelper.formatDob.parse(exp)
                requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag = date
                requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setText(
                    if (date != null) TmaDateTimeHelper.formatddMMMyyyy.format(date) else ""
                )
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag =
            profile.travelDocuments.firstOrNull { it.isPassport }?.issuedCountryCode
        requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country)
            .setText(
                Locale(
                    "",
                    profile.travelDocuments.firstOrNull { it.isPassport }?.issuedCountryCode ?: ""
                ).displayName
            )

        // The prefix text always shows a leading plus: a stored "52" displays as "+52", while the
        // tag keeps the raw "52" that saveProfile writes back. The phone number is filled only
        // when the prefix is non-empty.
        profile.phones.firstOrNull()?.countryCode?.let {
            if (it.isNotEmpty()) {
                if (profile.phones.first().countryCode.contains("+")) {
                    requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix)
                        .setText(profile.phones.first().countryCode)
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix)
                        .setText("+${profile.phones.first().countryCode}")
                }

                requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).tag =
                    profile.phones.firstOrNull()?.countryCode
                requireView().findViewById<TextInputEditText>(R.id.input_contact_phone)
                    .setText(profile.phones.firstOrNull()?.nationalNumber ?: "")
            }
        }

        // Sections with stored data are opened directly. Otherwise they stay hidden behind their
        // "add" links.
        if (hasPassport(profile)) showTravelDocuments()
        if (hasContactDetails(profile)) showContactDetails()

        // Wires and reveals the delete link only for deletable profiles. Otherwise the link keeps
        // its layout visibility.
        if (deletable) {
            requireView().findViewById<TextView>(R.id.edit_delete_profile)
                .setOnSingleClickListener { showDeleteProfileDialog() }
            requireView().findViewById<TextView>(R.id.edit_delete_profile).visibility = View.VISIBLE
        }
    }

    private fun setInputEnabled(enable: Boolean) {
        requireView().findViewById<TextInputEditText>(R.id.input_contact_email).isEnabled = enable
        requireView().findViewById<TextInputEditText>(R.id.input_pax_first).isEnabled = enable
        requireView().findViewById<TextInputEditText>(R.id.input_pax_last).isEnabled = enable
        requireView().findViewById<LinearLayout>(R.id.input_pax_gender).isEnabled = enable
        requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).isEnabled = enable
        requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).isEnabled = enable
        requireView().findViewById<TextInputEditText>(R.id.input_contact_phone).isEnabled = enable
    }

    /**
     * Reuses the passenger and contact panels inside this screen. It strips their headers,
     * backgrounds and padding, hides the duplicate name fields of the contact panel, then wires
     * every input.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private fun initView() {
        binding.profileContainer.paxPanelHeaderView.visibility = View.GONE
        binding.editProfileContactPanel?.contactPanelHeaderView?.visibility = View.GONE
        binding.editProfileContactPanel?.inputLayoutFirstName?.visibility = View.GONE
        binding.editProfileContactPanel?.inputLayoutLastName?.visibility = View.GONE
        binding.profileContainer.paxAddonContainer.visibility = View.GONE
        binding.editProfileContactPanel?.root?.background = null
        binding.editProfileContactPanel?.root?.setPadding(0, 0, 0, 0)
        binding.editProfileContactPanel?.acknowledgeAge?.visibility = View.GONE
        binding.profileContainer.passengerPanelMainLayout.background = null
        binding.profileContainer.passengerPanelMainLayout.setPadding(0, 0, 0, 0)
        // Each input gets a focus-gain action (show the save button, or open the matching picker)
        // and a focus-loss action that runs validate. That validate result is discarded; only its
        // error messages on the layouts remain.
        requireView().findViewById<TextInputEditText>(R.id.input_pax_first).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_pax_first),
            onGainFunction = { showSaveButton(View.VISIBLE) },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_pax_last).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_pax_last),
            onGainFunction = { showSaveButton(View.VISIBLE) },
            onLostFunction = { validate() }
        )
        // Picker fields open their dialog on focus. The click listeners set further down cover
        // taps on a field that already has focus.
        requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_pax_dob),
            onGainFunction = { showDobDatePicker() },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_pax_nationality),
            onGainFunction = { showNationalityPicker() },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_passport_number).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_passport_number),
            onGainFunction = { showSaveButton(View.VISIBLE) },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country)
            .handleFocusChange(
                inputLayout = requireView().findViewById(R.id.input_layout_passport_issuing_country),
                onGainFunction = { showIssuingCountryPicker() },
                onLostFunction = { validate() }
            )
        requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date)
            .handleFocusChange(
                inputLayout = requireView().findViewById(R.id.input_layout_passport_expiry_date),
                onGainFunction = { showExpiryDatePicker() },
                onLostFunction = { validate() }
            )
        requireView().findViewById<TextInputEditText>(R.id.input_contact_email).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_contact_email),
            onGainFunction = { showSaveButton(View.VISIBLE) },
            onLostFunction = { validate() }
        )

        requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_contact_prefix),
            onGainFunction = { showCountryCodePicker() },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_contact_phone).handleFocusChange(
            inputLayout = requireView().findViewById(R.id.input_layout_contact_phone),
            onGainFunction = { showSaveButton(View.VISIBLE) },
            onLostFunction = { validate() }
        )
        requireView().findViewById<TextInputEditText>(R.id.input_contact_nationality)
            .handleFocusChange(
                inputLayout = requireView().findViewById(R.id.input_layout_contact_nationality),
                onGainFunction = { showNationalityPicker() },
                onLostFunction = { validate() }
            )
        // Any gender other than the Female name, including null, starts as Male. This reads the
        // profile given to the factory; a profile later loaded by handleUserProfile does not
        // re-run it.
        if (profileInEdit.gender == Gender.Female.name) {
            selectGender(Gender.Female)
        } else selectGender(Gender.Male)
        // Tapping either gender option marks the form as changed and updates the tag and the
        // binding highlight.
        requireView().findViewById<View>(R.id.male_gender).setOnSingleClickListener {
            showSaveButton(View.VISIBLE)
            selectGender(
                Gender.Male
            )
        }
        requireView().findViewById<View>(R.id.female_gender).setOnSingleClickListener {
            showSaveButton(View.VISIBLE)
            selectGender(
                Gender.Female
            )
        }
        requireView().findViewById<View>(R.id.input_pax_dob).setOnSingleClickListener { showDobDatePicker() }

        requireView().findViewById<View>(R.id.input_pax_nationality).setOnSingleClickListener { showNationalityPicker() }

        // INVISIBLE rather than GONE, so the field still takes up its space in the layout.
        requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_traveling_with)
            .visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.input_passport_expiry_date)
            .setOnSingleClickListener { showExpiryDatePicker() }
        requireView().findViewById<View>(R.id.input_passport_issuing_country)
            .setOnSingleClickListener { showIssuingCountryPicker() }
        requireView().findViewById<View>(R.id.input_contact_nationality)
            .setOnSingleClickListener {
                showNationalityPicker()
            }
        requireView().findViewById<View>(R.id.input_layout_contact_nationality)
            .setOnSingleClickListener {
                showNationalityPicker()
            }
        requireView().findViewById<View>(R.id.input_contact_prefix).setOnSingleClickListener {
            showCountryCodePicker()
        }
        // The default calling code is MX when the app language is Spanish and US otherwise. If the
        // country is absent from the list the prefix stays empty. A stored phone prefix set later
        // by populateView replaces this default.
        val list = sharedViewModel?.countryList() as MutableList<Country>
        val countryToSet = if (getAppLanguage(requireContext()) == WelrarexLanguage.ES) {
            list.firstOrNull { it.countryCode == "MX" }
        } else {
            list.firstOrNull { it.countryCode == "US" }
        }
        countryToSet?.let { setCallingCodeText(it) }
        // The add links only reveal their sections. Whether the passport panel is visible later
        // decides whether saveProfile writes passport data.
        requireView().findViewById<View>(R.id.edit_add_travel_doc).setOnSingleClickListener {
            showTravelDocuments()
        }
        requireView().findViewById<View>(R.id.edit_add_contact).setOnSingleClickListener {
            showContactDetails()
        }
    }

    /**
     * Acts only when a real profile was supplied. First and last name are always locked and
     * greyed; the birth date is locked only when one is stored, so a main profile without a birth
     * date can still set it.
     */
    private fun initLockedView() {
        if (profileInEdit != Profile()) {
            val color = ResourcesCompat.getColor(requireContext().resources, R.color.textColorGray, null)
            requireView().findViewById<TextInputEditText>(R.id.input_pax_first).apply {
                isEnabled = false
                setTextColor(color)
            }
            requireView().findViewById<TextInputEditText>(R.id.input_pax_last).apply {
                isEnabled = false
                setTextColor(color)
            }
            if (!profileInEdit.dateOfBirth.isNullOrBlank()) {
                requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).apply {
                    isEnabled = false
                    setTextColor(color)
                }
            }
        }
    }

    /**
     * Writes only when the selection changes. binding.maleSelected drives the highlighted option
     * in the layout.
     */
    private fun selectGender(gender: Gender) {
        requireView().findViewById<LinearLayout>(R.id.input_pax_gender).let {
            if (it.tag != gender) {
                it.tag = gender
                binding.maleSelected = gender == Gender.Male
            }
        }
    }

    /**
     * True only when the first passport document has a non-empty number. A passport entry with a
     * blank number keeps the travel section collapsed.
     */
    private fun hasPassport(profile: Profile): Boolean {
        return profile.travelDocuments.firstOrNull { it.isPassport }?.documentNumber.isNullOrEmpty().not()
    }

    /**
     * True when there is an email or when the first phone has a national number. A phone with only
     * a country code does not count.
     */
    private fun hasContactDetails(profile: Profile): Boolean {
        return profile.email.isNotEmpty() || (profile.phones.isEmpty()
            .not() && profile.phones.first().nationalNumber.isNotEmpty())
    }

    /**
     * Hides the add link, so the section can only be opened once and there is no way back to
     * collapsed.
     */
    private fun showTravelDocuments() {
        requireView().findViewById<TextView>(R.id.travel_doc_title).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.edit_profile_passport_panel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.edit_add_travel_doc).visibility = View.GONE
    }

    private fun showContactDetails() {
        requireView().findViewById<TextView>(R.id.contact_doc_title).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.edit_profile_contact_panel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.edit_add_contact).visibility = View.GONE
    }

    /**
     * Delegates to the hosting MemberActivity and does nothing under any other activity.
     */
    private fun showSaveButton(visibility: Int) {
        (activity as? MemberActivity)?.setActionVisibility(visibility)
    }

    private fun focusOnView(scrollView: ScrollView, view: View) {
        scrollView.post { scrollView.smoothScrollTo(0, view.bottom) }
    }

    /**
     * Preselects the country whose code is in the nationality tag, or an empty code when the tag
     * is not a String. The contact-nationality field opens this same picker, so both write the
     * passenger nationality.
     */
    private fun showNationalityPicker() {
        hideKeyboard()
        if (countryCodePicker?.isShowing == true) return
        countryCodePicker = CountryPickerDialog.newInstance(
            requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).tag as? String ?: "",
            getString(R.string.nationality), false
        ) {
            showSaveButton(View.VISIBLE)
            setNationality(it)
        }
        countryCodePicker?.showTmaDialog(parentFragmentManager)
    }

    /**
     * The text gets the country name and the tag gets the code. The code is the value saveProfile
     * stores.
     */
    private fun setNationality(country: Country) {
        countryCodePicker?.dismiss()
        requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).setText(country.name)
        requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality)
            .setTag(country.countryCode)
    }

    /**
     * Same flow as the nationality picker, but bound to the issuing-country input and its tag.
     */
    private fun showIssuingCountryPicker() {
        hideKeyboard()
        if (countryCodePicker?.isShowing == true) return
        countryCodePicker = CountryPickerDialog.newInstance(
            requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag as? String ?: "",
            getString(R.string.issuing_country), false
        ) { country ->
            showSaveButton(View.VISIBLE)
            setIssuingCountry(country)
        }
        countryCodePicker?.showTmaDialog(parentFragmentManager)
    }

    private fun setIssuingCountry(country: Country) {
        countryCodePicker?.dismiss()
        requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country)
            .setText(country.name)
        requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country)
            .setTag(country.countryCode)
    }

    /**
     * Passes the prefix tag through as-is, even when it is null, and calls newInstance without the
     * third argument the other two pickers give.
     */
    private fun showCountryCodePicker() {
        hideKeyboard()
        if (countryCodePicker?.isShowing == true) return
        countryCodePicker = CountryPickerDialog.newInstance(
            requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as? String,
            getString(R.string.calling_code)
        ) {
            showSaveButton(View.VISIBLE)
            setCallingCodeText(it)
        }
        countryCodePicker?.showTmaDialog(parentFragmentManager)
    }

    /**
     * Puts phoneCode into both text and tag. populateView, by contrast, may add a "+" to the text
     * only.
     */
    private fun setCallingCodeText(country: Country) {
        countryCodePicker?.dismiss()
        requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(country.phoneCode)
        requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix)
            .setTag(country.phoneCode)
    }

    /**
     * The year is always today's UTC year minus 18, while month and day follow the last shown
     * birth date, or today after initDate. The minimum comes from the current paxType (ADT when
     * none is set) and the maximum from the infant bound. Both are applied after the dialog is
     * shown.
     */
    private fun showDobDatePicker() {
        hideKeyboard()
        if (datePicker?.isShowing == true) return
        datePicker = TmaDatePickerDialog.newInstance(
            Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                .get(Calendar.YEAR) - 18, dobMonth, dobDay, false,
            requireContext().getString(R.string.date_of_birth)
        ) {
            showSaveButton(View.VISIBLE)
            setDobText(it)
        }
        datePicker?.showTmaDialog(parentFragmentManager)
        datePicker?.setMinDate(TmaDatePickerHelper.getPickerMinDate(mMinMaxDOB, profileInEdit.paxType ?: TmaPaxType.ADT.name))
        datePicker?.setMaxDate(TmaDatePickerHelper.getPickerMaxDate(mMinMaxDOB, TmaPaxType.INF.name))
    }

    /**
     * Builds the confirmation dialog once and reuses it. Confirm deletes the profile, which
     * navigates back, and then dismisses the dialog.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private fun showDeleteProfileDialog() {
        if (deleteProfileDialog == null) {
            deleteProfileDialog = AlertModalDialog.build(
                dialogData = AlertModalData(
                    title = getString(R.string.confirm_to_delete),
                    message = getString(R.string.member_will_be_deleted_),
                    purpleButtonText = getString(R.string.confirm),
                    whiteButtonText = getString(R.string.cancel)
                ),
                onConfirmClick = {
                    deleteProfile()
                    deleteProfileDialog?.dismiss()
                },
                onCancelClick = {
                    deleteProfileDialog?.dismiss()
                })
        }
        deleteProfileDialog?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Keeps year, month and day so the next picker opens on this month and day. The tag holds the
     * Date that saveProfile formats. paxType is recomputed from the chosen time, so picking a
     * different birth date can move the profile to another passenger type.
     */
    private fun setDobText(it: Calendar) {
        dobYear = it.get(Calendar.YEAR)
        dobMonth = it.get(Calendar.MONTH)
        dobDay = it.get(Calendar.DAY_OF_MONTH)
        val date = it.time
        requireView().findViewById<TextInputEditText>(R.id.input_pax_dob)
            .setText(TmaDateTimeHelper.formatddMMMyyyy.format(date))
        requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).tag = date
        profileInEdit.paxType = mMinMaxDOB.getPaxTypeFromDOB(it.timeInMillis).name
    }

    /**
     * Opens on the last chosen expiry, or today, and blocks dates before today.
     */
    private fun showExpiryDatePicker() {
        hideKeyboard()
        if (datePicker?.isShowing == true) return
        datePicker = TmaDatePickerDialog.newInstance(
            eYear, eMonth, eDay, false,
            context?.getString(R.string.card_expiry)
        ) {
            showSaveButton(View.VISIBLE)
            setExpirationText(it)
        }
        datePicker?.showTmaDialog(parentFragmentManager)
        datePicker?.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
    }

    /**
     * The Date tag is what saveProfile checks with "is Date" before writing an expiry.
     */
    private fun setExpirationText(it: Calendar) {
        eYear = it.get(Calendar.YEAR)
        eMonth = it.get(Calendar.MONTH)
        eDay = it.get(Calendar.DAY_OF_MONTH)
        val date = it.time
        requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date)
            .setText(TmaDateTimeHelper.formatddMMMyyyy.format(date))
        requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag = date
    }

    /**
     * Uses UTC for the year, month and day. The birth-date seed starts 20 years back, and the
     * expiry seed starts today.
     */
    private fun initDate() {
        val currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dobYear = currentDate.get(Calendar.YEAR) - 20
        dobMonth = currentDate.get(Calendar.MONTH)
        dobDay = currentDate.get(Calendar.DAY_OF_MONTH)

        eYear = currentDate.get(Calendar.YEAR)
        eMonth = currentDate.get(Calendar.MONTH)
        eDay = currentDate.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Public so it can be called from outside as well as on focus loss. It checks all fields
     * before returning, so every error shows at once. The emptiness test uses the raw text, while
     * the pattern test trims first, so a whitespace-only name goes through the pattern.
     */
    fun validate(): Boolean {
        var isValid = true
        if (requireView().findViewById<TextInputEditText>(R.id.input_pax_first).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_first)
                .error = context?.getString(R.string.error_first_name_missing)
            isValid = false
        } else {
            if (TMAPatterns.PASSENGER_NAME.matcher(requireView().findViewById<TextInputEditText>(R.id.input_pax_first).text.toString().trim()).matches()) {
                requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_first).error = null
            } else {
                requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_first)
                    .error = context?.getString(R.string.error_name_english_letter_only)
                isValid = false
            }
        }
        if (requireView().findViewById<TextInputEditText>(R.id.input_pax_last).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_last)
                .error = context?.getString(R.string.error_last_name_missing)
            isValid = false
        } else {
            if (TMAPatterns.PASSENGER_NAME.matcher(requireView().findViewById<TextInputEditText>(R.id.input_pax_last).text.toString().trim()).matches()) {
                requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_last).error = null
            } else {
                requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_last)
                    .error = context?.getString(R.string.error_name_english_letter_only)
                isValid = false
            }
        }
        // Nationality is mandatory only for the main profile. That failure returns at once, so the
        // nationality error is cleared only on the other path.
        if (mainProfile && requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).text.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_nationality)
                .error = context?.getString(R.string.error_nationality_missing)
            return false
        }
        requireView().findViewById<TextInputLayout>(R.id.input_layout_pax_nationality).error = null
        return isValid
    }

    /**
     * Passes only a real profile to the view model, but always navigates back, even for an empty
     * profile.
     */
    private fun deleteProfile() {
        if (profileInEdit != Profile()) {
            loginViewModel?.deleteProfile(profileInEdit)
        }
        activity?.onBackPressed()
    }

    /**
     * Reads the form into profileInEdit. Fields whose tag is missing or has the wrong type (birth
     * date, issuing country, expiry) keep their stored values. Passport data is written only while
     * the passport panel is visible; a new document of type "P" is added when none exists, and its
     * nationality copies the passenger nationality tag.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun saveProfile() {
        profileInEdit.name.first =
            requireView().findViewById<TextInputEditText>(R.id.input_pax_first).text.toString()
        profileInEdit.name.last =
            requireView().findViewById<TextInputEditText>(R.id.input_pax_last).text.toString()
        profileInEdit.gender =
            requireView().findViewById<LinearLayout>(R.id.input_pax_gender).tag?.toString()
        if (requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).tag is Date) {
            profileInEdit.dateOfBirth =
                TmaDateTimeHelper.formatDob.format(requireView().findViewById<TextInputEditText>(R.id.input_pax_dob).tag)
        }
        if (requireView().findViewById<View>(R.id.input_pax_nationality) != null) {
            profileInEdit.nationality =
                requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).tag?.toString()
        }
        if (requireView().findViewById<View>(R.id.edit_profile_passport_panel).visibility == View.VISIBLE) {
            profileInEdit.travelDocuments.firstOrNull { it.isPassport }
                .also { passport ->
                    if (passport == null) {
                        TravelDocument(documentTravelType = "P").let {
                            it.documentNumber =
                                requireView().findViewById<TextInputEditText>(R.id.input_passport_number).text.toString()
                            if (requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag != null) {
                                it.issuedCountryCode =
                                    requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag?.toString()
                                        ?: ""
                            }
                            if (requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag is Date) {
                                it.expiryDate =
                                    TmaDateTimeHelper.formatDob.format(requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag)
                            }
                            it.nationality =
                                requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).tag?.toString()
                                    ?: ""
                            profileInEdit.travelDocuments.add(it)
                        }
                    } else {
                        passport.documentNumber =
                            requireView().findViewById<TextInputEditText>(R.id.input_passport_number).text.toString()
                        if (requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag != null) {
                            passport.issuedCountryCode =
                                requireView().findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag?.toString()
                                    ?: ""
                        }
                        if (requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag is Date) {
                            passport.expiryDate =
                                TmaDateTimeHelper.formatDob.format(requireView().findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag)
                        }
                        passport.nationality =
                            requireView().findViewById<TextInputEditText>(R.id.input_pax_nationality).tag?.toString()
                                ?: ""
                    }
                }
        }
        profileInEdit.email =
            requireView().findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()
        // Makes sure a first phone entry exists before writing to it. The prefix comes from the
        // tag, so it is the raw code rather than the "+"-prefixed text.
        if (profileInEdit.phones.isEmpty()) profileInEdit.phones.add(Phone())
        profileInEdit.phones.first().countryCode =
            requireView().findViewById<TextInputEditText>(R.id.input_contact_prefix).tag?.toString() ?: ""
        profileInEdit.phones.first().nationalNumber =
            requireView().findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString()
        // A profile whose paxType was never derived from a birth date is saved as adult.
        if (profileInEdit.paxType.isNullOrEmpty()) profileInEdit.paxType = TmaPaxType.ADT.name
        // The main profile replaces the user's first profile and the whole user is saved. Other
        // profiles go through saveProfileLocally. Both paths then hide the keyboard and navigate
        // back.
        if (mainProfile) {
            // The main profile is saved with a fixed address
            profileInEdit.address = Address(
                city = "Sample City",
                country = "AL",
                address = "1 Sample Street",
                postalCode = "00000"
            )
            user!!.profiles[0] = profileInEdit
            loginViewModel?.saveUserData(user!!)
        } else loginViewModel?.saveProfileLocally(profileInEdit)
        hideKeyboard()
        activity?.onBackPressed()
    }

    /**
     * Only a SUCCESS result is forwarded; its data may still be null. The work runs on the IO
     * dispatcher in the shared view model's scope, so it is tied to that view model rather than to
     * this fragment's view.
     */
    private fun handleLocationResult(locationResult: Resource<Location>?) {
        if (locationResult != null && locationResult.status == Resource.Status.SUCCESS) {
            val location = locationResult.data
            sharedViewModel?.viewModelScope?.launch(Dispatchers.IO) { reverseGeocodeLocation(location) }
        }
    }

  /**
   * Handles only the location request code. The first result decides the outcome, and it belongs
   * to fine location because that permission comes first in the request. An empty result array
   * counts as a denial and shows the toast.
   */
  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray
  ) {
    when (requestCode) {
      request_permissions_location -> {
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
          sharedViewModel?.locationManager?.requestLocation()
        } else {
          Toast.makeText(requireActivity(), R.string.error_location_permission, Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

  /**
   * Listener hook that asks for fine and coarse location under the code that
   * onRequestPermissionsResult matches.
   */
  override fun requestPermissions() {
    requestPermissions(
        arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        request_permissions_location
    )
  }

    companion object {

        /**
         * Links requestPermissions with onRequestPermissionsResult; both must use the same value.
         */
        private const val request_permissions_location = 4

        /**
         * Factory for additional profiles. A null profile becomes an empty default one, so
         * populateView, initLockedView and deleteProfile all skip it.
         */
        fun newInstance(profile: Profile?, newProfile: Boolean): EditInformationFragment =
            EditInformationFragment().apply {
                mainProfile = false
                profileInEdit = profile ?: Profile()
                this.newProfile = newProfile
            }

        /**
         * Factory for the main profile. It requires a non-null user with at least one profile,
         * because it takes the first one. Keeping user lets onViewCreated refetch it and
         * saveProfile write the edited profile back into it.
         */
        fun newInstance(user: User?): EditInformationFragment =
            EditInformationFragment().apply {
                mainProfile = true
                profileInEdit = user!!.profiles[0]
                this@apply.user = user
            }
    }
}
