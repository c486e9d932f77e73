/*
 * Builds one add-on subgroup's selection header inside a parent view group and switches it between
 * an added state and a not-added state. addLayout must run before initViews or updateSelections,
 * because both read the header view it stores. updateSelections chooses the state from the total
 * it is given. The added state shows the booking's full price for the subgroup, marks the views as
 * selected and shows the checkmark. The other state shows the generic per-person price from the
 * view model, clears selection and hides the checkmark.
 */
package com.welrarex.android.ui.booking.addons.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.utils.roundDecimal

class LargeSelectionItem(
    val context: Context,
    val subGroup: SSRSubGroup,
    val vm: AddonsViewModel
) {
    /**
     * Set only by addLayout, so calling initViews or updateSelections first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var header: ViewGroup

    fun addLayout(parent: ViewGroup) {
        // Inflated with attachToRoot false, so the parent's layout params are applied, and then
        // added to the parent explicitly below.
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.addon_selection_booking,
            parent,
            false
        )
        // The cast throws ClassCastException if the layout's root view is not a ViewGroup.
        header = root as ViewGroup
        parent.addView(header)
    }

    /**
     * Fills the subgroup disclaimer and button with fixed strings; updateSelections never touches
     * these two views.
     */
    fun initViews() {
        header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer)
            .text = header.context.getString(R.string.addon_price_per_person_per_flight)
        header.findViewById<TextView>(R.id.addon_subgroup_button)
            .text = header.context.getString(R.string.action_add)
    }

    /**
     * Only a positive total counts as added; zero and negative totals both take the else branch.
     */
    fun updateSelections(total: Int) {
        if (total > 0) {
            // The booking's full price for this subgroup code is rounded for vm.currency and then
            // formatted by displayPrice before it is compared or shown.
            val fullPrice = vm.booking.getFullPrice(subGroup.code)
            val price = fullPrice.roundDecimal(vm.currency).displayPrice()
            header.findViewById<TextView>(R.id.addon_selection_price_disclaimer)
                .text = context.getText(R.string.addons_total)
            // A zero total leaves the price label blank
            header.findViewById<TextView>(R.id.addon_selection_price)
                .text =
                if (price == "0") ""
                else header.context.getString(
                    R.string.price_format_help,
                    vm.getCurrencySymbol(),
                    price
                )
            // Selection is set to true here and back to false in the else branch, so repeated
            // calls with a changing total toggle it both ways.
            header.findViewById<TextView>(R.id.addon_selection_price).isSelected = true
            header.findViewById<TextView>(R.id.addon_selection_button)
                .text = header.context.getString(R.string.addons_added)
            header.findViewById<TextView>(R.id.addon_selection_button).isSelected = true
            // GONE in the else branch, so the hidden checkmark takes no space.
            header.findViewById<AppCompatImageView>(R.id.addon_selection_checkmark)
                .visibility = View.VISIBLE
        } else {
            // This branch resets every view the added branch changed and shows the price from
            // priceFromGeneric instead of the booking total.
            header.findViewById<TextView>(R.id.addon_selection_price_disclaimer).text =
                context.getString(R.string.addon_price_per_person_per_flight)
            header.findViewById<TextView>(R.id.addon_selection_price).text =
                header.context.getString(
                    R.string.price_format_help,
                    vm.getCurrencySymbol(),
                    vm.priceFromGeneric(subGroup.code)
                )
            header.findViewById<TextView>(R.id.addon_selection_price).isSelected = false
            header.findViewById<TextView>(R.id.addon_selection_button)
                .text = header.context.getString(R.string.addons_add)
            header.findViewById<TextView>(R.id.addon_selection_button).isSelected = false
            header.findViewById<AppCompatImageView>(R.id.addon_selection_checkmark)
                .visibility = View.GONE
        }
    }
}
