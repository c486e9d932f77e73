package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.mmb.checkin.passports.VisaResidentInfoDialog
import com.welrarex.android.utils.ScannableActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Binds one passenger's travel-document form; the first panel publishes its contact and
 * destination to the listener, later panels copy them in.
 */
class TravelDocPanel(
    override val containerView: View?,
    private val mFragment: BaseFragmentHilt,
    private val passenger: Passenger,
    private val firstPaxTravellingTo: TravellingTo,
    private var prefillListener: TravellingToPrefillListener
): LayoutContainer, TextWatcher {

    private var mExpMonth = 0
    private var mExpYear = 0
    private var mMonth = 0
    private var mVisaExpMonth = 0
    private var mVisaExpYear = 0
    private var mYear = 0
    private var mDay = 0
    private var mExpDay = 0
    private var mVisaExpDay = 0

    interface TravellingToPrefillListener {
        fun prefillContact()
        fun prefillTravellingTo()

        fun shareFirstPaxContact(email: String, phone: Phone)

        fun shareFirstPaxTravellingTo(travellingTo: TravellingTo)
    }

    private fun onFirstPanelClick(view: View) {
        panelClickListener(view)
    }

    private fun onSecondPanelClick(view: View) {
        panelClickListener(view)
    }

    /**
     * Sharing is only pushed when the toggle turns on; turning it off leaves fields already copied
     * in place.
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

    private fun onTravellingToShareToggled(button: CompoundButton, isChecked: Boolean) {
        if(isFirstPanel()) {
            if(isChecked) {
                prefillListener.prefillTravellingTo()
            }
        } else {
            if(isChecked) {
                // Copies the destination captured when this panel was built, not a live read of
                // the first panel.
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

    private fun onScanPassportClick(view: View) {
        if (mFragment.activity is ScannableActivity) {
            (mFragment.activity as ScannableActivity).scanPassport(passenger.passengerNumber ?: -1)
        }
    }

    fun showVisaInfo() {
        // The tag check stops a second dialog from stacking when the button is tapped repeatedly.
        if(mFragment.childFragmentManager.findFragmentByTag("VisaResidentInfo") == null) {
            // Only the tag "V" shows the visa variant; any other tag, including none, shows the
            // resident variant.
            val isVisa = containerView!!
                .findViewById<TextInputEditText>(R.id.input_visa_resident_type).tag.toString() == "V"
            VisaResidentInfoDialog.build(isVisa).show(mFragment.childFragmentManager, "VisaResidentInfo")
        }
    }

    /**
     * On every text edit the first panel republishes both its destination and its contact, so
     * later panels copying from it get the current values.
     */
    override fun afterTextChanged(s: Editable?) {
        if(isFirstPanel()) {
            prefillListener.shareFirstPaxTravellingTo(travellingTo)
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
     * A pax type other than ADT, CHD or INF leaves the header icon unchanged.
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

    fun fillFromScan(scanData: PassportMrz?) {
        scanData?.let { pass ->
            pass.birthCountry_ISO2?.let {
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = it
                // The ISO2 code goes in the tag and the localized country name in the text; the
                // tag holds the code, the text is only for display.
                containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(Locale("", it).displayName)
            }
        }
        scanData?.let { pass ->
            pass.issueCountry_ISO2?.let {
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
                    // Any parse failure leaves the expiry field as it was rather than aborting the
                    // rest of the scan fill.
                    try {
                        // MRZ expiry is six digits, two-digit year first; the parser applies its
                        // own two-digit-year window, so the century is not read from the data.
                        val dateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())
                        // Parsing in UTC and reading back through a UTC calendar keeps the day
                        // from shifting when the device zone is behind UTC.
                        dateFormat.timeZone = TmaDateTimeHelper.TIMEZONE_UTC
                        dateFormat.parse(dateISO)?.let { date ->
                            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            calendar.time = date
                            setExpirationText(calendar)
                            // Validation runs only after the parsed date has been written, so it
                            // checks the scanned value.
                            validatePassportExpiry()
                        }
                    } catch (e: Exception) {
                        // An unparseable expiry date is ignored
                    }
                }
            }
        }
    }

    private fun setPrefillList(list: List<Profile>?) {
        containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).initPrefillList(
            list,
            { profile: Profile, isSelected: Boolean ->
                containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).notifyDataSetChanged()
                if (isSelected) {
                    doPrefill(profile)
                }
            },
            { }
        )

        when {
            // An empty list keeps the prefill button visible with blank text and hides the profile
            // list; a null list falls to the else branch and shows both.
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

        // Only the first profile whose first and last name equal the passenger's is auto-applied
        // and marked selected; a passenger with no name matches only profiles with null name
        // parts.
        val matchingProfile = list?.firstOrNull {
            it.name.first == passenger.name?.first
                && it.name.last == passenger.name?.last
        }

        matchingProfile?.let {
            doPrefill(it)
            setSelectedProfile(it)
        }
    }

    private fun doPrefill(data: Profile) {
        fillPassportViews(data)
    }

    private fun setSelectedProfile(data: Profile) {
        containerView!!.findViewById<HeaderView>(R.id.passport_panel_header_view).setSelected(data)
    }

    /**
     * Seeds the picker start dates from today in UTC: birth date goes back 6 years for a child, 1
     * for an infant and 30 otherwise, e.g. a current year of 2024 gives 2018, 2023 or 1994.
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
        // Month is the zero-based Calendar value, so January is 0.
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Passport and visa expiry pickers start at today.
        mExpYear = calendar.get(Calendar.YEAR)
        mExpMonth = calendar.get(Calendar.MONTH)
        mExpDay = calendar.get(Calendar.DAY_OF_MONTH)

        mVisaExpYear = calendar.get(Calendar.YEAR)
        mVisaExpMonth = calendar.get(Calendar.MONTH)
        mVisaExpDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

}
