/*
 * Edits one passenger on the payment screen: names, gender, date of birth, nationality and, for
 * infants, the adult they travel with and the infant add-on. With a locked profile the panel
 * prefills from it and disables the fields it supplies. Otherwise it seeds the date picker and
 * observes the profile list and the selection event. Choosing a profile writes it into the shared
 * `passenger` through `doPrefill`, fills the views and notifies `mFragment`. Chosen values live in
 * view tags: a `Gender` on the gender row, a `Date` on the DOB field and a country code on the
 * nationality field. `getPassenger` and `getProfile` read them back, so validation should pass
 * first.
 */
package com.welrarex.android.ui.booking.payment.panel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.passengers.Gender
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPriceShort
import com.pritarel.tma.base.utils.SingleLiveEvent2
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.databinding.PassengerPanelBinding
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.ui.booking.addons.picker.BookingSelectionLivePicker
import com.welrarex.android.ui.booking.payment.PaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.alert.UnaccompaniedMinorDialog
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.setOnSingleClickListener
import com.welrarex.android.utils.normalize
import com.welrarex.android.utils.valid

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.android.extensions.LayoutContainer

/**
 * `passenger` is changed in place by this panel and read by the fragment. A non-null
 * `lockedProfile` selects the locked setup in `init`.
 */
class PassengerPanel(
        override val containerView: View,
        private val mFragment: PaymentFragment,
        private val passenger: Passenger,
        private val mMinMaxDOB: TMADateMinMaxHelper,
        private val liveData: LiveData<Resource<List<Profile>>>,
        private val selectedLiveData: SingleLiveEvent2<Resource<List<Profile>>>,
        private val binding: PassengerPanelBinding,
        private val sharedViewModel: SharedViewModel,
        private val lockedProfile: Profile? = null,
        private val paymentViewModel: PaymentViewModel,
        private val mainViewModel: MainViewModel,
        private val addonsViewModel: AddonsViewModel) : LayoutContainer, TextWatcher, View.OnClickListener {

    /**
     * `mDay`, `mMonth` and `mYear` are where the date picker opens. `initDate` seeds them, and
     * `setDobText` replaces them with the last date chosen.
     */
    private var mDay = 1
    private var mYear: Int = 0
    private var mMonth: Int = 0
    /**
     * Copied from `passenger.paxType` at construction; nothing in this class updates it
     * afterwards.
     */
    var paxType = passenger.paxType
    /**
     * The three dialog references let each show method skip a second copy while one is showing,
     * and let `dismissOtherPanels` close the other picker.
     */
    private var datePicker: TmaDatePickerDialog? = null
    private var countryCodePicker: CountryPickerDialog? = null
    private var unaccompaniedMinorDialog: UnaccompaniedMinorDialog? = null


    /**
     * Set by `setTitle`. `doPrefill` treats the panel with index 1 as the first adult; the
     * starting value 0 never matches.
     */
    private var index = 0
    /**
     * Holds the last list passed to `setPrefillList`. `getProfile` searches it for a profile whose
     * first and last names equal the passenger's.
     */
    private var prefillProfiles: List<Profile>? = ArrayList()

    /**
     * The locked path skips `initDate` and `initObserves`. Its picker date stays at year 0, month
     * 0, day 1, and no profile list is observed. `initLockedView` still calls `initView` itself.
     */
    init {
        if (lockedProfile != null) {
            initLockedView()
        } else {
            initView()
            initDate()
            initObserves()
        }
    }

    /**
     * Prefills first, so the checks below see the locked profile's values. First and last names
     * are always disabled. DOB and nationality are disabled only when the prefill left them
     * non-empty, and gender stays selectable.
     */
    private fun initLockedView() {
        lockedProfile?.let {
            doPrefill(it)
        }
        val accentColor: Int =
                ResourcesCompat.getColor(containerView.context.resources, R.color.textColorGray, null)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).setTextColor(accentColor)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).setTextColor(accentColor)

        var lockedDob = false
        // Only a profile that supplied a date of birth locks the field; an empty field keeps its
        // picker so the user can still pick a date.
        if((containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).text?.length ?: 0) > 0){
            lockedDob = true
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).isEnabled = false
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).setTextColor(accentColor)
        }
        var lockedNationality = false
        if((containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).text?.length ?: 0) > 0){
            lockedNationality = true
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).isEnabled = false
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).setTextColor(accentColor)
        }


        // `initView`, called next, sets this visibility again from the pax type, so an infant
        // panel shows the field after all.
        containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_traveling_with).visibility = View.GONE

        val lockedGender = false
        initView(lockedDob, lockedNationality, lockedGender)
    }

    /**
     * Called from outside to lock all four fields and the gender buttons. `initView` then removes
     * the DOB and nationality focus handlers and the gender click handler.
     */
    fun lockView() {
        val accentColor: Int =
                ResourcesCompat.getColor(containerView.context.resources, R.color.textColorGray, null)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).setTextColor(accentColor)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).setTextColor(accentColor)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).setTextColor(accentColor)

        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).isEnabled = false
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).setTextColor(accentColor)

        val lockedDob = true
        val lockedNationality = true
        val lockedGender = true
        initView(lockedDob, lockedNationality, lockedGender)

    }

    /**
     * Both observers are tied to the fragment's view lifecycle. For a VClub booking, an adult
     * panel other than `passengerNumber` 0 drops the first selected adult profile from its list.
     * `[0]` expects at least one selected adult profile at that moment.
     */
    private fun initObserves() {
        liveData.observe(mFragment.viewLifecycleOwner, Observer {
            var mutableList: MutableList<Profile>? = it.data?.toMutableList()
            if (paymentViewModel?.isVClubBooking() == true) {
                if (passenger.paxType == TmaPaxType.ADT.name) {
                    if (passenger.passengerNumber == null || passenger.passengerNumber != 0) {
                        val vClubProfile = mFragment.getSelectedProfilesByType(TmaPaxType.ADT)[0]
                        mutableList?.remove(vClubProfile)
                    }
                }
            }
            setPrefillList(mutableList)
        })

        // On each selection event, the same filtered list is rebuilt from `liveData`'s current
        // value. It is handed to the header with the selected profiles, so the header can mark
        // what is already chosen.
        selectedLiveData.observe(mFragment.viewLifecycleOwner, Observer {
            var mutableList: MutableList<Profile>? = liveData.value?.data?.toMutableList()
            if (paymentViewModel?.isVClubBooking() == true) {
                if (passenger.paxType == TmaPaxType.ADT.name) {
                    if (passenger.passengerNumber == null || passenger.passengerNumber != 0) {
                        val vClubProfile = mFragment.getSelectedProfilesByType(TmaPaxType.ADT)[0]
                        mutableList?.remove(vClubProfile)
                    }
                }
            }
            containerView.findViewById<HeaderView>(R.id.pax_panel_header_view).updateSelection(
                    mutableList, it.data?.toMutableList()
            )
        })
    }

    /**
     * The flags default to false, so the editable setup leaves every field active. Each field
     * validates itself on focus loss and passes the whole-form `validate` as `onValidate`.
     */
    private fun initView(lockedDob: Boolean = false, lockedNationality: Boolean = false, lockedGender: Boolean = false) {
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).handleFocusChange(
                containerView.findViewById(R.id.input_layout_pax_first),
                onFocusLost = {
            validateFirstName()
        }, onValidate = { validate() }
        )
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).handleFocusChange(
                containerView.findViewById(R.id.input_layout_pax_last),
                onFocusLost = {
            validateLastName()
        }, onValidate = { validate() }
        )
        if (lockedDob.not()) {
            // Focusing the DOB field opens the date picker instead of a keyboard and closes a
            // nationality picker left open.
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).handleFocusChange(
                    containerView.findViewById(R.id.input_layout_pax_dob),
                    onFocus = {
                        showDobDatePicker()
                        dismissOtherPanels("datePicker")
                    }, onFocusLost = {
                validateDob()
            }, onValidate = { validate() }
            )
        } else {
            // Locked fields lose their focus handlers, so focusing them neither opens a picker nor
            // runs validation.
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).clearFocusChangeListener()
        }

        if (lockedNationality.not()) {
            // Same pattern as DOB: focus opens the country picker and dismisses any open date
            // picker.
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).handleFocusChange(
                    containerView.findViewById(R.id.input_layout_pax_nationality),
                    onFocus = {
                        showNationalityPicker()
                        dismissOtherPanels("countryCodePicker")
                    }, onFocusLost = {
                validateNationality()
            }, onValidate = { validate() }
            )
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).clearFocusChangeListener()
        }


        // The travelling-with field only applies to infants.
        containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_traveling_with).visibility =
                if (passenger.paxType == TmaPaxType.INF.name) View.VISIBLE else View.GONE

        // Any gender other than Female, null included, starts as Male. `init = true` keeps the
        // row's background untouched on first display.
        if (passenger.gender == Gender.Female.name) {
            selectGender(Gender.Female, true)
        } else {
            selectGender(Gender.Male, true)
        }
        // Gender buttons route to `onClick` only while gender is editable; locking removes the
        // listener.
        if (lockedGender.not()) {
            containerView.findViewById<AppCompatButton>(R.id.male_gender)?.setOnClickListener(this)
            containerView.findViewById<AppCompatButton>(R.id.female_gender)?.setOnClickListener(this)
        } else {
            containerView.findViewById<AppCompatButton>(R.id.male_gender)?.setOnClickListener(null)
            containerView.findViewById<AppCompatButton>(R.id.female_gender)?.setOnClickListener(null)
        }

        // The click handlers installed here do nothing; the pickers are opened from the focus
        // callbacks. Locked fields have click listeners cleared.
        if (lockedDob.not()) {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob)?.setOnSingleClickListener {}
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_dob).setOnSingleClickListener { }
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob)?.setOnClickListener(null)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_dob)?.setOnClickListener(null)
        }
        if (lockedNationality.not()) {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality)?.setOnSingleClickListener {}
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality)?.setOnSingleClickListener {}
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality)?.setOnClickListener(null)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality)?.setOnClickListener(null)
        }
        // For adults this adds the panel as a text watcher on the name fields. `addChangeListener`
        // then adds it on all five fields.
        handleNameChangeForAdult()


        displayPaxAddons()
        addChangeListener()
    }

    /**
     * Only infants show the add-on row. The price depends on `passenger.travellingWith` and is
     * shown in the booking currency. The checkbox state is looked up with the infant SSR group's
     * code, or `""` when there is no group.
     */
    private fun displayPaxAddons() {
        paymentViewModel?.let {
            val visible = passenger.paxType == TmaPaxType.INF.name

            if (visible) {
                containerView.findViewById<ConstraintLayout>(R.id.pax_addon_container).visibility = View.VISIBLE

                containerView.findViewById<TextView>(R.id.pax_addon_text).text = paymentViewModel.getInfantSSRName()
                containerView.findViewById<AppCompatTextView>(R.id.passenger_addon_price).text =
                        paymentViewModel.getInfantSSRPrice(passenger.travellingWith).displayPriceShort(paymentViewModel.getBooking().currency)

                containerView.findViewById<ImageView>(R.id.pax_addon_checkbox).isSelected =
                        paymentViewModel.isSSRSelected(paymentViewModel.getInfantSSRGroup()?.code
                                ?: "", passenger.travellingWith)

                containerView.findViewById<ConstraintLayout>(R.id.pax_addon_container).setOnClickListener(this)
            } else {
                containerView.findViewById<ConstraintLayout>(R.id.pax_addon_container).visibility = View.GONE
                containerView.findViewById<ConstraintLayout>(R.id.pax_addon_container).setOnClickListener(null)

            }
        }
    }

    /**
     * Dismisses every picker except the one named. `"datePicker"` closes only the country picker,
     * and any other string closes both.
     */
    fun dismissOtherPanels(dialog: String) {
        if (dialog != "datePicker") {
            datePicker?.dismiss()
        }
        if (dialog != "countryCodePicker") {
            countryCodePicker?.dismiss()
        }
    }

    /**
     * Keeps `passenger.name` in step with typing for adults, through `afterTextChanged`.
     */
    private fun handleNameChangeForAdult() {
        if (passenger.paxType == TmaPaxType.ADT.name) {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_first).addTextChangedListener(this)
            containerView.findViewById<TextInputEditText>(R.id.input_pax_last).addTextChangedListener(this)
        }
    }

    /**
     * Every edit in these five fields ends in `afterTextChanged`, which always calls
     * `mFragment.validateActive()`.
     */
    private fun addChangeListener() {
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).addTextChangedListener(this)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_traveling_with).addTextChangedListener(this)
    }


    /*
    * Fill the Traveling with input field with Adults name/ Adult x
    **/
    fun fillTravelWithField(adultsList: List<Passenger>) {
        // Finds the adult whose `passengerNumber` equals this infant's `travellingWith`. With no
        // match, `indexOf` gives -1, but `fillAutoCompleteView` returns early on the null adult.
        val adult = adultsList.firstOrNull() { it.passengerNumber == passenger.travellingWith }
        fillAutoCompleteView(adult, adultsList.indexOf(adult))
    }

    /**
     * A null adult leaves the field unchanged.
     */
    private fun fillAutoCompleteView(selectedAdult: Passenger?, position: Int) {
        selectedAdult ?: return
        val name = selectedAdult.name
        // A null or fully blank name falls back to a numbered label. Position 0 gives "Adult 1";
        // otherwise the first and last names are joined with a space.
        val text = if (name == null || (name.first.isBlank() && name.last.isBlank())) "Adult ${position + 1}" else "${name.first} ${name.last}"
        containerView.findViewById<TextInputEditText>(R.id.input_pax_traveling_with).setText(text)
    }

    /**
     * The gender row's tag is what `getPassenger` and `getProfile` read. Binding and passenger are
     * rewritten only when the tag differs, which includes the first call when no tag is set.
     * Outside initialisation the row also gets the valid background, clearing a previous error
     * look.
     */
    private fun selectGender(gender: Gender, init: Boolean = false) {
        if (containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag != gender) {
            containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag = gender
            binding.maleSelected = gender == Gender.Male
            passenger.gender = gender.name
        }
        if (!init)
            containerView.findViewById<ConstraintLayout>(R.id.input_layout_pax_gender).setBackgroundResource(R.drawable.bag_round_box_valid)

    }

    /**
     * Stores the number for `doPrefill`'s first-adult check and formats it into the pax-type
     * title. A pax type outside ADT, CHD and INF leaves the title unchanged.
     */
    fun setTitle(index: Int) {
        this.index = index
        when (passenger.paxType) {
            TmaPaxType.ADT.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setTitle(mFragment.getString(R.string.passenger_title_adult, index))
            }
            TmaPaxType.CHD.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setTitle(mFragment.getString(R.string.passenger_title_child, index))
            }
            TmaPaxType.INF.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setTitle(mFragment.getString(R.string.passenger_title_infant, index))
            }
        }
    }

    /**
     * Same pax-type switch as `setTitle`; an unknown type leaves the icon unchanged.
     */
    fun setIcon() {
        when (passenger.paxType) {
            TmaPaxType.ADT.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setPassengerIcon(R.drawable.ic_adult)
            }
            TmaPaxType.CHD.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setPassengerIcon(R.drawable.ic_kid)
            }
            TmaPaxType.INF.name -> {
                containerView.findViewById<HeaderView>(R.id.pax_panel_header_view)
                        .setPassengerIcon(R.drawable.ic_infant)
            }
        }
    }

    /**
     * The first header callback handles checking and unchecking a profile. The second only removes
     * a profile from the selection event. `postValue` delivers later, so the `selectedLiveData`
     * observer runs after this callback returns.
     */
    private fun setPrefillList(prefill: List<Profile>?) {
        containerView.findViewById<HeaderView>(R.id.pax_panel_header_view).initPrefillList(
                prefill,
                { profile, isSelected ->
                    containerView.findViewById<HeaderView>(R.id.pax_panel_header_view).refreshAdapter()
                    // Checking appends the profile to the current selection and prefills from it.
                    // Unchecking removes it and prefills with an empty `Profile()`, which makes
                    // `doPrefill` clear the fields.
                    if (isSelected) {
                        val selectedProfile = selectedLiveData.value?.data?.toMutableList() ?: ArrayList()
                        selectedProfile.add(profile)
                        selectedLiveData.postValue(Resource.success(selectedProfile))

                        doPrefill(profile)
                    } else {
                        val selectedProfile = selectedLiveData.value?.data?.toMutableList() ?: ArrayList()
                        selectedProfile.remove(profile)
                        selectedLiveData.postValue(Resource.success(selectedProfile))
                        doPrefill(Profile())
                    }
                },
                { profile: Profile ->
                    val selectedProfile = selectedLiveData.value?.data?.toMutableList() ?: ArrayList()
                    selectedProfile.remove(profile)
                    selectedLiveData.postValue(Resource.success(selectedProfile))
                }
        )

        // After wiring, a profile whose first and last names exactly equal the passenger's is
        // prefilled and marked selected in the header. This path does not post to
        // `selectedLiveData`. With no match, the inline `return` leaves the method.
        prefillProfiles = prefill
        prefillProfiles?.let { profiles ->
            val profile = profiles.firstOrNull { (it.name.first == passenger.name?.first && it.name.last == passenger.name?.last) }
            profile ?: return
            doPrefill(profile)
            setSelectedProfile(profile)
        }
    }


    /**
     * Writes the profile into `passenger` first, so `fillViews` reads the updated values. An empty
     * `Profile()` is detected by equality and clears the views instead.
     */
    private fun doPrefill(profile: Profile) {
        passenger.updatePassengerBy(profile)

        if (profile != Profile()) {
            fillViews()
            validate()

            //hide error bg color
            containerView.findViewById<ConstraintLayout>(R.id.input_layout_pax_gender).setBackgroundResource(R.drawable.bag_round_box_valid)
        } else {
            clearViews()
        }
        // Adults notify the fragment on every prefill, empty ones included. Panel 1 also reports
        // the profile as the first adult's; after an uncheck that is the empty profile.
        if (passenger.paxType == TmaPaxType.ADT.name) {
            mFragment.onAdultPassengerUpdate(passenger)
            if (index == 1) {
                mFragment.onFirstAdultPrefilled(profile)
            }
        }
    }

    private fun setSelectedProfile(profile: Profile) {
        containerView.findViewById<HeaderView>(R.id.pax_panel_header_view).setSelected(profile)
    }

    /**
     * Seeds the picker with today's UTC month and day, minus an age offset: 6 years for a child, 1
     * for an infant, 30 for anyone else. If the UTC year is Y, a child panel opens at Y-6.
     */
    private fun initDate() {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        //assign the correct year
        var year = c.get(Calendar.YEAR)

        when (passenger.paxType) {
            TmaPaxType.CHD.name -> {
                year -= 6
            }
            TmaPaxType.INF.name -> {
                year -= 1
            }
            else -> {
                year -= 30
            }
        }
        mYear = year
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)
    }

    private fun showDobDatePicker() {
        mFragment.hideKeyboard()
        //clear custom background
        containerView.findViewById<ConstraintLayout>(R.id.input_layout_pax_gender).setBackgroundResource(R.drawable.bag_round_box_valid)

        // Returns while a picker is already showing, so repeated focus events don't stack dialogs;
        // the keyboard is still hidden and the background reset.
        if (datePicker != null && datePicker!!.isShowing) return

        //initiate date picker dialog
        datePicker = TmaDatePickerDialog.newInstance(mYear, mMonth, mDay, false,
                containerView.context.getString(R.string.date_of_birth)) { setDobText(it) }
        datePicker!!.showTmaDialog(mFragment.parentFragmentManager)
        datePicker?.setMinDate(TmaDatePickerHelper.getPickerMinDate(mMinMaxDOB, passenger.paxType))
        datePicker?.setMaxDate(TmaDatePickerHelper.getPickerMaxDate(mMinMaxDOB, passenger.paxType))
    }

    /**
     * Shows the title-and-continue minor dialog, unless one from this panel is still showing.
     */
    fun showUnaccompainedMinorModalCBX() {
        if (unaccompaniedMinorDialog != null && unaccompaniedMinorDialog!!.isShowing()) return
        val unaccompaniedMinorTitle = containerView.context.getString(R.string.unaccompanied_minor_title)
        val unaccompaniedMinorContinueButton = containerView.context.getString(R.string.unaccompanied_minor_continue)
        unaccompaniedMinorDialog = UnaccompaniedMinorDialog.newInstance(unaccompaniedMinorTitle, unaccompaniedMinorContinueButton)
        unaccompaniedMinorDialog!!.showTmaDialog(mFragment.parentFragmentManager)
    }

    /**
     * Drops every cart SSR with code `"ININ"` and re-sells the remaining SSRs. It then posts an
     * error to the insurance result with the over-75 message key and refreshes the shopping cart.
     */
    private fun removeInsurance() {
        mainViewModel.cart.ssrs.removeIf { it.code == "ININ" }
        addonsViewModel.sellSSRs(TMAFlowType.BOOKING, sharedViewModel)
        paymentViewModel.getSellInsuranceResult().postValue(Resource.error(BaseError(0, "Passenger is over 75", "passenger_is_over_75")))
        paymentViewModel.updateShoppingCart()

    }


    private fun showNationalityPicker() {
        mFragment.hideKeyboard()
        // The country picker opens preselected with the stored country code, or `""` when none is
        // set yet. It uses the child fragment manager, while the date picker uses the parent's.
        if (countryCodePicker == null || !countryCodePicker!!.isShowing) {
            val initialNationality = containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag?.let {
                it as String
            } ?: ""

            countryCodePicker = CountryPickerDialog.newInstance(initialNationality, containerView.context.getString(R.string.nationality), false) { setNationality(it) }
            countryCodePicker!!.showTmaDialog(mFragment.childFragmentManager)
        }

        //clear custom background
        containerView.findViewById<ConstraintLayout>(R.id.input_layout_pax_gender).setBackgroundResource(R.drawable.bag_round_box_valid)
    }

    /**
     * The field shows the country name while its tag holds the code, which `validateNationality`
     * and `getPassenger` read. The passenger gets the trimmed code.
     */
    private fun setNationality(country: Country) {
        countryCodePicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag = country.countryCode
        passenger.nationality = country.countryCode.trim()

        // Selecting a nationality triggers the shared DNI dialog check and a cart refresh before
        // the field is revalidated.
        sharedViewModel.showDNIDialog(country.countryCode.trim())
        sharedViewModel.updateObservableCart()
        validateNationality()
    }

    /**
     * Noon keeps the calendar date the same when the instant is formatted in a time zone up to 12
     * hours away. The picker's next start date is taken from this value.
     */
    private fun setDobText(cal: Calendar) {
        cal[Calendar.HOUR_OF_DAY] = 12
        mYear = cal.get(Calendar.YEAR)
        mMonth = cal.get(Calendar.MONTH)
        mDay = cal.get(Calendar.DAY_OF_MONTH)

        // Age is measured at the first segment's departure of the first journey, not today. The
        // third component of the result is compared as whole years.
        val firstDeparture = sharedViewModel.bookingRepository.cart.journeys.firstOrNull()?.segments?.firstOrNull()?.departure
        val departureDate = TMADateUtils.parseTime(firstDeparture, TMADateUtils.SERVER_DATE_FORMAT)
        val ageOnDeparture = TmaDateTimeHelper.calculateAge(dateBirth = cal.time, departureDate = departureDate)

        // If adult is under 15 yrs of age, check if the user has any emergency seats
        if (passenger.paxType == TmaPaxType.ADT.name && ageOnDeparture.third < 15) {
            val selectedSeats = ArrayList<PaymentViewModel.SelectedSeat>()

            sharedViewModel.bookingRepository.cart.seats.forEach { seatsForSegment ->
                seatsForSegment.seatDetails.forEach { seatDetail ->
                    if (passenger.passengerNumber == seatDetail.passengerNumber) {
                        selectedSeats.add(PaymentViewModel.SelectedSeat(seatDetail, seatsForSegment.reference))
                    }
                }
            }

            // With such seats, `checkEmergencySeat` receives the DOB field and calendar, and this
            // method does not set the field's tag or text. Without seats, the tag takes the `Date`
            // and the text its formatted form.
            if (selectedSeats.isNotEmpty()) {
                paymentViewModel?.checkEmergencySeat(selectedSeats, containerView.findViewById(R.id.input_pax_dob), cal)
            } else {
                containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag = cal.time
                containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).setText(TmaDateTimeHelper.formatddMMMyyyy.format(cal.time))
            }
        } else {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag = cal.time
            containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).setText(TmaDateTimeHelper.formatddMMMyyyy.format(cal.time))
        }

        //if dob has changed to under 18 show unaccompanied minor modal
        if (ageOnDeparture.third < 18 && paymentViewModel.unaccompaniedMinorForTjx()) {
            mFragment.showUnaccompaniedMinorModal()
        }

        //if dob is between 13 and 17 and TIJ flow show unaccompanied minor CBX modal
        if ((ageOnDeparture.third in 13..17) && paymentViewModel.unaccompaniedMinorForTij(passenger.passengerNumber)) {
            showUnaccompainedMinorModalCBX()
        }

        //if a passenger is 75 or over and they are registered for insurance, remove insurance
        if ((ageOnDeparture.third >= 75)) {
            // Double check if cart already includes insurance
            val hasInsurance = mainViewModel.cart.ssrs.any { ssr -> ssr.code == "ININ" }

            if (hasInsurance) {
                removeInsurance()
            }
        }

        validateDob()
    }


    /**
     * Reads from `passenger`, which `doPrefill` has just updated. A gender string other than Male
     * or Female leaves the current selection.
     */
    private fun fillViews() {
        //Gender
        passenger.gender?.let { gender ->
            when (gender) {
                Gender.Male.name -> selectGender(Gender.Male)
                Gender.Female.name -> selectGender(Gender.Female)
            }
        }

        //Firstname
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).setText(passenger.name?.first)
        //Lastname
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).setText(passenger.name?.last)

        //Birthdate, set tag and edittext
        val dob = passenger.dateOfBirth
        // A prefilled date goes through `setDobText` in UTC. Prefilling runs the same age checks
        // as picking: the emergency-seat check, minor dialogs and insurance removal.
        if (!dob.isNullOrEmpty()) {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.time = TmaDateTimeHelper.formatDob.parse(dob)
            setDobText(calendar)
        }

        //Nationality, set tag and edittext
        val countryCode = passenger.nationality
        // The shown name comes from `sharedViewModel.getCountry`, and the tag keeps the raw code.
        // `passenger.nationality` is not written here.
        if (!countryCode.isNullOrEmpty()) {
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality)
                    .setText(sharedViewModel.getCountry(countryCode)?.name)
            containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag = countryCode

            sharedViewModel.showDNIDialog(countryCode)
            sharedViewModel.updateObservableCart()
        }
        validate()
    }

    /**
     * Resets to Male and empties every field and tag. `validate()` then marks the first missing
     * field as an error.
     */
    private fun clearViews() {
        selectGender(Gender.Male)
        containerView.findViewById<TextInputEditText>(R.id.input_pax_first).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag = null
        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).setText("")
        containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag = null
        validateNoEmpty()
        validate()
    }

    /**
     * Name fields are normalized and trimmed, and empty names become `""`. The `Gender` and `Date`
     * casts need the gender tag and DOB tag set, so call this after `validateDob` has passed.
     * Nationality stays null when no country was picked.
     */
    fun getPassenger(): Passenger {
        passenger.name = passenger.name ?: Name()
        passenger.name?.first = containerView.findViewById<TextInputEditText>(R.id.input_pax_first).normalize()?.trim()
                ?: ""
        passenger.name?.last = containerView.findViewById<TextInputEditText>(R.id.input_pax_last).normalize()?.trim()
                ?: ""
        passenger.gender = (containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag as Gender).name
        passenger.dateOfBirth = TMADateUtils.formatServerBirthday.format(containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date)
        passenger.nationality = containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag?.toString()?.trim()

        return passenger
    }

    /**
     * Age comes from the DOB tag, and 0 is returned when no date is set.
     */
    fun getPassengerAge(): Int {
        return containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag?.let {
            TmaDateTimeHelper.getAge(it as Date)
        } ?: 0
    }

    /**
     * Prefers the prefill profile whose names match the passenger and overwrites its gender, DOB,
     * nationality and pax type with the current field values. The pax type is derived from the DOB
     * through the min/max helper.
     */
    fun getProfile(): Profile? {
        var profile: Profile? = prefillProfiles?.firstOrNull { (it.name.first == passenger.name?.first && it.name.last == passenger.name?.last) }
        profile?.gender = (containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag as Gender).name
        profile?.dateOfBirth = TmaDateTimeHelper.formatDob.format(containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date)
        profile?.nationality = containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag.toString().trim()
        profile?.paxType = paymentViewModel?.getMinMaxHelper()?.getPaxTypeFromDOB((containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date).time)?.name

        // A locked profile is updated the same way. When no prefill profile matches, the locked
        // profile is returned, or a new one is built from the fields.
        lockedProfile?.gender = (containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag as Gender).name
        lockedProfile?.dateOfBirth = TmaDateTimeHelper.formatDob.format(containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date)
        lockedProfile?.nationality = containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag.toString().trim()

        // The new profile's DOB uses `formatServerBirthday`, while matched and locked profiles use
        // `formatDob`. Every branch expects a `Date` in the DOB tag.
        if (profile == null) {
            profile = lockedProfile ?: Profile(
                    name = Name(containerView.findViewById<TextInputEditText>(R.id.input_pax_first).normalize().trim(),
                            containerView.findViewById<TextInputEditText>(R.id.input_pax_last).normalize().trim()),
                    gender = (containerView.findViewById<LinearLayout>(R.id.input_pax_gender).tag as Gender).name,
                    dateOfBirth = TMADateUtils.formatServerBirthday.format(containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date),
                    nationality = containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag.toString().trim(),
                    paxType = paymentViewModel?.getMinMaxHelper()?.getPaxTypeFromDOB((containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date).time)?.name)
        }
        return profile
    }

    /**
     * `&&` stops at the first invalid field, so later fields keep their old error state. With an
     * empty first name, last name, DOB and nationality are not checked on that call.
     */
    fun validate(): Boolean {
        val ctx = containerView.context

        return validateFirstName()
                && validateLastName()
                && validateDob()
                && validateNationality()
    }

    /**
     * Only emptiness is checked; a whitespace-only name passes here.
     */
    fun validateFirstName(): Boolean {
        var valid = true
        val ctx = containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_first).text.isNullOrEmpty()) {
            valid = false
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_first).valid(false)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_first).error = ctx.getString(R.string.error_first_name_missing)
        } else {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_first).valid(true)
        }
        return valid
    }

    fun validateLastName(): Boolean {
        var valid = true
        val ctx = containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_last).text.isNullOrEmpty()) {
            valid = false
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_last).valid(false)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_last).error = ctx.getString(R.string.error_last_name_missing)
        } else {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_last).valid(true)
        }
        return valid
    }

    /**
     * Validity comes from the tag, not the text, since the tag holds the picked `Date`. A
     * typed-over text with no tag still fails.
     */
    fun validateDob(): Boolean {
        var valid = false
        val ctx = containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag == null) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_dob).valid(false, true)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_dob).error = ctx.getString(R.string.error_dob_missing)
        } else {
            valid = true
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_dob).valid(true, true)
        }
        return valid
    }

    /**
     * Like DOB, only a stored country code counts, not the field's text.
     */
    fun validateNationality(): Boolean {
        var valid = false
        val ctx = containerView.context
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_nationality).tag == null) {
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality).valid(false, true)
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality).error = ctx.getString(R.string.error_nationality_missing)
        } else {
            valid = true
            containerView.findViewById<TextInputLayout>(R.id.input_layout_pax_nationality).valid(true, true)
        }
        return valid
    }

    /**
     * Validation for the active button
     * Checks if mandatory fields are not empty
     */
    fun validateNoEmpty(): Boolean {
        var valid = true
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_first).text.isNullOrEmpty()) {
            valid = false
        }
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_last).text.isNullOrEmpty()) {
            valid = false
        }
        if (containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag == null) {
            valid = false
        }
        return valid
    }

    /**
     * The gender buttons and the infant add-on row register this listener in `initView` and
     * `displayPaxAddons`. The DOB and nationality branches run only for views that pass this panel
     * as their listener.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.male_gender -> selectGender(Gender.Male)
            R.id.female_gender -> selectGender(Gender.Female)
            R.id.input_pax_dob -> showDobDatePicker()
            R.id.input_pax_nationality -> showNationalityPicker()
            R.id.pax_addon_container -> {

                // The infant SSR picker is keyed by `travellingWith`, or 0 when unset. The
                // returned selection is applied to the view model for the fragment's flow and
                // mirrored on the checkbox.
                paymentViewModel?.let {
                    val sellSeatsDialog =
                            BookingSelectionLivePicker.newInstance(it.getInfantSSRGroup(), it, passenger.travellingWith ?: 0) { isSelected ->

                                it.applySSRSelection(it.getInfantSSRGroup()?.code ?: "", passenger.travellingWith
                                        ?: 0, isSelected, mFragment.flow())
                                containerView.findViewById<ImageView>(R.id.pax_addon_checkbox).isSelected = isSelected
                            }
                    sellSeatsDialog.showTmaDialog(mFragment.childFragmentManager)
                }
            }
            R.id.input_layout_pax_dob -> showDobDatePicker()
            R.id.input_layout_pax_nationality -> showNationalityPicker()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only adult panels copy edits into `passenger`. The changed field is found by comparing `s`
     * with each name field's text. When both hold the same text, both names are rewritten from
     * their own fields.
     */
    override fun afterTextChanged(s: Editable) {
        if (passenger.paxType == TmaPaxType.ADT.name) {

            if (passenger.name == null) {
                passenger.name = Name(containerView.findViewById<TextInputEditText>(R.id.input_pax_first).normalize(),
                        containerView.findViewById<TextInputEditText>(R.id.input_pax_last).normalize())
            } else {
                if (s.toString() == containerView.findViewById<TextInputEditText>(R.id.input_pax_first).text.toString()) {
                    passenger.name?.first = containerView.findViewById<TextInputEditText>(R.id.input_pax_first).normalize()
                }
                if (s.toString() == containerView.findViewById<TextInputEditText>(R.id.input_pax_last).text.toString()) {
                    passenger.name?.last = containerView.findViewById<TextInputEditText>(R.id.input_pax_last).normalize()
                }
            }

            // Any set DOB is also written to the passenger in server format, so the fragment's
            // adult views see current data.
            if (containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag != null) {
                passenger.dateOfBirth = TMADateUtils.formatServerBirthday.format(
                        containerView.findViewById<TextInputEditText>(R.id.input_pax_dob).tag as Date)
            }
            //Notify the adults views in the fragment
            if (mFragment is PaymentFragment) {
                mFragment.onAdultPassengerUpdate(passenger)
            }
        }

        // Runs for every pax type and every watched field, letting the fragment recheck whether
        // the form is complete.
        mFragment.validateActive()
    }

}
