/*
 * Builds the cart's journey card for one direction. On construction it clears
 * binding.contentLayout and fills it with JourneyItemBinding views for the outbound or inbound
 * journey of cartViewModel.cart, chosen by outbound. A multi-segment journey gets one item per
 * leg, each told whether it is the last leg. A single-segment journey gets one item flagged
 * singleSegment, and a journey with no segments leaves the container empty. Each item also
 * receives the cart currency symbol and flags for whether the journey or leg starts or ends at
 * "TJX".
 */
package app.cart.journey

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.j_2
import app.ui.binding.JourneyItemBinding
import app.ui.binding.LinearContainerBinding
import com.pritarel.tma.base.models.utils.currencySymbolFromCode

class CartJourneyView(
    private val containerView: View,
    private val binding: LinearContainerBinding,
    private val layoutInflater: LayoutInflater,
    private val activity: j_2,
    private val outbound: Boolean,
    private val cartViewModel: CartPriceViewModel
) {

    private var compact = false

    init {
        populateLegs()
    }

    private fun populateLegs() {
        // Clearing first means a repeated call replaces the items instead of stacking duplicates.
        binding.contentLayout.removeAllViews()
        val journey =
            if (outbound) cartViewModel.cart.outBoundJourney() else cartViewModel.cart.inBoundJourney()
        if (journey.segments.size > 1) {
            journey.allLegs.forEachIndexed { index, leg ->
                val itemBinging =
                    JourneyItemBinding.inflate(layoutInflater, null,false)
                itemBinging.activity = activity
                itemBinging.outboundLeg = leg
                itemBinging.singleSegment = false
                itemBinging.inCart = true
                itemBinging.journey = journey
                itemBinging.currencyCode = cartViewModel.cart.currency.currencySymbolFromCode()
                itemBinging.journeyViaTjx = journey.origin == "TJX" || journey.destination == "TJX"
                itemBinging.legViaTjx = leg.destination == "TJX" || leg.origin == "TJX"
                itemBinging.compact = compact
                // With legCount() of 3, indexes 0 and 1 get the next leg as returnLeg and index 2
                // is marked last.
                if (index < journey.legCount() - 1) {
                    itemBinging.returnLeg = journey.allLegs[index + 1]
                    itemBinging.isLastLeg = false
                } else {
                    itemBinging.isLastLeg = true
                }
                itemBinging.fareType = cartViewModel
                itemBinging.segmentList.visibility = View.GONE
                binding.contentLayout.addView(itemBinging.root)
            }
        } else if (journey.segments.size == 1) {
            val itemBinging =
                JourneyItemBinding.inflate(layoutInflater, null,false)
            itemBinging.activity = activity
            itemBinging.fareType = cartViewModel
            itemBinging.outboundLeg = journey.allLegs[0]
            itemBinging.singleSegment = true
            itemBinging.inCart = true
            itemBinging.journey = journey
            itemBinging.currencyCode = cartViewModel.cart.currency.currencySymbolFromCode()
            itemBinging.journeyViaTjx = journey.origin == "TJX" || journey.destination == "TJX"
            // The leg flag here reads the first segment's endpoints, because the single item
            // stands for that segment.
            itemBinging.legViaTjx = journey.segments[0].destination == "TJX" || journey.segments[0].origin == "TJX"
            itemBinging.compact = compact
            binding.contentLayout.addView(itemBinging.root)
            itemBinging.isLastLeg = true
        }
    }
}
