/*
 * Runs one passenger's entry form in the booking passenger step. It fills the fields from a preset
 * profile or from the saved-profile list, checks first name, last name, date of birth and
 * nationality, and writes the results back into the shared Passenger object. Construction picks
 * one of two paths: with a profile, bindProfile applies it; without one, validation is wired, a
 * default birth date is seeded and the profile LiveData is observed. Chosen values live in view
 * tags: the date-of-birth field holds a Date, the nationality field a country code, and cardRow
 * the Gender. Validation, collectPassenger and findMatchingProfile read those tags, not the
 * visible text.
 */
package app.booking.contact

import addons.AddOnsViewModel
import app.R
import app.drarivio.SsrDetailFragment
import app.booking.FlightSearchViewModel
import app.booking.MainViewModel
import app.booking.countries.CountryPickerDialog
import app.booking.dates.KeyboardUtils
import app.booking.dates.MultiObserverLiveEvent
import app.booking.dates.PaxAgeBands
import app.booking3.BookingViewModel
import app.booking3.PassengerInfoDialog
import app.booking3.PassengersPaymentFragment
import app.confirmdialog.ConfirmDialog
import app.confirmdialog.ConfirmDialogConfig
import app.date.DateHelper
import app.date.DateUtils
import app.datepicker.DatePickerDialog
import app.ssrinfo.SsrInfoDialog
import app.ui.binding.PaymentFormBinding3
import app.util.AppHelpers
import app.util.SsrCode.DNI
import app.util.SsrCode.MXVD
import app.util.SsrCode.MXVI
import app.util.SsrCode.UKIN
import app.util.asciiText
import app.util.hasBasicOrVclubBasicFare
import app.util.hasSingleRole
import app.util.hasVclubBasicFare
import app.util.isIndividualMember
import app.util.isVclubGroupMember
import app.util.normalizeAmount
import app.util.resetFieldState
import app.util.setHtmlText
import app.util.updateFieldStateDefaults
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType.BOOKING
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.passengers.Gender
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Represents a single passenger's input form.
 * Handles XML binding, field validation, profile handling, gender selection,
 * date of birth selection, country picker selection, and UI logic for infants.
 *
 * @param containerView the inflated XML root view for the passenger form
 * @param binding binding instance that gives direct access to inflated form fields
 * @param mFragment reference to the fragment that owns this holder
 * @param passenger passenger model associated with this form entry
 * @param mMinMaxDOB object containing calculated DOB boundaries for the pax type
 * @param liveData saved profiles to display in the header view
 * @param selectedLiveData currently selected profiles
 * @param sharedViewModel reference to ViewModel that manages SSR and booking data
 * @param profile optional default profile preconfigured for this passenger
 */
class PassengerFormHolder(
    private val containerView: View,
    val binding: PaymentFormBinding3,
    private val mFragment: PassengersPaymentFragment,
    private val passenger: Passenger,
    private val mMinMaxDOB: PaxAgeBands,
    private val liveData: LiveData<Resource<List<Profile>>>,
    private val selectedLiveData: MultiObserverLiveEvent<Resource<List<Profile>>>,
    private val sharedViewModel: FlightSearchViewModel,
    private val profile: Profile?,
    private val paymentViewModel: BookingViewModel,
    private val mainViewModel: MainViewModel,
    private val addonsViewModel: AddOnsViewModel
) : TextWatcher, View.OnClickListener {
    /**
     * Exposes the root view passed in, which supplies the context and resources used for strings
     * and drawables throughout the class.
     */
    val view get() = containerView
    /**
     * Set only by setPaxIndex and stays 0 until then. Only the value 1 enables the membership
     * notice and the logged-in profile auto-pick in setProfiles.
     */
    private var paxIndex = 0
    /**
     * dobYear, dobMonth and dobDay seed the date picker. The month uses Calendar's zero-based
     * numbering.
     */
    private var dobYear: Int = 0
    private var dobMonth: Int = 0
    /**
     * Has no initializer; init assigns it before anything reads it.
     */
    private var dobDay: Int

    /**
     * Holds the last list given to setProfiles, which findMatchingProfile searches by name.
     */
    private var profiles: List<Profile>? = ArrayList()
    /**
     * Copied from the passenger in init before any validator runs, because
     * updateMembershipVisibility compares it with "ADT".
     */
    val paxType: String

    /**
     * Works for adults only: registers this holder so edits to either name field reach
     * afterTextChanged.
     */
    private fun attachNameWatchers() {
        if (passenger.paxType != "ADT") return
        binding.inputPaxFirst.addTextChangedListener(this)
        binding.inputPaxLast.addTextChangedListener(this)
    }

    /**
     * Wires the info, add and remove buttons of the summary block. The info dialog receives
     * whether this passenger is an infant.
     */
    private fun setupSsrButtons() {
        binding.summaryInclude.infoButton.setOnClickListener{
            PassengerInfoDialog.show(
                mFragment,
                passenger.paxType == "INF"
            )
        }
        // Shows the banner and unchecks remove. Then, for the passenger index, it selects MXVD
        // (MXVI for infants) and adds DNI (UKIN for infants).
        binding.summaryInclude.addSsrButton.setOnClickListener {
            binding.summaryInclude.dnrBanner.visibility = View.VISIBLE
            binding.summaryInclude.removeSsrButton.isChecked = false
            // Restyles the banner only while it still shows the default text, so a repeated tap
            // leaves an already selected banner alone.
            if (binding.summaryInclude.dnrText.text.toString() == mFragment.getString(R.string.dnr_default_text)) {
                showDnrBanner(
                    R.drawable.bg_dnr_banner,
                    R.drawable.ic_dnr,
                    R.drawable.bg_dnr_text,
                    mFragment.getString(R.string.dnr_selected_text)
                )
            }
            paymentViewModel.selectSsrReferences(
                getPassengerIndex(),
                if (!isInfant()) MXVD else MXVI,
                BOOKING
            )
            paymentViewModel.addSsrReferences(
                getPassengerIndex(),
                if (!isInfant()) DNI else UKIN,
                BOOKING
            )
        }
        // Unchecks add and hides the banner at once, whatever the user answers in the confirm
        // dialog that opens.
        binding.summaryInclude.removeSsrButton.setOnClickListener{
            showDeleteProfileDialog()
            binding.summaryInclude.addSsrButton.isChecked = false
            binding.summaryInclude.dnrBanner.visibility = View.GONE
        }
    }

    /**
     * Subtracts years from the current UTC date by pax type: 1 for an infant, 6 for a child and 30
     * for any other type, keeping the month and day. It touches neither the field nor its tag, so
     * validateDob still fails until a date is picked.
     */
    private fun initDefaultDob() {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        var y = cal.get(Calendar.YEAR)
        when (passenger.paxType) {
            "CHD" -> y -= 6
            "INF" -> y -= 1
            else -> y -= 30
        }
        dobYear = y
        dobMonth = cal.get(Calendar.MONTH)
        dobDay = cal.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Declared above init, so these three properties are already null when init calls
     * setupValidation. Kotlin runs property initializers and init blocks in source order.
     */
    private var datePicker : DatePickerDialog? = null
    private var countryPicker : CountryPickerDialog? = null
    private var ssrInfoDialog: SsrInfoDialog? = null

    /**
     * paxType must be set before setupValidation, which reads it through
     * updateMembershipVisibility.
     */
    init {
        paxType = passenger.paxType
        // On the profile path the picker seed keeps year 0, month 0 and day 1 unless the profile
        // carries a birth date that onDobSelected loads.
        dobDay = 1
        if (profile != null) bindProfile()
        else {
            // Runs last on this path so that a name match found by setProfiles lands on fields
            // whose validators are already attached.
            setupValidation(false, false)
            initDefaultDob()
            observeProfiles()
        }
    }

    /**
     * Treats the user as an agency customer when the cart has a club basic fare and the current
     * user is an individual or group member. The profile is applied first; for such a customer,
     * first name, last name and date of birth are then locked and the footer text replaces the
     * footer layout.
     */
    private fun bindProfile() {
        profile?.let {
            val agencyCustomer = hasVclubBasicFare(mainViewModel.cartRequest) &&
                    ((mainViewModel.currentUser2?.isIndividualMember() == true) ||
                            (mainViewModel.currentUser2?.isVclubGroupMember() == true))
            applyProfile(it, agencyCustomer)
            if (agencyCustomer) {
                AppHelpers.disableFields(binding.inputPaxFirst, binding.inputPaxLast, binding.inputPaxDob)
                binding.footerText.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
            }
        }
        // Hidden here, but setupValidation below makes it visible again for infants.
        binding.inputLayoutPaxTravelingWith.visibility = View.GONE
        setupValidation(false, false)
    }

    /**
     * Both observers follow the fragment's view lifecycle. Each works on a copy from
     * toMutableList, so the LiveData contents stay unchanged.
     */
    private fun observeProfiles() {
        liveData.observe(mFragment.viewLifecycleOwner) { resource ->
            val list = resource.data?.toMutableList()
            // When check-in is allowed, every adult except passenger number 0 loses the fragment's
            // first adult profile from its list. That profile is then offered only to passenger 0.
            if(paymentViewModel.isEligibleForCheckin() && passenger.paxType == "ADT" && passenger.passengerNumber != 0){
                val profileToRemove = mFragment.getProfilesForPax(TmaPaxType.ADT).getOrNull(0)
                if(profileToRemove != null)
                    list?.remove(profileToRemove)
            }
            setProfiles(list)
        }
        // Rebuilds the same filtered base list from liveData's current value, so the header
        // compares the old and new selections against the list it actually shows.
        selectedLiveData.observe(mFragment.viewLifecycleOwner) { resource ->
            val oldList = liveData.value?.data?.toMutableList()
            if(paymentViewModel.isEligibleForCheckin() && passenger.paxType == "ADT" && passenger.passengerNumber != 0){
                val profileToRemove = mFragment.getProfilesForPax(TmaPaxType.ADT).getOrNull(0)
                if(profileToRemove != null)
                    oldList?.remove(profileToRemove)
            }
            val newList = resource.data?.toMutableList()
            binding.headerView.updateSelection(oldList, newList)
        }
    }

    /**
     * isAllDisbled disables the date field instead of attaching its picker validator; notSelf does
     * the same for nationality. Every call in this class passes false for both. Each call sets the
     * listeners and watchers again.
     */
    private fun setupValidation(isAllDisbled: Boolean, notSelf: Boolean) {
        InputValidator.attachValidator(binding.inputPaxFirst, binding.inputLayoutPaxFirst,
            unfocusedAction = {
                validateFirstName(false)
                updateMembershipVisibility(false)
            },
            action = {
                validateFirstName(false)
            },
        )
        InputValidator.attachValidator(binding.inputPaxLast, binding.inputLayoutPaxLast,
            unfocusedAction = {
                validateLastName(false)
                updateMembershipVisibility(false)
            },
            action = {
                validateLastName(false)
            },
        )
        if(!isAllDisbled) {
            // Focus opens the date picker, dismisses the country picker and refreshes the header
            // adapter.
            InputValidator.attachValidator(binding.inputPaxDob, binding.inputLayoutPaxDob,
                focusedAction = {
                    showDatePicker()
                    dismissPickers("datePicker")
                    binding.headerView.refreshAdapter()
                },
                unfocusedAction = {
                    validateDob(false)
                    updateMembershipVisibility(false)
                },
                action = {
                    validateDob(false)
                    updateMembershipVisibility(false)
                },
            )
        } else {
            InputValidator.disableInput(binding.inputPaxDob)
        }
        if(!notSelf) {
            // Focus opens the country picker and dismisses the date picker. Only the action
            // callback also refreshes the membership state.
            InputValidator.attachValidator(binding.inputPaxNationality, binding.inputLayoutPaxNationality,
                focusedAction = {
                    showCountryPicker()
                    dismissPickers("countryCodePicker")
                },
                unfocusedAction = {
                    validateNationality(false)
                },
                action = {
                    validateNationality(false)
                    updateMembershipVisibility(false)
                },
            )
        } else {
            InputValidator.disableInput(binding.inputPaxNationality)
        }
        
        // The hint text depends on whether the search is on a Mexico route.
        if(sharedViewModel.isMexicoRoute())
            binding.inputLayoutPaxNationality.hint = view.context.getString(R.string.nationality_route_hint)
        else
            binding.inputLayoutPaxNationality.hint = view.context.getString(R.string.nationality_hint)
        binding.inputLayoutPaxTravelingWith.visibility = if (passenger.paxType == "INF") View.VISIBLE else View.GONE

        // Any gender other than Female, null included, selects Male.
        if(passenger.gender == Gender.Female.name)
            setGenderSelection(Gender.Female, true)
        else
            setGenderSelection(Gender.Male, true)
        
        // All six views route their clicks to onClick, which switches on view id.
        binding.payButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.inputPaxDob.setOnClickListener(this)
        binding.inputLayoutPaxDob.setOnClickListener(this)
        binding.inputPaxNationality.setOnClickListener(this)
        binding.inputLayoutPaxNationality.setOnClickListener(this)

        // Runs the name watchers, infant UI, watchers for all fields and SSR buttons in that
        // order, each time setupValidation runs.
        attachNameWatchers()
        updateInfantUi()
        attachNameWatchersAll()
        setupSsrButtons()
    }

    /** Returns true if the passenger associated with this form is an infant */
    private fun isInfant() = passenger.paxType == "INF"

    /**
     * Removes only the first ININ SSR in the cart request. It then reloads baggage for the booking
     * flow and marks the booking as locally updated.
     */
    private fun removeInSsr() {
        mainViewModel.cartRequest2.ssrs.find { it.code == "ININ"}?.let {
            mainViewModel.cartRequest2.ssrs.remove(it)
        }
        addonsViewModel.loadBaggage(BOOKING, sharedViewModel)
        paymentViewModel.markLocallyUpdated()
    }

    /**
     * Clears the error state of five layouts and deselects the pay, submit and lock views. It then
     * adds both SSR references again, and for an infant with a baby-combo group it calls
     * addBabyComboSsr with false for that passenger index.
     */
    private fun resetFieldErrors() {
        resetFieldState(binding.inputLayoutPaxFirst, false)
        resetFieldState(binding.inputLayoutPaxLast, false)
        resetFieldState(binding.inputLayoutPaxDob, false)
        resetFieldState(binding.inputLayoutPaxNationality, false)
        resetFieldState(binding.inputLayoutPaxTravelingWith, false)
        
        binding.payButton.isSelected = false
        binding.submitButton.isSelected = false
        binding.lockIcon.isSelected = false

        paymentViewModel.addSsrReferences(getPassengerIndex(), if (!isInfant()) DNI else UKIN, BOOKING)
        paymentViewModel.addSsrReferences(getPassengerIndex(), if (!isInfant()) MXVD else MXVI, BOOKING)

        if(paymentViewModel.findBabyComboSubGroup() != null && isInfant()){
            paymentViewModel.addBabyComboSsr(paymentViewModel.findBabyComboSubGroup()?.code ?: "",
                getPassengerIndex(), false, mFragment.travelFlow)
        }
    }

    /**
     * cardRow's tag is the gender that collectPassenger and findMatchingProfile read; binding.busy
     * is true only for Male. When the tag already holds this gender, nothing changes and the
     * passenger is not written again.
     */
    private fun setGenderSelection(gender: Gender, initialSelection: Boolean) {
        if(binding.cardRow.tag != gender) {
            binding.cardRow.tag = gender
            binding.busy = gender == Gender.Male
            passenger.gender = gender.name
        }
    }

    /**
     * Pins the hour to noon, then stores year, month and day as the next picker seed.
     */
    private fun onDobSelected(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        dobYear = calendar.get(Calendar.YEAR)
        dobMonth = calendar.get(Calendar.MONTH)
        dobDay = calendar.get(Calendar.DAY_OF_MONTH)
        val dateFormat = TMADateUtils
        // Age is the first element of DateHelper.calculateAge, measured against the departure of
        // the first segment of the first journey, not against today.
        val journeyDate = dateFormat.parseTime(sharedViewModel.bookingRepository.booking.journeys
            .firstOrNull()?.segments?.firstOrNull()?.departure, dateFormat.SERVER_DATE_FORMAT)
        val age = DateHelper.calculateAge(calendar.time, journeyDate).first
        // An adult under 15 who already holds seats goes to checkSeatsForFlights, paired with
        // segment references and the passenger number (-1 if null). In that branch the field tag
        // and text are not set here.
        if(passenger.paxType == "ADT" && age < 15) {
            val seats = arrayListOf<BookingViewModel.SelectedSeat>()
            sharedViewModel.bookingRepository.booking.seats.forEach {segment ->
                segment.seatDetails.forEach {
                    if(passenger.passengerNumber == it.passengerNumber) {
                        seats.add(BookingViewModel.SelectedSeat(it, segment.reference))
                    }
                }
            }
            // With no seats found, the date is written straight to the field, as in the else
            // branch.
            if(seats.isNotEmpty())
                paymentViewModel.checkSeatsForFlights(seats, calendar, passenger.passengerNumber ?: -1)
            else {
                binding.inputPaxDob.tag = calendar.time
                binding.inputPaxDob.setText(DateHelper.paddedDayMonthYearFormat.format(calendar.time))
            }
        } else {
            // The tag takes the Date and the text takes the padded day-month-year form;
            // validateDob and collectPassenger read the tag.
            binding.inputPaxDob.tag = calendar.time
            binding.inputPaxDob.setText(DateHelper.paddedDayMonthYearFormat.format(calendar.time))
        }
        // Ages under 18 can trigger the voucher dialog and ages 13 to 17 inclusive the minor SSR
        // dialog. For example, age 12 passes only the first check and age 15 can pass both.
        if(age < 18 && paymentViewModel.checkInfantEligibilityTjx()) {
            mFragment.showRemoveVoucherDialog()
        }
        if(age in 13..17 && paymentViewModel.checkInfantEligibilityTij(passenger.passengerNumber)) {
            showSsrInfoDialog()
        }
        // At 75 or over, an ININ SSR in the cart is removed, which also reloads baggage.
        if(age >= 75) {
            if(mainViewModel.cartRequest2.ssrs.any { it.code == "ININ"})
                removeInSsr()
        }
        // Runs on every pick, including when the seat check has left the field unset.
        mFragment.onPaxTypeChanged(passenger.passengerNumber, passenger.paxType)
        mFragment.refreshSubmitState()
    }

    /**
     * Sets the visible text to the country name and the tag and passenger nationality to the code,
     * trimmed for the passenger. Then it adds both SSR references for this passenger index.
     */
    private fun onCountrySelected(country: Country) {
        countryPicker?.T2()
        binding.inputPaxNationality.setText(country.name)
        binding.inputPaxNationality.tag = country.countryCode
        passenger.nationality = country.countryCode.trim()
        paymentViewModel.addSsrReferences(getPassengerIndex(), if (!isInfant()) DNI else UKIN, BOOKING)
        paymentViewModel.addSsrReferences(getPassengerIndex(), if (!isInfant()) MXVD else MXVI, BOOKING)

        // The tag has just been set, so the summary block shows when the country is eligible.
        // Showing it also hides the banner and unchecks both toggles.
        if (validateNationality(false) && sharedViewModel.isCountryEligible(country.countryCode)) {
            binding.summaryInclude.root.visibility = View.VISIBLE
            binding.summaryInclude.dnrBanner.visibility = View.GONE
            binding.summaryInclude.addSsrButton.isChecked = false
            binding.summaryInclude.removeSsrButton.isChecked = false
        }
        else binding.summaryInclude.root.visibility = View.GONE
    }

    /**
     * Callbacks for the header adapter. Selecting appends the profile to a copy of the selection,
     * posts it and applies the profile. Deselecting removes it and applies an empty Profile, which
     * clears the form. The third callback only removes the profile from the selection.
     */
    private fun setProfiles(profileList: List<Profile>?) {
        binding.headerView.setAdapterData(
            profileList,
            { profile, isSelected ->
                if (isSelected) {
                    val selected = selectedLiveData.value?.data?.toMutableList()
                        ?: mutableListOf()
                    selected.add(profile)
                    selectedLiveData.value = Resource.success(selected)
                    applyProfile(profile, false)
                } else {
                    val selected = selectedLiveData.value?.data?.toMutableList()
                        ?: mutableListOf()
                    selected.remove(profile)
                    selectedLiveData.value = Resource.success(selected)
                    applyProfile(Profile(), false)
                }
            },
            { profile ->
                val selected = selectedLiveData.value?.data?.toMutableList()
                    ?: mutableListOf()
                selected.remove(profile)
                selectedLiveData.value = Resource.success(selected)
            })
        profiles = profileList
        // A logged-in user's first form with no first name takes the first profile that has an id.
        // Otherwise a profile matches only when its first and last names both equal the
        // passenger's: passenger A B matches profile A B, not A C.
        val profile = if(mainViewModel.isLoggedIn && passenger?.name?.first == null && paxIndex == 1) profiles?.find { it.id != null } else
            profiles?.find {
                it.name.first == passenger.name?.first &&
                        it.name.last == passenger.name?.last
            }
        // The match is applied and highlighted in the header but not added to selectedLiveData.
        profile?.let {
            applyProfile(it, false)
            selectProfile(it)
        }
    }

    private fun selectProfile(profile: Profile) { binding.headerView.setSelected(profile) }

    /**
     * Sets the header title for ADT, CHD and INF; other types keep their title. It then rechecks
     * membership and returns the index unchanged. validateFirstName and validateLastName call it
     * again with the stored index after each successful check.
     */
    fun setPaxIndex(index: Int): Int {
        paxIndex = index
        when (passenger.paxType) {
            "ADT" -> binding.headerView.setTitle(mFragment.getString(R.string.adult_title, index))
            "CHD" -> binding.headerView.setTitle(mFragment.getString(R.string.child_title, index))
            "INF" -> binding.headerView.setTitle(mFragment.getString(R.string.infant_title, index))
        }
        updateMembershipVisibility(false)
        return index
    }

    /**
     * On confirm it selects DNI/UKIN and adds MXVD/MXVI, the opposite pairing to the add button.
     */
    private fun showDeleteProfileDialog() {
        ConfirmDialog.create(
            ConfirmDialogConfig(
                mFragment.getString(R.string.delete_dialog_title), mFragment.getString(R.string.delete_dialog_message), null, mFragment.getString(R.string.delete_dialog_confirm)
            ),yesAction = { dialog ->
                paymentViewModel.selectSsrReferences(getPassengerIndex(), if (!isInfant()) DNI else UKIN, BOOKING)
                paymentViewModel.addSsrReferences(getPassengerIndex(), if (!isInfant()) MXVD else MXVI, BOOKING)
                dialog.T2()
            }, noAction = { it.T2() }
        ).show(mFragment.parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Creates a picker only when none exists or the last one is no longer showing, so repeated
     * focus or clicks open just one. Its callback runs onDobSelected and then the membership check
     * with fromContact true, which publishes paymentFinished.
     */
    private fun showDatePicker() {
        KeyboardUtils.hideKeyboard(mFragment)
        if (datePicker == null || datePicker?.isShowingDialog == false) {
            datePicker = DatePickerDialog.factory.newInstance(
                dobYear, dobMonth, dobDay, false, containerView.context.getString(R.string.date_of_birth_title),
                 {
                    onDobSelected(it)
                    updateMembershipVisibility(true)
                }
            ).apply {
                show(mFragment.parentFragmentManager)
                // Bounds come from the age bands for this pax type and are set after show.
                setMinDate(DateUtils.maxMillis(mMinMaxDOB, passenger.paxType))
                setMaxDate(DateUtils.minMillis(mMinMaxDOB, passenger.paxType))
            }
        }
    }

    /**
     * Preselects the current tag's country code and shows on the child fragment manager, while the
     * date picker uses the parent's. The same single-open guard applies.
     */
    private fun showCountryPicker() {
        KeyboardUtils.hideKeyboard(mFragment)
        if (countryPicker == null || countryPicker?.isDialogShowing == false) {
            countryPicker = CountryPickerDialog.newInstance(
                if (binding.inputPaxNationality.tag != null) binding.inputPaxNationality.tag as String else "",
                if(sharedViewModel.isMexicoRoute()) view.context.getString(R.string.nationality_route_hint) else view.context.getString(R.string.nationality_hint),
                false
            ) { onCountrySelected(it) }.apply { show(mFragment.childFragmentManager) }
        }
        // The hint is refreshed on every call, even when a picker is already showing.
        if(sharedViewModel.isMexicoRoute())
            binding.inputLayoutPaxNationality.hint = view.context.getString(R.string.nationality_route_hint)
        else
            binding.inputLayoutPaxNationality.hint = view.context.getString(R.string.nationality_hint)
    }

    /**
     * Opens the minor SSR notice only when no earlier instance is still showing.
     */
    fun showSsrInfoDialog() {
        if (ssrInfoDialog == null || ssrInfoDialog?.isShowingDialog == false) {
            ssrInfoDialog = SsrInfoDialog.newInstance(
                view.context.getString(R.string.minor_ssr_title),
                view.context.getString(R.string.minor_ssr_message)
            ).also{
                it.show(mFragment.parentFragmentManager)
            }
        }
    }

    /**
     * The && chain stops at the first failure, so an empty first name leaves the date and
     * nationality errors unshown. The header refresh and membership check run whatever the result.
     */
    fun validateAll(isDisabled: Boolean = false) =
        (validateFirstName(isDisabled) &&
                validateLastName(isDisabled) &&
                validateDob(isDisabled) &&
                validateNationality(isDisabled)).also {
            binding.headerView.refreshAdapter()
            updateMembershipVisibility(false)
        }

    /**
     * True only when the title text is hidden and this passenger's number differs from the
     * fragment's selected index.
     */
    fun isNotSelfPassenger() = binding.titleText.visibility != View.VISIBLE &&
            passenger?.passengerNumber != mFragment.selectedPassengerIndex

    /**
     * With no Date tag the field shows an error and returns false. Otherwise the membership check
     * acts as the condition. When it passes, the form is valid for any passenger except the
     * fragment's selected one; that passenger gets an error state with an empty message and no end
     * icon.
     */
    fun validateDob(isDisabled: Boolean): Boolean = when {
        (binding.inputPaxDob.tag == null) -> {
            updateFieldStateDefaults(binding.inputLayoutPaxDob, false, true)
            binding.inputLayoutPaxDob.error = mFragment.getString(R.string.error_date_of_birth)
            false
        }
        // A false result here means a minor blocked the membership; updateMembershipVisibility has
        // already marked the field, and the method returns false.
        updateMembershipVisibility(false) -> {
            if(mFragment.selectedPassengerIndex != passenger?.passengerNumber) {
                updateFieldStateDefaults(
                    binding.inputLayoutPaxDob,
                    true,
                    isDisabled,
                    isDobEnabled = binding.inputPaxDob.isEnabled
                )
                true
            }
            else {
                updateFieldStateDefaults(binding.inputLayoutPaxDob, false, true)
                binding.inputLayoutPaxDob.error = ""
                binding.inputLayoutPaxDob.endIconDrawable = null
                false            
            }
        }
        else -> false
    }

    /**
     * Only null or empty text fails, so a name of spaces passes here; collectPassenger trims it
     * later.
     */
    private fun validateFirstName(isDisabled: Boolean): Boolean = if (binding.inputPaxFirst.text.isNullOrEmpty()) {
        updateFieldStateDefaults(binding.inputLayoutPaxFirst, false)
        binding.inputLayoutPaxFirst.error = mFragment.getString(R.string.error_first_name)
        false
    } else {
        updateFieldStateDefaults(binding.inputLayoutPaxFirst, true, isDisabled)
        setPaxIndex(paxIndex)
        true
    }
    
    private fun validateLastName(isDisabled: Boolean): Boolean = if (binding.inputPaxLast.text.isNullOrEmpty()) {
        updateFieldStateDefaults(binding.inputLayoutPaxLast, false)
        binding.inputLayoutPaxLast.error = mFragment.getString(R.string.error_last_name)
        false
    } else {
        updateFieldStateDefaults(binding.inputLayoutPaxLast, true, isDisabled)
        setPaxIndex(paxIndex)
        true
    }

    /**
     * Checks only the tag, so typed text without a picked country still fails.
     */
    private fun validateNationality(isDisabled: Boolean): Boolean = if (binding.inputPaxNationality.tag == null) {
        updateFieldStateDefaults(binding.inputLayoutPaxNationality, false, true)
        binding.inputLayoutPaxNationality.error = mFragment.getString(R.string.error_nationality)
        false
    } else {
        updateFieldStateDefaults(binding.inputLayoutPaxNationality, true, isDisabled)
        true
    }

    /**
     * Registers all five fields for every pax type. cvvInput holds the travelling-with adult's
     * name written by showTravellingWithAdult.
     */
    private fun attachNameWatchersAll() {
        binding.inputPaxFirst.addTextChangedListener(this)
        binding.inputPaxLast.addTextChangedListener(this)
        binding.inputPaxDob.addTextChangedListener(this)
        binding.inputPaxNationality.addTextChangedListener(this)
        binding.cvvInput.addTextChangedListener(this)
    }

    /**
     * Sets Male, empties the names and the date and nationality text and tags, runs validateAll,
     * hides the summary, and finally clears error states through resetFieldErrors. That last step
     * also adds the SSR references again.
     */
    private fun clearForm() {
        setGenderSelection(Gender.Male, false)
        binding.inputPaxFirst.setText("")
        binding.inputPaxLast.setText("")
        binding.inputPaxDob.tag = null
        binding.inputPaxDob.setText("")
        binding.inputPaxNationality.setText("")
        binding.inputPaxNationality.tag = null
        hasRequiredFields()
        validateAll(false)
        binding.summaryInclude.root.visibility = View.GONE
        resetFieldErrors()
    }

    /**
     * Requires a date tag and both names; nationality is not part of this check.
     */
    fun hasRequiredFields(): Boolean = binding.inputPaxDob.tag != null &&
            !binding.inputPaxFirst.text.isNullOrEmpty() &&
            !binding.inputPaxLast.text.isNullOrEmpty()


    /**
     * Shows the banner with the given backgrounds and icon and renders text as HTML.
     */
    fun showDnrBanner(bannerBg: Int, icon: Int, textBg: Int, text: String) {
        binding.summaryInclude.dnrBanner.visibility = View.VISIBLE
        binding.summaryInclude.dnrBanner.setBackgroundResource(bannerBg)
        AppHelpers.loadImageResource(binding.summaryInclude.dnrImage, view.context, icon)
        binding.summaryInclude.dnrTextBackground.setBackgroundResource(textBg)
        binding.summaryInclude.dnrText.setHtmlText(text)
    }

    /**
     * Shows the membership notice for the first adult on a club fare. Returns false while a minor's
     * date of birth blocks the membership, true otherwise.
     */
    private fun updateMembershipVisibility(fromContact: Boolean): Boolean {
        // Returns true at once when the user is logged in without a single role, or the fare is
        // not basic or club basic, or this is not the first adult. In that case the footer is
        // hidden for adults, except when the logged-in condition holds and there is no club fare.
        if((mainViewModel.isLoggedIn && (mainViewModel.currentUser2 == null || !mainViewModel.currentUser2!!.hasSingleRole())) ||
            (!hasBasicOrVclubBasicFare(mainViewModel.cartRequest) || paxIndex != 1 || paxType != "ADT")) {
            if(!(mainViewModel.isLoggedIn && (mainViewModel.currentUser2 == null || !mainViewModel.currentUser2!!.hasSingleRole()) &&
                !hasBasicOrVclubBasicFare(mainViewModel.cartRequest))) {
                if(paxType == "ADT")
                    binding.footerLayout.visibility = View.GONE
            }
            return true
        }
        // From here on this is the first adult on a club fare. For example, a guest on a club fare
        // sees the club header, no title, and the footer with the membership text.
        binding.headerView.setVisbilityForVClub(true)
        binding.titleText.visibility = View.GONE
        var membershipCompleted = true
        if(!(mainViewModel.isLoggedIn && (mainViewModel.currentUser2 == null || !mainViewModel.currentUser2!!.hasSingleRole()))){
            binding.footerLayout.visibility = View.VISIBLE
            binding.membershipHolderText.setHtmlText(
                view.context.getString(
                    R.string.membership_holder_text,
                    view.context.getString(R.string.club_name)
                )
            )
        }
        // getAge returns 0 with no date, so an empty field counts as under 18. The blank check
        // then keeps membershipCompleted true. The !! requires non-null field text.
        if(getAge() < 18) {
            if(!binding.inputPaxDob.text!!.isBlank()) {
                membershipCompleted = false
                binding.titleText.visibility = View.VISIBLE
                updateFieldStateDefaults(binding.inputLayoutPaxDob, false, true)
                binding.inputLayoutPaxDob.endIconDrawable = ResourcesCompat.getDrawable(view.resources, R.drawable.ic_toast_error, null)
            }
        }
        // Only the date picker callback passes true.
        if(fromContact)
            paymentViewModel.paymentFinished.value = membershipCompleted
        return membershipCompleted
    }

    /** Dismisses the date and country pickers, except the one named by [except] */
    private fun dismissPickers(except: String?) {
        if (except != "datePicker") datePicker?.T2()
        if (except != "countryCodePicker") countryPicker?.T2()
    }

    /**
     * For infants it shows the combo card with its title and a price made of the currency symbol,
     * a space and the normalized infant SSR total for the adult they travel with. The lock mirrors
     * whether that reference already exists, and the card becomes clickable. Other types get the
     * card hidden and its listener removed.
     */
    private fun updateInfantUi() = if (passenger.paxType == "INF") {
        binding.cardIconLayout.visibility = View.VISIBLE
        binding.noticeText.text = paymentViewModel.getBabyComboTitle()
        val currencyCode = paymentViewModel.cart.currency
        val infantAmount = paymentViewModel.getInfantSsrTotal(passenger.travellingWith)
        binding.taxText.text = currencySymbolFromCode(currencyCode) +
                " " + displayPrice(infantAmount.normalizeAmount(currencyCode))
        binding.lockIcon.isSelected = paymentViewModel.hasInfantReference(paymentViewModel.findBabyComboSubGroup()?.code ?: "", passenger.travellingWith)
        binding.cardIconLayout.setOnClickListener(this)
    } else { 
        binding.cardIconLayout.visibility = View.GONE
        binding.cardIconLayout.setOnClickListener(null)
    }

    /** Applies profile data to this passenger and refreshes the form */
    private fun applyProfile(profile: Profile, isDisabled: Boolean) {
        // Copies the profile into the passenger first, so fillFromPassenger reads the profile's
        // values. A profile equal to a fresh Profile() clears the form instead.
        passenger?.updatePassengerBy(profile)
        if (profile != Profile()) {
            fillFromPassenger()
            validateAll(isDisabled)
        } else {
            clearForm()
        }
        // For adults the fragment gets the name; the first adult also reports the profile,
        // including the empty one sent on deselect.
        if(passenger.paxType == "ADT") {
            mFragment.updatePassengerName(passenger)
            if(paxIndex == 1) mFragment.onProfileSelected(profile)
        }
    }

    /**
     * Does nothing for a null adult. A blank name shows "Adult" with index plus one, so index 0
     * shows "Adult 1".
     */
    private fun showTravellingWithAdult(adult: Passenger?, index: Int) {
        adult?.let {
            binding.cvvInput.setText(if(adult.name == null ||
                (adult.name!!.first.isNullOrBlank() && adult.name!!.last.isNullOrBlank()))
                "Adult ${index + 1}"
            else
                "${adult.name!!.first} ${adult.name!!.last}")
        }
    }

    /**
     * Only "Male" and "Female" change the selection; any other value leaves it as it is.
     */
    private fun fillFromPassenger() {
        passenger?.gender?.let {
            when (it) {
                "Male" -> setGenderSelection(Gender.Male, false)
                "Female" -> setGenderSelection(Gender.Female, false)
            }
        }
        val name = passenger.name
        binding.inputPaxFirst.setText(name?.first)
        binding.inputPaxLast.setText(name?.last)
        // Parses the ISO birth date into a UTC calendar and routes it through onDobSelected, so
        // the seat, voucher, minor and ININ checks run as for a picked date.
        passenger.dateOfBirth?.let { if(it.isNotEmpty()) onDobSelected(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                time = DateHelper.isoDateFormat.parse(it)
            })
        }
        // A non-empty code adds both SSR references, shows the name from findCountry, stores the
        // code as the tag and sets the summary visibility by eligibility.
        passenger.nationality?.let { nationality ->
            if (nationality.isNotEmpty()) {
                paymentViewModel.addSsrReferences(getPassengerIndex(),
                    if(!isInfant()) DNI else UKIN, BOOKING)
                paymentViewModel.addSsrReferences(getPassengerIndex(),
                    if(!isInfant()) MXVD else MXVI, BOOKING)
                binding.inputPaxNationality.apply {
                    setText(sharedViewModel.findCountry(nationality)?.name)
                    tag = nationality
                }
                if (validateNationality(false) && sharedViewModel
                        .isCountryEligible(nationality)) {
                    binding.summaryInclude.root.visibility = View.VISIBLE
                    binding.summaryInclude.addSsrButton.isChecked = false
                    binding.summaryInclude.removeSsrButton.isChecked = false
                }
                else binding.summaryInclude.root.visibility = View.GONE
            }
        }
        validateAll(false)
    }

    /**
     * Writes into the same Passenger instance and returns it. The Date cast throws when no date is
     * set, so call this only after hasRequiredFields or validateAll succeeds. A missing
     * nationality tag leaves nationality null.
     */
    fun collectPassenger(): Passenger {
        return passenger.apply {
            if (name == null) name = Name()
            name?.first = binding.inputPaxFirst.asciiText()?.trim().orEmpty()
            name?.last = binding.inputPaxLast.asciiText()?.trim().orEmpty()
            gender = (binding.cardRow.tag as Gender).name
            dateOfBirth = TMADateUtils.formatServerBirthday.format(binding.inputPaxDob.tag as Date)
            nationality = binding.inputPaxNationality.tag?.toString()?.trim()
        }
    }

    fun getAge() = if (binding.inputPaxDob.tag != null) AppHelpers.getAge(binding.inputPaxDob.tag as Date) else 0

    /**
     * Matches a saved profile by exact first and last name, then overwrites its gender, ISO birth
     * date, nationality and pax type from the form. Pax type comes from the pax counter at the
     * birth date's millis. The constructor profile also gets its gender, birth date and
     * nationality overwritten.
     */
    fun findMatchingProfile(): Profile? {
        val p = profiles?.find {
            it.name.first == passenger?.name?.first &&
                    it.name.last == passenger?.name?.last
        }
        p?.gender = (binding.cardRow.tag as Gender).name
        p?.dateOfBirth = DateHelper.isoDateFormat.format(binding.inputPaxDob.tag as Date)
        p?.nationality = binding.inputPaxNationality.tag.toString().trim()
        p?.paxType = paymentViewModel.buildPaxCounter()
            .paxTypeOn((binding.inputPaxDob.tag as Date).time).name
        profile?.gender = (binding.cardRow.tag as Gender).name
        profile?.dateOfBirth = DateHelper.isoDateFormat.format(binding.inputPaxDob.tag as Date)
        profile?.nationality = binding.inputPaxNationality.tag.toString().trim()
        // Prefers the name match, then the constructor profile. Otherwise it builds a new Profile
        // from the trimmed field text and tags.
        return p ?: profile ?: Profile(
            name = Name(binding.inputPaxFirst.asciiText().trim().toString(),
                binding.inputPaxLast.asciiText().trim().toString()),
            gender = (binding.cardRow.tag as Gender).name,
            dateOfBirth = TMADateUtils.formatServerBirthday.format(binding.inputPaxDob.tag as Date),
            nationality = binding.inputPaxNationality.tag.toString().trim(),
            paxType = paymentViewModel.buildPaxCounter()
                .paxTypeOn((binding.inputPaxDob.tag as Date).time).name
        )
    }

    /**
     * Disables both name fields, greys their text and runs setupValidation again, which also
     * re-registers listeners and watchers.
     */
    fun lockNameFields() {
        binding.inputPaxFirst.isEnabled = false
        binding.inputPaxFirst.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.disabledText, null))
        binding.inputPaxLast.isEnabled = false
        binding.inputPaxLast.setTextColor(ResourcesCompat.getColor(view.context.resources, R.color.disabledText, null))
        setupValidation(false, false)
    }

    /**
     * An infant uses the number of the adult it travels with; -1 when the relevant number is null.
     * For example, an infant travelling with adult 0 returns 0.
     */
    fun getPassengerIndex() = if(!isInfant()) passenger.passengerNumber ?: -1
        else passenger.travellingWith ?: -1

    /**
     * Picks the header icon by pax type; other types keep the current icon.
     */
    fun setPassengerIcon() {
        when (passenger.paxType) {
            "ADT" -> binding.headerView.setPassengerIcon(R.drawable.ic_pax_adult)
            "CHD" -> binding.headerView.setPassengerIcon(R.drawable.ic_pax_child)
            "INF" -> binding.headerView.setPassengerIcon(R.drawable.ic_pax_infant)
        }
    }

    /**
     * Adults only. A null name is built from both fields. Otherwise each part whose field text
     * equals the changed text is updated, so identical first and last names update both.
     */
    override fun afterTextChanged(s: Editable?) {
        if (passenger.paxType == "ADT") {
            if(passenger.name == null)
                passenger.name = Name(binding.inputPaxFirst.asciiText(),
                    binding.inputPaxLast.asciiText())
            else {
                if(s.toString() == binding.inputPaxFirst.text.toString())
                    passenger.name?.first = binding.inputPaxFirst.asciiText()
                if(s.toString() == binding.inputPaxLast.text.toString())
                    passenger.name?.last = binding.inputPaxLast.asciiText()
            }
            // The birth date is copied in server format whenever a Date tag exists, then the
            // fragment gets the name.
            if(binding.inputPaxDob.tag != null)
                passenger.dateOfBirth = TMADateUtils.formatServerBirthday.format(binding.inputPaxDob.tag as Date)
            mFragment.updatePassengerName(passenger)
            // The agent block is lifted only once both names are non-empty.
            if(binding.inputPaxFirst.text.toString().isNotEmpty() && binding.inputPaxLast.text.toString().isNotEmpty())
                mFragment.setAgentBlocked(false)
        }
        // Runs for every pax type on any watched field.
        mFragment.refreshSubmitState()
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Matches the clicked view by id; ids not listed do nothing.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.maleButton -> setGenderSelection(Gender.Male, false)
            v?.id == R.id.femaleButton -> setGenderSelection(Gender.Female, false)
            v?.id == R.id.dobButton || v?.id == R.id.dobIcon -> showDatePicker()
            v?.id == R.id.countryButton || v?.id == R.id.countryIcon -> showCountryPicker()
            // Opens the baby-combo detail for the adult the infant travels with (0 if null). Its
            // boolean result is applied to the SSR and mirrored on the lock icon.
            v?.id == R.id.ssrSelectButton -> {
                SsrDetailFragment.newInstance(
                    paymentViewModel.findBabyComboSubGroup(),
                    paymentViewModel,
                    passenger.travellingWith ?: 0
                ){
                    paymentViewModel.addBabyComboSsr(
                        paymentViewModel.findBabyComboSubGroup()?.code ?: "",
                        passenger.travellingWith ?: 0, it, mFragment.travelFlow
                    )
                    binding.lockIcon.isSelected = it
                }.show(mFragment.childFragmentManager)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Finds the adult whose passengerNumber equals travellingWith. With no match, the index is -1
     * and the adult is null, so the field is left unchanged.
     */
    fun setPassengerTitle(adults: List<Passenger>) {
        val adult = adults.find { it.passengerNumber == passenger?.travellingWith }
        val index = adults.indexOf(adult)
        showTravellingWithAdult(adult, index)
    }
}
