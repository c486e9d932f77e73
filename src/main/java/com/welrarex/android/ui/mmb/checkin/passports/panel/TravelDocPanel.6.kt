package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.TextWatcher
import android.util.Patterns
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welrarex.android.R
import com.welrarex.android.utils.valid
import java.util.Date
import kotlinx.android.extensions.LayoutContainer

/**
 * Each validate method checks one field, sets its layout's error text and valid state, and returns
 * whether the field passed. They all assume containerView is attached and holds these ids;
 * otherwise the !! throws.
 */
class TravelDocPanel(private val shouldValidate: Boolean) : LayoutContainer, TextWatcher {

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
        // Nationality counts as chosen only through the field's tag, not its text, so typed text
        // without a picked value still fails.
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
        // Expiry is only checked against the six-month window when shouldValidate is false; when
        // it is true any non-null tag passes. A tag that is not a Date also passes.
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
        val error = containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_address)
            .text.isNullOrEmpty()
        val view =
            containerView!!.findViewById<TextInputLayout>(R.id.input_layout_travellingto_address)
        if (error) {
            // Free-text address fields call valid with one argument, while picker fields pass a
            // second true; the two kinds are kept apart on purpose here.
            view.valid(false)
            // The travelling-to fields reuse the billing error strings.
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
        // Country is judged by its tag, so the visible text alone does not satisfy it.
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
        // A missing or non-String country tag becomes the empty string, so showTravellingToStates
        // decides for "no country" rather than failing the cast.
        val showValidation = showTravellingToStates(countryTag as? String ?: "")
        // When states are not shown for the chosen country, the state field is not checked and the
        // layout's error state is left as it was, so a stale error from an earlier country can
        // remain visible.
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
        // Returns true both when the state passed and when no state is required.
        return true
    }

    fun validateContactEmail(): Boolean {
        val context = containerView!!.context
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
        // The empty case returns above, so this pattern check only sees non-blank text and shows a
        // separate "invalid" message.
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

    /**
     * Only presence is checked for the phone; any non-empty text passes.
     */
    fun validateContactPhone(): Boolean {
        val context = containerView!!.context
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
}
