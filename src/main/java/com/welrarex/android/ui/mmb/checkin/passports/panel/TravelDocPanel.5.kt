package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.TextWatcher
import android.view.View
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.isResidentCard
import com.welrarex.android.utils.isVisa
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.extensions.LayoutContainer

class TravelDocPanel(
    override val containerView: View,
    private val mFragment: BaseFragmentHilt,
    private val passenger: Passenger,
    private val travellingTo: TravellingTo,
    private val sharedViewModel: SharedViewModel,
    private val destinationCountry: String
) : LayoutContainer, TextWatcher {

    fun hasPassport() = passenger.travelDocs.any { it.isPassport() }

    fun hasResidentCard() = passenger.travelDocs.any { it.isResidentCard() }

    fun hasVisa() = passenger.travelDocs.any { it.isVisa() }

    fun paxType() = passenger.paxType

    fun travellingWith() = passenger.travellingWith

    private fun fillResidentViews(profile: Profile) {
        profile.travelDocuments.find { travelDocument ->
            travelDocument.isResidentCard()
        }?.let { resident ->
            containerView.input_visa_resident_type.apply {
                tag = "V"
                setText(mFragment.getString(R.string.visa_resident_visa))
            }

            containerView.input_visa_resident_number.setText(resident.documentNumber)

            // An empty expiry string is skipped, leaving the expiration view untouched.
            resident.expiryDate?.let { timeString ->
                if (timeString.isNotEmpty()) {
                    // The parsed expiry is placed in a UTC calendar before being shown, so the
                    // displayed date follows UTC rather than the device zone.
                    val c: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        time = TmaDateTimeHelper.formatDob.parse(timeString)
                    }
                    setVisaExpirationText(c)
                }
            }

            resident.issuedCountryCode?.let { countryCode ->
                containerView.input_visa_issuing_country.apply {
                    tag = countryCode
                    // The tag keeps the raw country code, while the text shows that code's locale
                    // display name.
                    setText(Locale("", countryCode).displayName)
                }
            }
        }
    }

    fun fillTravellingToViews() {
        travellingTo.city.let {
            containerView.input_travellingto_city.setText(it)
        }
        travellingTo.zipCode.let {
            containerView.input_travellingto_postcode.setText(it)
        }
        // With an empty country, neither the country field nor the state field is filled.
        travellingTo.country.takeIf { it.isNotEmpty() }?.let { c ->
            val country = sharedViewModel.getCountry(c)
            containerView.input_travellingto_country.apply {
                tag = c
                setText(country?.name)
            }
            // State is filled only when showTravellingToStates accepts the country code.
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

            // Infant passengers get docSuffix "I" on each document built here, both passport and
            // visa.
            if (passenger.paxType == TmaPaxType.INF.name) {
                docSuffix = "I"
            }

            // knownTravellerNumber stays unset unless the field holds text; an empty field is not
            // sent as an empty string.
            if (containerView.input_ktn_number.text.toString().isNotEmpty()) {
                knownTravellerNumber = containerView.input_ktn_number.text.toString()
            }

        }
        travelDocs.add(passport)

        // The passport entry is always added first; a second document is added only when that
        // section is shown and its inputs pass inputValidateResidentCardOrVisa().
        if (showResidentCardOrVisa() && inputValidateResidentCardOrVisa()) {
            val visa = TravelDocument().apply {
                documentNumber = containerView.input_visa_resident_number.text.toString()
                documentTravelType = containerView.input_visa_resident_type.tag.toString()
                expiryDate =
                    TMADateUtils.formatServerBirthday.format(containerView.input_visa_expiration.tag as Date)
                // The issuing country is copied only for type "V"; any other type tag leaves
                // issuedCountryCode unset.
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

    fun getTravellingTo(): TravellingTo {

        // This mutates and returns the same TravellingTo instance passed to the constructor, so
        // callers holding it see the new values.
        travellingTo.apply {
            // Country and state come from view tags, not display text; a missing or non-String tag
            // becomes an empty string.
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
        val addresses = ArrayList<Address>()

        // The list is always returned empty.
        return addresses
    }

    fun validate(liveValidate: Boolean = false): Boolean {
        val context = containerView.context
        // In live mode stop at the first failing check; otherwise run every check so all errors show.
        var result = validatePassportNumber()
        // When liveValidate is false the leading term is true, so the check always runs and its
        // result is ANDed after the call; when true, && short-circuits and later checks are
        // skipped once one fails.
        result = (if (liveValidate) result else true) && validatePassportNationality() && result
        result = (if (liveValidate) result else true) && validatePassportIssuingCountry() && result
        result = (if (liveValidate) result else true) && validatePassportExpiry() && result

        if (showResidentCardOrVisa() && requireResidentCardOrVisa()) {
            result = (if (liveValidate) result else true) && validateResidentCardOrVisa(liveValidate) && result
        }

        // Contact and travelling-to checks run only for a US destination and never on an infant
        // panel.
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

    fun getTravelDocRequest(nonUsTravellingTo: TravellingTo): PassengerTravelDoc {
        val travelDocs = getTravelDocs()
        // For a US destination, the travelling-to data is read from this panel; otherwise the
        // caller's nonUsTravellingTo is sent unchanged.
        return if (destinationCountry == "US") {
            PassengerTravelDoc(
                pax = passenger.passengerNumber!!,
                travelDocs = travelDocs,
                dateOfBirth = passenger.dateOfBirth ?: "",
                travellingTo = this.getTravellingTo()
            )
        } else {
            PassengerTravelDoc(
                pax = passenger.passengerNumber!!,
                travelDocs = travelDocs,
                dateOfBirth = passenger.dateOfBirth ?: "",
                travellingTo = nonUsTravellingTo
            )
        }
    }

}
