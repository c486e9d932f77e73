/*
 * Builds and runs one passenger's travel-document panel in check-in: passport fields, an optional
 * visa or resident-card section, and destination address and contact sections that are shown only
 * when the destination is "US" and the passenger is not an infant. Fields are filled from the
 * booking passenger, from saved profiles emitted by the LiveData, from a scanned MRZ, or from the
 * first passenger's data relayed through TravellingToPrefillListener. Picker choices are stored in
 * view tags (country codes, "V"/"C", Date objects), and the validators, getTravelDocs and
 * getTravellingTo all read those tags back instead of the visible text. The first panel pushes its
 * contact and destination address to the listener on every text change in those fields.
 * Construction runs initView, then initDate, then initObserves, so the listeners are wired before
 * any profile data arrives.
 */
package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.Patterns
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.utils.hideKeyboard
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.bellalia.BellaLiaDialog
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel
import com.welrarex.android.ui.mmb.checkin.passports.VisaResidentInfoDialog
import com.welrarex.android.utils.ScannableActivity
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.isFromWhiteListedVISACountry
import com.welrarex.android.utils.isResidentCard
import com.welrarex.android.utils.isVisa
import com.welrarex.android.utils.valid
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * One panel per passenger, bound to containerView through LayoutContainer and registered as a
 * TextWatcher on its own address and contact fields. The travellingTo and firstPaxTravellingTo
 * objects passed in are mutated in place, not replaced, by getTravellingTo, fillTravellingTo and
 * setFirstPaxTravellingTo, so any holder of the same instances sees the edits. When shouldValidate
 * is true, validatePassportExpiry skips its six-month check.
 */
class TravelDocPanel(
    override val containerView: View,
    private val mFragment: BaseFragmentHilt,
    private val passenger: Passenger,
    private val mMinMaxDOB: TMADateMinMaxHelper,
    private val liveData: LiveData<Resource<List<Profile>>>,
    private val travellingTo: TravellingTo,
    private val firstPaxTravellingTo: TravellingTo,
    private val bookingContact: Passenger,
    private val sharedViewModel: SharedViewModel,
    private val travelDocViewModel: TravelDocViewModel,
    private val originCountry: String,
    private val destinationCountry: String,
    private val singlePax: Boolean,
    private var prefillListener: TravellingToPrefillListener,
    private val shouldValidate: Boolean
) : LayoutContainer, TextWatcher {

    /**
     * Callbacks from this panel to its host for sharing data between panels. afterTextChanged
     * calls the two share methods on the first panel after every edit. The two prefill methods ask
     * the host to copy that shared data into the other panels.
     */
    interface TravellingToPrefillListener {
        fun prefillTravellingTo()
        fun prefillContact()
        /**
         * Receives the first panel's email and a Phone built from the trimmed number and the
         * prefix field's tag, or "+52" when no tag is set.
         */
        fun shareFirstPaxContact(email: String, phone: Phone)
        fun shareFirstPaxTravellingTo(travellingTo: TravellingTo)
    }

    /**
     * Null means no validation result is held yet; it is distinct from false.
     */
    // tdpanel: the travel_documents_panel views the kotlinx synthetics named
    private val View.input_contact_email get() = findViewById<TextInputEditText>(R.id.input_contact_email)
    /**
     * Each of these getters runs findViewById on every access; nothing is cached, so a view looked
     * up twice in a row is found twice.
     */
    private val View.input_contact_phone get() = findViewById<TextInputEditText>(R.id.input_contact_phone)
    private val View.input_contact_prefix get() = findViewById<TextInputEditText>(R.id.input_contact_prefix)
    private val View.input_ktn_number get() = findViewById<TextInputEditText>(R.id.input_ktn_number)
    private val View.input_passport_expiry_date get() = findViewById<TextInputEditText>(R.id.input_passport_expiry_date)
    private val View.input_passport_issuing_country get() = findViewById<TextInputEditText>(R.id.input_passport_issuing_country)
    private val View.input_passport_nationality get() = findViewById<TextInputEditText>(R.id.input_passport_nationality)
    private val View.input_passport_number get() = findViewById<TextInputEditText>(R.id.input_passport_number)
    private val View.input_travellingto_address get() = findViewById<TextInputEditText>(R.id.input_travellingto_address)
    private val View.input_travellingto_city get() = findViewById<TextInputEditText>(R.id.input_travellingto_city)
    private val View.input_travellingto_country get() = findViewById<TextInputEditText>(R.id.input_travellingto_country)
    private val View.input_travellingto_postcode get() = findViewById<TextInputEditText>(R.id.input_travellingto_postcode)
    private val View.input_travellingto_state get() = findViewById<TextInputEditText>(R.id.input_travellingto_state)
    private val View.input_visa_expiration get() = findViewById<TextInputEditText>(R.id.input_visa_expiration)
    private val View.input_visa_issuing_country get() = findViewById<TextInputEditText>(R.id.input_visa_issuing_country)
    private val View.input_visa_resident_number get() = findViewById<TextInputEditText>(R.id.input_visa_resident_number)
    private val View.input_visa_resident_type get() = findViewById<TextInputEditText>(R.id.input_visa_resident_type)
    /**
     * Created on the first tap of the prefill button in multi-passenger mode and then reused; it
     * forwards taps on a profile to onPrefillPassportClick.
     */
    private var prefillPassportAdapter: PrefillPassportAdapter? = null

    var isValid: Boolean? = null
    /**
     * One slot shared by four pickers: nationality, passport issuing country, travelling-to
     * country and visa issuing country. A picker opens only if the one held here is not showing,
     * and each selection handler dismisses whatever is held here, so at most one of these four is
     * tracked at a time.
     */
    private var nationalityPicker: CountryPickerDialog? = null
    /**
     * A new AlertDialog is built each time the visa/resident picker opens while this one is not
     * showing.
     */
    private var visaResidentPicker: AlertDialog? = null
    /**
     * Built once by setupCountryCodePicker; showCountryCodePicker only re-shows this instance.
     */
    private var countryCodePicker: CountryPickerDialog? = null
    private var bellaLia: BellaLiaDialog? = null
    /**
     * Shared by the passport expiry picker and the visa expiry picker, so while either is showing
     * the visa picker will not open.
     */
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * Start position for a birth-date picker; initDate sets it with a zero-based month, as
     * Calendar uses.
     */
    private var mDay = 1
    private var mMonth: Int = 0
    private var mYear: Int = 0
    /**
     * Start position of the passport expiry picker. setExpirationText overwrites it, so reopening
     * the picker lands on the last chosen date.
     */
    private var mExpDay = 1
    private var mExpMonth: Int = 0
    private var mExpYear: Int = 0
    /**
     * Start position of the visa expiry picker, kept current by setVisaExpirationText.
     */
    private var mVisaExpDay = 1
    private var mVisaExpMonth: Int = 0
    private var mVisaExpYear: Int = 0
    private var paxNum = 0
    /**
     * Set by setFirstPaxContact. While the email stays empty, prefillContactFromFirstPax falls
     * back to the booking contact.
     */
    private var firstPaxEmail = ""
    private var firstPaxPhone = Phone("", "", "")
    /**
     * Latest profile list from liveData, with null data stored as empty. Both expand paths read it
     * to choose between a blank prefill label and the profiles label.
     */
    private var availableProfiles = listOf<Profile>()

    /**
     * initDate runs after initView. If initView prefilled an expiry through setExpirationText,
     * initDate then resets the expiry picker's start fields to today.
     */
    init {
        initView()
        initDate()
        initObserves()

        // Only the address and city fields get restricted here. The address matches the branch
        // that allows letters, digits and space; the city falls to the branch that allows letters
        // and space only.
        characterRestrictor(
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_address),
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_city)
        )
    }

    // Toggles the passport panel between collapsed and expanded
    var panelClickListener: (View) -> Unit = {
        if (containerView
                .findViewById<ExpandableLayout>(R.id.panel_passport_content)
                .isExpanded
        ) {
            // Collapse branch: clears any prefill selection and blanks the prefill label before
            // collapsing, so the header shows no profiles button while closed.
            containerView
                .findViewById<HeaderView>(R.id.passport_panel_header_view)
                .clearPrefillSelection()
            containerView
                .findViewById<ExpandableLayout>(R.id.panel_passport_content)
                .collapse()
            containerView
                .findViewById<HeaderView>(R.id.passport_panel_header_view)
                .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
        } else {
            // Publishes this panel's number (−1 if the passenger has none) through postValue,
            // which delivers on the main thread later, not synchronously.
            travelDocViewModel.selectedPanel.postValue(passengerNumber())
            containerView
                .findViewById<ExpandableLayout>(R.id.panel_passport_content)
                .expand()

            // With no saved profiles the prefill label stays blank. Otherwise it reads as the
            // profiles string and the list is opened.
            if (availableProfiles.isEmpty()) {
                containerView
                    .findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
            } else {
                containerView
                    .findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text =
                    containerView.context.getString(R.string.profiles)
                containerView
                    .findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .expandPrefillList()
            }
            // When the share-address box is checked, every expand copies firstPaxTravellingTo into
            // this panel again, so later edits on the first panel are picked up.
            if (containerView
                    .findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)
                    .isChecked
            ) {
                fillTravellingTo(firstPaxTravellingTo)
            }
        }
    }

    /**
     * Each emission replaces availableProfiles and rebuilds the header's prefill list.
     * setPrefillList may then auto-fill the passport from a profile whose name matches this
     * passenger. The observer is tied to the fragment's view lifecycle.
     */
    private fun initObserves() {
        liveData.observe(mFragment.viewLifecycleOwner) {
            availableProfiles = it.data ?: emptyList()
            setPrefillList(it.data)
        }
    }

    /**
     * Wires every listener and applies the initial fill and visibility rules. The order matters:
     * the travelling-to views are filled before the text watchers are added, and when a passport
     * is already on file the method returns before attaching the passport focus validators, the
     * tooltip and the scan button.
     */
    private fun initView() {
        // With several passengers the header toggles the panel through collapsePanel/expandPanel.
        // A single-passenger panel is always expanded and gets no header toggle.
        if (!singlePax) {
            containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.setOnClickListener {
                containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)?.apply {
                    if (isExpanded) {
                        containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                            collapsePanel()
                        }
                    } else {
                        containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                            expandPanel()
                        }
                    }
                }
            }

            // The adapter and layout manager are set on the header's recycler only on the first
            // tap, guarded by the null check.
            containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.findViewById<TextView>(R.id.panel_header_btn_prefill).setOnClickListener {
                if (prefillPassportAdapter == null) {
                    prefillPassportAdapter = PrefillPassportAdapter(::onPrefillPassportClick)
                    val manager = CenterSmoothLayoutManager(mFragment.requireContext(),
                            LinearLayoutManager.VERTICAL, false)
                    containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.findViewById<RecyclerView>(R.id.recycler_view_prefill_list)?.apply {
                        layoutManager = manager
                        adapter = prefillPassportAdapter
                    }
                }

                // Each emitted profile list is appended to the adapter. A non-empty list turns the
                // button text into the dots string and replaces this click listener with one that
                // toggles the prefill list.
                sharedViewModel.prefillProfile.observe(mFragment.viewLifecycleOwner, { listProfile ->
                    prefillPassportAdapter?.addData(listProfile.profile)

                    containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                        if (listProfile.profile.size > 0) {
                            val dots = containerView!!.resources.getString(R.string.dots_to_show_more_passenger)
                            findViewById<TextView>(R.id.panel_header_btn_prefill)?.setText(dots)

                            findViewById<TextView>(R.id.panel_header_btn_prefill)?.setOnClickListener {
                                // Toggles only when the adapter has items: a hidden (GONE) list is
                                // expanded, and a visible one is cleared through
                                // clearPrefillSelection.
                                if (prefillList.adapter?.itemCount!! > 0) {
                                    if (prefillList?.visibility == View.GONE) {
                                        expandPrefillList()
                                    } else {
                                        clearPrefillSelection()
                                    }
                                }
                            }
                        }
                    }
                })
            }

            // The first passenger's panel starts open with its prefill list shown. Later panels
            // start with no selection and a blank prefill label.
            if (isFirstPanel()) {
                containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)!!.expand()
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.expandPrefillList()
            } else {
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.clearPrefillSelection()
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
            }
        } else {
            containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)!!.expand()
            containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.expandPrefillList()
        }

        // Checking copies the booking contact's phone and email into this panel. Unchecking clears
        // the phone and email but leaves the prefix field and its tag as they were.
        containerView?.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefillContactFromContact()
            } else {
                containerView?.findViewById<TextInputEditText>(R.id.input_contact_phone)?.setText("")
                containerView?.findViewById<TextInputEditText>(R.id.input_contact_email)?.setText("")
            }
        }

        // The first panel always starts with the booking contact, whatever the checkbox state.
        if (isFirstPanel()) {
            prefillContactFromContact()
        }

        // Only mirrors the checkbox into the shared view model. The address copy itself happens in
        // panelClickListener and fillTravellingTo.
        containerView?.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)!!.apply {
            setOnCheckedChangeListener { _, isChecked ->
                sharedViewModel.isTravellingToChecked = isChecked
            }
        }

        // A single passenger has nobody to share with, so both share checkboxes are hidden.
        if (singlePax) {
            containerView?.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)!!.visibility = View.GONE
            containerView?.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)!!.visibility = View.GONE
        }


        // The type defaults to visa ("V") until the picker says otherwise. showVisaInfo,
        // getTravelDocs and the visa validators all branch on this tag.
        containerView?.findViewById<TextInputEditText>(R.id.input_visa_resident_type)!!.setTag("V")

        // Focus on the type field opens the picker. The onValidate callback runs validate(true),
        // the short-circuit form that stops at the first failing check.
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_resident_type).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_resident_type),
                onFocus = { showVisaResidentPicker() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_resident_number).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_resident_number),
                onFocusLost = { validateVisaNumber() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_issuing_country),
                onFocus = { showVisaResidentIssuingCountryPicker() },
                onFocusLost = { validateVisaIssuing() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_expiration).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_expiry),
                onFocus = { showVisaExpiryDatePicker() },
                onFocusLost = { validateVisaExpiration() },
                onValidate = {
                    validate(true)
                })

        // Both the edit text and its surrounding layout open the same picker, so a tap anywhere on
        // the field works. The same pattern repeats for every picker-backed field below.
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_resident_type).setOnClickListener {
            showVisaResidentPicker()
        }

        containerView!!.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_type).setOnClickListener {
            showVisaResidentPicker()
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).setOnClickListener {
            showVisaResidentIssuingCountryPicker()
        }

        containerView!!.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).setOnClickListener {
            showVisaResidentIssuingCountryPicker()
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_expiration).setOnClickListener {
            showVisaExpiryDatePicker()
        }

        containerView!!.findViewById<TextInputLayout>(R.id.input_layout_visa_expiry).setOnClickListener {
            showVisaExpiryDatePicker()
        }

        // If the passenger has a resident card or visa loaded, fill the data
        if (hasResidentCard() || hasVisa()) {
            // Wraps the passenger in a Profile so the same fill routine serves both booking data
            // and saved profiles.
            fillResidentViews(Profile(passenger))
        }

        // Set destination address visibility
        if (destinationCountry != "US" || isInfantPanel()) {
            // Contact and destination address sections are hidden unless the destination is "US"
            // and the passenger is not an infant. validate uses the same condition to decide
            // whether to check those fields.
            containerView?.findViewById<ConstraintLayout>(R.id.panel_passport_contact_content)!!.visibility = View.GONE
            containerView?.findViewById<ConstraintLayout>(R.id.panel_travelling_to_content)!!.visibility = View.GONE
        }

        // Set visa/resident visibility
        if (!initShowResidentCardOrVisa()) {
            // The initial visibility uses passenger.nationality. Later, setNationality recomputes
            // it from the nationality field's tag, so picking "US" hides the section and any other
            // country shows it, when the destination is "US".
            containerView?.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content)!!.visibility = View.GONE
        }

        // The known traveller number field and its info icon appear only when the origin is "US".
        if (!showKTN()) {
            containerView?.findViewById<TextInputLayout>(R.id.input_layout_ktn_number)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.ktn_info_icon)!!.visibility = View.GONE
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_country).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_country),
                onFocus = { showTravellingToCountryPicker() },
                onFocusLost = { validateTravellingToCountry() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_state).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_state),
                onFocus = { showBellaLia() },
                onFocusLost = { validateTravellingToState() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_city).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_city),
                onFocusLost = { validateTravellingToCity() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_postcode),
                onFocusLost = { validateTravellingToPostal() },
                onValidate = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_address).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_address),
                onFocusLost = { validateTravellingToAddress() },
                onValidate = {
                    validate(true)
                })

        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_country).setOnClickListener {
            showTravellingToCountryPicker()
        }

        containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country).setOnClickListener {
            showTravellingToCountryPicker()
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_state).setOnClickListener {
            showBellaLia()
        }

        containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state).setOnClickListener {
            showBellaLia()
        }

        // Runs before the text watchers are attached, so this initial fill does not trigger
        // afterTextChanged and does not push data to the listener.
        fillTravellingToViews()

        // The panel itself watches five address fields and three contact fields. Only
        // afterTextChanged does any work, and only on the first panel.
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_address)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_city)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_country)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_state)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_postcode)!!.addTextChangedListener(this)

        containerView?.findViewById<TextInputEditText>(R.id.input_contact_email)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_contact_phone)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_contact_prefix)!!.addTextChangedListener(this)

        // Passenger number 0 is the first panel, whose checkboxes read as "use for all passengers"
        // instead of copying from the first passenger.
        if (passenger.passengerNumber == 0) {
            containerView!!.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox).text = mFragment.getString(R.string.use_this_address_for_all_passengers)
            containerView!!.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox).text = mFragment.getString(R.string.use_this_contact_for_all_passengers)
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_email).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_email),
                onFocusLost = { validateContactEmail() },
                onValidate = {
                    validate(true)
                })

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_prefix).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_prefix),
                onFocus = { showCountryCodePicker() },
                onValidate = {
                    validate(true)
                })

        // The default calling code is the "MX" entry when the app language is ES, and the "US"
        // entry otherwise. If the shared list is not mutable, this cast throws.
        val selpCountryList = sharedViewModel.countryList() as MutableList<Country>
        var phoneObject: Country? = null

        phoneObject = if (getAppLanguage(containerView!!.context) == WelrarexLanguage.ES) {
            selpCountryList.find { it.countryCode == "MX" }
        } else {
            selpCountryList.find { it.countryCode == "US" }
        }

        // Applied only when the prefix field has no tag yet. On the first panel,
        // prefillContactFromContact has normally set a tag already, so the booking contact's code
        // wins over this default.
        if (phoneObject != null && containerView!!.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag == null) {
            setCallingCodeText(phoneObject)
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_phone).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_phone),
                onFocusLost = { validateContactPhone() },
                onValidate = {
                    validate(true)
                })

        // Must run before the prefix field is focused, because showCountryCodePicker only shows an
        // existing picker and does nothing while none has been built.
        setupCountryCodePicker()

        // Check if passport is loaded
        if (hasPassport()) {
            // A passport already on the booking is shown read-only in its number field and filled
            // from the passenger's own travel documents.
            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_number).isEnabled = false

            fillPassportViews(Profile(passenger))

            // Returning here leaves the passport fields without focus validators, without the
            // tooltip and without the scan button handler. fillPassportViews has already attached
            // the picker click listeners.
            return
        } else {
            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_number).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_number),
                    onFocusLost = { validatePassportNumber() },
                    onValidate = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_nationality),
                    onFocus = { showNationalityPicker() },
                    onFocusLost = { validatePassportNationality() },
                    onValidate = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_issuing_country),
                    onFocus = { showIssuingCountryPicker() },
                    onFocusLost = { validatePassportIssuingCountry() },
                    onValidate = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_expiry_date),
                    onFocus = { showExpiryDatePicker() },
                    onFocusLost = { validatePassportExpiry() },
                    onValidate = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).setOnClickListener {
                showNationalityPicker()
            }

            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_passport_nationality).setOnClickListener {
                showNationalityPicker()
            }

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setOnClickListener {
                showIssuingCountryPicker()
            }

            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_passport_issuing_country).setOnClickListener {
                showIssuingCountryPicker()
            }

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setOnClickListener {
                showExpiryDatePicker()
            }

            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_passport_expiry_date).setOnClickListener {
                showExpiryDatePicker()
            }

            // passport info tool tip
            containerView!!.findViewById<ImageView>(R.id.visa_info_icon).setOnClickListener {
                // Shows a tooltip anchored on the fragment's root view with the passport help
                // text.
                mFragment?.run {
                    ToolTipUtils.getToolTipForView(context, requireView(),
                            mFragment.getString(R.string.passport_tooltip))
                            .show()
                }
            }

            // Scan passport
            containerView!!.findViewById<View>(R.id.scan_passport_button).setOnClickListener {
                onScanPassportClick(it)
            }
        }
    }

    /**
     * Same behaviour as tapping the header through panelClickListener: toggle, post the selected
     * panel, and re-copy the shared address when that box is checked.
     */
    private fun onFirstPanelClick(view: View) {
        panelClickListener(view)
    }

    private fun onSecondPanelClick(view: View) {
        panelClickListener(view)
    }

    /**
     * The first panel publishes its current email, trimmed phone and prefix tag (or "+52"), then
     * asks the host to prefill the other panels. Any other panel copies from the first passenger,
     * or from the booking contact while the first passenger's email is empty. Unchecking does
     * nothing here.
     */
    private fun onContactShareToggled(button: CompoundButton, isChecked: Boolean) {
        if(isFirstPanel()) {
            if(isChecked) {
                val email =
                    containerView!!.findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()
                val phone =
                    containerView!!.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString()
                        .trim()
                val phonePrefix =
                    containerView!!.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String?

                prefillListener.shareFirstPaxContact(email, Phone(phone, phonePrefix ?: "+52"))
                prefillListener.prefillContact()
            }
        } else {
            if(isChecked) {
                prefillContactFromFirstPax()
            }
        }
    }

    /**
     * The first panel asks the host to prefill the others. Any other panel copies
     * firstPaxTravellingTo into itself. Unchecking does nothing.
     */
    private fun onTravellingToShareToggled(button: CompoundButton, isChecked: Boolean) {
        if(isFirstPanel()) {
            if(isChecked) {
                prefillListener.prefillTravellingTo()
            }
        } else {
            if(isChecked) {
                fillTravellingTo(firstPaxTravellingTo)
            }
        }
    }

    private fun onVisaResidentClick(view: View) {
        showVisaResidentPicker()
    }

    private fun onVisaResidentClickAlt(view: View) {
        showVisaResidentPicker()
    }

    private fun onVisaResidentIssuingCountryClick(view: View) {
        showVisaResidentIssuingCountryPicker()
    }

    private fun onVisaResidentIssuingCountryClickAlt(view: View) {
        showVisaResidentIssuingCountryPicker()
    }

    private fun onVisaExpiryClick(view: View) {
        showVisaExpiryDatePicker()
    }

    private fun onVisaExpiryClickAlt(view: View) {
        showVisaExpiryDatePicker()
    }

    private fun onTravellingToCountryClick(view: View) {
        showTravellingToCountryPicker()
    }

    private fun onTravellingToCountryClickAlt(view: View) {
        showTravellingToCountryPicker()
    }

    private fun onStateClick(view: View) {
        showBellaLia()
    }

    private fun onStateClickAlt(view: View) {
        showBellaLia()
    }

    private fun onNationalityClick(view: View) {
        showNationalityPicker()
    }

    private fun onNationalityClickAlt(view: View) {
        showNationalityPicker()
    }

    private fun onIssuingCountryClick(view: View) {
        showIssuingCountryPicker()
    }

    private fun onIssuingCountryClickAlt(view: View) {
        showIssuingCountryPicker()
    }

    private fun onExpiryDateClick(view: View) {
        showExpiryDatePicker()
    }

    private fun onExpiryDateClickAlt(view: View) {
        showExpiryDatePicker()
    }

    private fun onVisaInfoClick(view: View) {
        showVisaInfo()
    }

    /**
     * Starts a scan only when the hosting activity implements ScannableActivity, passing this
     * passenger's number, or −1 when it has none.
     */
    private fun onScanPassportClick(view: View) {
        if (mFragment.activity is ScannableActivity) {
            (mFragment.activity as ScannableActivity).scanPassport(passenger.passengerNumber ?: -1)
        }
    }

    /**
     * The fragment tag stops a second info dialog from stacking. The dialog's content depends on
     * whether the type tag is "V".
     */
    fun showVisaInfo() {
        if(mFragment.childFragmentManager.findFragmentByTag("VisaResidentInfo") == null) {
            val isVisa = containerView!!
                .findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag.toString() == "V"
            VisaResidentInfoDialog.build(isVisa).show(mFragment.childFragmentManager, "VisaResidentInfo")
        }
    }

    /**
     * The editable is ignored. On the first panel, any change in any watched field re-sends both
     * the whole destination address and the whole contact. getTravellingTo also rewrites this
     * panel's travellingTo object as a side effect. Other panels do nothing here.
     */
    override fun afterTextChanged(s: Editable?) {
        if(isFirstPanel()) {
            prefillListener.shareFirstPaxTravellingTo(getTravellingTo())
        }

        if(isFirstPanel()) {
            val email = containerView!!.findViewById<TextInputEditText>(R.id.input_contact_email).text.toString()
            val phone =
                containerView!!.findViewById<TextInputEditText>(R.id.input_contact_phone).text.toString().trim()
            val phonePrefix =
                containerView!!.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag as String?

            prefillListener.shareFirstPaxContact(email, Phone(phone, phonePrefix ?: "+52"))
        }
    }

    fun setTitle(name: String) {
        containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).apply { setTitle(name) }
    }

    /**
     * Sets an icon only for ADT, CHD and INF. Any other paxType leaves the header icon unchanged.
     */
    fun setIcon() {
        when {
            passenger.paxType == TmaPaxType.ADT.name -> {
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).apply { setPassengerIcon(R.drawable.ic_adult) }
            }
            passenger.paxType == TmaPaxType.CHD.name -> {
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).apply { setPassengerIcon(R.drawable.ic_kid) }

            }
            passenger.paxType == TmaPaxType.INF.name -> {
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).apply { setPassengerIcon(R.drawable.ic_infant) }
            }
        }
    }

    /**
     * Each MRZ value is applied only when present. The country codes become tags, and their
     * display text is the country name from Locale in the device language. The nationality field
     * is filled from getBirthCountry_ISO2, not from a separate nationality value.
     */
    fun fillFromScan(scanData: PassportMrz?) {
        scanData?.let { pass ->
            pass.getBirthCountry_ISO2()?.let {
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = it
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(Locale("", it).displayName)
            }
        }
        scanData?.let { pass ->
            pass.getIssueCountry_ISO2()?.let {
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag = it
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setText(Locale("", it).displayName)

            }
        }

        scanData?.let { pass ->
            pass.passportNo?.let {
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_number).setText(it)
            }
        }

        // Expiry date
        scanData?.let { pass ->
            pass.expiry?.let { dateISO ->
                if(dateISO.isNotEmpty()) {
                    try {
                        val dateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())
                        dateFormat.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
                        dateFormat.parse(dateISO)?.let { date ->
                            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            calendar.time = date
                            setExpirationText(calendar)
                            validatePassportExpiry()
                        }
                    } catch (e: Exception) {
                        // An unparseable expiry date is ignored
                    }
                }
            }
        }
    }

    /**
     * The header's selection callback refreshes the list and fills the passport only when the tap
     * selects a profile. A deselect just refreshes and leaves the fields as they are.
     */
    private fun setPrefillList(list: List<Profile>?) {
        containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).initPrefillList(
            list,
            { profile: Profile, isSelected: Boolean ->
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).refreshAdapter()
                if (isSelected) {
                    doPrefill(profile)
                }
            },
            { }
        )

        // An empty list keeps the prefill button visible but blank and hides the prefill layout. A
        // null list fails the == true test and so takes the else branch, which shows the layout.
        when {
            list?.isEmpty() == true -> {
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).findViewById<TextView>(R.id.panel_header_btn_prefill).visibility = View.VISIBLE
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).findViewById<ExpandableLayout>(R.id.panel_header_prefill_layout).visibility = View.GONE

                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
            }
            else -> {
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).findViewById<TextView>(R.id.panel_header_btn_prefill).visibility = View.VISIBLE
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).findViewById<ExpandableLayout>(R.id.panel_header_prefill_layout).visibility = View.VISIBLE
            }
        }

        // Auto-selects the first profile whose first and last names both equal the passenger's.
        // When the passenger has no name, each side compares against null, so only a profile with
        // null names could match.
        val matchingProfile = list?.firstOrNull {
            it.name.first == passenger.name?.first
                && it.name.last == passenger.name?.last
        }

        matchingProfile?.let {
            doPrefill(it)
            setSelectedProfile(it)
        }
    }

    private fun onPrefillPassportClick(profile: Profile) = doPrefill(profile)

    /**
     * A profile fills only the passport fields. Visa, address and contact stay untouched.
     */
    private fun doPrefill(data: Profile) {
        fillPassportViews(data)
    }

    private fun setSelectedProfile(data: Profile) {
        containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).setSelected(data)
    }

    /**
     * All start dates are taken from a UTC calendar. With current year Y, the birth-date picker
     * starts at Y−6 for CHD, Y−1 for INF and Y−30 for everyone else, on today's month and day.
     * Both expiry pickers start on today's date.
     */
    private fun initDate() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        mYear = when {
            passenger.paxType == TmaPaxType.CHD.name -> {
                calendar.get(Calendar.YEAR) - 6
            }
            passenger.paxType == TmaPaxType.INF.name -> {
                calendar.get(Calendar.YEAR) - 1
            }
            else -> {
                calendar.get(Calendar.YEAR) - 30
            }
        }
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        mExpYear = calendar.get(Calendar.YEAR)
        mExpMonth = calendar.get(Calendar.MONTH)
        mExpDay = calendar.get(Calendar.DAY_OF_MONTH)

        mVisaExpYear = calendar.get(Calendar.YEAR)
        mVisaExpMonth = calendar.get(Calendar.MONTH)
        mVisaExpDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * A code containing "+" is shown as is; a bare code such as "52" is shown through the
     * phone_prefix string. Either way the tag keeps the raw code, and the length filter is set
     * from it. The national number is copied only when a code exists, and the email is copied
     * whenever the booking contact has one.
     */
    private fun prefillContactFromContact() {
        bookingContact.phone?.run {
            val countryCode = this.countryCode
            if (!countryCode.isNullOrBlank()) {
                if (countryCode.contains("+")) {
                    containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(countryCode)
                } else {
                    containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(containerView.context.getString(R.string.phone_prefix, countryCode))
                }

                containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = countryCode
                setDigitPhoneNumber(countryCode)
            }
        }

        bookingContact.phone?.nationalNumber?.also {
            if (!bookingContact.phone?.countryCode.isNullOrBlank()) {
                containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText(it)
            }
        }
        bookingContact.email?.also {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText(it)
        }
    }

    /**
     * The empty-email check decides the source. Once the first passenger has an email, its code
     * and number are used. The number is copied only when it is non-blank and the booking contact
     * also has a country code.
     */
    private fun prefillContactFromFirstPax() {
        if (firstPaxEmail.isEmpty()) {
            prefillContactFromContact()
            return
        }
        val countryCode = firstPaxPhone.countryCode
        if (countryCode.isNotBlank()) {
            if (countryCode.contains("+")) {
                containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(countryCode)
            } else {
                containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(containerView.context.getString(R.string.phone_prefix, countryCode))
            }
            containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = countryCode
            setDigitPhoneNumber(countryCode)
        }

        val nationalNumber = firstPaxPhone.nationalNumber
        if (nationalNumber.isNotBlank() && !bookingContact.phone?.countryCode.isNullOrBlank()) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText(nationalNumber)
        }

        if (firstPaxEmail.isNotBlank()) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText(firstPaxEmail)
        }
    }

    /**
     * The guard checks the shared datePicker, so an open visa expiry picker also blocks this one.
     * The picker starts at the last chosen passport expiry, with today as the earliest selectable
     * date.
     */
    private fun showExpiryDatePicker() {
        mFragment.hideKeyboard()
        if (datePicker?.isShowing == true) return
        val onDateSelected = { c: Calendar -> setExpirationText(c) }
        val datePicker = TmaDatePickerDialog.newInstance(
            mExpYear, mExpMonth, mExpDay, false,
            containerView.context?.getString(R.string.card_expiry), onDateSelected
        )
        datePicker.showTmaDialog(mFragment.childFragmentManager)
        datePicker.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
        this.datePicker = datePicker
    }

    @Suppress("unused")
    private fun sixMonthsFromNow(): Calendar {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        c.add(Calendar.DAY_OF_YEAR, 181)
        return c
    }

    /**
     * Mutates the caller's Calendar. Noon rather than midnight leaves a 12-hour margin each way
     * before the day changes when the Date is formatted in another time zone. The tag keeps the
     * Date itself, which validatePassportExpiry and getTravelDocs read back.
     */
    private fun setExpirationText(c: Calendar) {
        c.set(Calendar.HOUR_OF_DAY, 12)
        mExpYear = c.get(Calendar.YEAR)
        mExpMonth = c.get(Calendar.MONTH)
        mExpDay = c.get(Calendar.DAY_OF_MONTH)
        val date = c.time
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setText(TmaDateTimeHelper.formatddMMMyyyy.format(date))
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag = date
    }

    private fun showNationalityPicker() {
        mFragment.hideKeyboard()
        if (nationalityPicker?.isShowing == true) return

        // Preselects the current nationality code, or an empty code when none has been picked yet.
        val checked = containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag as String? ?: ""
        val onCountrySelected = { c: Country -> setNationality(c) }
        val picker = CountryPickerDialog.newInstance(
            checked,
            containerView.context.getString(R.string.nationality),
            false,
            onCountrySelected
        )

        picker.showTmaDialog(mFragment.childFragmentManager)

        nationalityPicker = picker
    }

    /**
     * Besides storing name and code, this recomputes the visa section's visibility. For example,
     * with destination "US", picking "MX" shows the section and picking "US" hides it.
     */
    private fun setNationality(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = country.countryCode

        if (showResidentCardOrVisa()) {
            containerView.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content).visibility = View.VISIBLE
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content).visibility = View.GONE
        }
        validatePassportNationality()
    }

    private fun showIssuingCountryPicker() {
        mFragment.hideKeyboard()
        // Guarded by the shared nationalityPicker slot, so an open nationality or country picker
        // also blocks this one.
        if (nationalityPicker?.isShowing == true) return

        val checked = containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag as String? ?: ""
        val onCountrySelected = { c: Country -> setIssuingCountry(c) }
        val picker = CountryPickerDialog.newInstance(
            checked,
            containerView.context?.getString(R.string.issuing_country),
            false,
            onCountrySelected
        )

        picker.showTmaDialog(mFragment.childFragmentManager)

        nationalityPicker = picker
    }

    private fun setIssuingCountry(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setText(country.name.toString())
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag = country.countryCode
        validatePassportIssuingCountry()
    }

    /**
     * Uses the first passport among the profile's documents. Without one, the method returns
     * before touching any field. Nationality and issuing country are filled only when present,
     * while the number is set even when null. An empty expiry string is skipped. The number field
     * is re-enabled, and the picker click listeners are reattached so profile-filled fields stay
     * editable.
     */
    private fun fillPassportViews(profile: Profile) {
        val documents: List<TravelDocument> = profile.travelDocuments.filter { it.isPassport }
        val passport = documents.firstOrNull() ?: return
        passport.nationality?.run {
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = this
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(Locale("", this).displayName)
        }
        passport.issuedCountryCode?.run {
            containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag = this
            containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setText(Locale("", this).displayName)
        }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_number).setText(passport.documentNumber)
        passport.expiryDate?.run {
            if (this.isEmpty()) return@run
            val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            date.time = TmaDateTimeHelper.formatDob.parse(this)
            setExpirationText(date)
        }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_number).isEnabled = true
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_nationality).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setOnClickListener { showIssuingCountryPicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_issuing_country).setOnClickListener { showIssuingCountryPicker() }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setOnClickListener { showExpiryDatePicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_expiry_date).setOnClickListener { showExpiryDatePicker() }
    }

    fun hasPassport() = passenger.travelDocs.any { it.isPassport }

    fun hasResidentCard() = passenger.travelDocs.any { it.isResidentCard() }

    fun hasVisa() = passenger.travelDocs.any { it.isVisa() }

    fun paxType() = passenger.paxType

    fun travellingWith() = passenger.travellingWith

    /**
     * Uses the first document that is either a resident card or a visa. Its kind becomes the type
     * tag "V" or "C", its expiry goes through setVisaExpirationText when non-empty, and its
     * issuing country is filled only when present.
     */
    private fun fillResidentViews(profile: Profile) {
        profile.travelDocuments.find { travelDocument ->
            travelDocument.isResidentCard() || travelDocument.isVisa()
        }?.let { resident ->
            containerView.input_visa_resident_type.apply {
                tag = if (resident.isVisa()) "V" else "C"
                setText(mFragment.getString(if (resident.isVisa()) R.string.visa_resident_visa else R.string.visa_resident_resident))
            }

            containerView.input_visa_resident_number.setText(resident.documentNumber)

            resident.expiryDate?.let { timeString ->
                if (timeString.isNotEmpty()) {
                    val c: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        time = TmaDateTimeHelper.formatDob.parse(timeString)
                    }
                    setVisaExpirationText(c)
                }
            }

            resident.issuedCountryCode?.let { countryCode ->
                containerView.input_visa_issuing_country.apply {
                    tag = countryCode
                    setText(Locale("", countryCode).displayName)
                }
            }
        }
    }

    /**
     * Copies travellingTo into the views. The country text comes from the shared country list and
     * is null for a code that list does not know. The state, shown and stored as its raw code, is
     * filled only when the chosen country has states.
     */
    fun fillTravellingToViews() {
        travellingTo.city.let {
            containerView.input_travellingto_city.setText(it)
        }
        travellingTo.zipCode.let {
            containerView.input_travellingto_postcode.setText(it)
        }
        travellingTo.country.takeIf { it.isNotEmpty() }?.let { c ->
            val country = sharedViewModel.getCountry(c)
            containerView.input_travellingto_country.apply {
                tag = c
                setText(country?.name)
            }
            if (showTravellingToStates(c)) {
                travellingTo.state.let { state ->
                    containerView.input_travellingto_state.apply {
                        tag = state
                        setText(state)
                    }
                }
            }
        }
        travellingTo.address.let {
            containerView.input_travellingto_address.setText(it)
        }
    }

    /**
     * Always returns the passport document first. Its expiry is today's date when the expiry tag
     * is not a Date. A second, visa or resident document is added only when the section applies
     * and inputValidateResidentCardOrVisa passes. Infants get suffix "I" on both documents, and a
     * known traveller number is attached only when non-empty.
     */
    fun getTravelDocs(): ArrayList<TravelDocument> {
        val travelDocs = ArrayList<TravelDocument>()
        val passport = TravelDocument().apply {
            nationality = containerView?.input_passport_nationality?.tag?.toString()
            documentTravelType = "P"
            documentNumber = containerView?.input_passport_number?.text?.toString()
            issuedCountryCode = containerView?.input_passport_issuing_country?.tag?.toString()
            expiryDate =
                TMADateUtils.formatServerBirthday.format(containerView?.input_passport_expiry_date?.tag as? Date
                    ?: Date())

            if (passenger.paxType == TmaPaxType.INF.name) {
                docSuffix = "I"
            }

            if (containerView.input_ktn_number.text.toString().isNotEmpty()) {
                knownTravellerNumber = containerView.input_ktn_number.text.toString()
            }

        }
        travelDocs.add(passport)

        if (showResidentCardOrVisa() && inputValidateResidentCardOrVisa()) {
            val visa = TravelDocument().apply {
                documentNumber = containerView.input_visa_resident_number.text.toString()
                documentTravelType = containerView.input_visa_resident_type.tag.toString()
                expiryDate =
                    TMADateUtils.formatServerBirthday.format(containerView.input_visa_expiration.tag as Date)
                // Only a visa ("V") carries an issuing country; a resident card ("C") is sent
                // without one.
                if (containerView.input_visa_resident_type.tag.toString() == "V") {
                    issuedCountryCode =
                        containerView.input_visa_issuing_country.tag.toString()
                }

                if (passenger.paxType == TmaPaxType.INF.name) {
                    docSuffix = "I"
                }
            }
            travelDocs.add(visa)
        }

        return travelDocs
    }

    /**
     * Writes the current field values into the travellingTo object passed to the constructor and
     * returns that same object. Country and state come from tags, defaulting to empty. The
     * postcode and phone number are trimmed, and the prefix falls back to "+52".
     */
    fun getTravellingTo(): TravellingTo {

        travellingTo.apply {
            country =  containerView.input_travellingto_country.tag as? String ?: ""
            state =  containerView.input_travellingto_state.tag as? String ?: ""
            city =  containerView.input_travellingto_city.text.toString()
            zipCode =  containerView.input_travellingto_postcode.text.toString().trim()
            address =  containerView.input_travellingto_address.text.toString()
            emailAddress = containerView.input_contact_email.text.toString()
            phone = Phone(
                containerView.input_contact_phone.text.toString().trim(),
                containerView.input_contact_prefix.tag as String? ?: "+52"
            )
        }

        return travellingTo
    }

    fun getAddresses(): ArrayList<Address> {
        return ArrayList()
    }

    fun validate(liveValidate: Boolean = false): Boolean {
        val context = containerView.context
        // In live mode stop at the first failing check; otherwise run every check so all errors show.
        var result = validatePassportNumber()
        // Example: in live mode with result already false, the left side is false, so
        // validatePassportNationality never runs and its error stays hidden. In full mode the left
        // side is true, the check runs and shows its error, and the trailing "&& result" keeps the
        // earlier false.
        result = (if (liveValidate) result else true) && validatePassportNationality() && result
        result = (if (liveValidate) result else true) && validatePassportIssuingCountry() && result
        result = (if (liveValidate) result else true) && validatePassportExpiry() && result

        // Both conditions must hold. Even when the section is visible, it is not checked for a
        // nationality that isFromWhiteListedVISACountry accepts.
        if (showResidentCardOrVisa() && requireResidentCardOrVisa()) {
            result = (if (liveValidate) result else true) && validateResidentCardOrVisa(liveValidate) && result
        }

        // Same condition that hid the contact and travelling-to sections in initView, so hidden
        // fields are never validated.
        if (!isInfantPanel() && destinationCountry == "US") {
            result = (if (liveValidate) result else true) && validateContactPhone() && result
            result = (if (liveValidate) result else true) && validateContactEmail() && result
            result = (if (liveValidate) result else true) && validateTravellingToCountry() && result
            result = (if (liveValidate) result else true) && validateTravellingToState() && result
            result = (if (liveValidate) result else true) && validateTravellingToCity() && result
            result = (if (liveValidate) result else true) && validateTravellingToPostal() && result
            result = (if (liveValidate) result else true) && validateTravellingToAddress() && result
        }

        return result
    }

    /**
     * A "US" destination takes its address from this panel. Any other destination uses the
     * caller's value, which may be null. A passenger without a number makes the !! throw.
     */
    fun getTravelDocRequest(nonUsTravellingTo: TravellingTo?): PassengerTravelDoc {
        val travelDocs = getTravelDocs()
        return if (destinationCountry == "US") {
            PassengerTravelDoc(
                passengerNumber = passenger.passengerNumber!!,
                travelDocs = travelDocs,
                dateOfBirth = passenger.dateOfBirth ?: "",
                travellingTo = this.getTravellingTo(),
                gender = passenger.gender
            )
        } else {
            PassengerTravelDoc(
                passengerNumber = passenger.passengerNumber!!,
                travelDocs = travelDocs,
                dateOfBirth = passenger.dateOfBirth ?: "",
                travellingTo = nonUsTravellingTo,
                gender = passenger.gender
            )
        }
    }

    /**
     * Checks only that the number is non-empty. Each validator sets the layout's error text on
     * failure, and valid marks the layout on both outcomes.
     */
    fun validatePassportNumber(): Boolean {
        val context = containerView!!.context
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_passport_number)!!
            .text.isNullOrEmpty()
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_passport_number)!!
        if (error) {
            view.valid(false, true)
            view.error = context.getString(R.string.error_passport_number_missing)
            return false
        }
        view.valid(true, true)
        return true
    }

    fun validatePassportNationality(): Boolean {
        val context = containerView!!.context
        // Tests the tag, not the text. Only the picker, a profile fill or a scan sets the tag, so
        // text alone would not pass.
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_passport_nationality)!!
            .tag == null
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_passport_nationality)!!
        if (error) {
            view.valid(false, true)
            view.error = context.getString(R.string.error_nationality_missing)
            return false
        }
        view.valid(true, true)
        return true
    }

    fun validatePassportIssuingCountry(): Boolean {
        val context = containerView!!.context
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_passport_issuing_country)!!
            .tag == null
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_passport_issuing_country)!!
        if (error) {
            view.valid(false, true)
            view.error = context.getString(R.string.error_issuing_country_missing)
            return false
        }
        view.valid(true, true)
        return true
    }

    fun validatePassportExpiry(): Boolean {
        val context = containerView!!.context
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_passport_expiry_date)!!
            .tag == null
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_passport_expiry_date)!!
        if (error) {
            view.valid(false, true)
            view.error = context.getString(R.string.error_expiry_date_missing)
            return false
        }
        // The six-month check runs only when shouldValidate is false and the tag is a Date. For
        // example, an expiry 100 days away is before the 181-day mark and fails with the expired
        // error.
        if (!shouldValidate) {
            val tagIsDate =
                containerView?.findViewById<TextInputEditText>(R.id.input_passport_expiry_date)!!
                    .tag is Date
            if (tagIsDate) {
                // The passport must stay valid for at least six more months
                val expired = (containerView
                    ?.findViewById<TextInputEditText>(R.id.input_passport_expiry_date)!!
                    .tag as Date).time < sixMonthsFromNow().timeInMillis
                if (expired) {
                    view.valid(false, true)
                    view.error = context.getString(R.string.error_expiry_date_expired)
                    return false
                }
            }
        }
        view.valid(true, true)
        return true
    }

    fun validateTravellingToAddress(): Boolean {
        val context = containerView!!.context
        // The travelling-to address, city and postcode checks only require non-empty text. No
        // format is checked.
        val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_address)
            .text.isNullOrEmpty()
        val view =
            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_address)
        if (error) {
            view.valid(false)
            view.error = context.getString(R.string.error_billing_address_missing)
            return false
        }
        view.valid(true)
        return true
    }

    fun validateTravellingToCity(): Boolean {
        val context = containerView!!.context
        val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_city)
            .text.isNullOrEmpty()
        val view = containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_city)
        if (error) {
            view.valid(false)
            view.error = context.getString(R.string.error_billing_city_missing)
            return false
        }
        view.valid(true)
        return true
    }

    fun validateTravellingToPostal(): Boolean {
        val context = containerView!!.context
        val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_postcode)
            .text.isNullOrEmpty()
        val view =
            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_postcode)
        if (error) {
            view.valid(false)
            view.error = context.getString(R.string.error_billing_postal_missing)
            return false
        }
        view.valid(true)
        return true
    }

    fun validateTravellingToCountry(): Boolean {
        val context = containerView!!.context
        val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag == null
        val view = containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_country)
        if (error) {
            view.valid(false, true)
            view.error = context.getString(R.string.error_billing_country_missing)
            return false
        }
        view.valid(true, true)
        return true
    }

    fun validateTravellingToState(): Boolean {
        val context = containerView!!.context
        val countryTag: Any? = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag
        // Checking the state also shows or hides its layout, through showTravellingToStates. When
        // the chosen country has no states the check passes with the layout hidden; for example,
        // an empty country tag finds no country and returns true.
        val showValidation = showTravellingToStates(countryTag as? String ?: "")
        if (showValidation) {
            val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag == null
            val view = containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_state)
            if (error) {
                view.valid(false, true)
                view.error = context.getString(R.string.error_billing_state_missing)
                return false
            }
            view.valid(true, true)
        }
        return true
    }

    fun validateContactEmail(): Boolean {
        val context = containerView!!.context
        // An empty email gets the missing error. Otherwise the text must match Android's
        // EMAIL_ADDRESS pattern, or it gets the invalid error.
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_contact_email)!!
            .text.isNullOrEmpty()
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_contact_email)!!
        if (error) {
            view.valid(false)
            view.error = context.getString(R.string.error_contact_email_missing)
            return false
        }
        val invalid = !Patterns.EMAIL_ADDRESS
            .matcher(containerView?.findViewById<TextInputEditText>(R.id.input_contact_email)!!.text.toString())
            .matches()
        if (invalid) {
            view.valid(false)
            view.error = context.getString(R.string.error_contact_email_invalid)
            return false
        }
        view.valid(true)
        return true
    }

    fun validateContactPhone(): Boolean {
        val context = containerView!!.context
        // Only emptiness is checked. Length is capped by the filter set in setDigitPhoneNumber.
        val error = containerView
            ?.findViewById<TextInputEditText>(R.id.input_contact_phone)!!
            .text.isNullOrEmpty()
        val view = containerView
            ?.findViewById<TextInputLayout>(R.id.input_layout_contact_phone)!!
        if (error) {
            view.valid(false)
            view.error = context.getString(R.string.error_contact_phone_missing)
            return false
        }
        view.valid(true)
        return true
    }

    // Resident type "V" marks a visa, which also needs an issuing country
    private fun inputValidateResidentCardOrVisa(): Boolean {

        // A visa or resident document counts as complete only when the expiry tag is set and the
        // number is non-empty. A "V" also needs an issuing country. For example: expiry set, type
        // "C", number filled gives true; no expiry gives false whatever else is filled.
        var isValid = false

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


    /**
     * Checks the expiry, then the issuing country for a "V", then the number. In live mode the
     * final expression stops before validateVisaNumber once something has failed. Example: live,
     * expiry missing gives !(true && true), which is false, so the number error is not shown. Full
     * mode evaluates validateVisaNumber anyway, so every error appears.
     */
    private fun validateResidentCardOrVisa(liveValidate: Boolean = false): Boolean {

        if (showResidentCardOrVisa()) {

            val isValidExpiration = validateVisaExpiration()
            var isValid = isValidExpiration

            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag == "V") {
                isValid = if (liveValidate) {
                    isValidExpiration && validateVisaIssuing() && isValidExpiration
                } else {
                    validateVisaIssuing() && isValidExpiration
                }
            }

            return !(liveValidate && !isValid) && validateVisaNumber() && isValid
        }

        return true
    }

    fun validateVisaExpiration(): Boolean {

        val context = containerView.context

        // When the document is not required and no expiry is set, the field passes without
        // touching its error state. A set date passes in either case.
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

        // Follows the same optional-when-not-required rule as the expiry check.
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

            // The type layout is marked valid on each number check, since the type always carries
            // a default tag.
            containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_type).valid(true, true)

            if (containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_number).text.isNullOrEmpty()) {
                containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_resident_number).valid(false, true)

                // The missing-number message names a visa for "V" and a resident card for anything
                // else.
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

    /**
     * Matches each field by id. Setting a key listener also switches the field's input type to the
     * listener's numeric type, so setRawInputType afterwards restores a text keyboard while the
     * key listener still filters the characters.
     */
    private fun characterRestrictor(vararg editTexts: TextInputEditText) {
        for (editText in editTexts) {
            when (editText.id) {
                R.id.input_passport_number, R.id.input_travellingto_address -> {
                    // Passport numbers and destination addresses allow ASCII letters, digits and
                    // space; every other field allows letters and space only.
                    editText.keyListener =
                        DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 ")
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

        if (nationalityPicker?.isShowing != true) {
            // Preselects the current country tag. On a choice, the country is stored first, and
            // only then is the state layout's visibility recomputed from that new tag.
            val countryDialog = CountryPickerDialog.newInstance(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "",
                    mFragment.getString(R.string.dialog_country_title), false ) { selection ->
                setTravellingToCountry(selection)
                showTravellingToStates(selection.countryCode)
            }
            countryDialog.showTmaDialog(fm)
            nationalityPicker = countryDialog
        }
    }

    /**
     * The decision comes from the country view's tag, so it must be called after the tag is
     * updated; setTravellingToCountry runs before it in both callers. A country with at least one
     * state shows the state layout and returns true; otherwise the layout is hidden.
     */
    private fun showTravellingToStates(country: String): Boolean {
        val regionCountry = sharedViewModel.getCountry(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")
        val states = regionCountry?.states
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

        if (bellaLia?.isShowing() != true) {
            // The dialog is seeded with the current state tag and with the Country looked up from
            // the country tag, which is null for an unknown code. A choice goes to
            // setTravellingToState.
            val stateDialog = BellaLiaDialog.newInstance(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag as? String ?: "",
                    mFragment.getString(R.string.billing_state), sharedViewModel.getCountry(containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag as? String ?: "")) { selection -> setTravellingToState(selection) }
            stateDialog.showTmaDialog(fm)
            bellaLia = stateDialog
        }
    }

    private fun setTravellingToCountry(country: Country) {
        nationalityPicker?.dismiss()
        // The old tag is compared before it is overwritten. Switching to a different country
        // clears the state's text and tag; picking the same country keeps the chosen state.
        if (containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag != country.countryCode) {
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = null
            containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText("")
        }
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_country).tag = country.countryCode
        validateTravellingToCountry()
    }

    private fun setTravellingToState(state: State) {
        bellaLia?.dismiss()
        // Shows the state's name but stores its code, which validateTravellingToState tests and
        // getTravellingTo sends.
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).setText(state.name)
        containerView.findViewById<TextInputEditText>(R.id.input_travellingto_state).tag = state.code
        validateTravellingToState()
    }

    private fun showCountryCodePicker() {

        mFragment.hideKeyboard()

        // Reuses the picker built in setupCountryCodePicker. While that is still null, the safe
        // call makes focusing the prefix do nothing.
        if (countryCodePicker?.isShowing != true) {
            countryCodePicker?.showTmaDialog(mFragment.childFragmentManager)
        }
    }

    private fun setupCountryCodePicker() {
        if (countryCodePicker == null) {
            // The picker is created once, preselecting "MX", and its code is reset to "MX" on
            // every call.
            countryCodePicker = CountryPickerDialog.newInstance("MX",
                    containerView.context.getString(R.string.calling_code)) { selection -> setCallingCodeText(selection) }
        }

        countryCodePicker?.code = "MX"
    }

    private fun setCallingCodeText(country: Country) {
        countryCodePicker?.dismiss()
        // Both the text and the tag hold the phone code. The length limit is chosen from the
        // country code.
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).setText(country.phoneCode.toString())
        containerView.findViewById<TextInputEditText>(R.id.input_contact_prefix).tag = country.phoneCode
        setDigitPhoneNumber(country.countryCode)
    }

    // Mexican numbers are limited to 10 digits, all others to 20
    private fun setDigitPhoneNumber(countryCode: String?) {
        // Matches either the "MX" code or the text of the prefix_52 string resource, so both a
        // country code and a calling code select the shorter limit; anything else, including null,
        // gets 20. The new array replaces any other input filters the field had.
        if (countryCode == "MX" || countryCode == mFragment.getString(R.string.prefix_52)) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone)
                .apply {
                    filters = arrayOf(InputFilter.LengthFilter(10))
                }
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone)
                ?.apply {
                    filters = arrayOf(InputFilter.LengthFilter(20))
                }
        }
    }



    fun showKTN() = originCountry == "US"

    /**
     * Decides the initial visibility from the booking's nationality. A null nationality is not
     * equal to "US", so the section starts visible for any "US" destination.
     */
    fun initShowResidentCardOrVisa() = destinationCountry == "US" &&
            passenger.nationality != "US"

    /**
     * True only for a "US" destination with a nationality tag other than "US". An unpicked
     * nationality (null tag) gives false.
     */
    fun showResidentCardOrVisa(): Boolean {
        if (destinationCountry == "US") {
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag?.let {
                    if ((it as String) != "US") {
                        return true
                    }
                }
        }

        return false
    }

    /**
     * Without a nationality tag, nothing is required. With one, the document is required when the
     * section shows and the nationality is not whitelisted by isFromWhiteListedVISACountry.
     */
    fun requireResidentCardOrVisa(): Boolean {
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag?.let {
            return showResidentCardOrVisa() && !(it as String).isFromWhiteListedVISACountry()
        }
        return false
    }
    private fun showVisaResidentPicker() {
        if (visaResidentPicker == null || !visaResidentPicker!!.isShowing) {
            val builder = AlertDialog.Builder(containerView.context, R.style.TmaAlertDialogLight)
            val pickerItems = arrayOf(mFragment.getString(R.string.visa_resident_visa),
                    mFragment.getString(R.string.visa_resident_resident))
            // Item 0 is visa: tag "V" and the issuing country field shown. Any other item is
            // resident card: tag "C" and the issuing country field hidden. Switching the type
            // leaves any issuing country tag already stored in place.
            builder.setItems(pickerItems) { _, which ->

                if (which == 0) {
                    containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag = "V"
                    containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).setText(
                            mFragment.getString(R.string.visa_resident_visa))
                    containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).visibility = View.VISIBLE
                }
                else {
                    containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag = "C"
                    containerView.findViewById<TextInputEditText>(R.id.input_visa_resident_type).setText(
                            mFragment.getString(R.string.visa_resident_resident))
                    containerView.findViewById<TextInputLayout>(R.id.input_layout_visa_issuing_country).visibility = View.GONE
                }
            }
            visaResidentPicker = builder.create()
            visaResidentPicker?.show()
        }
    }

    private fun showVisaExpiryDatePicker() {
        mFragment.hideKeyboard()
        // The picker starts at the last visa expiry chosen, with today as the earliest date. It is
        // stored in the shared slot, which is also what blocks the passport expiry picker while
        // this one is open.
        if (datePicker == null || !datePicker!!.isShowing) {
            datePicker = TmaDatePickerDialog.newInstance(mVisaExpYear, mVisaExpMonth, mVisaExpDay,
                    hideDay = false,
                    title = containerView.context.getString(R.string.visa_residential_expiry_date),
                    callback = { date ->
                        date.run {
                            setVisaExpirationText(this)
                        }
                    })
            datePicker?.showTmaDialog(mFragment.childFragmentManager)
            datePicker?.setMinDate(TmaDatePickerHelper.setTodayAsMinDate())
        }
    }

    /**
     * Mutates the caller's Calendar to noon and stores the resulting Date in the tag. The display
     * uses dd/MM/yyyy in UTC, unlike the passport expiry field's formatter.
     */
    fun setVisaExpirationText(date: Calendar) {
        date.set(Calendar.HOUR_OF_DAY, 12)
        mVisaExpYear = date[Calendar.YEAR]
        mVisaExpMonth = date[Calendar.MONTH]
        mVisaExpDay = date[Calendar.DAY_OF_MONTH]
        val newDate = date.time
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        df.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
        containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).setText(df.format(newDate))
        containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).tag = newDate
    }
    private fun showVisaResidentIssuingCountryPicker() {
        mFragment.hideKeyboard()
        val manager = mFragment.childFragmentManager
        if (nationalityPicker == null || !nationalityPicker!!.isShowing) {
            // Preselects the current tag. The cast assumes the tag, when set, is a String, which
            // holds for every setter in this class.
            val selectedcountry = containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag
                ?: ""
            nationalityPicker = CountryPickerDialog.newInstance(
                code = selectedcountry as String,
                title = mFragment.getString(R.string.issuing_country),
                false,
                callback = { country ->
                    country.run {
                        setVisaResidentIssuingCountry(country)
                    }
                })
            nationalityPicker?.showTmaDialog(manager)
        }
    }

    /**
     * Dismisses whatever picker the shared slot holds, then stores the name and the code and
     * re-validates.
     */
    private fun setVisaResidentIssuingCountry(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag = country.countryCode
        validateVisaIssuing()
    }

    /**
     * Only passenger number 0 counts as first. A passenger without a number is not first.
     */
    fun isFirstPanel() = passenger.passengerNumber?.let { it == 0 } ?: false
    fun isInfantPanel() = passenger.paxType == TmaPaxType.INF.name

    /**
     * Only ticks the box, which sets the shared flag through its change listener; the address
     * itself is copied on the next expand. A box that is already checked fires no listener.
     */
    fun prefillTravellingTo() {
        containerView.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)
            .isChecked = true
    }

    /**
     * Ticking fires the checkbox listener from initView, which copies the booking contact. It does
     * not copy the first passenger's contact, and an already-checked box fires nothing.
     */
    fun prefillContact() {
        containerView.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)
            .isChecked = true
    }

    /**
     * Infant panels are skipped. For a known country, setTravellingToCountry and
     * setTravellingToState update views and tags, and through the text watchers they may trigger
     * afterTextChanged. The fields are copied into travellingTo, then fillTravellingToViews
     * rewrites city, postcode, address, country and state from that object.
     */
    fun fillTravellingTo(newTravellingTo: TravellingTo) {
        if (isInfantPanel()) return
        travellingTo.apply {
            address = newTravellingTo.address
            city = newTravellingTo.city

            // A country unknown to the shared view model leaves the country and state views
            // unchanged, although the raw state and country codes are still copied below.
            val newCountry = sharedViewModel.getCountry(newTravellingTo.country)
            newCountry?.also { country ->
                setTravellingToCountry(country)
                showTravellingToStates(country.countryCode)
            }

            // A state is applied only when its code exists among the new country's states. An
            // unknown code still reaches the travellingTo object below.
            if (newTravellingTo.state?.isNotEmpty() == true) {
                newCountry?.also { country ->
                    country.states.firstOrNull { it.code == newTravellingTo.state }
                        ?.also { state ->
                            setTravellingToState(state)
                        }
                }
            }

            state = newTravellingTo.state
            zipCode = newTravellingTo.zipCode
            country = newTravellingTo.country
        }

        fillTravellingToViews()
    }

    /**
     * Copies into the existing firstPaxTravellingTo object rather than replacing it, so
     * panelClickListener's next expand sees the new values. Infant panels ignore it.
     */
    fun setFirstPaxTravellingTo(travellingTo: TravellingTo) {
        if (isInfantPanel()) return
        firstPaxTravellingTo.apply {
            address = travellingTo.address
            city = travellingTo.city
            country = travellingTo.country
            state = travellingTo.state
            zipCode = travellingTo.zipCode
        }
    }

    fun setFirstPaxContact(email: String, phone: Phone) {
        firstPaxEmail = email
        firstPaxPhone = phone
    }

    /**
     * −1 stands in for a passenger without a number, the same value the scan request uses.
     */
    fun passengerNumber() =
        passenger.passengerNumber ?: -1

    fun getViewForHighlighting() : View = containerView.findViewById(R.id.scan_passport_button)

    /**
     * Removes both the scan button and the number layout's end icon.
     */
    fun hidePassportScan() {
        containerView.findViewById<View>(R.id.scan_passport_button).visibility = View.GONE
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_number)
            .endIconDrawable = null
    }

    /**
     * Unlike panelClickListener, this expands without posting the selected panel or re-copying the
     * shared address.
     */
    fun expandPanel() {
        containerView.findViewById<ExpandableLayout>(R.id.panel_passport_content).expand()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .expandPrefillList()

        if (availableProfiles.isEmpty()) {
            containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
        }
        else {
            containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text = containerView.context.getString(R.string.profiles)
        }
    }

    /**
     * Collapses and clears the prefill selection and label, matching the collapse branch of
     * panelClickListener.
     */
    fun collapsePanel() {
        containerView.findViewById<ExpandableLayout>(R.id.panel_passport_content).collapse()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .clearPrefillSelection()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
    }

    fun isExpanded() = containerView.findViewById<ExpandableLayout>(R.id
            .panel_passport_content).isExpanded

    /**
     * Empty because the TextWatcher interface requires it; all the work happens in
     * afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
        
}
