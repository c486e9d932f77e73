/*
 * Renders the leg cards for one cart journey, outbound or inbound, into segment_container, without
 * passenger lists or prices. Everything runs from init, and old views are removed first. A journey
 * with several segments gets one card per entry of getAllLegs(): each card is linked to the
 * following leg through leg2, and only the final card is flagged lastSegment. A journey with one
 * segment gets a single card flagged singlesegment. With zero segments, neither branch runs and
 * the container stays empty.
 */
package com.welrarex.android.ui.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.welrarex.android.R
import com.welrarex.android.databinding.IncludeCartSegmentBinding
import kotlinx.android.extensions.LayoutContainer

@Suppress("EXPERIMENTAL_API_USAGE")
class CartSegmentsPanel(
    override val containerView: View,
    private val layoutInflater: LayoutInflater,
    private val activity: FragmentActivity,
    private val outBound: Boolean,
    private val cartViewModel: CartViewModel
) : LayoutContainer {

    /**
     * Every card's showTua comes from this flag, which stays false within this class.
     */
    private var showTuaPrice = false

    init {
        initView()
    }

    private fun initView() {
        containerView.findViewById<LinearLayout>(R.id.segment_container).removeAllViews()
        val journey = if (outBound) {
            cartViewModel.cart.outBoundJourney()
        } else {
            cartViewModel.cart.inBoundJourney()
        }

        // If multiple segments..
        if (journey.segments.size > 1) {
            // The index is needed to look ahead to the next leg for leg2.
            for ((i, leg) in journey.getAllLegs().withIndex()) {
                val binding = DataBindingUtil.inflate<IncludeCartSegmentBinding>(
                    layoutInflater,
                    R.layout.include_cart_segment,
                    null,
                    false
                )
                binding.lifecycleOwner = activity
                binding.leg = leg
                binding.singlesegment = false
                binding.outbound = true
                binding.journey = journey
                binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
                binding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
                binding.tjxSegment = leg.destination == "TJX" || leg.origin == "TJX"
                binding.showTua = showTuaPrice
                // Example: with legCount() of 3, cards 0 and 1 get leg2 set to legs 1 and 2 and
                // lastSegment false, while card 2 gets lastSegment true and no leg2.
                if (i < journey.legCount() - 1) {
                    binding.leg2 = journey.getAllLegs()[i + 1]
                    binding.lastSegment = false
                } else {
                    binding.lastSegment = true
                }

                // A leg leaving "TJX" shows the origin info text on its card.
                if (leg.origin == "TJX") {
                    binding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).visibility = View.VISIBLE
                    binding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).text = activity.getString(R.string.cbx_info_text_cart_origin)
                }

                // Checked after the origin case, so a leg with "TJX" at both ends ends up showing
                // the destination text.
                if (leg.destination == "TJX") {
                    binding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).visibility = View.VISIBLE
                    binding.root.findViewById<AppCompatTextView>(R.id.cbx_info_text_cart).text = activity.getString(R.string.cbx_info_text_cart_destination)
                }

                binding.cartViewModel = cartViewModel


                // Passenger lists are hidden on multi-leg cards; the single-segment card keeps the
                // layout's default visibility.
                binding.passengersList.visibility = View.GONE

                containerView.findViewById<LinearLayout>(R.id.segment_container).addView(binding.root)
            }
        } else if (journey.segments.size == 1) {
            val binding =
                DataBindingUtil.inflate<IncludeCartSegmentBinding>(
                    layoutInflater,
                    R.layout.include_cart_segment,
                    null,
                    false
                )
            binding.lifecycleOwner = activity
            binding.cartViewModel = cartViewModel
            binding.leg = journey.getAllLegs()[0]
            binding.singlesegment = true
            binding.outbound = true
            binding.journey = journey
            binding.currency = cartViewModel.cart.currency.currencySymbolFromCode()
            binding.tjxFlight = journey.origin == "TJX" || journey.destination == "TJX"
            binding.tjxSegment = journey.segments[0].destination == "TJX" || journey.segments[0].origin == "TJX"
            binding.showTua = showTuaPrice

            containerView.findViewById<LinearLayout>(R.id.segment_container).addView(binding.root)
            // This is set after the view is added and without executePendingBindings, so it takes
            // effect on the binding's next pass.
            binding.lastSegment = true
        }
    }
}
