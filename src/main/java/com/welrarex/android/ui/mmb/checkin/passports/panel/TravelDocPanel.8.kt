package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.hideKeyboard
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.isFromWhiteListedVISACountry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

class TravelDocPanel(override val containerView: View,
                     private val mFragment: BaseFragmentHilt,
                     private val passenger: Passenger,
                     private val travellingTo: TravellingTo,
                     private val firstPaxTravellingTo: TravellingTo,
                     private val sharedViewModel: SharedViewModel,
                     private val originCountry: String,
                     private val destinationCountry: String,
                     var availableProfiles: MutableList<Profile>)
    : LayoutContainer, TextWatcher {

    var firstPaxEmail: String? = null
    var firstPaxPhone: Phone? = null

    interface TravellingToPrefillListener {
        fun prefillTravellingTo()
        fun shareFirstPaxTravellingTo(travellingTo: TravellingTo)
        fun shareFirstPaxContact(email: String, phone: Phone)
        fun prefillContact()
    }



    // Mexican numbers are limited to 10 digits, all others to 20
    private fun setDigitPhoneNumber(countryCode: String?) {
        // The country can arrive either as the ISO code "MX" or as the dialing prefix string, so
        // both forms are checked.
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
     * This uses the stored passenger nationality to decide the first display, before the user has
     * touched the nationality field.
     */
    fun initShowResidentCardOrVisa() = destinationCountry == "US" &&
            passenger.nationality != "US"

    fun showResidentCardOrVisa(): Boolean {
        if (destinationCountry == "US") {
            // The check reads the nationality tag chosen in the form, not passenger.nationality,
            // so it follows edits the user makes in the panel; with no tag set it returns false.
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag?.let {
                    if ((it as String) != "US") {
                        return true
                    }
                }
        }

        return false
    }

    fun requireResidentCardOrVisa(): Boolean {
        // A visa or resident card is required only when it is shown and the chosen nationality is
        // not on the whitelist; with no nationality tag it is never required.
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag?.let {
            return showResidentCardOrVisa() && !isFromWhiteListedVISACountry(it as String?)
        }
        return false
    }



    private var datePicker: TmaDatePickerDialog? = null

    /**
     * Zero for all three means no date has been chosen yet; these values are passed as-is as the
     * picker's starting date.
     */
    private var mVisaExpDay: Int = 0
    private var mVisaExpMonth: Int = 0
    private var mVisaExpYear: Int = 0
    private var visaResidentPicker: AlertDialog? = null
    private fun showVisaResidentPicker() {
        // A new dialog is built only when none is currently showing, so repeated taps do not stack
        // several pickers.
        if (visaResidentPicker == null || !visaResidentPicker!!.isShowing) {
            val builder = AlertDialog.Builder(containerView.context, R.style.TmaAlertDialogLight)
            val pickerItems = arrayOf(mFragment.getString(R.string.visa_resident_visa),
                    mFragment.getString(R.string.visa_resident_resident))
            builder.setItems(pickerItems) { _, which ->

                if (which == 0) {
                    // The tag holds the type code, "V" for visa or "C" for resident card, while
                    // the text holds the localized label; the issuing country is asked for only
                    // for a visa.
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
        hideKeyboard(mFragment)
        if (datePicker == null || !datePicker!!.isShowing) {
            datePicker = TmaDatePickerDialog.newInstance(mVisaExpYear, mVisaExpMonth, mVisaExpDay,
                    allowPastDates = false,
                    title = containerView.context.getString(R.string.visa_residential_expiry_date),
                    onDateSelected = { date ->
                        date.run {
                            setVisaExpirationText(this)
                        }
                    })
            datePicker?.showTmaDialog(mFragment.childFragmentManager)
            // The minimum date is set after the dialog is shown, together with allowPastDates =
            // false, so today is the earliest date the user can pick.
            datePicker?.minDate = TmaDatePickerHelper.setTodayAsMinDate()
        }
    }

    fun setVisaExpirationText(date: Calendar) {
        // Pinning the hour to noon keeps the calendar day the same when the date is later
        // formatted in UTC; a midnight local time west of UTC would otherwise show the previous
        // day.
        date.set(Calendar.HOUR_OF_DAY, 12)
        // Year, month and day are stored so the next opening of the picker starts on the last
        // chosen date; MONTH is zero-based, so March is stored as 2.
        mVisaExpYear = date[Calendar.YEAR]
        mVisaExpMonth = date[Calendar.MONTH]
        mVisaExpDay = date[Calendar.DAY_OF_MONTH]
        val newDate = date.time
        // The text is formatted in UTC to match the noon-pinned date, so the shown day, for
        // example 15/03/2030, is the day the user picked in the dialog.
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        df.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
        containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).setText(df.format(newDate))
        // The tag keeps the full Date for whoever reads the field, while the text holds only the
        // formatted day.
        containerView.findViewById<TextInputEditText>(R.id.input_visa_expiration).tag = newDate
    }

    private var nationalityPicker: CountryPickerDialog? = null
    private fun showVisaResidentIssuingCountryPicker() {
        hideKeyboard(mFragment)
        val manager = mFragment.childFragmentManager
        if (nationalityPicker == null || !nationalityPicker!!.isShowing) {
            // A missing tag becomes an empty string, so the picker opens with no country selected.
            val selectedcountry = containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag
                ?: ""
            nationalityPicker = CountryPickerDialog.newInstance(
                selectedcountry = selectedcountry as String,
                title = mFragment.getString(R.string.issuing_country),
                false,
                onCountrySelected = { country ->
                    country.run {
                        setVisaResidentIssuingCountry(country)
                    }
                })
            nationalityPicker?.showTmaDialog(manager)
        }
    }

    private fun setVisaResidentIssuingCountry(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).setText(country.name)
        // The tag stores the country code for validation and submission, while the text shows the
        // readable name.
        containerView.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).tag = country.countryCode
        validateVisaIssuing()
    }

    /**
     * A null passenger number is treated as not the first passenger.
     */
    fun isFirstPanel() = passenger.passengerNumber?.let { it == 0 } ?: false
    fun isInfantPanel() = passenger.paxType == TmaPaxType.INF.name

    fun prefillTravellingTo() {
        containerView.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)
            .isChecked = true
    }

    fun prefillContact() {
        containerView.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)
            .isChecked = true
    }

    fun fillTravellingTo(newTravellingTo: TravellingTo) {
        // Infant panels keep their own travelling-to data and are never overwritten by a prefill.
        if (isInfantPanel()) return
        travellingTo.apply {
            address = newTravellingTo.address
            city = newTravellingTo.city

            // A country unknown to the shared view model leaves the country and state views
            // unchanged, although the raw state code is still copied below.
            val newCountry = sharedViewModel.getCountry(newTravellingTo.country)
            newCountry?.also { country ->
                setTravellingToCountry(country)
                showTravellingToStates(country.countryCode)
            }

            // A state is selected only when its code exists in the new country's list; an
            // unmatched code selects no state view.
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
        }

        fillTravellingToViews()
    }

    /**
     * This copies field by field into the existing object, so other holders of
     * firstPaxTravellingTo see the update.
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
     * -1 stands for a passenger with no number.
     */
    fun passengerNumber() =
        passenger.passengerNumber ?: -1

    fun getViewForHighlighting() : View = containerView.findViewById(R.id.scan_passport_button)

    fun hidePassportScan() {
        containerView.findViewById<View>(R.id.scan_passport_button).visibility = View.GONE
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_number)
            .endIconDrawable = null
    }

    fun expandPanel() {
        containerView.findViewById<ExpandableLayout>(R.id.panel_passport_content).expand()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .expandPrefillList()

        // With no saved profiles the prefill button text is cleared, so there is no label to tap.
        if (availableProfiles.isEmpty()) {
            containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
        }
        else {
            containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                    .findViewById<TextView>(R.id.panel_header_btn_prefill).text = containerView.context.getString(R.string.profiles)
        }
    }

    fun collapsePanel() {
        containerView.findViewById<ExpandableLayout>(R.id.panel_passport_content).collapse()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .collapsePrefillList()
        containerView.findViewById<HeaderView>(R.id.passport_panel_header_view)
                .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
    }

    fun isExpanded() = containerView.findViewById<ExpandableLayout>(R.id
            .panel_passport_content).isExpanded

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
        }
