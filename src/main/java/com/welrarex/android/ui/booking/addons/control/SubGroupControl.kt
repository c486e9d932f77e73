/*
 * Builds and refreshes the header row for one add-on subgroup on the add-ons screen. addLayout
 * must run first, because it assigns the lateinit header that initViews and updateSelections both
 * read. initViews sets the title and icon once, choosing international or domestic variants.
 * updateSelections can run repeatedly to rewrite the price, disclaimer, button label, selection
 * flags, checkmark and codeshare views from the selection counts. All prices, currency and booking
 * data come from AddonsViewModel.
 */
package com.welrarex.android.ui.booking.addons.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.ssr.domesticTitleForFlow
import com.pritarel.tma.base.models.ssr.titleForFlow
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.ui.booking.addons.AddonsViewModel
import com.welrarex.android.utils.isCodeShare
import com.welrarex.android.utils.loadImage
import com.welrarex.android.utils.roundDecimal

import java.math.BigDecimal

/**
 * One instance drives one subgroup header; flow picks the flow-specific titles, and activeJourneys
 * decides the domestic, international and codeshare cases.
 */
class SubGroupControl(
    val vm: AddonsViewModel,
    val subGroup: SSRSubGroup,
    val flow: TMAFlowType,
    private val activeJourneys: List<Journey>,
) {
    /**
     * Assigned only in addLayout; calling initViews or updateSelections before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var header: ViewGroup
    private val LAST_MINUTE_SUFFIX = "_flow_last_minute"
    private val BOOKING_SUFFIX = "_flow_booking"
    private val ADD_EXTRAS_SUFFIX = "_flow_add_extras"
    private val CHECKIN_SUFFIX = "_flow_checkin"
    private val CHANGE_FLIGHT_SUFFIX = "_flow_change_flight"
    private var isFullFlightCodeShare = false

    fun addLayout(parent: ViewGroup) {
        // Inflating with attachToRoot false still applies the parent's layout params, and the view
        // is then added exactly once by the addView call below.
        header =
            LayoutInflater.from(parent.context).inflate(R.layout.addon_list_subgroup_header, parent, false) as ViewGroup
        parent.addView(header)
    }

    fun initViews() {
        // The international title and image are used only when every active journey is
        // international; one domestic journey switches to the domestic variants, and an empty
        // journey list counts as international because all() is true on empty input.
        if (activeJourneys.all { vm.isInternationalFlightGeneric(it) }) {
            header.findViewById<TextView>(R.id.addon_subgroup_title).text =
                subGroup.titleForFlow(flow)
            header.findViewById<AppCompatImageView>(R.id.addon_subgroup_icon)
                .loadImage(header.context, subGroup.image)
        } else {
            header.findViewById<TextView>(R.id.addon_subgroup_title).text =
                subGroup.domesticTitleForFlow(flow)
            header.findViewById<AppCompatImageView>(R.id.addon_subgroup_icon)
                .loadImage(header.context, subGroup.domesticImage)
        }
    }

    /**
     * total is the current selection count and originalAmount the count already on the booking;
     * for example, total 2 and originalAmount 2 on a non-seat subgroup that allows more shows
     * "add", while total 3 and originalAmount 2 shows "added" with the checkmark.
     */
    fun updateSelections(total: Int, originalAmount: Int) {
        if (total > 0) {
            // add services
            header.findViewById<TextView>(R.id.addon_subgroup_price).visibility = View.VISIBLE
            header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer).visibility = View.VISIBLE
            // The header shows the booking's full price for this subgroup code, rounded for the
            // view model's currency, rather than a per-item price.
            val price = vm.booking.getFullPrice(subGroup.code).roundDecimal(vm.currency)


            header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer).text =
                header.context.getText(R.string.addons_total)
            header.findViewById<TextView>(R.id.addon_subgroup_price).text =
                header.context.getString(
                    R.string.price_format_help, vm.getCurrencySymbol(),
                    price.displayPrice()
                )
            header.findViewById<TextView>(R.id.addon_subgroup_price).isSelected =
                true

            val seats = vm.booking.seats.flatMap { it.seatDetails }
            // True if any seat detail in any seat entry is flagged auto-assigned; a null flag
            // counts as not assigned.
            val autoAssigned = seats.any { it.autoAssigned == true }

            // For seat subgroups the button and checkmark are hidden in two cases: a zero-priced,
            // auto-assigned selection during check-in, or any non-booking flow with no unpurchased
            // seats left.
            if (subGroup.presentationType == "seats" && (
                        (price == BigDecimal.ZERO && autoAssigned && flow == TMAFlowType.CHECKIN)
                                || (flow != TMAFlowType.BOOKING && !vm.hasUnpurchasedSeats())
                        )
            ) {
                // seats already assigned for free or nothing left to purchase
                header.findViewById<TextView>(R.id.addon_subgroup_button).visibility =
                    View.GONE
                header.findViewById<AppCompatImageView>(R.id.addon_subgroup_checkmark).visibility =
                    View.GONE
            } else {
                // "add" stays only while nothing changed from the original amount, the subgroup is
                // not seats, and the view model allows more items of this code; otherwise the
                // header is marked as added.
                if (total == originalAmount && subGroup.presentationType != "seats" && vm.isMoreSSRsSelectableGeneric(subGroup.code)) {
                    header.findViewById<TextView>(R.id.addon_subgroup_button).text =
                        header.context.getString(R.string.addons_add)
                    header.findViewById<TextView>(R.id.addon_subgroup_price).isSelected =
                        originalAmount > 0
                    header.findViewById<TextView>(R.id.addon_subgroup_button).isSelected =
                        false
                    header.findViewById<AppCompatImageView>(R.id.addon_subgroup_checkmark).visibility =
                        View.GONE
                } else {
                    header.findViewById<TextView>(R.id.addon_subgroup_button).text =
                        header.context.getString(R.string.addons_added)
                    header.findViewById<TextView>(R.id.addon_subgroup_price).isSelected =
                        true
                    header.findViewById<TextView>(R.id.addon_subgroup_button).isSelected =
                        true
                    header.findViewById<AppCompatImageView>(R.id.addon_subgroup_checkmark).visibility =
                        View.VISIBLE
                }
            }
        } else {
            // no services added
            val allCodeShare = activeJourneys.all { it.isCodeShare() }
            // Non-seat subgroups always take this branch; a seat subgroup takes it unless every
            // active journey is codeshare, and an empty journey list counts as all codeshare.
            if (!allCodeShare || subGroup.presentationType != "seats") {
                // compareTo ignores scale, so a rounded price such as 0.00 matches zero; the price
                // and disclaimer are hidden only when the subgroup code itself is "seats".
                if (
                        vm.priceFromGenericNumerical(subGroup.code).roundDecimal(
                        vm.currency
                    ).compareTo(
                        BigDecimal.ZERO
                    ) == 0 && subGroup.code == "seats"
                ) {
                    header.findViewById<TextView>(R.id.addon_subgroup_price).visibility =
                        View.GONE
                    header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer).visibility =
                        View.GONE
                    header.findViewById<TextView>(R.id.addon_subgroup_price).isSelected =
                        false
                } else {
                    // Shows a "from" price using the formatted value from priceFromGeneric, while
                    // the zero check above uses the numeric variant.
                    header.findViewById<TextView>(R.id.addon_subgroup_price).text =
                        header.context.getString(
                            R.string.price_format_help,
                            vm.getCurrencySymbol(),
                            vm.priceFromGeneric(subGroup.code)
                        )
                    header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer).text =
                        header.context.getString(R.string.price_from)
                    header.findViewById<TextView>(R.id.addon_subgroup_price).isSelected =
                        false
                }
                header.findViewById<TextView>(R.id.addon_subgroup_button).text =
                    header.context.getString(R.string.addons_add)
                header.findViewById<TextView>(R.id.addon_subgroup_button).isSelected = false
                header.findViewById<AppCompatImageView>(R.id.addon_subgroup_checkmark).visibility =
                    View.GONE
            } else {
                // When every journey is codeshare and the subgroup presents seats, the operated-by
                // logo and label are shown and the add controls are hidden; the price view's
                // visibility is left as it was.
                header.findViewById<ImageView>(R.id.addon_codeshare_logo).visibility =
                    View.VISIBLE
                header.findViewById<TextView>(R.id.addon_operated_by).visibility =
                    View.VISIBLE


                header.findViewById<TextView>(R.id.addon_subgroup_button).visibility =
                    View.GONE
                header.findViewById<AppCompatImageView>(R.id.addon_subgroup_checkmark).visibility =
                    View.GONE
                header.findViewById<TextView>(R.id.addon_subgroup_price_disclaimer).visibility =
                    View.GONE
            }
        }
    }
}
