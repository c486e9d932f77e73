/*
 * Builds and updates a large header card for one add-on subgroup inside a parent view. addLayout
 * must be called first, because it inflates the card that initViews and updateSelections both
 * write to, and calling either of them earlier fails on the uninitialized header. initViews fills
 * in the fixed text and the image. updateSelections switches the price, disclaimer, button and
 * checkmark between an added and a not-added look based on a selection count, taking prices from
 * the view model.
 */
package com.welrarex.android.ui.booking.addons.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.utils.roundDecimal

class LargeSubGroupControl(val vm: AddonsViewModel, val subGroup: SSRSubGroup) {

    private lateinit var header: ViewGroup

    /**
     * Inflates without attaching, so the parent only supplies layout params, then adds the card as
     * the parent's last child; each call replaces the stored header.
     */
    fun addLayout(parent: ViewGroup) {
        val layoutInflater = LayoutInflater.from(parent.context)
        header = layoutInflater.inflate(R.layout.addon_list_subgroup_large, parent, false) as ViewGroup
        parent.addView(header)
    }

    fun initViews() {
        header.findViewById<TextView>(R.id.addon_large_subgroup_title).text = subGroup.title
        header.findViewById<TextView>(R.id.addon_large_subgroup_subtitle).text = subGroup.subtitle
        // The 16 passed to RoundedCorners is a corner radius in pixels, applied after fitCenter
        // scaling.
        val options = RequestOptions.bitmapTransform(RoundedCorners(16))
        GlideApp.with(header.context)
            .load(subGroup.image)
            .fitCenter()
            .apply(options)
            .into(header.findViewById<AppCompatImageView>(R.id.addon_large_subgroup_icon))
        // Both branches of updateSelections overwrite these two texts, so they only show until its
        // first call.
        header.findViewById<TextView>(R.id.addon_large_subgroup_price_disclaimer).text = header.context.getString(R.string.addon_price_per_person_per_flight)
        header.findViewById<TextView>(R.id.addon_large_subgroup_button).text = header.context.getString(R.string.action_add)
    }

    /**
     * Only the sign of total matters. A count above zero shows the added state with the subgroup's
     * full booking price, rounded for vm.currency and formatted. A count of zero or below shows
     * the starting price. If the full price formats to the string "0", the price field is left
     * blank: with total 2 and a zero price, the card shows the added button text and the checkmark
     * but no amount.
     */
    fun updateSelections(total: Int) {
        if (total > 0) {
            val addonsTotal = vm.booking.getFullPrice(subGroup.code).roundDecimal(vm.currency).displayPrice()

            header.findViewById<TextView>(R.id.addon_large_subgroup_price_disclaimer).text =
                header.context.getText(R.string.addons_total)

            header.findViewById<TextView>(R.id.addon_large_subgroup_price).text =
                if(addonsTotal == "0")
                    ""
                else
                    header.context.getString(R.string.price_format_help, vm.getCurrencySymbol(), addonsTotal)

            header.findViewById<TextView>(R.id.addon_large_subgroup_price).isSelected = true

            header.findViewById<TextView>(R.id.addon_large_subgroup_button).text = header.context.getString(R.string.addons_added)
            header.findViewById<TextView>(R.id.addon_large_subgroup_button).isSelected = true
            header.findViewById<AppCompatImageView>(R.id.addon_large_subgroup_checkmark).visibility = View.VISIBLE
        } else {
            // The fallback price comes from priceFromGeneric for the subgroup code and is shown
            // even when it is zero, unlike the price in the added branch.
            header.findViewById<TextView>(R.id.addon_large_subgroup_price).text =
                header.context.getString(R.string.price_format_help, vm.getCurrencySymbol(), vm.priceFromGeneric(subGroup.code))

            header.findViewById<TextView>(R.id.addon_large_subgroup_price_disclaimer).text =
                header.context.getString(R.string.price_from)

            header.findViewById<TextView>(R.id.addon_large_subgroup_price).isSelected = false

            header.findViewById<TextView>(R.id.addon_large_subgroup_button).text = header.context.getString(R.string.addons_add)
            header.findViewById<TextView>(R.id.addon_large_subgroup_button).isSelected = false
            header.findViewById<AppCompatImageView>(R.id.addon_large_subgroup_checkmark).visibility = View.GONE
        }
    }

}
