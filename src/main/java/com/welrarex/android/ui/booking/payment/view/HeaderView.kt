/*
 * Header panel for a passenger or payment form: a title, an optional passenger-type icon, a VClub
 * note, and a prefill button that opens and closes a list of saved traveller profiles.
 * setAdapterData builds the list adapter over the given profiles, handing it the shared
 * selectedProfile list, and shows or hides the prefill controls. setSelected, updateSelection and
 * refreshAdapter then push later changes to that adapter. The button's selected state tracks
 * whether the list is expanded, and toggleHeaderSelection, clearPrefillSelection and
 * expandPrefillList all keep the two in step.
 */
package com.welrarex.android.ui.booking.payment.view

import com.welrarex.android.databinding.PassengerPanelHeaderViewBinding
import com.welrarex.android.ui.booking.searchflight.TravellerAdapter as ProfileAdapter
import com.welrarex.android.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.pritarel.tma.base.models.user.Profile

class HeaderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: PassengerPanelHeaderViewBinding
    var adapter: ProfileAdapter? = null
    /**
     * The same list object is passed to each adapter built in setAdapterData and to
     * adapter.setSelected, so it is cleared and refilled in place rather than replaced.
     */
    var selectedProfile = ArrayList<Profile>()

    init {
        binding = PassengerPanelHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Default button action; setHeaderBtnPrefillClick installs a new listener that replaces
        // this toggle.
        binding.panelHeaderBtnPrefill.setOnClickListener {
            toggleHeaderSelection()
        }
    }

    private fun hidePrefill() {
        binding.panelHeaderBtnPrefill.visibility = View.GONE
        binding.panelHeaderPrefillLayout.visibility = View.GONE
    }

    private fun showPrefill() {
        binding.panelHeaderBtnPrefill.visibility = View.VISIBLE
        // Marks the button selected so that the next toggleHeaderSelection collapses the layout
        // instead of expanding it.
        binding.panelHeaderBtnPrefill.isSelected = true
        binding.panelHeaderPrefillLayout.visibility = View.VISIBLE
    }
    fun setAdapterData(okTravellers: List<Profile>?, listener: (Profile, Boolean) -> Unit, listenerPrevSel: (Profile) -> Unit) {
        // A null or empty list hides the button and the list but leaves any earlier adapter in
        // place; a non-empty list always builds a fresh adapter.
        if (!okTravellers.isNullOrEmpty()) {
            val selecteds = selectedProfile
            val all = okTravellers
            adapter = ProfileAdapter(null, all, java.util.ArrayList(), selecteds, true, listener, listenerPrevSel)
            binding.panelHeaderPrefillList.adapter = adapter
            showPrefill()
        } else {
            hidePrefill()
        }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    fun setSearchTitle() {
        binding.passengerTypeIcon.visibility = View.GONE
        binding.panelHeaderTitle.text = context.getString(R.string.header_search_title)
    }

    fun setSelectTitle() {
        binding.passengerTypeIcon.visibility = View.GONE
        binding.panelHeaderTitle.text = context.getString(R.string.header_select_title)
    }

    fun setPaymentTitle() {
        binding.passengerTypeIcon.visibility = View.GONE
        binding.panelHeaderTitle.text = context.getString(R.string.header_payment_title)
    }

    fun updateSelection(okTravellers : List<Profile>?, vipTravellers: List<Profile>?) {
        // Only acts when travellers are present and an adapter exists; a null VIP list is sent as
        // an empty list.
        if (!okTravellers.isNullOrEmpty())
            adapter?.updateBlocked(vipTravellers ?: java.util.ArrayList())
    }

    fun setHeaderBtnPrefillClick(onClick: (View) -> Unit) {
        binding.panelHeaderBtnPrefill.setOnClickListener { view ->
            onClick(view)
        }
    }

    fun setHeaderBtnPrefillText(text: String) {
        binding.panelHeaderBtnPrefill.text = text
    }

    fun setHeaderPrefillLayoutVisibility(visible: Boolean) {
        binding.panelHeaderPrefillLayout.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setPanelHeaderBtnPrefillVisibility(visible: Boolean) {
        binding.panelHeaderBtnPrefill.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setPassengerIcon(id: Int) {
        binding.passengerTypeIcon.setImageResource(id)
    }

    fun setPassengerTypeIconVisibility(visible: Boolean) {
        binding.passengerTypeIcon.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setSelected(profile: Profile) {
        // Replaces the whole selection, so after this call it holds exactly one profile.
        selectedProfile.clear()
        selectedProfile.add(profile)
        adapter?.setSelected(selectedProfile)
    }

    fun setTitle(title: String) {
        binding.panelHeaderTitle.text = title
    }

    fun setVisbilityForVClub(visible: Boolean) {
        // Visibility is the only thing that changes with the flag; the text below is set on every
        // call.
        with(binding.vClubHolder) {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.vClubHolder.text = HtmlCompat.fromHtml(context.getString(R.string.header_vclub_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun clearPrefillSelection() {
        // Deselecting before collapsing keeps the button state matching the closed list, so the
        // next toggle expands it.
        binding.panelHeaderBtnPrefill.isSelected = false
        binding.panelHeaderPrefillLayout.collapse()
    }
    fun toggleHeaderSelection() {
        // The new selected state decides the action: selected expands, unselected collapses.
        binding.panelHeaderBtnPrefill.isSelected = !binding.panelHeaderBtnPrefill.isSelected
        if (binding.panelHeaderBtnPrefill.isSelected) {
            binding.panelHeaderPrefillLayout.expand()
        } else {
            binding.panelHeaderPrefillLayout.collapse()
        }
    }

    // pay3: the members the payment panels call
    fun initPrefillList(items: List<Profile>?, onProfileChanged: (Profile, Boolean) -> Unit, onAddTapped: (Profile) -> Unit) =
        setAdapterData(items, onProfileChanged, onAddTapped)

    /** Contact and billing headers show no passenger-type icon. */
    fun showAsContact() = setPassengerTypeIconVisibility(false)

    /**
     * Same effect as showAsContact: only the passenger-type icon is hidden.
     */
    fun showAsBilling() = setPassengerTypeIconVisibility(false)

    // tdpanel: what the check-in travel-document panel calls; the open counterpart of clearPrefillSelection
    val prefillList get() = binding.panelHeaderPrefillList

    fun expandPrefillList() {
        // Unlike toggleHeaderSelection, this always ends selected and expanded, even if the list
        // was already open.
        binding.panelHeaderBtnPrefill.isSelected = true
        binding.panelHeaderPrefillLayout.expand()
    }
}
