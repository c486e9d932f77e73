package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.utils.datepicker.TmaDatePickerHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.pritarel.tma.base.utils.hideKeyboard
import com.welrarex.android.R
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer

/**
 * Panel that fills a check-in travel-document form inside containerView and opens its pickers
 * through mFragment's child fragment manager.
 */
class TravelDocPanel(
    override val containerView: View,
    private val mFragment: BaseFragmentHilt,
    private val bookingContact: Passenger
) : LayoutContainer, TextWatcher {

    private var nationalityPicker: CountryPickerDialog? = null
    private var mExpYear = 0
    private var mExpMonth = 0
    private var mExpDay = 0
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * lateinit: prefillContactFromFirstPax throws if these are read before being assigned.
     */
    private lateinit var firstPaxEmail: String
    private lateinit var firstPaxPhone: Phone

    private fun prefillContactFromContact() {
        bookingContact.phone?.run {
            val countryCode = this.countryCode
            if (!countryCode.isNullOrBlank()) {
                // A code that already has "+" is shown as is; otherwise R.string.phone_prefix adds
                // it. The tag keeps the raw code either way.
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
            // The national number is shown only when a country code exists, so the number never
            // appears without a prefix.
            if (!bookingContact.phone?.countryCode.isNullOrBlank()) {
                containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText(it)
            }
        }
        bookingContact.email?.also {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText(it)
        }
    }

    private fun prefillContactFromFirstPax() {
        // An empty first-passenger email means the first passenger has no usable contact, so the
        // booking contact is used instead.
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
        // The number is written only when the booking contact has a country code, even though the
        // prefix comes from the first passenger's phone.
        if (nationalNumber.isNotBlank() && !bookingContact.phone?.countryCode.isNullOrBlank()) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_phone).setText(nationalNumber)
        }

        if (firstPaxEmail.isNotBlank()) {
            containerView.findViewById<TextInputEditText>(R.id.input_contact_email).setText(firstPaxEmail)
        }
    }

    private fun showExpiryDatePicker() {
        hideKeyboard(mFragment)
        // Stops a second dialog opening when the field and its layout both receive the tap.
        if (datePicker?.isShowing == true) return
        val onDateSelected = { c: Calendar -> setExpirationText(c) }
        val datePicker = TmaDatePickerDialog.newInstance(
            mExpYear, mExpMonth, mExpDay, false,
            containerView.context?.getString(R.string.card_expiry), onDateSelected
        )
        datePicker.showTmaDialog(mFragment.childFragmentManager)
        // Set after showTmaDialog; expiry dates before today cannot be picked.
        datePicker.minDate = TmaDatePickerHelper.setTodayAsMinDate()
        this.datePicker = datePicker
    }

    @Suppress("unused")
    private fun sixMonthsFromNow(): Calendar {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // 181 days, counted in UTC, from the current moment.
        c.add(Calendar.DAY_OF_YEAR, 181)
        return c
    }

    private fun setExpirationText(c: Calendar) {
        // Noon keeps the calendar day the same when the date is shifted across time zones for
        // display or formatting.
        c.set(Calendar.HOUR_OF_DAY, 12)
        // The stored fields give the starting date the next time the picker opens; all three start
        // at 0 before a date is set.
        mExpYear = c.get(Calendar.YEAR)
        mExpMonth = c.get(Calendar.MONTH)
        mExpDay = c.get(Calendar.DAY_OF_MONTH)
        val date = c.time
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setText(TmaDateTimeHelper.formatddMMMyyyy.format(date))
        // The tag keeps the Date itself, so the form can read it without parsing the formatted
        // text.
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).tag = date
    }

    private fun showNationalityPicker() {
        hideKeyboard(mFragment)
        if (nationalityPicker?.isShowing == true) return

        // The tag holds the country code from the last selection or prefill, and is empty when
        // none has been chosen yet.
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

    private fun setNationality(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(country.name)
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = country.countryCode

        // The visa or resident-card section is shown or hidden again each time a nationality is
        // chosen.
        if (showResidentCardOrVisa()) {
            containerView.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content).visibility = View.VISIBLE
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content).visibility = View.GONE
        }
        validatePassportNationality()
    }

    private fun showIssuingCountryPicker() {
        hideKeyboard(mFragment)
        // Both country pickers share nationalityPicker, so an open nationality dialog also blocks
        // the issuing-country picker and the other way round.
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

        // Stored in the shared field so setIssuingCountry can dismiss this dialog through it.
        nationalityPicker = picker
    }

    private fun setIssuingCountry(country: Country) {
        nationalityPicker?.dismiss()
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setText(country.name.toString())
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag = country.countryCode
        validatePassportIssuingCountry()
    }

    private fun fillPassportViews(profile: Profile) {
        // Only the first passport in the profile is used. With none, the fields and click
        // listeners below are left untouched.
        val documents: List<TravelDocument> = profile.travelDocuments.filter { it.isPassport }
        val passport = documents.firstOrNull() ?: return
        passport.nationality?.run {
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).tag = this
            // Locale("", code).displayName turns a region code into a country name in the default
            // locale.
            containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setText(Locale("", this).displayName)
        }
        passport.issuedCountryCode?.run {
            containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).tag = this
            containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setText(Locale("", this).displayName)
        }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_number).setText(passport.documentNumber)
        passport.expiryDate?.run {
            // An empty expiry string is skipped so it is never parsed.
            if (this.isEmpty()) return@run
            val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // The expiry is read with the same formatDob pattern as a birth date.
            date.time = TmaDateTimeHelper.formatDob.parse(this)
            setExpirationText(date)
        }
        // The pickers open only through these listeners, so a profile with no passport gets no
        // picker listeners.
        containerView.findViewById<TextInputEditText>(R.id.input_passport_number).isEnabled = true
        containerView.findViewById<TextInputEditText>(R.id.input_passport_nationality).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_nationality).setOnClickListener { showNationalityPicker() }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).setOnClickListener { showIssuingCountryPicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_issuing_country).setOnClickListener { showIssuingCountryPicker() }
        containerView.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).setOnClickListener { showExpiryDatePicker() }
        containerView.findViewById<TextInputLayout>(R.id.input_layout_passport_expiry_date).setOnClickListener { showExpiryDatePicker() }
    }
}
