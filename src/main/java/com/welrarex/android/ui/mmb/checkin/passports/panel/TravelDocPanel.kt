package com.welrarex.android.ui.mmb.checkin.passports.panel

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.mmb.TravellingTo
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.welrarex.android.R
import com.welrarex.android.ui.booking.payment.view.HeaderView
import com.welrarex.android.ui.dialog.countrypicker.CountryPickerDialog
import com.welrarex.android.ui.dialog.datepicker.TmaDatePickerDialog
import com.welrarex.android.ui.dialog.bellalia.BellaLiaDialog
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel
import kotlinx.android.extensions.LayoutContainer
import net.cachapa.expandablelayout.ExpandableLayout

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
     * Callbacks used to share the first passenger's contact and travelling-to details with the
     * other panels.
     */
    interface TravellingToPrefillListener {
        fun prefillTravellingTo()
        fun prefillContact()
        fun shareFirstPaxContact(email: String, phone: Phone)
        fun shareFirstPaxTravellingTo(travellingTo: TravellingTo)
    }

    /**
     * Null means no validation result is held yet; it is distinct from false.
     */
    var isValid: Boolean? = null
    private var nationalityPicker: CountryPickerDialog? = null
    private var visaResidentPicker: AlertDialog? = null
    private var countryCodePicker: CountryPickerDialog? = null
    private var bellaLia: BellaLiaDialog? = null
    private var datePicker: TmaDatePickerDialog? = null
    /**
     * Day fields start at 1 while month and year start at 0.
     */
    private var mDay = 1
    private var mMonth: Int = 0
    private var mYear: Int = 0
    private var mExpDay = 1
    private var mExpMonth: Int = 0
    private var mExpYear: Int = 0
    private var mVisaExpDay = 1
    private var mVisaExpMonth: Int = 0
    private var mVisaExpYear: Int = 0
    private var paxNum = 0
    private var firstPaxEmail = ""
    private var firstPaxPhone = Phone("", "", "")
    private var availableProfiles = listOf<Profile>()

    /**
     * Order matters: views and dates are set up before observers start, so a profile delivery
     * never reaches an uninitialised view.
     */
    init {
        initView()
        initDate()
        initObserves()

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
            // The prefill list is collapsed before the content, and the label is cleared after, so
            // a collapsed panel never shows a profile button.
            containerView
                .findViewById<HeaderView>(R.id.passport_panel_header_view)
                .collapsePrefillList()
            containerView
                .findViewById<ExpandableLayout>(R.id.panel_passport_content)
                .collapse()
            containerView
                .findViewById<HeaderView>(R.id.passport_panel_header_view)
                .findViewById<TextView>(R.id.panel_header_btn_prefill).text = ""
        } else {
            // Marks this passenger's panel as the selected one; postValue delivers on the main
            // thread later, so observers see the change after this expand runs.
            travelDocViewModel.selectedPanel.postValue(passengerNumber())
            containerView
                .findViewById<ExpandableLayout>(R.id.panel_passport_content)
                .expand()

            // The prefill label is cleared when no profiles were delivered, so an empty profile
            // list never shows a profile button or an empty list.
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
            // When the travelling-to checkbox is ticked, each expand refills the address from the
            // first passenger, so edits to it are replaced on reopen.
            if (containerView
                    .findViewById<AppCompatCheckBox>(R.id.travelling_to_checkbox)
                    .isChecked
            ) {
                fillTravellingTo(firstPaxTravellingTo)
            }
        }
    }

    private fun initObserves() {
        // Bound to the fragment's view lifecycle, so updates stop when the view is destroyed while
        // the panel object may still exist.
        liveData.observe(mFragment.viewLifecycleOwner) {
            // A null payload is stored as an empty list, so the panel click handler treats it the
            // same as "no profiles" when it expands.
            availableProfiles = it.data ?: emptyList()
            setPrefillList(it.data)
        }
    }

}
