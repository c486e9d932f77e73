package com.welrarex.android.ui.booking.payment.view

import app.ui.binding.ExpandableListBinding
import app.flight.ProfileAdapter
import app.res.IntResourceIds
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.pritarel.tma.base.models.user.Profile

/**
 * Expandable header holding a list of traveller profiles for prefill, plus the caption, icon and
 * club text.
 */
class HeaderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ExpandableListBinding
    var adapter: ProfileAdapter? = null
    var selectedProfile = ArrayList<Profile>()

    init {
        // Attached to this layout on inflation, so no addView is needed.
        binding = ExpandableListBinding.inflate(LayoutInflater.from(context), this, true)
        // Default header click toggles expand and collapse; setHeaderBtnPrefillClick replaces this
        // listener.
        binding.header.setOnClickListener {
            toggleHeaderSelection()
        }
    }

    private fun hidePrefill() {
        binding.header.visibility = View.GONE
        binding.expandable.visibility = View.GONE
    }

    private fun showPrefill() {
        binding.header.visibility = View.VISIBLE
        binding.header.isSelected = true
        binding.expandable.visibility = View.VISIBLE
    }
    fun setAdapterData(okTravellers: List<Profile>?, listener: (ArrayList<Profile>, ArrayList<Profile>) -> Unit, listenerPrevSel: (Int?) -> Unit) {
        // With no travellers, the header and list are hidden and the adapter is left as it was.
        if (!okTravellers.isNullOrEmpty()) {
            // selectedProfile is handed over as the same list, so setSelected's later changes go
            // to this same object.
            val selecteds = selectedProfile
            val all = okTravellers
            adapter = ProfileAdapter(all, java.util.ArrayList(), selecteds, true, listener, listenerPrevSel)
            binding.recyclerView.adapter = adapter
            // Shows the list already marked selected, not collapsed.
            showPrefill()
        } else {
            hidePrefill()
        }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    fun setSearchTitle() {
        binding.arrow.visibility = View.GONE
        binding.caption.text = context.getString(IntResourceIds.searchTitle)
    }

    fun setSelectTitle() {
        binding.arrow.visibility = View.GONE
        binding.caption.text = context.getString(IntResourceIds.selectTitle)
    }

    fun setPaymentTitle() {
        binding.arrow.visibility = View.GONE
        binding.caption.text = context.getString(IntResourceIds.paymentTitle)
    }

    fun updateSelection(okTravellers : List<Profile>?, vipTravellers: List<Profile>?) {
        if (!okTravellers.isNullOrEmpty())
            // Only acts when travellers exist and an adapter has been set; a null VIP list clears
            // selection as an empty list.
            adapter?.updateSelection(vipTravellers ?: java.util.ArrayList())
    }

    fun setHeaderBtnPrefillClick(onClick: (View) -> Unit) {
        // Replaces the toggle set in init, so the header no longer expands by itself.
        binding.header.setOnClickListener { view ->
            onClick(view)
        }
    }

    fun setHeaderBtnPrefillText(text: String) {
        binding.header.text = text
    }

    fun setHeaderPrefillLayoutVisibility(b: Boolean) {
        binding.expandable.visibility = if (b) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setPanelHeaderBtnPrefillVisibility(b: Boolean) {
        binding.header.visibility = if (b) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setPassengerIcon(id: Int) {
        binding.arrow.setImageResource(id)
    }

    fun setPassengerTypeIconVisibility(b: Boolean) {
        binding.arrow.visibility = if (b) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setSelected(profile: Profile) {
        // Keeps a single selected profile, replacing any earlier one.
        selectedProfile.clear()
        selectedProfile.add(profile)
        adapter?.setSelectedProfiles(selectedProfile)
    }

    fun setTitle(title: String) {
        binding.caption.text = title
    }

    fun setVisbilityForVClub(b: Boolean) {
        with(binding.vClubHolder) {
            visibility = if (b) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The club text is reset on every call, shown or hidden.
        binding.vClubHolder.text = HtmlCompat.fromHtml(context.getString(IntResourceIds.vClubText), 0)
    }

    fun clearPrefillSelection() {
        binding.header.isSelected = false
        binding.expandable.collapse()
    }
    fun toggleHeaderSelection() {
        // The list follows the new header selection: selected expands, unselected collapses.
        binding.header.isSelected = !binding.header.isSelected
        if (binding.header.isSelected) {
            binding.expandable.expand()
        } else {
            binding.expandable.collapse()
        }
    }

}
