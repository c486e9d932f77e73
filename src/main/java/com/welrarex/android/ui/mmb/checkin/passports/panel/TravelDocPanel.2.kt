package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.panel.handleFocusChange
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.WelrarexLanguage
import com.welrarex.android.utils.getAppLanguage
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

class TravelDocPanel(
        override val containerView: View?,
        private val mFragment: BaseFragmentHilt,
        private val passenger: Passenger,
        private val sharedViewModel: SharedViewModel,
        private val destinationCountry: String,
        private val singlePax: Boolean

) : LayoutContainer, TextWatcher {

    /**
     * Wires every listener and sets initial visibility for one passenger's travel-document panel.
     * Runs to completion only when no passport is loaded; with a passport, the passport field
     * handlers, tooltip and scan button are never attached.
     */
    private fun initView() {
        if (!singlePax) {
            containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.setOnClickListener {
                containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)?.apply {
                    if (isExpanded) {
                        containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                            collapseContent()
                        }
                    } else {
                        containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                            expandContent()
                        }
                    }
                }
            }

            // The first tap lazily builds the prefill adapter and starts observing profiles; once
            // profiles arrive, this listener is replaced by the expand/collapse toggle set below.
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

                // A new observer is added on each tap made before the listener is replaced, so the
                // same profile list can be appended to the adapter more than once.
                sharedViewModel.prefillProfile.observe(mFragment.viewLifecycleOwner, { listProfile ->
                    prefillPassportAdapter?.addData(listProfile.profile)

                    containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)?.apply {
                        // With no profiles the header keeps its original button and listener, so
                        // the next tap registers yet another observer.
                        if (listProfile.profile.size > 0) {
                            val dots = containerView!!.resources.getString(R.string.dots_to_show_more_passenger)
                            findViewById<TextView>(R.id.panel_header_btn_prefill)?.setText(dots)

                            findViewById<TextView>(R.id.panel_header_btn_prefill)?.setOnClickListener {
                                // Toggling is skipped when the list is empty, so an empty adapter
                                // never opens a blank dropdown.
                                if (prefillList.adapter?.itemCount!! > 0) {
                                    if (prefillList?.visibility == View.GONE) {
                                        expandPrefillList()
                                    } else {
                                        collapsePrefillList()
                                    }
                                }
                            }
                        }
                    }
                })
            }

            // In multi-passenger mode only the first panel starts open with its prefill list
            // shown; the others start collapsed with the prefill button text blanked.
            if (isFirstPanel()) {
                containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)!!.expand()
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.expandPrefillList()
            } else {
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.collapsePrefillList()
                // Blanking the text leaves the click listener in place; only the visible label is
                // cleared.
                containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
            }
        } else {
            containerView?.findViewById<ExpandableLayout>(R.id.panel_passport_content)!!.expand()
            containerView?.findViewById<HeaderView>(R.id.passport_panel_header_view)!!.expandPrefillList()
        }

        // Unchecking clears phone and email regardless of whether they were typed by hand or
        // prefilled.
        containerView?.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                prefillContactFromContact()
            } else {
                containerView?.findViewById<TextInputEditText>(R.id.input_contact_phone)?.setText("")
                containerView?.findViewById<TextInputEditText>(R.id.input_contact_email)?.setText("")
            }
        }

        // The first panel is prefilled from the contact without waiting for the checkbox.
        if (isFirstPanel()) {
            prefillContactFromContact()
        }

        containerView?.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)!!.apply {
            setOnCheckedChangeListener { _, isChecked ->
                sharedViewModel.isTravellingToChecked = isChecked
            }
        }

        // With one passenger there is no one to share the address or contact with, so both "use
        // for all" checkboxes are hidden.
        if (singlePax) {
            containerView?.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox)!!.visibility = View.GONE
            containerView?.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)!!.visibility = View.GONE
        }


        // The tag marks the resident-type field with "V"; code elsewhere that reads this tag
        // depends on the value.
        containerView?.findViewById<TextInputEditText>(R.id.input_visa_resident_type)!!.setTag("V")

        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_resident_type).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_resident_type),
                clicked = { showVisaResidentPicker() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_resident_number).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_resident_number),
                gotFocus = { validateVisaNumber() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_issuing_country).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_issuing_country),
                clicked = { showVisaResidentIssuingCountryPicker() },
                gotFocus = { validateVisaIssuing() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_visa_expiration).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_visa_expiry),
                clicked = { showVisaExpiryDatePicker() },
                gotFocus = { validateVisaExpiration() },
                lostFocus = {
                    validate(true)
                })

        // Both the edit text and its layout open the same picker, so a tap anywhere on the field
        // works even when the edit text does not take focus.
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
            // A temporary Profile is built from the passenger only to reuse the profile-based fill
            // routine.
            fillResidentViews(Profile(passenger))
        }

        // Set destination address visibility
        if (destinationCountry != "US" || isInfantPanel()) {
            containerView?.findViewById<ConstraintLayout>(R.id.panel_passport_contact_content)!!.visibility = View.GONE
            containerView?.findViewById<ConstraintLayout>(R.id.panel_travelling_to_content)!!.visibility = View.GONE
        }

        // Set visa/resident visibility
        if (!initShowResidentCardOrVisa()) {
            containerView?.findViewById<ConstraintLayout>(R.id.panel_visa_resident_content)!!.visibility = View.GONE
        }

        if (!showKTN()) {
            containerView?.findViewById<TextInputLayout>(R.id.input_layout_ktn_number)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.ktn_info_icon)!!.visibility = View.GONE
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_country).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_country),
                clicked = { showTravellingToCountryPicker() },
                gotFocus = { validateTravellingToCountry() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_state).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_state),
                clicked = { showBellaLia() },
                gotFocus = { validateTravellingToState() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_city).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_city),
                gotFocus = { validateTravellingToCity() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_postcode).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_postcode),
                gotFocus = { validateTravellingToPostal() },
                lostFocus = {
                    validate(true)
                })
        containerView!!.findViewById<TextInputEditText>(R.id.input_travellingto_address).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_travellingto_address),
                gotFocus = { validateTravellingToAddress() },
                lostFocus = {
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

        fillTravellingToViews()

        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_address)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_city)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_country)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_state)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_travellingto_postcode)!!.addTextChangedListener(this)

        containerView?.findViewById<TextInputEditText>(R.id.input_contact_email)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_contact_phone)!!.addTextChangedListener(this)
        containerView?.findViewById<TextInputEditText>(R.id.input_contact_prefix)!!.addTextChangedListener(this)

        // Passenger number 0 gets the "for all passengers" wording on both checkboxes; other
        // panels keep the layout's default labels.
        if (passenger.passengerNumber == 0) {
            containerView!!.findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox).text = mFragment.getString(R.string.use_this_address_for_all_passengers)
            containerView!!.findViewById<AppCompatCheckBox>(R.id.contact_information_checkbox).text = mFragment.getString(R.string.use_this_contact_for_all_passengers)
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_email).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_email),
                gotFocus = { validateContactEmail() },
                lostFocus = {
                    validate(true)
                })

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_prefix).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_prefix),
                clicked = { showCountryCodePicker() },
                lostFocus = {
                    validate(true)
                })

        // The cast assumes the view model returns a mutable list; any other list type throws here.
        val selpCountryList = sharedViewModel.countryList() as MutableList<Country>
        var phoneObject: Country? = null

        // Default calling code follows the app language: Spanish selects the "MX" entry, anything
        // else the "US" entry. If that country is missing from the list, the prefix is left unset.
        phoneObject = if (getAppLanguage(containerView!!.context) == WelrarexLanguage.ES) {
            selpCountryList.find { it.countryCode == "MX" }
        } else {
            selpCountryList.find { it.countryCode == "US" }
        }

        if (phoneObject != null) {
            setCallingCodeText(phoneObject)
        }

        containerView!!.findViewById<TextInputEditText>(R.id.input_contact_phone).handleFocusChange(
                containerView!!.findViewById(R.id.input_layout_contact_phone),
                gotFocus = { validateContactPhone() },
                lostFocus = {
                    validate(true)
                })

        // Runs after the default calling code is set, so the picker setup sees the field already
        // filled.
        setupCountryCodePicker()

        // Check if passport is loaded
        if (hasPassport()) {
            // The passport number cannot be edited once a passport is loaded.
            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_number).isEnabled = false

            fillPassportViews(Profile(passenger))

            // Early return: a loaded passport is shown read-only, so the focus, picker, tooltip
            // and scan handlers below are not registered for it.
            return
        } else {
            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_number).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_number),
                    gotFocus = { validatePassportNumber() },
                    lostFocus = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_nationality).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_nationality),
                    clicked = { showNationalityPicker() },
                    gotFocus = { validatePassportNationality() },
                    lostFocus = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_issuing_country).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_issuing_country),
                    clicked = { showIssuingCountryPicker() },
                    gotFocus = { validatePassportIssuingCountry() },
                    lostFocus = {
                        validate(true)
                    })

            containerView!!.findViewById<TextInputEditText>(R.id.input_passport_expiry_date).handleFocusChange(
                    containerView!!.findViewById(R.id.input_layout_passport_expiry_date),
                    clicked = { showExpiryDatePicker() },
                    gotFocus = { validatePassportExpiry() },
                    lostFocus = {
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
                // The safe call is redundant here since the fragment is non-null; context and
                // requireView come from the fragment.
                mFragment?.run {
                    ToolTipUtils.getToolTipForView(context, requireView(),
                            mFragment.getString(R.string.passport_tooltip))
                            .show()
                }
            }

            // Scan passport
            containerView!!.findViewById<View>(R.id.scan_passport_button).setOnClickListener {
                // Scanning is started for this panel's passenger; results are delivered through
                // the scan observer rather than returned here.
                ScanPassportObserver.startPassportScan(passenger)
            }
        }
    }
}
